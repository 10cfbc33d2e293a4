package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binding of the exam countdown card inside the exam date sheet (days, hours, minutes, seconds). */
public final class ExamCountdownBinding implements ViewBinding {
  /** The countdown card, shown once an exam date is set. */
  public final CardView layoutTimer;

  public final ImageView ivIcon;

  public final TextView tvDays;

  public final TextView tvHours;

  public final TextView tvMinutes;

  public final TextView tvExamName;

  public final TextView tvSeconds;

  public ExamCountdownBinding(CardView card, ImageView ivIcon, TextView tvExamDay,
      TextView tvExamHour, TextView tvExamMin, TextView tvExamName, TextView tvExamSec) {
    this.layoutTimer = card;
    this.ivIcon = ivIcon;
    this.tvDays = tvExamDay;
    this.tvHours = tvExamHour;
    this.tvMinutes = tvExamMin;
    this.tvExamName = tvExamName;
    this.tvSeconds = tvExamSec;
  }

  @Override
  public View getRoot() {
    return layoutTimer;
  }
}
