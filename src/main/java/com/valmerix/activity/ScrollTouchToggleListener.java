package com.valmerix.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stops the sliding panel from taking touches while the question list is scrolled past its first
 * item.
 */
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
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        int firstPosition;
        // Position of the first completely visible item, -1 when there is none
        if (!this.activity.isGridView) {
            View firstVisible = this.linearManager.U0(0, this.linearManager.v(), true, false);
            firstPosition = firstVisible != null ? RecyclerView.n.J(firstVisible) : -1;
        } else {
            View firstVisible = this.gridManager.U0(0, this.gridManager.v(), true, false);
            firstPosition = firstVisible != null ? RecyclerView.n.J(firstVisible) : -1;
        }
        // Any first position above 0 locks the panel. At the top, or with no fully visible item,
        // it unlocks only when this scroll's vertical delta is below 40.
        if (firstPosition > 0) {
            this.activity.testBinding.slidingLayout.setTouchEnabled(false);
        } else if (i2 < 40) {
            this.activity.testBinding.slidingLayout.setTouchEnabled(true);
        }
    }
}
