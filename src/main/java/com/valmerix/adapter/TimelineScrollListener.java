package com.valmerix.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks the timeline's listener for the next page once the last item is in view; the adapter's
 * isLoading holds further requests until the host has added the page.
 */
public final class TimelineScrollListener extends RecyclerView.OnScrollListener {
    public final TimelineAdapter adapter;
    public final LinearLayoutManager layoutManager;

    public TimelineScrollListener(TimelineAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        adapter.scrollState = newState;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!adapter.isLoading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onLoadMore();
            }
            adapter.isLoading = true;
        }
    }
}
