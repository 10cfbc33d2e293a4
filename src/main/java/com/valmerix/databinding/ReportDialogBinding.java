/*
 * Keeps the streak card's eight views as its builder passes them, with no lookups of its own, and
 * returns the outer LinearLayout from getRoot.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the Learn tab's streak activation card (layout streak_activation), built by
 * FragmentLearnBinding from the views it found.
 */
public final class ReportDialogBinding implements ViewBinding {
  public final LinearLayout root;

  /** The card itself (cvStreakActivation). */
  public final CardView card;

  public final RelativeLayout llStreakProgress;

  /** The activation progress (pbStreakActivation). */
  public final ProgressBar progressBar;

  public final RelativeLayout rlStreakActivation;

  public final TextView tvStreakDays;

  public final TextView tvStreakTitle;

  public final TextView tvTimeRemaining;

  /**
   * Apart from the two renamed arguments, the other six keep their parameter names as field names;
   * none is checked, so a null goes straight into its field.
   */
  public ReportDialogBinding(LinearLayout rootView, CardView cvStreakActivation,
      RelativeLayout llStreakProgress, ProgressBar pbStreakActivation,
      RelativeLayout rlStreakActivation, TextView tvStreakDays, TextView tvStreakTitle,
      TextView tvTimeRemaining) {
    this.root = rootView;
    this.card = cvStreakActivation;
    this.llStreakProgress = llStreakProgress;
    this.progressBar = pbStreakActivation;
    this.rlStreakActivation = rlStreakActivation;
    this.tvStreakDays = tvStreakDays;
    this.tvStreakTitle = tvStreakTitle;
    this.tvTimeRemaining = tvTimeRemaining;
  }

  /**
   * Typed only as View; a caller that needs the LinearLayout type reads the root field instead.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
