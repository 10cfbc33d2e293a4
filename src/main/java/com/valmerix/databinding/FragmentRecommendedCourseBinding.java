/*
 * Holds the views and nested bindings of the recommended-course screen, after the caller has
 * looked them up. The constructor takes specific types but stores most of them in fields declared
 * as Object, so each reader must cast a field back to its real type before using it. getRoot
 * returns the RelativeLayout root.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout/fragment_recommended_course, built by RecommendedCourseFragment from the views
 * it looks up. infinityOld, llInfinityBanner and placeholder hold nested bindings.
 */
public final class FragmentRecommendedCourseBinding implements ViewBinding {
  public final RelativeLayout rootView;

  /**
   * Declared as Object although the constructor receives an InfinityOldAdBinding. The same applies
   * to llInfinityBanner, mscroll, placeholder, progressbarsmallnew and both RecyclerViews. A
   * reader must cast each one back, for example (NestedScrollView) mscroll, and a wrong cast fails
   * only at run time with ClassCastException.
   */
  public final Object infinityOld;

  public final Object llInfinityBanner;

  public final LinearLayout llShimmer;

  public final Object mscroll;

  public final Object placeholder;

  public final Object progressbarsmallnew;

  public final Object rvCategoryCourses;

  public final Object rvCourseCategories;

  public final TextView tvAllCourses;

  public FragmentRecommendedCourseBinding(RelativeLayout rootView, InfinityOldAdBinding infinityOld,
      AdBannerBinding llInfinityBanner, LinearLayout llShimmer, NestedScrollView mscroll,
      ExamSearchBinding placeholder, ProgressBar progressbarsmallnew, RecyclerView rvCategoryCourses,
      RecyclerView rvCourseCategories, TextView tvAllCourses) {
    // Plain assignments: each typed argument loses its static type as it is stored into an Object
    // field.
    this.rootView = rootView;
    this.infinityOld = infinityOld;
    this.llInfinityBanner = llInfinityBanner;
    this.llShimmer = llShimmer;
    this.mscroll = mscroll;
    this.placeholder = placeholder;
    this.progressbarsmallnew = progressbarsmallnew;
    this.rvCategoryCourses = rvCategoryCourses;
    this.rvCourseCategories = rvCourseCategories;
    this.tvAllCourses = tvAllCourses;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
