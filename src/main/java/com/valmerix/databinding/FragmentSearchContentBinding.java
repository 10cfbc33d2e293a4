/*
 * Holds the views of the search-content screen after the caller has looked them up. The root is a
 * NestedScrollView, so the whole screen scrolls as one. The constructor only assigns its
 * arguments, and getRoot returns the root with its NestedScrollView type kept.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding of layout/fragment_search_content, built by SearchContentFragment from the views it
 * looks up (the filter row, category chips and a few labels are looked up but not kept).
 */
public final class FragmentSearchContentBinding implements ViewBinding {
  public final NestedScrollView rootView;

  public final LinearLayout llCheckBox;

  public final LinearLayout llEnrolledCourses;

  /**
   * A nested binding for the placeholder, so its inner views are reached through its fields.
   */
  public final PlaceholderBinding placeholder;

  /**
   * rbDocs and rbVideo are kept as separate RadioButtons. Reading whether one is checked needs its
   * own isChecked call.
   */
  public final RadioButton rbDocs;

  public final RadioButton rbVideo;

  public final RecyclerView rvEnrolledCourses;

  /**
   * Despite its name, this field holds a RelativeLayout, not a RecyclerView, so it cannot be given
   * an adapter or a layout manager.
   */
  public final RelativeLayout rvSort;

  public final RecyclerView rvSubCourses;

  /**
   * A ShimmerFrameLayout from the Facebook shimmer library. It draws a moving shimmer over its
   * children while its animation is running.
   */
  public final ShimmerFrameLayout shimmerFrameLayout;

  public final TextView tvCategoryFilter;

  public final TextView tvQuotes;

  public final TextView tvSort;

  public FragmentSearchContentBinding(NestedScrollView rootView,
      LinearLayout llCheckBox,
      LinearLayout llEnrolledCourses,
      PlaceholderBinding placeholder,
      RadioButton rbDocs,
      RadioButton rbVideo,
      RecyclerView rvEnrolledCourses,
      RelativeLayout rvSort,
      RecyclerView rvSubCourses,
      ShimmerFrameLayout shimmerFrameLayout,
      TextView tvCategoryFilter,
      TextView tvQuotes,
      TextView tvSort) {
    this.rootView = rootView;
    this.llCheckBox = llCheckBox;
    this.llEnrolledCourses = llEnrolledCourses;
    this.placeholder = placeholder;
    this.rbDocs = rbDocs;
    this.rbVideo = rbVideo;
    this.rvEnrolledCourses = rvEnrolledCourses;
    this.rvSort = rvSort;
    this.rvSubCourses = rvSubCourses;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.tvCategoryFilter = tvCategoryFilter;
    this.tvQuotes = tvQuotes;
    this.tvSort = tvSort;
  }

  /**
   * Returns the NestedScrollView root, using the narrower return type that an override allows.
   */
  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }
}
