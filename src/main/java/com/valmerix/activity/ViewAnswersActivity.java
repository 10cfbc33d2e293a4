package com.valmerix.activity;

/** The answers to a question of the doubts forum. Later issues fill it in. */
public class ViewAnswersActivity extends BaseActivity {
}
