/*
 * Holds the search results screen in one object: 28 views and nested bindings come from the caller
 * unchanged, and progressBar is the one field the constructor finds for itself under rootView. No
 * view is created or checked here, and getRoot returns the RelativeLayout root with its own type.
 */
package com.valmerix.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * Binding of layout/question_search_result_fragment, built by SearchResultFragment from the views
 * it looks up. llCategoryFilter, placeholder and shimmerVIew hold nested bindings; progressBar is
 * the layout's small progress bar, which the request resolvers hide.
 */
public final class QuestionSearchResultFragmentBinding implements ViewBinding {
  /**
   * The only view the constructor searches, and the one getRoot returns.
   */
  public final RelativeLayout rootView;

  public final ConstraintLayout clAskYourQuestion;

  public final CardView cvViewAll1;

  public final CardView cvViewAllDocVid;

  public final CardView cvViewAllTest;

  public final ImageView ivsend;

  public final LinearLayout llAllRecyclers;

  public final CategoryFilterBinding llCategoryFilter;

  public final LinearLayout llEnrolledCoursesss;

  public final LinearLayout llSearchContent;

  public final LinearLayout llSearchCourses;

  public final LinearLayout llSearchPeople;

  public final LinearLayout llSearchQuestion;

  public final LinearLayout llSearchTest;

  /**
   * A NestedScrollView may hold only one direct child, and adding a second throws
   * IllegalStateException; it scrolls that child and cooperates with nested scrolling inside it.
   */
  public final NestedScrollView mScroll;

  public final PlaceholderBinding placeholder;

  /**
   * Like the other five RecyclerView fields, it shows no rows until a caller gives it an adapter
   * and a layout manager; this class sets neither.
   */
  public final RecyclerView rvEnrolledCourses;

  public final RecyclerView rvSearchContent;

  public final RecyclerView rvSearchCourses;

  public final RecyclerView rvSearchPeople;

  public final RecyclerView rvSearchQuestion;

  public final RecyclerView rvSearchTest;

  public final ShimmerBinding shimmerVIew;

  public final TextView tvQ2;

  public final TextView tvSearchContent;

  public final TextView tvSearchCourses;

  public final TextView tvSearchTest;

  public final TextView tvq1;

  public final ProgressBar progressBar;

  /**
   * Takes 28 arguments and stores each unchanged in the field of the same name; progressBar is not
   * among them. Nested bindings such as placeholder arrive already built, so this class never
   * calls their bind.
   */
  public QuestionSearchResultFragmentBinding(RelativeLayout rootView, ConstraintLayout clAskYourQuestion, CardView cvViewAll1, CardView cvViewAllDocVid, CardView cvViewAllTest, ImageView ivsend, LinearLayout llAllRecyclers, CategoryFilterBinding llCategoryFilter, LinearLayout llEnrolledCoursesss, LinearLayout llSearchContent, LinearLayout llSearchCourses, LinearLayout llSearchPeople, LinearLayout llSearchQuestion, LinearLayout llSearchTest, NestedScrollView mScroll, PlaceholderBinding placeholder, RecyclerView rvEnrolledCourses, RecyclerView rvSearchContent, RecyclerView rvSearchCourses, RecyclerView rvSearchPeople, RecyclerView rvSearchQuestion, RecyclerView rvSearchTest, ShimmerBinding shimmerVIew, TextView tvQ2, TextView tvSearchContent, TextView tvSearchCourses, TextView tvSearchTest, TextView tvq1) {
    this.rootView = rootView;
    this.clAskYourQuestion = clAskYourQuestion;
    this.cvViewAll1 = cvViewAll1;
    this.cvViewAllDocVid = cvViewAllDocVid;
    this.cvViewAllTest = cvViewAllTest;
    this.ivsend = ivsend;
    this.llAllRecyclers = llAllRecyclers;
    this.llCategoryFilter = llCategoryFilter;
    this.llEnrolledCoursesss = llEnrolledCoursesss;
    this.llSearchContent = llSearchContent;
    this.llSearchCourses = llSearchCourses;
    this.llSearchPeople = llSearchPeople;
    this.llSearchQuestion = llSearchQuestion;
    this.llSearchTest = llSearchTest;
    this.mScroll = mScroll;
    this.placeholder = placeholder;
    this.rvEnrolledCourses = rvEnrolledCourses;
    this.rvSearchContent = rvSearchContent;
    this.rvSearchCourses = rvSearchCourses;
    this.rvSearchPeople = rvSearchPeople;
    this.rvSearchQuestion = rvSearchQuestion;
    this.rvSearchTest = rvSearchTest;
    this.shimmerVIew = shimmerVIew;
    this.tvQ2 = tvQ2;
    this.tvSearchContent = tvSearchContent;
    this.tvSearchCourses = tvSearchCourses;
    this.tvSearchTest = tvSearchTest;
    this.tvq1 = tvq1;
    // The field and id names differ: the id is progress_bar_small_new. findViewById checks
    // rootView and its descendants and yields the first view with that id, or null if there is
    // none; a match that is not a ProgressBar throws ClassCastException here. The lookup runs only
    // once, so a bar added later is never seen.
    this.progressBar = rootView.findViewById(R.id.progress_bar_small_new);
  }

  /**
   * Returns RelativeLayout rather than ViewBinding's View, so callers need no cast.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
