package com.valmerix.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page of content when the list reaches its bottom edge.
 */
public final class DocVideoScrollListener extends RecyclerView.OnScrollListener {
    public final DocVideoFragment fragment;
    public final LinearLayoutManager layoutManager;

    public DocVideoScrollListener(DocVideoFragment fragment, LinearLayoutManager linearLayoutManager) {
        this.fragment = fragment;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Fires only when the list cannot scroll further down and the state argument is 0.
        if (!recyclerView.canScrollVertically(1) && newState == 0) {
            DocVideoFragment f = fragment;
            // Needs more than one viewed item, and the visible and first visible counts recorded in
            // onScrolled must sum to at least the item count (viewedPageSize).
            if (f.viewedData.size() > 1 && f.ratedPageSize + f.savedPage >= f.viewedPageSize) {
                // Filter 1 pages rated content. Filter 0 and every other value page viewed
                // content. The default branch never shows the progress bar.
                switch (DocVideoFragment.selectedFilter) {
                    case 0:
                        boolean viewedHasMore = f.viewedHasMore;
                        if (viewedHasMore) {
                            ((ProgressBar) f.binding.imageView).setVisibility(View.VISIBLE);
                            // The offset is bumped before loading, so the load sees the next page
                            // index. When there are no more pages, both the offset and the bar are
                            // left alone.
                            f.viewedPage++;
                            f.loadViewedContent();
                            break;
                        }
                        break;
                    case 1:
                        boolean ratedHasMore = f.ratedHasMore;
                        if (ratedHasMore) {
                            ((ProgressBar) f.binding.imageView).setVisibility(View.VISIBLE);
                            f.ratedPage++;
                            f.loadRatedContent();
                            break;
                        }
                        break;
                    default:
                        boolean moreViewedPages = f.viewedHasMore;
                        if (moreViewedPages) {
                            f.viewedPage++;
                            f.loadViewedContent();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The sizes are refreshed only while scrolling down (positive dy). Upward scrolls keep the
        // last values.
        if (dy > 0) {
            LinearLayoutManager manager = layoutManager;
            DocVideoFragment f = fragment;
            f.ratedPageSize = manager.getChildCount();
            f.viewedPageSize = manager.getItemCount();
            f.savedPage = manager.findFirstVisibleItemPosition();
        }
    }
}
