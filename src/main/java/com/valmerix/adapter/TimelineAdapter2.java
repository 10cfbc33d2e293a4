/*
 * Lists the timed segments of a video, each row showing its start time as mm:ss and its topic.
 * Highlighted rows are drawn in blue with an arrow. The highlight follows each VideoParts item's
 * bold flag. Until a starting part is found, binding scans the whole list for a part that starts
 * at zero or earlier and marks it bold. Row taps go to TimelineItemClickListener with the adapter,
 * item, holder and position. Only as many rows as the public itemCount field states are shown.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.activity.TimelineClickHandler;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.contentLearn.model.VideoParts;
import com.valmerix.databinding.ItemViewVideoTimelineBinding;

import java.util.ArrayList;
import java.util.Iterator;

public final class TimelineAdapter2 extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<VideoParts> items;
    public final TimelineClickHandler listener;
    /**
     * Shared across binds. It becomes true once a starting segment has been marked, and after that
     * the scan is skipped.
     */
    public boolean videoFound;
    /**
     * getItemCount returns this field, not items.size(), so rows appear only after a caller sets
     * it. It must not exceed the list size, because onBindViewHolder indexes items directly.
     */
    public int itemCount;

    public static final class TimelineViewHolder extends RecyclerView.ViewHolder {

        public ItemViewVideoTimelineBinding binding;

        public TimelineViewHolder(View view) {
            super(view);
        }
    }

    public TimelineAdapter2(Context context, ArrayList<VideoParts> arrayList, TimelineClickHandler handler) {
        this.context = context;
        this.listener = handler;
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final VideoParts timeline = this.items.get(i);
        // The start time in seconds is split into minutes and seconds, each padded to two digits,
        // so 125 gives "02:05". Minutes are not capped at 59, so 3725 gives "62:05".
        int minutes = timeline.getStartTime() / 60;
        int seconds = timeline.getStartTime() % 60;
        // Padded values are Strings and the others are Integers, hence Object.
        // StringBuilder.append renders either.
        Object minutesText = minutes < 10 ? "0" + minutes : Integer.valueOf(minutes);
        Object secondsText = seconds < 10 ? "0" + seconds : Integer.valueOf(seconds);
        TimelineViewHolder timelineViewHolder = (TimelineViewHolder) viewHolder;
        String time = new StringBuilder().append(minutesText).append(":").append(secondsText).toString();
        ((TextView) timelineViewHolder.binding.tvVideoTimer).setText(time);

        ((TextView) timelineViewHolder.binding.tvVideoTimerTitle).setTextColor(ContextCompat.getColor(context, R.color.white_black));
        if (!videoFound) {
            ArrayList arrayList = this.items;
            Iterator it = arrayList.iterator();
            VideoParts selectedItem = null;
            while (it.hasNext()) {
                VideoParts item = (VideoParts) it.next();
                // The scan keeps the last match, not the first, so with start times 0, 0, 40 the
                // second part is chosen. If no part starts at or below zero, videoFound stays
                // false and the scan repeats on every bind.
                if (item.getStartTime() * 1000 <= 0) {
                    selectedItem = item;
                }
            }
            if (selectedItem != null) {
                videoFound = true;
                // The bold flag is stored on the item itself, so it survives rebinding, and the
                // isBold branch below reads it.
                selectedItem.setBold(true);
                ((ImageView) timelineViewHolder.binding.ivTimelineArrow).setVisibility(View.VISIBLE);
                ((LinearLayout) timelineViewHolder.binding.rootLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.light_blue_timeline_video));
                ((TextView) timelineViewHolder.binding.tvVideoTimer).setTextColor(ContextCompat.getColor(context, R.color.text_Blue_timeline_video));
            }
        }

        ((TextView) timelineViewHolder.binding.tvVideoTimerTitle).setText(timeline.getTopic());
        // Both branches restyle every view, because holders are recycled between bold and plain
        // rows.
        if (timeline.isBold()) {
            ((ImageView) timelineViewHolder.binding.ivTimelineArrow).setVisibility(View.VISIBLE);
            ((LinearLayout) timelineViewHolder.binding.rootLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.light_blue_timeline_video));
            ((TextView) timelineViewHolder.binding.tvVideoTimerTitle).setTextColor(ContextCompat.getColor(context, R.color.pure_black_only));
            ((TextView) timelineViewHolder.binding.tvVideoTimer).setTextColor(ContextCompat.getColor(context, R.color.text_Blue_timeline_video));
        } else {
            ((ImageView) timelineViewHolder.binding.ivTimelineArrow).setVisibility(View.INVISIBLE);
            ((LinearLayout) timelineViewHolder.binding.rootLayout).setBackground(null);
            ((TextView) timelineViewHolder.binding.tvVideoTimerTitle).setTextColor(ContextCompat.getColor(context, R.color.black_lighter));
            ((TextView) timelineViewHolder.binding.tvVideoTimer).setTextColor(ContextCompat.getColor(context, R.color.text_Blue_timeline_video));
        }
        ((LinearLayout) timelineViewHolder.binding.rootLayout).setOnClickListener(new TimelineItemClickListener(this, timeline, timelineViewHolder, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        View itemView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_view_video_timeline, recyclerView, false);
        int viewId = R.id.ivTimelineArrow;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(itemView, viewId);
        if (imageView != null) {
            LinearLayout linearLayout = (LinearLayout) itemView;
            viewId = R.id.tvVideoTimer;
            TextView textView = (TextView) ViewBindings.findChildViewById(itemView, viewId);
            if (textView != null) {
                viewId = R.id.tvVideoTimerTitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(itemView, viewId);
                if (textView2 != null) {
                    // The root LinearLayout fills both the root slot and the rootLayout slot of
                    // the hand-built binding.
                    ItemViewVideoTimelineBinding binding = new ItemViewVideoTimelineBinding(linearLayout, imageView, linearLayout, textView, textView2, 2);
                    TimelineViewHolder timelineViewHolder = new TimelineViewHolder(linearLayout);
                    timelineViewHolder.binding = binding;
                    return timelineViewHolder;
                }
            }
        }
        // The message names whichever of the three required views was checked last and found
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(viewId)));
    }
}
