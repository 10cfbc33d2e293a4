package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding shared by several layouts; layoutVariant tells which one. Variant 0 is the saved
 * docs / videos / doubts screen (toolbar and list). Variant 1 is the
 * practice-your-incorrect-questions banner of the score page (icon and practice button). Only the
 * fields of the held variant are set.
 */
public final class ActivitySavedDocVideoBinding implements ViewBinding {
  public final int layoutVariant;

  @NonNull
  public final View rootView;

  // Variant 0: the saved list screen.
  public androidx.recyclerview.widget.RecyclerView rvSavedList;
  public ToolbarBinding toolbar;

  public ActivitySavedDocVideoBinding(int layoutVariant, @NonNull androidx.recyclerview.widget.RecyclerView rvSavedList,
      @NonNull ConstraintLayout rootView, @NonNull ToolbarBinding toolbar) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
    this.rvSavedList = rvSavedList;
    this.toolbar = toolbar;
  }

  // Variant 1: the practice-incorrect banner.
  public ImageView ivTarget;
  public TextView tvPractice;

  public ActivitySavedDocVideoBinding(int layoutVariant, @NonNull ImageView ivTarget,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvPractice) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
    this.ivTarget = ivTarget;
    this.tvPractice = tvPractice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
