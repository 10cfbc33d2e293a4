/*
 * Keeps the nine views of one feed row exactly as the adapter passes them; it does no lookups or
 * checks, and getRoot returns the outer LinearLayout.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding of layout/layout_infinity_with_user_joined (a user who joined Infinity, in the
 * study-group feed), built by GroupChatHistoryAdapter from the views it looks up.
 */
public final class LayoutInfinityWithUserJoinedBinding implements ViewBinding {
  public final LinearLayout root;

  public final ImageView ivCourseImage;

  /**
   * RoundedImageView comes from the makeramen library and is an ImageView that draws its picture
   * with rounded corners or as an oval.
   */
  public final RoundedImageView ivUserImage;

  public final RelativeLayout llUserAction;

  public final LinearLayout rootLayout;

  public final CardView mCardView;

  public final TextView tvNameAndAction;

  public final TextView tvTitle;

  public final View viewSeparator;

  /**
   * rootView goes into root, which getRoot returns; rootLayout is a separate argument, so the two
   * fields need not refer to the same view. No argument is checked, so a null is stored as it is.
   */
  public LayoutInfinityWithUserJoinedBinding(LinearLayout rootView, ImageView ivCourseImage,
      RoundedImageView ivUserImage, RelativeLayout llUserAction, LinearLayout rootLayout,
      CardView mCardView, TextView tvNameAndAction, TextView tvTitle, View viewSeparator) {
    this.root = rootView;
    this.ivCourseImage = ivCourseImage;
    this.ivUserImage = ivUserImage;
    this.llUserAction = llUserAction;
    this.rootLayout = rootLayout;
    this.mCardView = mCardView;
    this.tvNameAndAction = tvNameAndAction;
    this.tvTitle = tvTitle;
    this.viewSeparator = viewSeparator;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
