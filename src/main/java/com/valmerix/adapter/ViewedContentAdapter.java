/*
 * Binds viewed items into ItemContentPageBinding rows with a title, a type label and an icon
 * loaded by Picasso. A tap goes to the static open method, which also serves callers outside the
 * list and picks the target screen from the type code.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valmerix.databinding.ItemContentPageBinding;
import com.valmerix.datamodels.ViewedContentItem;
import com.valmerix.util.NavigationUtil;
import com.valmerix.utilsk.ContentLauncher;

import java.util.ArrayList;

/**
 * The user's viewed (or rated) docs and videos; a tap opens the content again. A null entry is the
 * list's loading row at the end of a page and shows nothing.
 */
public final class ViewedContentAdapter extends RecyclerView.Adapter<ViewedContentAdapter.ViewedHolder> {
    public final Activity activity;
    public final ArrayList<ViewedContentItem> items;

    public ViewedContentAdapter(Activity activity, ArrayList<ViewedContentItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public static final class ViewedHolder extends RecyclerView.ViewHolder {
        public final ItemContentPageBinding binding;

        public ViewedHolder(ItemContentPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public ViewedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewedHolder(ItemContentPageBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewedHolder holder, int position) {
        ViewedContentItem item = items.get(position);
        // Visibility is set before the null check, so a recycled holder is hidden for a null entry
        // and shown again when it is next bound to a real item.
        holder.binding.getRoot().setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item == null) {
            return;
        }
        holder.binding.tvContentPageTitle.setText(item.getTitle());
        // A null type becomes "", so the comparisons below and the call to open cannot fail on it;
        // "" is then labelled Document.
        String type = item.getContentType() == null ? "" : item.getContentType();
        // "v" or "c" in either case means video, "f" means flash cards, and any other code, for
        // example "p", shows as Document.
        boolean video = type.equalsIgnoreCase("v") || type.equalsIgnoreCase("c");
        holder.binding.tvContentPageType.setText(video ? "Video" : type.equalsIgnoreCase("f") ? "Flash cards" : "Document");
        // The lock icon is hidden on every row.
        holder.binding.ivContentLock.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            Picasso.get().load(item.getImageUrl()).into(holder.binding.ivContentIcon);
        } else {
            // Cancelling the request stops an earlier image load for this recycled view from
            // landing after the view has been cleared.
            Picasso.get().cancelRequest(holder.binding.ivContentIcon);
            holder.binding.ivContentIcon.setImageDrawable(null);
        }
        // The tap captures this item and the null-safe type, not the position.
        holder.binding.getRoot().setOnClickListener(v -> open(activity, item.getConId(), item.getTitle(), type));
    }

    /** Opens a listed content again: a deck on the flash card screen, a video on the video screen, else the document screen. */
    public static void open(Activity activity, long conId, String title, String type) {
        // A flash card deck goes to ContentLauncher with the id as a string, and the method
        // returns before any intent is built.
        if (type.equalsIgnoreCase("f")) {
            ContentLauncher.launch(activity, String.valueOf(conId), null);
            return;
        }
        // NavigationUtil.contentPage picks the screen class from the type, and conId travels as a
        // long extra.
        Intent intent = new Intent(activity, NavigationUtil.contentPage(type));
        intent.putExtra("conId", conId);
        intent.putExtra("cntTitle", title);
        intent.putExtra("contentType", type);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }
}
