/*
 * Stores the difficulty block's views under a LinearLayout root: for easy, medium and hard a
 * ConstraintLayout row, a LinearProgressIndicator and a label and count text. The caller finds and
 * passes every view; nothing is inflated or checked here.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The per-difficulty block of the score page: a row each for easy, medium and hard questions with a progress bar and a correct/total count.
 */
public final class EasyMediumBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clEasy;

  @NonNull
  public final ConstraintLayout clHard;

  @NonNull
  public final ConstraintLayout clMedium;

  @NonNull
  public final LinearProgressIndicator pbHard;

  @NonNull
  public final LinearProgressIndicator pbMedium;

  @NonNull
  public final LinearProgressIndicator pbEasy;

  @NonNull
  public final TextView tvEasyLabel;

  @NonNull
  public final TextView tvHardLabel;

  @NonNull
  public final TextView tvEasyCount;

  @NonNull
  public final TextView tvHardCount;

  @NonNull
  public final TextView tvMediumCount;

  @NonNull
  public final TextView tvMediumLabel;

  /**
   * Arguments don't follow one difficulty order: bars go hard, medium, easy, and texts go easy
   * label, hard label, easy count, hard count, medium count, medium label. All texts share one
   * type, so a wrong order compiles and fills the wrong row.
   */
  public EasyMediumBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clEasy, @NonNull ConstraintLayout clHard, @NonNull ConstraintLayout clMedium, @NonNull LinearProgressIndicator pbHard, @NonNull LinearProgressIndicator pbMedium, @NonNull LinearProgressIndicator pbEasy, @NonNull TextView tvEasyLabel, @NonNull TextView tvHardLabel, @NonNull TextView tvEasyCount, @NonNull TextView tvHardCount, @NonNull TextView tvMediumCount, @NonNull TextView tvMediumLabel) {
    this.rootView = rootView;
    this.clEasy = clEasy;
    this.clHard = clHard;
    this.clMedium = clMedium;
    this.pbHard = pbHard;
    this.pbMedium = pbMedium;
    this.pbEasy = pbEasy;
    this.tvEasyLabel = tvEasyLabel;
    this.tvHardLabel = tvHardLabel;
    this.tvEasyCount = tvEasyCount;
    this.tvHardCount = tvHardCount;
    this.tvMediumCount = tvMediumCount;
    this.tvMediumLabel = tvMediumLabel;
  }

  /**
   * Covariant override returning LinearLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
