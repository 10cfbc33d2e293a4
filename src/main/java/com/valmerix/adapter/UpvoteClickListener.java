/*
 * Undoes an upvote on a question when tapped. It lowers the stored count, restores the not-upvoted
 * look, writes the item back through the adapter and asks CommonUtil to remove the upvote for that
 * question id.
 */
package com.valmerix.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.datamodels.QuestionItem;
import com.valmerix.util.CommonUtil;

public final class UpvoteClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final QuestionItem item;
    public final CommentAdapter.CommentViewHolder holder;

    public UpvoteClickListener(CommentAdapter commentAdapter, QuestionItem questionItem, CommentAdapter.CommentViewHolder commentViewHolder) {
        this.adapter = commentAdapter;
        this.item = questionItem;
        this.holder = commentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        QuestionItem questionItem = this.item;
        boolean isEmpty = TextUtils.isEmpty(questionItem.getUpvoteCount());
        CommentAdapter commentAdapter = this.adapter;
        CommentAdapter.CommentViewHolder commentViewHolder = this.holder;
        // The count is a string and is decremented only when it is non-empty and above zero. For
        // example, "3" becomes "2" and the label reads the upvoted text with (2), while "1"
        // becomes "0" and the plain upvote text is shown.
        if (!isEmpty && Integer.parseInt(questionItem.getUpvoteCount()) > 0) {
            int count = Integer.parseInt(questionItem.getUpvoteCount()) - 1;
            questionItem.setUpvoteCount(String.valueOf(count));
            if (count != 0) {
                commentViewHolder.binding.tvUpvote.setText(commentAdapter.activity.getString(R.string.upvoted) + " (" + count + ")");
            } else {
                commentViewHolder.binding.tvUpvote.setText(commentAdapter.activity.getString(R.string.upvote));
            }
        }
        // The style reset and the upvoted flag below still run when the count was empty or zero.
        commentViewHolder.binding.tvUpvote.setTypeface(commentAdapter.typeface);
        commentViewHolder.binding.tvUpvote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
        commentViewHolder.binding.tvUpvote.setTextColor(ContextCompat.getColor(commentAdapter.activity, R.color.almost_black));
        questionItem.setUpvoted(false);
        commentAdapter.updateItem(commentViewHolder.getBindingAdapterPosition(), questionItem);
        CommonUtil.Companion.removeUpvote(commentAdapter.activity, questionItem.getQuestionId());
    }
}
