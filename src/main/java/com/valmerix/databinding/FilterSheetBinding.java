package com.valmerix.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding built by RecommendedCourseFragment from layout/filter_all_courses_bottom_sheet;
 * {@link #variant} tells which filter sheet it holds (3: the course filter of recommended courses).
 */
public final class FilterSheetBinding implements ViewBinding {
  public final int variant;

  public final RadioButton radioInfinityCourses;

  public final ConstraintLayout root;

  public final RadioButton radioAllCourses;

  public final RadioButton radioPartnerCourses;

  public FilterSheetBinding(int variant, RadioButton radioInfinityCourses, ConstraintLayout root,
      RadioButton radioAllCourses, RadioButton radioPartnerCourses) {
    this.variant = variant;
    this.radioInfinityCourses = radioInfinityCourses;
    this.root = root;
    this.radioAllCourses = radioAllCourses;
    this.radioPartnerCourses = radioPartnerCourses;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
