/*
 * Stores a grid of eighteen text views, one for each metric and column, under a LinearLayout root.
 * The caller finds each view and passes it in; the class only holds them, with no inflation or
 * lookup of its own.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The you / topper / average table of the score page: marks, accuracy, correct, incorrect, unanswered and time per question.
 */
public final class ComparisonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAccuracyAvg;

  @NonNull
  public final TextView tvAccuracyTopper;

  @NonNull
  public final TextView tvAccuracyYou;

  @NonNull
  public final TextView tvCorrectAvg;

  @NonNull
  public final TextView tvCorrectTopper;

  @NonNull
  public final TextView tvCorrectYou;

  @NonNull
  public final TextView tvIncorrectAvg;

  @NonNull
  public final TextView tvIncorrectTopper;

  @NonNull
  public final TextView tvIncorrectYou;

  @NonNull
  public final TextView tvMarksAvg;

  @NonNull
  public final TextView tvMarksTopper;

  @NonNull
  public final TextView tvMarksYou;

  @NonNull
  public final TextView tvTimePerQAvg;

  @NonNull
  public final TextView tvTimePerQTopper;

  @NonNull
  public final TextView tvTimePerQYou;

  @NonNull
  public final TextView tvUnAnsweredAvg;

  @NonNull
  public final TextView tvUnAnsweredTopper;

  @NonNull
  public final TextView tvUnAnsweredYou;

  /**
   * Eighteen of the nineteen parameters are TextViews in alphabetical order: accuracy, correct,
   * incorrect, marks, time per question and unanswered, each as Avg, Topper, You. A swapped pair
   * compiles and shows a value in the wrong cell.
   */
  public ComparisonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAccuracyAvg, @NonNull TextView tvAccuracyTopper, @NonNull TextView tvAccuracyYou, @NonNull TextView tvCorrectAvg, @NonNull TextView tvCorrectTopper, @NonNull TextView tvCorrectYou, @NonNull TextView tvIncorrectAvg, @NonNull TextView tvIncorrectTopper, @NonNull TextView tvIncorrectYou, @NonNull TextView tvMarksAvg, @NonNull TextView tvMarksTopper, @NonNull TextView tvMarksYou, @NonNull TextView tvTimePerQAvg, @NonNull TextView tvTimePerQTopper, @NonNull TextView tvTimePerQYou, @NonNull TextView tvUnAnsweredAvg, @NonNull TextView tvUnAnsweredTopper, @NonNull TextView tvUnAnsweredYou) {
    this.rootView = rootView;
    this.tvAccuracyAvg = tvAccuracyAvg;
    this.tvAccuracyTopper = tvAccuracyTopper;
    this.tvAccuracyYou = tvAccuracyYou;
    this.tvCorrectAvg = tvCorrectAvg;
    this.tvCorrectTopper = tvCorrectTopper;
    this.tvCorrectYou = tvCorrectYou;
    this.tvIncorrectAvg = tvIncorrectAvg;
    this.tvIncorrectTopper = tvIncorrectTopper;
    this.tvIncorrectYou = tvIncorrectYou;
    this.tvMarksAvg = tvMarksAvg;
    this.tvMarksTopper = tvMarksTopper;
    this.tvMarksYou = tvMarksYou;
    this.tvTimePerQAvg = tvTimePerQAvg;
    this.tvTimePerQTopper = tvTimePerQTopper;
    this.tvTimePerQYou = tvTimePerQYou;
    this.tvUnAnsweredAvg = tvUnAnsweredAvg;
    this.tvUnAnsweredTopper = tvUnAnsweredTopper;
    this.tvUnAnsweredYou = tvUnAnsweredYou;
  }

  /**
   * Narrows the return type to LinearLayout, a covariant override, so callers get the root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
