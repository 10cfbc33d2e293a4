/*
 * Expands or collapses a QuestionViewHolder's answer when its see-more view is clicked, using the
 * holder's answerExpanded flag as the only state. Expanding animates maxLines to 100 over 100 ms
 * and hides the toggle; collapsing animates back to 8 lines, restores the view_more_small label
 * and shows the toggle again.
 */
package com.valmerix.adapter;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

public final class AnswerExpandClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;

    public AnswerExpandClickListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (!((GroupChatHistoryAdapter.QuestionViewHolder) holder).answerExpanded) {
            ((GroupChatHistoryAdapter.QuestionViewHolder) holder).answerExpanded = true;
            ObjectAnimator.ofInt(((GroupChatHistoryAdapter.QuestionViewHolder) holder).answerText, "maxLines", 100).setDuration(100L).start();
            ((GroupChatHistoryAdapter.QuestionViewHolder) holder).seeMoreAnswer.setVisibility(View.GONE);
            return;
        }
        ((GroupChatHistoryAdapter.QuestionViewHolder) holder).answerExpanded = false;
        // 8 is the same limit AnswerLineCountListener applies after layout, so collapsing returns
        // the row to how it first looked.
        ObjectAnimator.ofInt(((GroupChatHistoryAdapter.QuestionViewHolder) holder).answerText, "maxLines", 8).setDuration(100L).start();
        ((GroupChatHistoryAdapter.QuestionViewHolder) holder).seeMoreAnswer.setText(R.string.view_more_small);
        ((GroupChatHistoryAdapter.QuestionViewHolder) holder).seeMoreAnswer.setVisibility(View.VISIBLE);
    }
}
