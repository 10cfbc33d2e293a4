package com.valmerix.activity;

/** Documents and videos recommended to the learner (extras "viewed", "recommended"). */
public class RecommendedDocActivity extends BaseActivity {

    /** The screen's back button. */
    public void handleBackClick() {
        finish();
    }
}
