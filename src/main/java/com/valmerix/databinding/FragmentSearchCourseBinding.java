/*
 * Holds the views of the course search screen after the caller has looked them up. This includes
 * the floating action button, the course and exam lists, the shimmer and the placeholder binding.
 * The constructor only assigns its arguments in the order given, and getRoot returns the root
 * widened to View.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding built by CourseSearchFragment from layout/fragment_search_course; {@link #tvViewMore} is
 * the view tvVIewMoreCategories, the related exams' show more/less toggle.
 */
public final class FragmentSearchCourseBinding implements ViewBinding {
  public final RelativeLayout rootView;

  /**
   * A Material Components FloatingActionButton, kept with its own type so that its show and hide
   * methods can be called without a cast.
   */
  public final FloatingActionButton fab;

  /**
   * Despite its name, this field is typed as a RecyclerView, so its arrangement comes from
   * whatever layout manager the caller sets on it.
   */
  public final RecyclerView gvList;

  public final LinearLayout llEnrolledCourses;

  /**
   * A RelativeLayout, not a LinearLayout, even though its name starts with ll.
   */
  public final RelativeLayout llExams;

  /**
   * A nested binding whose own fields give access to the placeholder's inner views.
   */
  public final SearchCoursePlaceholderBinding placeholder;

  public final RecyclerView rvEnrolledCourses;

  public final RecyclerView rvExam;

  public final ShimmerFrameLayout shimmerFrameLayout;

  public final TextView tvCategoryFilter;

  public final TextView tvCourses;

  public final TextView tvExploreAllCourses;

  public final TextView tvSeeMore;

  public final TextView tvViewMore;

  public final TextView tvViewAll;

  /**
   * Several neighbouring parameters share a type: three RecyclerViews and six TextViews at the
   * end. Their order must match the caller's argument order, because swapping two of them still
   * compiles.
   */
  public FragmentSearchCourseBinding(RelativeLayout rootView, FloatingActionButton fab,
      RecyclerView gvList, LinearLayout llEnrolledCourses, RelativeLayout llExams,
      SearchCoursePlaceholderBinding placeholder, RecyclerView rvEnrolledCourses, RecyclerView rvExam,
      ShimmerFrameLayout shimmerFrameLayout, TextView tvCategoryFilter, TextView tvCourses,
      TextView tvExploreAllCourses, TextView tvSeeMore, TextView tvViewMore, TextView tvViewAll) {
    this.rootView = rootView;
    this.fab = fab;
    this.gvList = gvList;
    this.llEnrolledCourses = llEnrolledCourses;
    this.llExams = llExams;
    this.placeholder = placeholder;
    this.rvEnrolledCourses = rvEnrolledCourses;
    this.rvExam = rvExam;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.tvCategoryFilter = tvCategoryFilter;
    this.tvCourses = tvCourses;
    this.tvExploreAllCourses = tvExploreAllCourses;
    this.tvSeeMore = tvSeeMore;
    this.tvViewMore = tvViewMore;
    this.tvViewAll = tvViewAll;
  }

  /**
   * Returns the RelativeLayout root widened to View. Callers that need RelativeLayout methods
   * should read rootView instead.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
