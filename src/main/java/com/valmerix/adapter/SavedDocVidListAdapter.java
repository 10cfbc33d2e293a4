/*
 * Binds saved items into content-page rows that show the title, show the date in the type slot and
 * hide the lock icon. A tap hands the item's id, title and type to ViewedContentAdapter.open. Null
 * entries stay in the list and are drawn as hidden rows.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ItemContentPageBinding;
import com.valmerix.datamodels.QuestionItem;

import java.util.ArrayList;

/**
 * The user's saved docs and videos (My docs and videos, saved filter), shown in container; a tap
 * opens the content as the viewed list does. A null entry is the loading row.
 */
public final class SavedDocVidListAdapter extends RecyclerView.Adapter<SavedDocVidListAdapter.SavedHolder> {
    public final Activity activity;
    public final ArrayList<QuestionItem> items;
    public final ViewGroup container;

    public SavedDocVidListAdapter(Activity activity, ArrayList<QuestionItem> items, ViewGroup container) {
        this.activity = activity;
        this.items = items;
        this.container = container;
    }

    public static final class SavedHolder extends RecyclerView.ViewHolder {
        public final ItemContentPageBinding binding;

        public SavedHolder(ItemContentPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public SavedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from the activity, so they use the activity's theme.
        return new SavedHolder(ItemContentPageBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(SavedHolder holder, int position) {
        QuestionItem item = items.get(position);
        // Visibility is set on every bind in both directions, because a recycled row that last
        // held a null entry must be shown again for a real one.
        holder.binding.getRoot().setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item == null) {
            return;
        }
        holder.binding.tvContentPageTitle.setText(item.getTitle());
        holder.binding.tvContentPageType.setText(item.getDate());
        holder.binding.ivContentLock.setVisibility(View.GONE);
        // A null content type becomes empty, so open always receives a non-null type.
        String type = item.getContentType() == null ? "" : item.getContentType();
        holder.binding.getRoot().setOnClickListener(v -> ViewedContentAdapter.open(activity, item.getContentId(), item.getTitle(), type));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
