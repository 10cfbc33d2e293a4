/*
 * Paging scroll listener for the forum list in ForumActivity1. onScrolled records the layout
 * manager's visible, total and first-visible counts while scrolling down. onScrollStateChanged
 * uses those counts when the list comes to rest at the bottom to request the next page. The
 * activity's loading and hasMore flags keep it from sending duplicate requests or asking for pages
 * past the end.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.util.CommonUtil;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ForumScrollListener extends RecyclerView.OnScrollListener {
    public final ForumActivity1 activity;

    public ForumScrollListener(ForumActivity1 activity1) {
        this.activity = activity1;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // load the next page once the list is scrolled to the bottom and is idle
        if (!recyclerView.canScrollVertically(1) && newState == 0) {
            ForumActivity1 forumActivity = this.activity;
            // A list with 0 or 1 item never triggers paging.
            if (forumActivity.attemptedQuestions.size() > 1) {
                // For example, 5 visible items plus a first visible position of 15 reaches a total
                // of 20, so the next page loads, but only if no load is running and more pages
                // exist.
                if ((forumActivity.visibleItemCount + forumActivity.pastVisibleItems >= forumActivity.totalItemCount) && !this.activity.loading && this.activity.hasMore) {
                    ((ProgressBar) this.activity.binding.rootView).setVisibility(View.VISIBLE);
                    // loading stays true until code elsewhere resets it, so until then further
                    // stops at the bottom request nothing.
                    this.activity.loading = true;
                    this.activity.pageNumber++;
                    TextView loadingText = (TextView) this.activity.binding.ivClose;
                    loadingText.setText(CommonUtil.Companion.getLoadingMessage(this.activity.selfActivity));
                    ((ShimmerFrameLayout) this.activity.binding.imR4).startShimmer();
                    ((RecyclerView) this.activity.binding.imR2).setVisibility(View.GONE);
                    this.activity.loadAttemptedQuestions();
                }
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Counts update only on downward scrolls (dy > 0); after scrolling up they keep their last
        // values.
        if (dy > 0) {
            this.activity.visibleItemCount = this.activity.layoutManager.getChildCount();
            this.activity.totalItemCount = this.activity.layoutManager.getItemCount();
            this.activity.pastVisibleItems = this.activity.layoutManager.findFirstVisibleItemPosition();
        }
    }
}
