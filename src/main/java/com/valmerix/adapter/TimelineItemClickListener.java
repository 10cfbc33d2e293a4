/*
 * Handles a tap on a timeline row: the adapter's parts are re-marked so the tapped one is bold,
 * then the adapter's listener gets the tapped view and the row's position.
 */
package com.valmerix.adapter;

import android.view.View;

import com.valmerix.contentLearn.model.VideoParts;

/** A tap on a timeline row: that part alone is shown in bold, and the screen seeks to it. */
public final class TimelineItemClickListener implements View.OnClickListener {
    public final TimelineAdapter2 adapter;
    public final VideoParts timeline;
    public final TimelineAdapter2.TimelineViewHolder holder;
    public final int position;

    public TimelineItemClickListener(TimelineAdapter2 adapter, VideoParts timeline, TimelineAdapter2.TimelineViewHolder holder, int position) {
        this.adapter = adapter;
        this.timeline = timeline;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Every part is reset, so the part bolded by an earlier tap loses its bold. The comparison
        // is by object identity.
        for (VideoParts part : adapter.items) {
            part.setBold(part == timeline);
        }
        // The position has to be read before notifyDataSetChanged, because after that call
        // getAdapterPosition returns NO_POSITION until the next layout pass.
        int clickedPosition = holder.getAdapterPosition();
        adapter.notifyDataSetChanged();
        adapter.listener.onTimelineClick(view, clickedPosition);
    }
}
