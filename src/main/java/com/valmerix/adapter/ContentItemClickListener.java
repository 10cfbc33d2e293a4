/*
 * One click listener type serves two adapters. The constructor used decides which adapter field is
 * set; the other stays null. onClick checks contentAdapter first to pick the path. ContentAdapter2
 * rows report the position captured when the listener was built, while ContentAdapter4 rows ask
 * the holder for its position at tap time.
 */
package com.valmerix.adapter;

import android.view.View;

/**
 * A tap on a content row: passed to the adapter's listener with the row's position (the bound
 * position for ContentAdapter2, the holder's current one for ContentAdapter4).
 */
public final class ContentItemClickListener implements View.OnClickListener {
    public final ContentAdapter2 contentAdapter;
    public final ContentAdapter4 recentAdapter;
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
    public final int position;

    public ContentItemClickListener(ContentAdapter2 adapter, ContentAdapter2.ContentViewHolder holder, int position) {
        this.contentAdapter = adapter;
        this.recentAdapter = null;
        this.holder = holder;
        this.position = position;
    }

    public ContentItemClickListener(ContentAdapter4 adapter, ContentAdapter4.ContentViewHolder holder) {
        this.contentAdapter = null;
        this.recentAdapter = adapter;
        this.holder = holder;
        // -1 is a filler value, because the ContentAdapter4 path never reads the stored position.
        this.position = -1;
    }

    @Override
    public void onClick(View view) {
        if (contentAdapter != null) {
            contentAdapter.clickListener.onItemClick(position, view);
        } else {
            int current = holder.getBindingAdapterPosition();
            // NO_POSITION means the row was removed or is not yet laid out, and such taps are
            // dropped.
            if (current != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                recentAdapter.listener.onItemClick(current, view);
            }
        }
    }
}
