/*
 * Collects the tests tab's views in one object: 30 come from the caller unchanged, and two more,
 * searchView and actionButton, the constructor finds for itself under rootView. Six fields
 * (infinityOld, llInfinityBanner, llPlaceHolder, llWeakTopics, nodataView, reattemptTest) hold
 * objects of nested Binding types rather than views, so their sections' views are reached through
 * those objects' fields. The @NonNull marks are promises from the caller and are not enforced
 * here. getRoot returns the RelativeLayout root.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The tests tab (layout fragment_unattempted_test): attempted and unattempted tests, weak topics,
 * practice options, the courses to pick and the ad banners. UnAttemptedTestFragment builds it from
 * its own lookups.
 */
public final class FragmentUnattemptedTestBinding implements ViewBinding {
  /**
   * The one view both lookups in the constructor search, and the one getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cvAddExam;

  @NonNull
  public final CardView cvDynamicTestOthers;

  @NonNull
  public final CardView cvMarkedForReview;

  @NonNull
  public final CardView cvOtherOptions;

  @NonNull
  public final CardView cvPracticeNdRevise;

  /**
   * elvTests, lvCourses, mRecyclerView and rvCourseCategories are all RecyclerViews despite their
   * differing prefixes; each shows no rows until a caller gives it an adapter and a layout
   * manager, and neither is set here.
   */
  @NonNull
  public final RecyclerView elvTests;

  @NonNull
  public final ImageView freeTag;

  /**
   * Not a view but an InfinityOldAdBinding object, so the banner's views are read through its
   * fields.
   */
  @NonNull
  public final InfinityOldAdBinding infinityOld;

  @NonNull
  public final ImageView ivAddExam;

  @NonNull
  public final AdBannerBinding llInfinityBanner;

  @NonNull
  public final ExamSearchBinding llPlaceHolder;

  @NonNull
  public final WeakTopicsBinding llWeakTopics;

  @NonNull
  public final LinearLayout lrMainContent;

  @NonNull
  public final LinearLayout lrShimmerLayout;

  @NonNull
  public final RecyclerView lvCourses;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final NoDataOptionsBinding nodataView;

  @NonNull
  public final NestedScrollView nsvScroller;

  @NonNull
  public final ReattemptTestBinding reattemptTest;

  @NonNull
  public final RelativeLayout rlAttempted;

  @NonNull
  public final RecyclerView rvCourseCategories;

  @NonNull
  public final TextView tvAddExam;

  @NonNull
  public final TextView tvAddExamTitle;

  @NonNull
  public final TextView tvAttempted;

  @NonNull
  public final TextView tvQuotes;

  @NonNull
  public final TextView tvUnattempted;

  @NonNull
  public final TextView tvVIewMore;

  @NonNull
  public final View vTop;

  @NonNull
  public final View view2;
  /** The search box (hidden); a back press closes it first. Looked up by the binding itself. */
  @NonNull
  public final View searchView;

  /** The tab's action button (hidden); UnAttemptedTestClickListener hands its taps on to it. Looked up by the binding itself. */
  @NonNull
  public final View actionButton;

  public FragmentUnattemptedTestBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvAddExam, @NonNull CardView cvDynamicTestOthers, @NonNull CardView cvMarkedForReview, @NonNull CardView cvOtherOptions, @NonNull CardView cvPracticeNdRevise, @NonNull RecyclerView elvTests, @NonNull ImageView freeTag, @NonNull InfinityOldAdBinding infinityOld, @NonNull ImageView ivAddExam, @NonNull AdBannerBinding llInfinityBanner, @NonNull ExamSearchBinding llPlaceHolder, @NonNull WeakTopicsBinding llWeakTopics, @NonNull LinearLayout lrMainContent, @NonNull LinearLayout lrShimmerLayout, @NonNull RecyclerView lvCourses, @NonNull RecyclerView mRecyclerView, @NonNull NoDataOptionsBinding nodataView, @NonNull NestedScrollView nsvScroller, @NonNull ReattemptTestBinding reattemptTest, @NonNull RelativeLayout rlAttempted, @NonNull RecyclerView rvCourseCategories, @NonNull TextView tvAddExam, @NonNull TextView tvAddExamTitle, @NonNull TextView tvAttempted, @NonNull TextView tvQuotes, @NonNull TextView tvUnattempted, @NonNull TextView tvVIewMore, @NonNull View vTop, @NonNull View view2) {
    this.rootView = rootView;
    this.cvAddExam = cvAddExam;
    this.cvDynamicTestOthers = cvDynamicTestOthers;
    this.cvMarkedForReview = cvMarkedForReview;
    this.cvOtherOptions = cvOtherOptions;
    this.cvPracticeNdRevise = cvPracticeNdRevise;
    this.elvTests = elvTests;
    this.freeTag = freeTag;
    this.infinityOld = infinityOld;
    this.ivAddExam = ivAddExam;
    this.llInfinityBanner = llInfinityBanner;
    this.llPlaceHolder = llPlaceHolder;
    this.llWeakTopics = llWeakTopics;
    this.lrMainContent = lrMainContent;
    this.lrShimmerLayout = lrShimmerLayout;
    this.lvCourses = lvCourses;
    this.mRecyclerView = mRecyclerView;
    this.nodataView = nodataView;
    this.nsvScroller = nsvScroller;
    this.reattemptTest = reattemptTest;
    this.rlAttempted = rlAttempted;
    this.rvCourseCategories = rvCourseCategories;
    this.tvAddExam = tvAddExam;
    this.tvAddExamTitle = tvAddExamTitle;
    this.tvAttempted = tvAttempted;
    this.tvQuotes = tvQuotes;
    this.tvUnattempted = tvUnattempted;
    this.tvVIewMore = tvVIewMore;
    this.vTop = vTop;
    // findViewById checks rootView and then its descendants in tree order and returns the first
    // view with this id, or null if there is none; it runs only once, so a view added to the tree
    // later is never seen. Because the field is typed View, a view of any class with this id fits.
    this.searchView = rootView.findViewById(com.valmerix.R.id.searchView);
    this.actionButton = rootView.findViewById(com.valmerix.R.id.actionButton);
    this.view2 = view2;
  }

  /**
   * Returns RelativeLayout rather than ViewBinding's View, so callers get the root's own type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
