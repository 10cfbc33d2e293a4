/*
 * Holds the views of the get-started checklist card, handed in ready-found through one constructor
 * and kept in final fields. getRoot returns the same layout that the card field holds, so the card
 * and the binding's root are one view.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding of the Learn tab's get-started checklist card (layout user_activation), built by
 * FragmentLearnBinding from the views it found.
 */
public final class UserActivationBinding implements ViewBinding {
  /** The whole card (the layout root). */
  public final LinearLayout card;

  public final ImageView ivConfetti;

  public final LinearLayout llGetStartedNew;

  public final CircularProgressIndicator pbGetStarted;

  public final RelativeLayout rlActivationComplete;

  /** The checklist (rvGetStartedBlock). */
  public final RecyclerView rvChecklist;

  public final TextView tvGetStartedRatio;

  public final TextView tvSubText;

  public final TextView tvSubTitle;

  public final TextView tvTitle;

  public final TextView tvUserName;

  /**
   * Arguments go by position only: tvGetStartedRatio, tvSubText, tvSubTitle, tvTitle and
   * tvUserName share one type, so passing two of them swapped still compiles.
   */
  public UserActivationBinding(LinearLayout rootView, ImageView ivConfetti,
      LinearLayout llGetStartedNew, CircularProgressIndicator pbGetStarted,
      RelativeLayout rlActivationComplete, RecyclerView rvGetStartedBlock,
      TextView tvGetStartedRatio, TextView tvSubText, TextView tvSubTitle, TextView tvTitle,
      TextView tvUserName) {
    this.card = rootView;
    this.ivConfetti = ivConfetti;
    this.llGetStartedNew = llGetStartedNew;
    this.pbGetStarted = pbGetStarted;
    this.rlActivationComplete = rlActivationComplete;
    this.rvChecklist = rvGetStartedBlock;
    this.tvGetStartedRatio = tvGetStartedRatio;
    this.tvSubText = tvSubText;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  public View getRoot() {
    // Same object as the card field; it is not a separate container.
    return card;
  }
}
