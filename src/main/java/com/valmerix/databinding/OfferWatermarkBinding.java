/*
 * Holds a root and three child views for one of several small layouts, with variant telling which
 * constructor filled them. bind casts the given view to LinearLayout, requires tvClaimOffer,
 * tvWaterMark and tvWaterMarkTitle to exist, and returns a variant 0 object; the other variants
 * come only from explicit constructors. getRoot casts root back to the type its variant implies.
 */
package com.valmerix.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * Binding shared by several small layouts; {@link #variant} tells which one it holds.
 * Variant 0 holds the watermark offer views.
 */
public final class OfferWatermarkBinding implements ViewBinding {
  public final int variant;

  public final ViewGroup root;

  public final View tvClaimOffer;

  /**
   * Object, and the other two children View, so variant 3 can store a LinearLayout and a
   * RadioButton in them.
   */
  public final Object tvWaterMark;

  public final View tvWaterMarkTitle;

  /**
   * The caller chooses variant, which must match root's real type for getRoot's cast; for example
   * 1 needs a RelativeLayout root.
   */
  public OfferWatermarkBinding(ViewGroup rootView, View tvClaimOffer,
      Object tvWaterMark, View tvWaterMarkTitle, int variant) {
    this.variant = variant;
    this.root = rootView;
    this.tvClaimOffer = tvClaimOffer;
    this.tvWaterMark = tvWaterMark;
    this.tvWaterMarkTitle = tvWaterMarkTitle;
  }

  public static OfferWatermarkBinding bind(View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException instead of the missing-id NullPointerException.
    LinearLayout rootLayout = (LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.tvClaimOffer;
      TextView tvClaimOffer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvClaimOffer == null) {
        break missingId;
      }

      id = R.id.tvWaterMark;
      TextView tvWaterMark = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvWaterMark == null) {
        break missingId;
      }

      id = R.id.tvWaterMarkTitle;
      TextView tvWaterMarkTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvWaterMarkTitle == null) {
        break missingId;
      }

      return new OfferWatermarkBinding(rootLayout, tvClaimOffer, tvWaterMark,
          tvWaterMarkTitle, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    // Only variant 1 expects a RelativeLayout; 0, 2, 3 and any other value are returned as
    // LinearLayout.
    switch (variant) {
      case 0:
        return (LinearLayout) root;
      case 1:
        return (RelativeLayout) root;
      case 2:
        return (LinearLayout) root;
      default:
        return (LinearLayout) root;
    }
  }

  public OfferWatermarkBinding(LinearLayout rootView, LinearLayout tvWaterMarkTitle,
      TextView tvClaimOffer, TextView tvWaterMark) {
    this.variant = 2;
    this.root = rootView;
    this.tvWaterMarkTitle = tvWaterMarkTitle;
    this.tvClaimOffer = tvClaimOffer;
    this.tvWaterMark = tvWaterMark;
  }

  public OfferWatermarkBinding(LinearLayout rootView, LinearLayout tvWaterMark,
      RadioButton tvWaterMarkTitle, TextView tvClaimOffer) {
    this.variant = 3;
    this.root = rootView;
    this.tvWaterMark = tvWaterMark;
    this.tvWaterMarkTitle = tvWaterMarkTitle;
    this.tvClaimOffer = tvClaimOffer;
  }
}
