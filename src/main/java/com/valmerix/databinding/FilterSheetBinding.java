package com.valmerix.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding built by RecommendedCourseFragment from layout/filter_all_courses_bottom_sheet;
 * {@link #variant} tells which filter sheet it holds (3: the course filter of recommended courses).
 * Variant 0 is the image viewer (layout/activity_image_viewer): its close button, dots and pager,
 * held as plain Views that the viewer casts.
 */
public final class FilterSheetBinding implements ViewBinding {
  public final int variant;

  public final RadioButton radioInfinityCourses;

  public final ConstraintLayout root;

  public final RadioButton radioAllCourses;

  public final RadioButton radioPartnerCourses;

  public final View rootView;

  public final View ivClose;

  public final View layoutDots;

  public final View viewPager;

  /** The half-screen offer popup's banner (MultiActionClickListener5 kind 4); no variant built here holds it. */
  public final View ivBanner = null;

  public FilterSheetBinding(int variant, RadioButton radioInfinityCourses, ConstraintLayout root,
      RadioButton radioAllCourses, RadioButton radioPartnerCourses) {
    this.variant = variant;
    this.radioInfinityCourses = radioInfinityCourses;
    this.root = root;
    this.radioAllCourses = radioAllCourses;
    this.radioPartnerCourses = radioPartnerCourses;
    this.rootView = root;
    this.ivClose = null;
    this.layoutDots = null;
    this.viewPager = null;
  }

  public FilterSheetBinding(View rootView, View ivClose, View layoutDots, View viewPager, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutDots = layoutDots;
    this.viewPager = viewPager;
    this.root = null;
    this.radioInfinityCourses = null;
    this.radioAllCourses = null;
    this.radioPartnerCourses = null;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
