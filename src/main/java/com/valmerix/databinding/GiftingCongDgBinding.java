/*
 * Holds the views of one of several layouts in a single class, with variant recording which
 * constructor filled the shared fields. inflate builds the gifting_cong_dg layout without a
 * parent, requires seventeen child ids to exist, and passes the root and nine of the found views
 * to the variant 2 constructor; a missing id ends in a NullPointerException naming it. Fields are
 * widened to View, ViewGroup, TextView or Object so each constructor can store its own view types,
 * and getRoot casts back to the root type the variant implies.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding shared by several layouts; {@link #variant} tells which one it holds.
 * Variant 2 holds the gifting_cong_dg layout.
 */
public final class GiftingCongDgBinding implements ViewBinding {
  /**
   * 0, 1 or 2 when set by the fixed constructors, or any int given to the first constructor;
   * getRoot treats 3 and every unlisted value as a LinearLayout root.
   */
  public final int variant;

  /**
   * In variant 2 this holds the close ImageView rather than the layout root; the root is kept in
   * container, which is why getRoot reads container for that variant.
   */
  public final View root;

  public final View imageView;

  public final View imageClose;

  public final ViewGroup container;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView emailText;

  public final TextView phoneText;

  /**
   * Object because variant 1 stores a NoDataOptionsBinding here, which is not a view; the other
   * variants put a TextView or ConstraintLayout in it.
   */
  public final Object cardContent;

  public final View contentView;

  /**
   * The only constructor that takes variant from its caller. Its root is a LinearLayout, so
   * getRoot works only for a value other than 0, 1 or 2: for example 0 would cast root to CardView
   * and 2 would cast container, a LinearLayout here, to ConstraintLayout, and both throw
   * ClassCastException.
   */
  public GiftingCongDgBinding(LinearLayout rootView, ImageView imageView,
      ImageView imageClose, LinearLayout container, TextView titleText,
      TextView subtitleText, TextView emailText, TextView phoneText,
      TextView cardContent, View contentView, int variant) {
    this.variant = variant;
    this.root = rootView;
    this.imageView = imageView;
    this.imageClose = imageClose;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.cardContent = cardContent;
    this.contentView = contentView;
  }

