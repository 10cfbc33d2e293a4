/*
 * Gathers the recommendations screen into one object: the constructor's 30 arguments go unchanged
 * into the 30 fields, and nothing is looked up, created or checked here. getRoot returns the
 * RelativeLayout root with its own type. Five fields share names and types with
 * FragmentUnattemptedTestBinding (cvDynamicTestOthers, cvMarkedForReview, infinityOld,
 * llInfinityBanner, llWeakTopics), but the two classes share no code, so a change to one does not
 * reach the other.
 */
package com.valmerix.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout/fragment_recommended_doc, built by RecommendedDocFragment from the views it
 * looks up. infinityOld, llInfinityBanner and llWeakTopics hold nested bindings.
 */
public final class RecommendedDocBinding implements ViewBinding {
  /**
   * Called root here but rootView in the tests tab binding; getRoot returns it.
   */
  public final RelativeLayout root;

  public final CardView cvDynamicTestOthers;

  public final CardView cvMarkedForReview;

  public final CardView cvSavedVideoDocs;

  public final CardView cvUnAttemptedTest;

  public final CardView cvViewMore1;

  public final CardView cvViewedVideoDocs;

  public final InfinityOldAdBinding infinityOld;

  public final LinearLayout llBuyTogether;

  public final LinearLayout llCourseNotViewed;

  public final AdBannerBinding llInfinityBanner;

  public final LinearLayout llNoData;

  public final LinearLayout llParent;

  public final LinearLayout llPopularTests;

  public final LinearLayout llRecommendedContent;

  public final LinearLayout llRecommendedTests;

  public final LinearLayout llTopCourses;

  public final LinearLayout llTrendingContent;

  public final WeakTopicsBinding llWeakTopics;

  /**
   * A NestedScrollView accepts only one direct child, and adding a second throws
   * IllegalStateException; it scrolls that child and cooperates with nested scrolling inside it.
   */
  public final NestedScrollView nScrollView;

  /**
   * rvBuyTogether and the other six RecyclerView fields show no rows until a caller gives each one
   * an adapter and a layout manager; this class sets neither.
   */
  public final RecyclerView rvBuyTogether;

  public final RecyclerView rvCourseNotViwed;

  public final RecyclerView rvPopularTests;

  public final RecyclerView rvRecommendedContent;

  public final RecyclerView rvRecommendedTests;

  public final RecyclerView rvTopCourses;

  public final RecyclerView rvTrendingContent;

  public final TextView tvPopularTest;

  public final TextView tvViewMore1;

  public final TextView tvViewallBuyTogether;

  /**
   * All 30 parameters are copied in declaration order with no null test. The nested bindings
   * arrive already built and no findViewById runs, so building this object cannot fail on a
   * missing id.
   */
  public RecommendedDocBinding(RelativeLayout root, CardView cvDynamicTestOthers, CardView
      cvMarkedForReview, CardView cvSavedVideoDocs, CardView cvUnAttemptedTest, CardView
      cvViewMore1, CardView cvViewedVideoDocs, InfinityOldAdBinding infinityOld, LinearLayout
      llBuyTogether, LinearLayout llCourseNotViewed, AdBannerBinding llInfinityBanner, LinearLayout
      llNoData, LinearLayout llParent, LinearLayout llPopularTests, LinearLayout
      llRecommendedContent, LinearLayout llRecommendedTests, LinearLayout llTopCourses, LinearLayout
      llTrendingContent, WeakTopicsBinding llWeakTopics, NestedScrollView nScrollView, RecyclerView
      rvBuyTogether, RecyclerView rvCourseNotViwed, RecyclerView rvPopularTests, RecyclerView
      rvRecommendedContent, RecyclerView rvRecommendedTests, RecyclerView rvTopCourses, RecyclerView
      rvTrendingContent, TextView tvPopularTest, TextView tvViewMore1, TextView
      tvViewallBuyTogether) {
    this.root = root;
    this.cvDynamicTestOthers = cvDynamicTestOthers;
    this.cvMarkedForReview = cvMarkedForReview;
    this.cvSavedVideoDocs = cvSavedVideoDocs;
    this.cvUnAttemptedTest = cvUnAttemptedTest;
    this.cvViewMore1 = cvViewMore1;
    this.cvViewedVideoDocs = cvViewedVideoDocs;
    this.infinityOld = infinityOld;
    this.llBuyTogether = llBuyTogether;
    this.llCourseNotViewed = llCourseNotViewed;
    this.llInfinityBanner = llInfinityBanner;
    this.llNoData = llNoData;
    this.llParent = llParent;
    this.llPopularTests = llPopularTests;
    this.llRecommendedContent = llRecommendedContent;
    this.llRecommendedTests = llRecommendedTests;
    this.llTopCourses = llTopCourses;
    this.llTrendingContent = llTrendingContent;
    this.llWeakTopics = llWeakTopics;
    this.nScrollView = nScrollView;
    this.rvBuyTogether = rvBuyTogether;
    this.rvCourseNotViwed = rvCourseNotViwed;
    this.rvPopularTests = rvPopularTests;
    this.rvRecommendedContent = rvRecommendedContent;
    this.rvRecommendedTests = rvRecommendedTests;
    this.rvTopCourses = rvTopCourses;
    this.rvTrendingContent = rvTrendingContent;
    this.tvPopularTest = tvPopularTest;
    this.tvViewMore1 = tvViewMore1;
    this.tvViewallBuyTogether = tvViewallBuyTogether;
  }

  /**
   * Returns RelativeLayout rather than ViewBinding's View, so callers get the root's own type
   * without a cast.
   */
  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
