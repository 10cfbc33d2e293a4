/*
 * Holds the views of the streak details sheet. Most of them are passed in, while three more are
 * found by the constructor itself. After the constructor copies its arguments, it calls
 * findViewById on the root for streakLayout, streakPendingView and weekCompleteLayout. Those three
 * are looked up only once, at construction, so a view added later under the root is not picked up.
 * getRoot returns the ConstraintLayout root.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * Binding of the streak details sheet (layout bottomsheet_streakdetails), built by
 * StreakDetailsBottomSheet from the views it looked up; the streak state views are found here.
 */
public final class FragmentStreakBinding implements ViewBinding {
  public final ConstraintLayout root;

  /**
   * A nested binding for the reward section; its views are reached through its fields.
   */
  public final LayoutRewardBinding challege;

  public final ImageView ivBestStreakIcon;

  public final ImageView ivLearningDayIcon;

  public final ImageView ivLearningTimeIcon;

  public final RelativeLayout rlBestStreak;

  public final RelativeLayout rlLearningDayStreak;

  public final RelativeLayout rlLearningTimeStreak;

  public final RecyclerView rvAttendenceDays;

  /** The best streak (tvBestStreakValue). */
  public final TextView bestStreakText;

  /** The current streak in days (tvLearningDayValue). */
  public final TextView streakDaysText;

  public final TextView tvLearningTimeValue;

  /** "Continue learning" (tvStreakContLearn). */
  public final TextView actionText;

  public final TextView tvTodayMin;

  /**
   * The seven weekday views, from vFri through vWed, are held only as plain Views, so only View
   * methods apply to them without a cast.
   */
  public final View vFri;

  public final View vMon;

  public final View vSat;

  public final View vSun;

  public final View vThus;

  public final View vTue;

  public final View vWed;

  /**
   * Filled in by findViewById in the constructor. It is null if the root's subtree has no view
   * with this id, and the same holds for streakPendingView and weekCompleteLayout.
   */
  public final View streakLayout;

  public final View streakPendingView;

  public final View weekCompleteLayout;

  /**
   * The parameter order must match the caller's argument order. The four TextViews and the seven
   * weekday Views sit next to each other, so swapping two of them still compiles but binds the
   * wrong view.
   */
  public FragmentStreakBinding(ConstraintLayout rootView, LayoutRewardBinding challege,
      ImageView ivBestStreakIcon, ImageView ivLearningDayIcon, ImageView ivLearningTimeIcon,
      RelativeLayout rlBestStreak, RelativeLayout rlLearningDayStreak,
      RelativeLayout rlLearningTimeStreak, RecyclerView rvAttendenceDays,
      TextView tvBestStreakValue, TextView tvLearningDayValue, TextView tvLearningTimeValue,
      TextView tvStreakContLearn, TextView tvTodayMin, View vFri, View vMon, View vSat,
      View vSun, View vThus, View vTue, View vWed) {
    this.root = rootView;
    this.challege = challege;
    this.ivBestStreakIcon = ivBestStreakIcon;
    this.ivLearningDayIcon = ivLearningDayIcon;
    this.ivLearningTimeIcon = ivLearningTimeIcon;
    this.rlBestStreak = rlBestStreak;
    this.rlLearningDayStreak = rlLearningDayStreak;
    this.rlLearningTimeStreak = rlLearningTimeStreak;
    this.rvAttendenceDays = rvAttendenceDays;
    // Three of the TextView arguments are stored under different names: tvBestStreakValue,
    // tvLearningDayValue and tvStreakContLearn.
    this.bestStreakText = tvBestStreakValue;
    this.streakDaysText = tvLearningDayValue;
    this.tvLearningTimeValue = tvLearningTimeValue;
    this.actionText = tvStreakContLearn;
    this.tvTodayMin = tvTodayMin;
    this.vFri = vFri;
    this.vMon = vMon;
    this.vSat = vSat;
    this.vSun = vSun;
    this.vThus = vThus;
    this.vTue = vTue;
    this.vWed = vWed;
    // rootView must not be null, or this call throws NullPointerException. findViewById checks the
    // root and then its whole subtree, and returns the first view whose id matches.
    this.streakLayout = rootView.findViewById(R.id.streakLayout);
    this.streakPendingView = rootView.findViewById(R.id.streakPendingView);
    this.weekCompleteLayout = rootView.findViewById(R.id.weekCompleteLayout);
  }

  /**
   * Returns the ConstraintLayout root widened to View.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