  /**
   * A null parent with attachToRoot false means the root's layout_ attributes from XML get no
   * layout params until the caller adds it to a parent. Each lookup first stores its id, so a
   * break leaves id holding the first missing view; eight of the found views, such as emailTv and
   * tvPhone, are only checked, not kept.
   */
  public static GiftingCongDgBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.gifting_cong_dg, null, false);
    int id;
    missingId: {
      id = R.id.emailTv;
      MaterialTextView emailTv = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.gitCongTv;
      MaterialTextView gitCongTv = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (gitCongTv == null) {
        break missingId;
      }

      id = R.id.howToActProcessTv;
      ConstraintLayout howToActProcessTv = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (howToActProcessTv == null) {
        break missingId;
      }

      id = R.id.howToActTv;
      MaterialTextView howToActTv = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (howToActTv == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.parentDetail;
      ConstraintLayout parentDetail = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (parentDetail == null) {
        break missingId;
      }

      id = R.id.shareLinkBtn;
      TextView shareLinkBtn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shareLinkBtn == null) {
        break missingId;
      }

      id = R.id.tvGiftedToEmail;
      MaterialTextView tvGiftedToEmail = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvGiftedToEmail == null) {
        break missingId;
      }

      id = R.id.tvGiftedToPhone;
      MaterialTextView tvGiftedToPhone = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvGiftedToPhone == null) {
        break missingId;
      }

      id = R.id.tvLoginWithEmail;
      MaterialTextView tvLoginWithEmail = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWithEmail == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      MaterialTextView tvPhone = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvReferralCodeArea;
      MaterialTextView tvReferralCodeArea = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvReferralCodeArea == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionGiftedTo;
      MaterialTextView tvSubscriptionGiftedTo = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionGiftedTo == null) {
        break missingId;
      }

      id = R.id.tvUseCode;
      MaterialTextView tvUseCode = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvUseCode == null) {
        break missingId;
      }

      id = R.id.tvUseCodeTitle;
      MaterialTextView tvUseCodeTitle = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvUseCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvVisitApp;
      MaterialTextView tvVisitApp = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvVisitApp == null) {
        break missingId;
      }

      // Types select the variant 2 constructor, which stores views under fields named differently
      // from their ids: container gets the root, root gets ivClose, titleText gets shareLinkBtn,
      // imageClose gets tvGiftedToEmail, subtitleText gets tvGiftedToPhone, emailText gets
      // tvLoginWithEmail, phoneText gets tvSubscriptionGiftedTo, cardContent gets tvUseCode and
      // contentView gets tvVisitApp.
      return new GiftingCongDgBinding((ConstraintLayout) rootView, imageView, ivClose,
          shareLinkBtn, tvGiftedToEmail, tvGiftedToPhone, tvLoginWithEmail,
          tvSubscriptionGiftedTo, tvUseCode, tvVisitApp);
    }
    // Reached only by a break; getResourceName expands the int id, so an absent tvUseCode would
    // give a message ending in id/tvUseCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    // Each case casts to the root type its constructor stored: CardView for 0, RelativeLayout for
    // 1, the ConstraintLayout in container for 2 and LinearLayout otherwise; if variant and stored
    // type disagree the cast throws ClassCastException.
    switch (variant) {
      case 0:
        return (CardView) root;
      case 1:
        return (RelativeLayout) root;
      case 2:
        return (ConstraintLayout) container;
      case 3:
        return (LinearLayout) root;
      default:
        return (LinearLayout) root;
    }
  }

  /**
   * Variant 0 roots at a CardView; imageClose is another CardView, cardContent a ConstraintLayout
   * and contentView a WebView.
   */
  public GiftingCongDgBinding(CardView rootView, TextView titleText, ConstraintLayout container,
      CardView imageClose, TextView subtitleText, ImageView imageView,
      ConstraintLayout cardContent, TextView emailText, TextView phoneText,
      WebView contentView) {
    this.variant = 0;
    this.root = rootView;
    this.titleText = titleText;
    this.container = container;
    this.imageClose = imageClose;
    this.subtitleText = subtitleText;
    this.imageView = imageView;
    this.cardContent = cardContent;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.contentView = contentView;
  }

  /**
   * Variant 2, called by inflate: the first parameter is the layout root and goes to container,
   * while rootView is an ImageView.
   */
  public GiftingCongDgBinding(ConstraintLayout container, ImageView imageView,
      ImageView rootView, TextView titleText, MaterialTextView imageClose,
      MaterialTextView subtitleText, MaterialTextView emailText, MaterialTextView phoneText,
      MaterialTextView cardContent, MaterialTextView contentView) {
    this.variant = 2;
    this.container = container;
    this.imageView = imageView;
    this.root = rootView;
    this.titleText = titleText;
    this.imageClose = imageClose;
    this.subtitleText = subtitleText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.cardContent = cardContent;
    this.contentView = contentView;
  }

  /**
   * Variant 1 roots at a RelativeLayout; container is a RecyclerView, imageView a ProgressBar,
   * imageClose a LinearLayout and cardContent a NoDataOptionsBinding.
   */
  public GiftingCongDgBinding(RelativeLayout rootView, LinearLayout imageClose,
      RecyclerView container, NoDataOptionsBinding cardContent, ProgressBar imageView,
      RelativeLayout contentView, TextView titleText, TextView subtitleText,
      TextView emailText, TextView phoneText) {
    this.variant = 1;
    this.root = rootView;
    this.imageClose = imageClose;
    this.container = container;
    this.cardContent = cardContent;
    this.imageView = imageView;
    this.contentView = contentView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emailText = emailText;
    this.phoneText = phoneText;
  }
}
