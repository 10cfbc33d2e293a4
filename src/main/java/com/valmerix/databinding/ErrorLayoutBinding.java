package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding built by LeaveCategoryActivity from layout/activity_leave_category; {@link #variant}
 * tells which layout it holds (0: the leave-category screen).
 */
public final class ErrorLayoutBinding implements ViewBinding {
  public final int variant;

  public final RelativeLayout rootView;

  public final View tvEnroll;

  public final View tvProceed;

  public ErrorLayoutBinding(RelativeLayout rootView, TextView tvEnroll, TextView tvProceed,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.tvEnroll = tvEnroll;
    this.tvProceed = tvProceed;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
