package com.valmerix.activity;

/** Answers a question of the doubts forum. Later issues fill it in. */
public class AnswerQuestionActivity extends BaseActivity {
}
