/*
 * Holds the views of the recommended-tests screen after the caller has looked them up. The
 * content, empty, placeholder and shimmer containers are kept side by side as separate fields.
 * Three sections are kept as nested bindings, so callers reach the views inside them through those
 * bindings instead of through fields here. The constructor only assigns its arguments, and getRoot
 * returns the root with its RelativeLayout type kept.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout/fragment_recommended_test, built by RecommendationsFragment from the views it
 * looks up. llInfinityBanner, llPlaceHolder and llWeakTopics hold nested bindings.
 */
public final class FragmentRecommendedTestBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final CardView cvDynamicTestOthers;

  public final CardView cvMarkedForReview;

  public final CardView cvUnAttemptedTest;

  public final LinearLayout llContentLayout;

  /**
   * A nested binding rather than a view. The banner's own views are reached through its fields,
   * and its root through its getRoot.
   */
  public final InfinityBannerBinding llInfinityBanner;

  public final LinearLayout llNoData;

  /**
   * A nested binding for the placeholder section. It is separate from llNoData, which is a plain
   * LinearLayout on this screen.
   */
  public final PlaceholderBinding llPlaceHolder;

  public final LinearLayout llPopularTests;

  public final LinearLayout llRecommendedTests;

  /**
   * A nested binding for the weak-topics section, which is read the same way as the banner
   * binding.
   */
  public final WeakTopicsBinding llWeakTopics;

  public final LinearLayout lrShimmerLayout;

  public final RecyclerView rvPopularTests;

  public final RecyclerView rvRecommendedTests;

  public final TextView tvPopularTest;

  public final TextView tvQuotes;

  /**
   * Four of the parameters are LinearLayouts in a row (llNoData is separated from them only by
   * llPlaceHolder). Their order must match the caller's argument order, because swapping two of
   * them still compiles.
   */
  public FragmentRecommendedTestBinding(RelativeLayout rootView, CardView cvDynamicTestOthers,
      CardView cvMarkedForReview, CardView cvUnAttemptedTest, LinearLayout llContentLayout,
      InfinityBannerBinding llInfinityBanner, LinearLayout llNoData, PlaceholderBinding llPlaceHolder,
      LinearLayout llPopularTests, LinearLayout llRecommendedTests, WeakTopicsBinding llWeakTopics,
      LinearLayout lrShimmerLayout, RecyclerView rvPopularTests, RecyclerView rvRecommendedTests,
      TextView tvPopularTest, TextView tvQuotes) {
    this.rootView = rootView;
    this.cvDynamicTestOthers = cvDynamicTestOthers;
    this.cvMarkedForReview = cvMarkedForReview;
    this.cvUnAttemptedTest = cvUnAttemptedTest;
    this.llContentLayout = llContentLayout;
    this.llInfinityBanner = llInfinityBanner;
    this.llNoData = llNoData;
    this.llPlaceHolder = llPlaceHolder;
    this.llPopularTests = llPopularTests;
    this.llRecommendedTests = llRecommendedTests;
    this.llWeakTopics = llWeakTopics;
    this.lrShimmerLayout = lrShimmerLayout;
    this.rvPopularTests = rvPopularTests;
    this.rvRecommendedTests = rvRecommendedTests;
    this.tvPopularTest = tvPopularTest;
    this.tvQuotes = tvQuotes;
  }

  /**
   * Overrides getRoot with the narrower return type RelativeLayout, which Java allows for an
   * override, so callers get RelativeLayout methods without a cast.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
