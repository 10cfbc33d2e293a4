/*
 * Decides once per bind whether a laid-out question needs collapsing, guarded by
 * questionLayoutPending, which onBindViewHolder sets before adding this listener. The listener
 * removes itself after its first callback.
 */
package com.valmerix.adapter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public final class QuestionLineCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RecyclerView.ViewHolder holder;

    public QuestionLineCountListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onGlobalLayout() {
        // Collapse a long question once after layout and offer the "see more" toggle
        if (((GroupChatHistoryAdapter.QuestionViewHolder) holder).questionLayoutPending) {
            ((GroupChatHistoryAdapter.QuestionViewHolder) holder).questionLayoutPending = false;
            // The threshold is 10 but the cut is to 8: a 9- or 10-line question stays in full with
            // no toggle, while an 11-line one shows 8 lines and the toggle; getLineCount has a
            // value only after layout.
            if (((GroupChatHistoryAdapter.QuestionViewHolder) holder).questionText.getLineCount() > 10) {
                ((GroupChatHistoryAdapter.QuestionViewHolder) holder).seeMoreQuestion.setVisibility(View.VISIBLE);
                ObjectAnimator.ofInt(((GroupChatHistoryAdapter.QuestionViewHolder) holder).questionText, "maxLines", 8).setDuration(0L).start();
            } else {
                ((GroupChatHistoryAdapter.QuestionViewHolder) holder).seeMoreQuestion.setVisibility(View.GONE);
            }
        }
        ((GroupChatHistoryAdapter.QuestionViewHolder) holder).questionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
