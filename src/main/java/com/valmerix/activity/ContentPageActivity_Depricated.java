package com.valmerix.activity;

/** The document or video page (no first-commit file holds its body); the Learn tab opens it. */
public class ContentPageActivity_Depricated extends BaseActivity {
}
