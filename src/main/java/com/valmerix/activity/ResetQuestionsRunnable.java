/*
 * Restarts the question list from its first page for the filter just applied: it shows a fresh
 * quote, restarts the shimmer, hides the list and reloads.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.util.CommonUtil;
import com.facebook.shimmer.ShimmerFrameLayout;

class ResetQuestionsRunnable implements Runnable {
    private final FilterApplyListener outer;

    ResetQuestionsRunnable(FilterApplyListener filterApplyListener) {
        this.outer = filterApplyListener;
    }

    @Override
    public void run() {
        ForumActivity1 forumActivity = outer.activity;

        // Zero makes loadAttemptedQuestions clear the list rather than append to it.
        forumActivity.pageNumber = 0;

        ((TextView) forumActivity.binding.ivClose).setText(CommonUtil.Companion.getRandomQuote(forumActivity.selfActivity));
        ((ShimmerFrameLayout) forumActivity.binding.imR4).startShimmer();

        ((RecyclerView) forumActivity.binding.imR2).setVisibility(View.GONE);
        forumActivity.loadAttemptedQuestions();
    }
}
