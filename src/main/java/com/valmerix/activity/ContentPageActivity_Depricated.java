package com.valmerix.activity;

/** The older document or video page (no first-commit file holds its body); the Learn tab sets its intents to DocViewerActivity or ContentDisplayActivity instead. */
public class ContentPageActivity_Depricated extends BaseActivity {
}
