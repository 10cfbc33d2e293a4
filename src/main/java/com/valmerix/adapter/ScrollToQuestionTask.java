package com.valmerix.adapter;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/** Scrolls a page so that the given part (the question with its solution) starts at the top. */
public final class ScrollToQuestionTask implements Runnable {
    public final NestedScrollView scrollView;
    public final View target;

    public ScrollToQuestionTask(NestedScrollView scrollView, View target) {
        this.scrollView = scrollView;
        this.target = target;
    }

    @Override
    public final void run() {
        scrollView.smoothScrollTo(0, target.getTop());
    }
}
