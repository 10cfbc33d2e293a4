package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout/item_view_video_timeline, built by TimelineAdapter2 from the views it looks
 * up; {@link #variant} tells which timeline row it holds (2: a video's timeline row, whose root is
 * also rootLayout).
 */
public final class ItemViewVideoTimelineBinding implements ViewBinding {
  public final int variant;

  public final LinearLayout root;

  public final View ivTimelineArrow;

  public final View rootLayout;

  public final View tvVideoTimer;

  public final View tvVideoTimerTitle;

  public ItemViewVideoTimelineBinding(LinearLayout rootView, ImageView ivTimelineArrow,
      LinearLayout rootLayout, TextView tvVideoTimer, TextView tvVideoTimerTitle, int variant) {
    this.variant = variant;
    this.root = rootView;
    this.ivTimelineArrow = ivTimelineArrow;
    this.rootLayout = rootLayout;
    this.tvVideoTimer = tvVideoTimer;
    this.tvVideoTimerTitle = tvVideoTimerTitle;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
