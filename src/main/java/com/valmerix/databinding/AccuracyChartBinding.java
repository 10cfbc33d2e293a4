/*
 * Holds the views of the score page's comparison chart: the bar chart, the filter row, the titles
 * and the filter texts. The caller finds all of them and passes them in; the class does no lookups
 * of its own.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.github.mikephil.charting.charts.BarChart;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The comparison bar chart of the score page with its six filter chips (score, accuracy, attempted, correct, incorrect, time) and titles.
 */
public final class AccuracyChartBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BarChart barChart;

  /**
   * The container of the filter texts, typed as a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout llFilters;

  @NonNull
  public final TextView tvAccuracyFilter;

  @NonNull
  public final TextView tvAttemptFilter;

  @NonNull
  public final TextView tvCorrectFilter;

  @NonNull
  public final TextView tvIncorrectFilter;

  @NonNull
  public final TextView tvChartTitle;

  @NonNull
  public final TextView tvChartSubtitle;

  @NonNull
  public final TextView tvScoreFilter;

  @NonNull
  public final TextView tvComparisonTitle;

  @NonNull
  public final TextView tvTimeFilter;

  public AccuracyChartBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart barChart, @NonNull ConstraintLayout llFilters, @NonNull TextView tvAccuracyFilter, @NonNull TextView tvAttemptFilter, @NonNull TextView tvCorrectFilter, @NonNull TextView tvIncorrectFilter, @NonNull TextView tvChartTitle, @NonNull TextView tvChartSubtitle, @NonNull TextView tvScoreFilter, @NonNull TextView tvComparisonTitle, @NonNull TextView tvTimeFilter) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.llFilters = llFilters;
    this.tvAccuracyFilter = tvAccuracyFilter;
    this.tvAttemptFilter = tvAttemptFilter;
    this.tvCorrectFilter = tvCorrectFilter;
    this.tvIncorrectFilter = tvIncorrectFilter;
    this.tvChartTitle = tvChartTitle;
    this.tvChartSubtitle = tvChartSubtitle;
    this.tvScoreFilter = tvScoreFilter;
    this.tvComparisonTitle = tvComparisonTitle;
    this.tvTimeFilter = tvTimeFilter;
  }

  /**
   * Returns the narrower ConstraintLayout type, a covariant override of ViewBinding.getRoot, so
   * callers get the layout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
