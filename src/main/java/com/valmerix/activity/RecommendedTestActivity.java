package com.valmerix.activity;

/** Tests recommended to the learner; opened from the Learn tab. Later issues fill it in. */
public class RecommendedTestActivity extends BaseActivity {

    /** The screen's action button: back to the screen that opened it. */
    public void onActionClick() {
        finish();
    }
}
