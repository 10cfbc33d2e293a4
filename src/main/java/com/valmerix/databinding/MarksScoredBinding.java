/*
 * Keeps the score card's seven views as the caller passes them, with no lookups of its own, and
 * getRoot returns the card's ConstraintLayout.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The score summary card: marks scored out of the maximum, correct / incorrect / unattempted counts and the attempted bar.
 */
public final class MarksScoredBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbAttempted;

  @NonNull
  public final TextView tvCorrectCount;

  @NonNull
  public final TextView tvIncorrectCount;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvMaxScore;

  @NonNull
  public final TextView tvUnattemptedCount;

  public MarksScoredBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar pbAttempted, @NonNull TextView tvCorrectCount, @NonNull TextView tvIncorrectCount, @NonNull TextView tvScore, @NonNull TextView tvMaxScore, @NonNull TextView tvUnattemptedCount) {
    this.rootView = rootView;
    this.pbAttempted = pbAttempted;
    this.tvCorrectCount = tvCorrectCount;
    this.tvIncorrectCount = tvIncorrectCount;
    this.tvScore = tvScore;
    this.tvMaxScore = tvMaxScore;
    this.tvUnattemptedCount = tvUnattemptedCount;
  }

  /**
   * Narrows ViewBinding's View return to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
