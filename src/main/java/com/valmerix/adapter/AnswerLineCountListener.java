/*
 * Decides once per bind whether a laid-out answer needs collapsing: above 8 lines it is cut to 8
 * through a zero-length animation and the see-more toggle shows, otherwise the toggle hides.
 * onBindViewHolder sets answerLayoutPending before adding this listener, and the listener removes
 * itself after its first callback.
 */
package com.valmerix.adapter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public final class AnswerLineCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RecyclerView.ViewHolder holder;

    public AnswerLineCountListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onGlobalLayout() {
        // Collapse a long answer once after layout and offer the "see more" toggle
        if (((GroupChatHistoryAdapter.QuestionViewHolder) holder).answerLayoutPending) {
            ((GroupChatHistoryAdapter.QuestionViewHolder) holder).answerLayoutPending = false;
            // getLineCount has a value only after layout; for example 12 lines collapse to 8,
            // while exactly 8 stay in full.
            if (((GroupChatHistoryAdapter.QuestionViewHolder) holder).answerText.getLineCount() > 8) {
                ((GroupChatHistoryAdapter.QuestionViewHolder) holder).seeMoreAnswer.setVisibility(View.VISIBLE);
                ObjectAnimator.ofInt(((GroupChatHistoryAdapter.QuestionViewHolder) holder).answerText, "maxLines", 8).setDuration(0L).start();
            } else {
                ((GroupChatHistoryAdapter.QuestionViewHolder) holder).seeMoreAnswer.setVisibility(View.GONE);
            }
        }
        ((GroupChatHistoryAdapter.QuestionViewHolder) holder).answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
