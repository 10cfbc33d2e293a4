/*
 * Builds the banner's binding in one of two ways: the constructor takes views that are already
 * found, and bind looks up the close icon, the image and the card under a root, stopping at the
 * first one it cannot find.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;

/** Binding of the Learn tab's money banner (layout money_banner). */
public final class MoneyBannerBinding implements ViewBinding {
  public final LinearLayout root;

  public final ImageView ivClose;

  public final ImageView ivImage;

  public final CardView mCardView;

  /** variant is the layout's number and is not kept. */
  public MoneyBannerBinding(LinearLayout rootView, ImageView ivClose, ImageView ivImage,
      CardView mCardView, int variant) {
    this.root = rootView;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.mCardView = mCardView;
  }

  public static MoneyBannerBinding bind(View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }
      id = R.id.mCardView;
      CardView mCardView = ViewBindings.findChildViewById(rootView, id);
      if (mCardView == null) {
        break missingId;
      }
      // Reached only when all three views were found; a root that is not a LinearLayout throws
      // ClassCastException here, and 0 is passed as variant.
      return new MoneyBannerBinding((LinearLayout) rootView, ivClose, ivImage, mCardView, 0);
    }
    // Example: if ivClose and ivImage are found but mCardView is missing, id is R.id.mCardView
    // here and the message ends with its name in package:id/mCardView form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return root;
  }
}
