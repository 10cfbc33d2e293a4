/*
 * Inflates the other_user_gift_activation_dg layout and keeps its coupon EditText, two TextViews,
 * an icon and the ConstraintLayout root. inflate checks six child ids in a fixed order and throws
 * a NullPointerException naming the first one missing; two of them are only checked, not kept. The
 * constructor takes the root last, so its parameter order differs from the field order.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding class for the other_user_gift_activation_dg layout.
 * Provides access to views within the layout.
 */
public final class OtherUserGiftActivationDgBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView cancelButton;

  public final TextView confirmButton;

  public final EditText couponCodeInput;

  public final ImageView iconView;

  /**
   * inflate passes etCouponCode, imageView12, cancelDgTv and confirmCpCode, which land in
   * couponCodeInput, iconView, cancelButton and confirmButton.
   */
  public OtherUserGiftActivationDgBinding(EditText couponCodeInput, ImageView iconView,
      TextView cancelButton, TextView confirmButton, ConstraintLayout rootView) {
    this.root = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.couponCodeInput = couponCodeInput;
    this.iconView = iconView;
  }

  /**
   * A null parent means the root's layout_ attributes from XML are not turned into layout params
   * until the caller attaches it.
   */
  public static OtherUserGiftActivationDgBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.other_user_gift_activation_dg, null, false);
    int id;
    missingId: {
      id = R.id.cancelDgTv;
      TextView cancelDgTv = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancelDgTv == null) {
        break missingId;
      }

      id = R.id.confirmCpCode;
      TextView confirmCpCode = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (confirmCpCode == null) {
        break missingId;
      }

      id = R.id.etCouponCode;
      EditText etCouponCode = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etCouponCode == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      // The root cast sits after four lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only when those four ids were found.
      ConstraintLayout rootV = (ConstraintLayout) rootView;

      id = R.id.readySetStdyDesc;
      MaterialTextView readySetStdyDesc = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (readySetStdyDesc == null) {
        break missingId;
      }

      id = R.id.readySetStudyTv;
      MaterialTextView readySetStudyTv = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (readySetStudyTv == null) {
        break missingId;
      }

      // readySetStdyDesc and readySetStudyTv must be present but are not passed on.
      return new OtherUserGiftActivationDgBinding(etCouponCode, imageView12, cancelDgTv,
          confirmCpCode, rootV);
    }
    // getResourceName expands the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return root;
  }
}
