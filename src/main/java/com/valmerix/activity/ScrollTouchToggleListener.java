/*
 * Enables touch on the sliding panel only while the question list is scrolled to its top. It reads
 * the first fully visible position from whichever layout manager is active; the choice follows
 * activity.isGridView, which TabSelectedListener sets.
 */
package com.valmerix.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollTouchToggleListener extends RecyclerView.OnScrollListener {
    public final TestActivity activity;
    public final GridLayoutManager gridManager;
    public final LinearLayoutManager linearManager;

    public ScrollTouchToggleListener(GridLayoutManager gridLayoutManager, LinearLayoutManager linearLayoutManager, TestActivity testActivity) {
        this.activity = testActivity;
        this.gridManager = gridLayoutManager;
        this.linearManager = linearLayoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int firstPosition;
        // Position of the first completely visible item, -1 when there is none
        if (!this.activity.isGridView) {
            firstPosition = this.linearManager.findFirstCompletelyVisibleItemPosition();
        } else {
            firstPosition = this.gridManager.findFirstCompletelyVisibleItemPosition();
        }
        // Any first visible item past 0 means the list is scrolled down, so panel drags must not
        // steal the gesture.
        if (firstPosition > 0) {
            this.activity.slidingPanel.setTouchEnabled(false);
        } else if (dy < 40) {
            this.activity.slidingPanel.setTouchEnabled(true);
        }
    }
}
