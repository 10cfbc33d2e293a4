package com.valmerix.activity;

/** Hilt's member injector of RecommendedTestActivity; the activity component implements it. */
public interface RecommendedTestComponent {
    void injectRecommendedTestActivity(RecommendedTestActivity activity);
}
