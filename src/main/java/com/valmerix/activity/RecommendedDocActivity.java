package com.valmerix.activity;

/** Documents and videos recommended to the learner (extras "viewed", "recommended"). */
public class RecommendedDocActivity extends BaseActivity {
}
