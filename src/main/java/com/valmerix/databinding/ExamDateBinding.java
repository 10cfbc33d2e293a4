package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the exam date sheet: the picked date, the countdown card, and the button that saves
 * the date. Built by the code that inflates the sheet from the views it looked up.
 */
public final class ExamDateBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ExamCountdownBinding layoutCountdown;

  /** The picked date (etSearch in the sheet). */
  public final TextView tvExamDate;

  public final ImageView ivGroupRules;

  public final ImageView ivSearch;

  public final RelativeLayout rlExamDate;

  public final TextView tvCanecl;

  /** Saves the picked date (tvDone in the sheet). */
  public final TextView btnSetExamDate;

  /** The line above the countdown (tvNote in the sheet). */
  public final TextView tvCountdownTitle;

  public ExamDateBinding(ConstraintLayout rootView, ExamCountdownBinding layoutCountdown,
      TextView etSearch, ImageView ivGroupRules, ImageView ivSearch, RelativeLayout rlExamDate,
      TextView tvCanecl, TextView tvDone, TextView tvNote) {
    this.root = rootView;
    this.layoutCountdown = layoutCountdown;
    this.tvExamDate = etSearch;
    this.ivGroupRules = ivGroupRules;
    this.ivSearch = ivSearch;
    this.rlExamDate = rlExamDate;
    this.tvCanecl = tvCanecl;
    this.btnSetExamDate = tvDone;
    this.tvCountdownTitle = tvNote;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
