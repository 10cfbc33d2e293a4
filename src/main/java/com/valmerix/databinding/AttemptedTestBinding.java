/*
 * Holds the profile's tests tab views, all found by the fragment and passed to the constructor,
 * which only stores them. Two of the fields are nested bindings, llWeakTopics and nodataView, so
 * their inner views are reached through those objects. Nothing here chooses what is visible; the
 * shimmer container, the small progress bar, the content layout and the no-data view are all
 * stored side by side. getRoot returns the RelativeLayout root under its own type.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The profile's tests tab (layout fragment_attempted_test): attempted tests with their sort headers,
 * weak topics and incorrect questions, and the other ways to practise. AttemptedTestFragment builds
 * it from its own lookups.
 */
public final class AttemptedTestBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cvMarkedForReview;

  @NonNull
  public final CardView cvOtherOptions;

  @NonNull
  public final CardView cvPracticeNdRevise;

  @NonNull
  public final CardView cvUnAttemptedTest;

  @NonNull
  public final CardView cvUnlockReAttempts;

  @NonNull
  public final ImageView freeTag;

  /**
   * A nested WeakTopicsBinding, not a view; use its getRoot for the container.
   */
  @NonNull
  public final WeakTopicsBinding llWeakTopics;

  @NonNull
  public final LinearLayout lrHeading;

  /**
   * The shimmer container and the progress bar below are the loading placeholders, held with the
   * content they stand in for.
   */
  @NonNull
  public final LinearLayout lrShimmerLayout;

  /**
   * Two separate RecyclerViews, lvCourses and mRecyclerView, each needing its own adapter and
   * layout manager.
   */
  @NonNull
  public final RecyclerView lvCourses;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * The NestedScrollView wrapping the tab's content.
   */
  @NonNull
  public final NestedScrollView mScroll;

  /**
   * A nested NoDataOptionsBinding for the empty state.
   */
  @NonNull
  public final NoDataOptionsBinding nodataView;

  @NonNull
  public final ProgressBar progressbarsmallnew;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout tabs;

  @NonNull
  public final TextView tvAttempTestTv;

  @NonNull
  public final TextView tvAttempted;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvQuotes;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvUnAttemptedTest;

  @NonNull
  public final TextView tvUnattempted;

  @NonNull
  public final TextView tvViewMoreOthers;

  /**
   * view0 and view1 are plain Views, with no type-specific API.
   */
  @NonNull
  public final View view0;

  @NonNull
  public final View view1;

  /**
   * The parameters are positional, and long runs share one type: five CardViews in a row, then
   * nine TextViews from tvAttempTestTv to tvViewMoreOthers. Swapping two of the same type still
   * compiles and silently binds the wrong view, so argument order must follow this signature
   * exactly.
   */
  public AttemptedTestBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvMarkedForReview, @NonNull CardView cvOtherOptions, @NonNull CardView cvPracticeNdRevise, @NonNull CardView cvUnAttemptedTest, @NonNull CardView cvUnlockReAttempts, @NonNull ImageView freeTag, @NonNull WeakTopicsBinding llWeakTopics, @NonNull LinearLayout lrHeading, @NonNull LinearLayout lrShimmerLayout, @NonNull RecyclerView lvCourses, @NonNull RecyclerView mRecyclerView, @NonNull NestedScrollView mScroll, @NonNull NoDataOptionsBinding nodataView, @NonNull ProgressBar progressbarsmallnew, @NonNull RelativeLayout rlContent, @NonNull RelativeLayout tabs, @NonNull TextView tvAttempTestTv, @NonNull TextView tvAttempted, @NonNull TextView tvDate, @NonNull TextView tvQuotes, @NonNull TextView tvRank, @NonNull TextView tvScore, @NonNull TextView tvUnAttemptedTest, @NonNull TextView tvUnattempted, @NonNull TextView tvViewMoreOthers, @NonNull View view0, @NonNull View view1) {
    this.rootView = rootView;
    this.cvMarkedForReview = cvMarkedForReview;
    this.cvOtherOptions = cvOtherOptions;
    this.cvPracticeNdRevise = cvPracticeNdRevise;
    this.cvUnAttemptedTest = cvUnAttemptedTest;
    this.cvUnlockReAttempts = cvUnlockReAttempts;
    this.freeTag = freeTag;
    this.llWeakTopics = llWeakTopics;
    this.lrHeading = lrHeading;
    this.lrShimmerLayout = lrShimmerLayout;
    this.lvCourses = lvCourses;
    this.mRecyclerView = mRecyclerView;
    this.mScroll = mScroll;
    this.nodataView = nodataView;
    this.progressbarsmallnew = progressbarsmallnew;
    this.rlContent = rlContent;
    this.tabs = tabs;
    this.tvAttempTestTv = tvAttempTestTv;
    this.tvAttempted = tvAttempted;
    this.tvDate = tvDate;
    this.tvQuotes = tvQuotes;
    this.tvRank = tvRank;
    this.tvScore = tvScore;
    this.tvUnAttemptedTest = tvUnAttemptedTest;
    this.tvUnattempted = tvUnattempted;
    this.tvViewMoreOthers = tvViewMoreOthers;
    this.view0 = view0;
    this.view1 = view1;
  }

  /**
   * Covariant override that returns the RelativeLayout root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
