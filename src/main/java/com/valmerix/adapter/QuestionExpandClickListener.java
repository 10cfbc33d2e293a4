/*
 * Expands or collapses a QuestionViewHolder's question text when its see-more view is clicked,
 * with the holder's questionExpanded flag as the only state. Expanding animates maxLines to 100
 * over 100 ms and hides the toggle; collapsing animates back to 8 lines, restores the
 * view_more_small label and shows the toggle again.
 */
package com.valmerix.adapter;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

public final class QuestionExpandClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;

    public QuestionExpandClickListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The stored holder is cast on every access, so it must be a QuestionViewHolder.
        if (!((GroupChatHistoryAdapter.QuestionViewHolder) holder).questionExpanded) {
            ((GroupChatHistoryAdapter.QuestionViewHolder) holder).questionExpanded = true;
            ObjectAnimator.ofInt(((GroupChatHistoryAdapter.QuestionViewHolder) holder).questionText, "maxLines", 100).setDuration(100L).start();
            ((GroupChatHistoryAdapter.QuestionViewHolder) holder).seeMoreQuestion.setVisibility(View.GONE);
            return;
        }
        ((GroupChatHistoryAdapter.QuestionViewHolder) holder).questionExpanded = false;
        ObjectAnimator.ofInt(((GroupChatHistoryAdapter.QuestionViewHolder) holder).questionText, "maxLines", 8).setDuration(100L).start();
        ((GroupChatHistoryAdapter.QuestionViewHolder) holder).seeMoreQuestion.setText(R.string.view_more_small);
        ((GroupChatHistoryAdapter.QuestionViewHolder) holder).seeMoreQuestion.setVisibility(View.VISIBLE);
    }
}
