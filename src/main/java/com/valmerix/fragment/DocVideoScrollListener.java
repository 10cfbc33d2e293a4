/*
 * Pages DocVideoFragment's recycler. On each downward scroll, onScrolled writes the layout
 * manager's child count, item count and first visible position into fragment fields. Once
 * scrolling stops at the bottom, onScrollStateChanged uses those fields to decide whether to fetch
 * the next page. The static selected filter chooses between the viewed and rated lists, each
 * guarded by its own has-more flag.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DocVideoScrollListener extends RecyclerView.OnScrollListener {
    public final DocVideoFragment fragment;
    public final LinearLayoutManager layoutManager;

    public DocVideoScrollListener(DocVideoFragment fragment, LinearLayoutManager linearLayoutManager) {
        this.fragment = fragment;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // canScrollVertically(1) is false at the bottom edge, and state 0 is
        // RecyclerView.SCROLL_STATE_IDLE, so loading starts only when a scroll comes to rest at
        // the end.
        if (!recyclerView.canScrollVertically(1) && newState == 0) {
            DocVideoFragment docVideoFragment = fragment;
            // Needs more than one viewed item, and the visible and first visible counts recorded in
            // onScrolled must sum to at least the item count (viewedPageSize).
            if (docVideoFragment.viewedData.size() > 1 && docVideoFragment.ratedPageSize + docVideoFragment.savedPage >= docVideoFragment.viewedPageSize) {
                // Filter 0 pages the viewed list, 1 pages the rated list, and any other value
                // falls back to the viewed list.
                switch (DocVideoFragment.selectedFilter) {
                    case 0:
                        boolean viewedHasMore = docVideoFragment.viewedHasMore;
                        if (viewedHasMore) {
                            ((ProgressBar) docVideoFragment.binding.imageView).setVisibility(View.VISIBLE);
                            // The page counter is raised before the load call, so the call sees
                            // the new page number.
                            docVideoFragment.viewedPage++;
                            docVideoFragment.loadViewedContent();
                            break;
                        }
                        break;
                    case 1:
                        boolean ratedHasMore = docVideoFragment.ratedHasMore;
                        if (ratedHasMore) {
                            ((ProgressBar) docVideoFragment.binding.imageView).setVisibility(View.VISIBLE);
                            docVideoFragment.ratedPage++;
                            docVideoFragment.loadRatedContent();
                            break;
                        }
                        break;
                    default:
                        // Unlike case 0, this branch loads the next viewed page without showing
                        // the progress indicator.
                        boolean moreViewedPages = docVideoFragment.viewedHasMore;
                        if (moreViewedPages) {
                            docVideoFragment.viewedPage++;
                            docVideoFragment.loadViewedContent();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls (positive dy) refresh the counts, so scrolling up keeps the last
        // recorded values.
        if (dy > 0) {
            LinearLayoutManager manager = layoutManager;
            DocVideoFragment docVideoFragment = fragment;
            docVideoFragment.ratedPageSize = manager.getChildCount();
            docVideoFragment.viewedPageSize = manager.getItemCount();
            docVideoFragment.savedPage = manager.findFirstVisibleItemPosition();
        }
    }
}
