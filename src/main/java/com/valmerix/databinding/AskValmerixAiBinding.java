/*
 * Stores the views of the ask screen as the caller passes them in. These are the question and
 * answer area inside a NestedScrollView, the ask input row, a Lottie loader with its text, and the
 * copy, share and back controls. getRoot returns the ConstraintLayout root typed as View.
 */
package com.valmerix.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding of layout/activity_ask_valmerix_ai, built by AskValmerixAi from the views it looks up.
 */
public final class AskValmerixAiBinding implements ViewBinding {
  public final ConstraintLayout root;

  /**
   * A NestedScrollView despite the cl prefix; the question and answer content scrolls inside it.
   */
  public final NestedScrollView clResponses;

  public final ImageView ivBackButton;

  public final ImageView ivCopy;

  public final RoundedImageView ivUserImage;

  public final LinearLayout llAsk;

  /**
   * A Lottie animation view, paired with tvLoaderText for the waiting state.
   */
  public final LottieAnimationView loaderAnimation;

  /**
   * Holds a WebView, not a TextView, so the answer is loaded as web content rather than set as
   * text; tvAnswerText next to it is a plain TextView.
   */
  public final WebView tvAnsText;

  public final TextView tvAnswerText;

  public final TextView tvAskQues;

  public final TextView tvLoaderText;

  public final TextView tvQuesText;

  public final TextView tvShareAi;

  public AskValmerixAiBinding(ConstraintLayout rootView, NestedScrollView clResponses,
      ImageView ivBackButton, ImageView ivCopy, RoundedImageView ivUserImage, LinearLayout llAsk,
      LottieAnimationView loaderAnimation, WebView tvAnsText, TextView tvAnswerText,
      TextView tvAskQues, TextView tvLoaderText, TextView tvQuesText, TextView tvShareAi) {
    this.root = rootView;
    this.clResponses = clResponses;
    this.ivBackButton = ivBackButton;
    this.ivCopy = ivCopy;
    this.ivUserImage = ivUserImage;
    this.llAsk = llAsk;
    this.loaderAnimation = loaderAnimation;
    this.tvAnsText = tvAnsText;
    this.tvAnswerText = tvAnswerText;
    this.tvAskQues = tvAskQues;
    this.tvLoaderText = tvLoaderText;
    this.tvQuesText = tvQuesText;
    this.tvShareAi = tvShareAi;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
