/*
 * Binds an already inflated payment options view. bind looks up eleven children by ID in a fixed
 * order and, if all exist, returns a binding holding the root and seven of them. The first lookup
 * that returns null ends the search, and the method throws NullPointerException naming that ID, so
 * a layout missing a required child fails at once instead of leaving null fields. getRoot returns
 * the ConstraintLayout passed at construction.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

public final class PaymentOptionsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView ivPaypal;

  public final LinearLayout llCardInternational;

  public final LinearLayout llOtherInternational;

  public final LinearLayout llPaypal;

  public final TextView tvOtherOptions;

  public final TextView tvPaypal;

  public final View viewSeparator;

  /**
   * Stores the views as given; bind is the path that guarantees none of them is null.
   */
  public PaymentOptionsBinding(ConstraintLayout rootView, ImageView ivPaypal,
      LinearLayout llCardInternational, LinearLayout llOtherInternational, LinearLayout llPaypal,
      TextView tvOtherOptions, TextView tvPaypal, View viewSeparator) {
    this.rootView = rootView;
    this.ivPaypal = ivPaypal;
    this.llCardInternational = llCardInternational;
    this.llOtherInternational = llOtherInternational;
    this.llPaypal = llPaypal;
    this.tvOtherOptions = tvOtherOptions;
    this.tvPaypal = tvPaypal;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must already contain the children; this method only finds and checks them and
   * inflates nothing.
   */
  @NonNull
  public static PaymentOptionsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path below can report which ID was absent.
    int id;
    missingId: {
      id = R.id.ivPaypal;
      ImageView ivPaypal = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivPaypal == null) {
        break missingId;
      }

      id = R.id.llCardInternational;
      LinearLayout llCardInternational = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llCardInternational == null) {
        break missingId;
      }

      // llInternationalOption, tvCardInternational, tvContentTitle and tvOtherInternational are
      // required as well, so removing any of them from the layout makes bind throw.
      id = R.id.llInternationalOption;
      LinearLayout llInternationalOption = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llInternationalOption == null) {
        break missingId;
      }

      id = R.id.llOtherInternational;
      LinearLayout llOtherInternational = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llOtherInternational == null) {
        break missingId;
      }

      id = R.id.llPaypal;
      LinearLayout llPaypal = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llPaypal == null) {
        break missingId;
      }

      id = R.id.tvCardInternational;
      TextView tvCardInternational = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCardInternational == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvOtherInternational;
      TextView tvOtherInternational = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvOtherInternational == null) {
        break missingId;
      }

      id = R.id.tvOtherOptions;
      TextView tvOtherOptions = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvOtherOptions == null) {
        break missingId;
      }

      id = R.id.tvPaypal;
      TextView tvPaypal = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPaypal == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      // Fetched as a plain View with no cast, so a view of any class with this ID passes the
      // check.
      View viewSeparator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout; any other root throws
      // ClassCastException even after all lookups pass.
      return new PaymentOptionsBinding((ConstraintLayout) rootView, ivPaypal, llCardInternational,
          llOtherInternational, llPaypal, tvOtherOptions, tvPaypal, viewSeparator);
    }
    // For example, if ivPaypal and llCardInternational exist but llInternationalOption does not,
    // id holds that third ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
