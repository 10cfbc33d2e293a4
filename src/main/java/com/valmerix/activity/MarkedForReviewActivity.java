package com.valmerix.activity;

/** The questions the user marked for review (G9), opened from the tests tabs. Later issues fill it in. */
public class MarkedForReviewActivity extends BaseActivity {
}
