package com.valmerix.activity;

import android.view.View;

/** Told when a row of a video's timeline is tapped: the row's view and its position. */
public interface TimelineClickHandler {
    void onTimelineClick(View view, int position);
}
