/*
 * Shows an upvote label for each QuestionItem in comments. The activity supplies the label
 * strings. The adapter, the item and the holder are handed to UpvoteClickListener when a comment
 * is already upvoted. updateItem is how a changed comment goes back into the shared list, and it
 * redraws only that one row.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.ItemCommentBinding;
import com.valmerix.datamodels.QuestionItem;

import java.util.ArrayList;

/** Comments with their upvotes. No first-commit file holds its body; this holds only what its callers use. */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    public final Activity activity;
    public final ArrayList<QuestionItem> comments;
    public Typeface typeface;

    public CommentAdapter(Activity activity, ArrayList<QuestionItem> comments) {
        this.activity = activity;
        this.comments = comments;
    }

    /** Puts a changed comment back at its place and redraws that row. */
    public void updateItem(int position, QuestionItem item) {
        // The position must already exist in the list, because set replaces an entry and throws
        // when the index is out of range; it never appends.
        comments.set(position, item);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(ItemCommentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        QuestionItem item = comments.get(position);
        // The label text follows the item's upvoted flag: upvoted shows R.string.upvoted,
        // otherwise R.string.upvote.
        holder.binding.tvUpvote.setText(activity.getString(item.isUpvoted() ? R.string.upvoted : R.string.upvote));
        // An upvoted comment's label takes the upvote back.
        holder.binding.tvUpvote.setOnClickListener(item.isUpvoted() ? new UpvoteClickListener(this, item, holder) : null);
    }

    public static final class CommentViewHolder extends RecyclerView.ViewHolder {
        public final ItemCommentBinding binding;

        public CommentViewHolder(ItemCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
