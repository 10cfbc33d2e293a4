/*
 * Gives typed access to a root and two children for one of several layouts, with bindingType
 * choosing how getRoot casts rootView. bind takes an existing view, requires a pay button, a label
 * and an input field, and returns a type-2 binding. bindShimmer requires a shimmer container and a
 * text view and returns a type-3 binding with a LinearLayout root. Both throw NullPointerException
 * naming the first ID they could not find.
 */
package com.valmerix.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding shared by several layouts; bindingType tells which one (0 to 2: RelativeLayout root,
 * otherwise LinearLayout root). Field names follow the UPI payment layout (type 2).
 */
public final class UpiPaymentBinding implements ViewBinding {
  public final int bindingType;

  public final ViewGroup rootView;

  /**
   * Declared Object because bind stores the EditText here, while bindShimmer stores the
   * ShimmerFrameLayout.
   */
  public final Object vpa;

  /**
   * Holds the pay button for type 2 and the quotes text view for type 3.
   */
  public final View buttonPayNow;

  /**
   * bindingType must match rootView's class for getRoot to succeed: 0 to 2 need a RelativeLayout,
   * any other value a LinearLayout.
   */
  public UpiPaymentBinding(int bindingType, View view, ViewGroup rootView, Object child) {
    this.bindingType = bindingType;
    this.rootView = rootView;
    this.vpa = child;
    this.buttonPayNow = view;
  }

  public UpiPaymentBinding(RelativeLayout rootView, TextView buttonPayNow, EditText vpa) {
    this.bindingType = 2;
    this.rootView = rootView;
    this.buttonPayNow = buttonPayNow;
    this.vpa = vpa;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Types 0, 1 and 2 all cast to RelativeLayout; every other value, negatives included, casts to
    // LinearLayout.
    switch (bindingType) {
      case 0:
        return (RelativeLayout) rootView;
      case 1:
        return (RelativeLayout) rootView;
      case 2:
        return (RelativeLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  @NonNull
  public static UpiPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_pay_now;
      TextView buttonPayNow = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonPayNow == null) {
        break missingId;
      }

      // The label is required like the other two views; a layout without it makes bind throw.
      id = R.id.tvVPALabel;
      TextView tvVPALabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvVPALabel == null) {
        break missingId;
      }

      id = R.id.vpa;
      EditText vpa = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vpa == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout, matching type 2's branch in
      // getRoot.
      return new UpiPaymentBinding((RelativeLayout) rootView, buttonPayNow, vpa);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UpiPaymentBinding bindShimmer(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.tvQuotes;
      TextView tvQuotes = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvQuotes == null) {
        break missingId;
      }

      // The quotes text view goes to buttonPayNow and the shimmer container to vpa; type 3 makes
      // getRoot cast the root to LinearLayout.
      return new UpiPaymentBinding(3, tvQuotes, (LinearLayout) rootView, shimmerFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
