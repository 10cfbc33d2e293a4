/*
 * Binds a rating-and-comment layout with a RelativeLayout root and can also carry two other view
 * sets, chosen by which constructor runs. The static bind looks up each required child by id,
 * stops at the first one that is absent and throws a NullPointerException naming it, and otherwise
 * builds a variant 2 object. Because the constructors put different view types into the same
 * fields, those fields are declared as View or Object, variant records which constructor ran, and
 * callers must cast them by variant; getRoot returns root for every variant.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;
import com.hbb20.CountryCodePicker;

/**
 * Binding shared by three layouts with a RelativeLayout root; {@link #variant} tells which one
 * it holds. Variant 2 holds the recommend rating views.
 */
public final class FeedbackRecommendBinding implements ViewBinding {
  /**
   * Fixed at 0, 1 or 2 by the constructor used; it is the only record of the concrete types held
   * in etComment, ivCloseRecommend, llComment, rgRecommend and rlRecommend.
   */
  public final int variant;

  public final RelativeLayout root;

  public final View etComment;

  public final View ivCloseRecommend;

  /**
   * Object rather than View because variant 0 stores a nested ExamSearchBinding here, which is not
   * a view; rgRecommend is Object for the same reason, holding an IncludedLayoutBinding in that
   * variant.
   */
  public final Object llComment;

  public final Object rgRecommend;

  public final View rlRecommend;

  public final TextView tvCommentSubmit;

  /**
   * Variant 0: etComment is a CardView, llComment and rgRecommend hold nested bindings and
   * rlRecommend is a TextView; rlRecommend comes last in the parameter list, after
   * tvCommentSubmit, unlike the field order.
   */
  public FeedbackRecommendBinding(RelativeLayout rootView, CardView etComment,
      ImageView ivCloseRecommend, ExamSearchBinding llComment, IncludedLayoutBinding rgRecommend,
      TextView tvCommentSubmit, TextView rlRecommend) {
    this.variant = 0;
    this.root = rootView;
    this.etComment = etComment;
    this.ivCloseRecommend = ivCloseRecommend;
    this.llComment = llComment;
    this.rgRecommend = rgRecommend;
    this.tvCommentSubmit = tvCommentSubmit;
    this.rlRecommend = rlRecommend;
  }

  /**
   * Each step stores the id it is about to look up in id, so a break out of the labelled block
   * leaves id holding the first missing view. The ten rb radio buttons and tvRecommendText must
   * exist but are only checked, not kept. The RelativeLayout cast comes after every lookup, so a
   * missing id is reported before a wrong root type would throw ClassCastException.
   */
  public static FeedbackRecommendBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.etComment;
      EditText etComment = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ivCloseRecommend;
      ImageView ivCloseRecommend = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivCloseRecommend == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.rbEight;
      RadioButton rbEight = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbEight == null) {
        break missingId;
      }

      id = R.id.rbFive;
      RadioButton rbFive = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbFive == null) {
        break missingId;
      }

      id = R.id.rbFour;
      RadioButton rbFour = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbFour == null) {
        break missingId;
      }

      id = R.id.rbNine;
      RadioButton rbNine = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbNine == null) {
        break missingId;
      }

      id = R.id.rbOne;
      RadioButton rbOne = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbOne == null) {
        break missingId;
      }

      id = R.id.rbSeven;
      RadioButton rbSeven = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbSeven == null) {
        break missingId;
      }

      id = R.id.rbSix;
      RadioButton rbSix = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbSix == null) {
        break missingId;
      }

      id = R.id.rbTen;
      RadioButton rbTen = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbTen == null) {
        break missingId;
      }

      id = R.id.rbThree;
      RadioButton rbThree = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbThree == null) {
        break missingId;
      }

      id = R.id.rbTwo;
      RadioButton rbTwo = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbTwo == null) {
        break missingId;
      }

      id = R.id.rgRecommend;
      RadioGroup rgRecommend = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rgRecommend == null) {
        break missingId;
      }

      id = R.id.rlRecommend;
      RelativeLayout rlRecommend = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rlRecommend == null) {
        break missingId;
      }

      id = R.id.tvCommentSubmit;
      TextView tvCommentSubmit = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCommentSubmit == null) {
        break missingId;
      }

      id = R.id.tvRecommendText;
      TextView tvRecommendText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendText == null) {
        break missingId;
      }

      // The argument types select the variant 2 constructor (EditText, ImageView, LinearLayout,
      // RadioGroup, RelativeLayout, TextView), so every successful bind returns variant 2.
      return new FeedbackRecommendBinding((RelativeLayout) rootView, etComment, ivCloseRecommend,
          llComment, rgRecommend, rlRecommend, tvCommentSubmit);
    }
    // Reached only by a break: getResourceName turns the int id into its full package:type/entry
    // name, so if rbSix were absent the message would end in id/rbSix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    // Every case returns the same RelativeLayout root, so the result does not depend on variant.
    switch (variant) {
      case 0:
        return root;
      case 1:
        return root;
      default:
        return root;
    }
  }

  /**
   * Variant 1: ivCloseRecommend is a CountryCodePicker, etComment a CardView, llComment an
   * EditText, and rlRecommend and rgRecommend are TextViews.
   */
  public FeedbackRecommendBinding(RelativeLayout rootView, CountryCodePicker ivCloseRecommend,
      CardView etComment, EditText llComment, TextView tvCommentSubmit, TextView rlRecommend,
      TextView rgRecommend) {
    this.variant = 1;
    this.root = rootView;
    this.ivCloseRecommend = ivCloseRecommend;
    this.etComment = etComment;
    this.llComment = llComment;
    this.tvCommentSubmit = tvCommentSubmit;
    this.rlRecommend = rlRecommend;
    this.rgRecommend = rgRecommend;
  }

  public FeedbackRecommendBinding(RelativeLayout rootView, EditText etComment,
      ImageView ivCloseRecommend, LinearLayout llComment,
      RadioGroup rgRecommend, RelativeLayout rlRecommend,
      TextView tvCommentSubmit) {
    this.variant = 2;
    this.root = rootView;
    this.etComment = etComment;
    this.ivCloseRecommend = ivCloseRecommend;
    this.llComment = llComment;
    this.rgRecommend = rgRecommend;
    this.rlRecommend = rlRecommend;
    this.tvCommentSubmit = tvCommentSubmit;
  }
}
