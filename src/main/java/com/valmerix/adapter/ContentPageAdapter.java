/*
 * Binds each ContentPageList item to a card with a title, a kind label, a lock icon when paid, and
 * a picture loaded by Picasso. The kind label comes from a fixed mapping of content-type letters.
 * A tap passes the holder's current position and the view to the ItemClickCallback2.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.databinding.ItemContentPageBinding;
import com.valmerix.datamodels.contentPage.ContentPageList;

import java.util.List;

/** A list of contents to go on with (up next): title, kind, picture and a lock on paid ones. */
public final class ContentPageAdapter extends RecyclerView.Adapter<ContentPageAdapter.ContentPageHolder> {
    public final Activity activity;
    public final List<ContentPageList> items;
    public final ItemClickCallback2 listener;

    public ContentPageAdapter(Activity activity, List<ContentPageList> items, ItemClickCallback2 listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    public static final class ContentPageHolder extends RecyclerView.ViewHolder {
        public final ItemContentPageBinding binding;

        public ContentPageHolder(ItemContentPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public ContentPageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentPageHolder(ItemContentPageBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(ContentPageHolder holder, int position) {
        ContentPageList item = items.get(position);
        holder.binding.tvContentPageTitle.setText(item.getTitle());
        holder.binding.tvContentPageType.setText(kind(item.getContentType()));
        // GONE, not INVISIBLE, so free items leave no space for the lock.
        holder.binding.ivContentLock.setVisibility(item.isPaid() ? View.VISIBLE : View.GONE);
        // The picture is the first non-empty link in this order: icon, image, thumbnail. For
        // example, an empty icon and an image "a.png" give "a.png". If icon and image are both
        // empty, the thumbnail is used even when it is empty too.
        String picture = !TextUtils.isEmpty(item.getIconLink()) ? item.getIconLink()
                : !TextUtils.isEmpty(item.getImageLink()) ? item.getImageLink() : item.getThumbnail();
        if (!TextUtils.isEmpty(picture)) {
            Picasso.get().load(picture).into(holder.binding.ivContentIcon);
        } else {
            // Cancelling first stops a pending load from a recycled holder from later replacing
            // the placeholder with another item's picture.
            Picasso.get().cancelRequest(holder.binding.ivContentIcon);
            holder.binding.ivContentIcon.setImageResource(com.valmerix.R.drawable.ic_save_to_m_list_light_mode);
        }
        // The position is read at tap time, so it stays right after moves and is -1 for a removed
        // row.
        holder.binding.getRoot().setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition(), v));
    }

    /**
     * Maps a type letter to its label, ignoring case: "V" or "c" gives Video, "q" Test, "f" Flash
     * cards, and anything else Document. Null gives an empty label.
     */
    private static String kind(String contentType) {
        if (contentType == null) {
            return "";
        }
        switch (contentType.toLowerCase()) {
            case "v":
            case "c":
                return "Video";
            case "q":
                return "Test";
            case "f":
                return "Flash cards";
            default:
                return "Document";
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
    }
}
