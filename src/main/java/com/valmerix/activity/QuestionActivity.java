package com.valmerix.activity;

/** A question of the doubts forum with its answers. Later issues fill it in. */
public class QuestionActivity extends BaseActivity {

    /** Loads the question's post; an empty id reloads the current one. */
    public void fetchPostDetails(String postId) {
    }
}
