package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding of layout/item_view_top_educator, built by TopEducatorAdapter from the views it looks
 * up; {@link #variant} tells which row layout it holds (1: the top educator row).
 */
public final class EducatorItemBinding implements ViewBinding {
  public final int variant;

  public final View rootView;

  public final View ivUserImage;

  public final View tvExp;

  public final View tvName;

  public EducatorItemBinding(LinearLayout rootView, RoundedImageView ivUserImage, TextView tvExp,
      TextView tvName, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.ivUserImage = ivUserImage;
    this.tvExp = tvExp;
    this.tvName = tvName;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
