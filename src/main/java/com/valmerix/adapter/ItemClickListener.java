package com.valmerix.adapter;

import android.view.View;

/**
 * Forwards a row click to the adapter's itemClickListener, passing holder.getBindingAdapterPosition() and the clicked
 * view.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final ContentListAdapter adapter;
    public final ContentListAdapter.ContentViewHolder holder;
    public ItemClickListener(ContentListAdapter adapter, ContentListAdapter.ContentViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        adapter.itemClickListener.onItemClick(holder.getBindingAdapterPosition(), v);
    }
}
