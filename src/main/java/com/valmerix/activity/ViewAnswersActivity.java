package com.valmerix.activity;

/** The answers to a question of the doubts forum. No first-commit file holds its body; this holds only what its callers use. */
public class ViewAnswersActivity extends BaseActivity {
}
