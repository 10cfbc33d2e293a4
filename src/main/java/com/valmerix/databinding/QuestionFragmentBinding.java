/*
 * Holds the question screen's filter labels and empty-state views as they are given, with no
 * lookups; nodataView is itself a binding object, not a view.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding built by QuestionTimelineFragment from layout/fragment_question: the Asked, Answered and
 * Upvoted filters and the empty state.
 */
public final class QuestionFragmentBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final NoDataOptionsBinding nodataView;

    public final RelativeLayout rlNoData;

    public final TextView tvAnswered;

    public final TextView tvAsked;

    public final TextView tvUpVoted;

    /**
     * No argument is looked up or checked; each of the six is stored exactly as passed.
     */
    public QuestionFragmentBinding(RelativeLayout rootView, NoDataOptionsBinding nodataView, RelativeLayout rlNoData,
            TextView tvAnswered, TextView tvAsked, TextView tvUpVoted) {
        this.rootView = rootView;
        this.nodataView = nodataView;
        this.rlNoData = rlNoData;
        this.tvAnswered = tvAnswered;
        this.tvAsked = tvAsked;
        this.tvUpVoted = tvUpVoted;
    }

    /**
     * Returns rootView typed only as View; a caller that needs the RelativeLayout type reads the
     * rootView field instead.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
