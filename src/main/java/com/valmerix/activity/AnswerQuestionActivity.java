package com.valmerix.activity;

/** Answers a question of the doubts forum. No first-commit file holds its body; this holds only what its callers use. */
public class AnswerQuestionActivity extends BaseActivity {
}
