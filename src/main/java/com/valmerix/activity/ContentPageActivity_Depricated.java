package com.valmerix.activity;

/** The document or video page (placeholder until a later issue fills it in); the Learn tab opens it. */
public class ContentPageActivity_Depricated extends BaseActivity {
}
