package com.valmerix.activity;

/** The replies to an answer of the doubts forum. Later issues fill it in. */
public class ReplyActivity extends BaseActivity {

    /** Loads the replies again. */
    public void refresh() {
    }
}
