/*
 * Gives typed access to the views of one of four layouts through one shared set of fields. Each
 * constructor fixes bindingType and assigns its arguments to fields. getRoot uses bindingType to
 * decide which field holds the root and which class to cast it to. The fields are typed View,
 * ViewGroup or Object so that every layout can store its views in them, which means what a field
 * holds depends on bindingType. Only layout 2 has a factory: inflate builds the dialog, finds each
 * required child by ID in a fixed order, and throws with the resource name of the first one
 * absent.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.util.CustomTabLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding shared by four layouts; bindingType tells which one (0: LinearLayout root,
 * 1: RelativeLayout root, 2: feedback dialog, 3: CoordinatorLayout root). Field names follow
 * layout 2.
 */
public final class FeedbackDialogBinding implements ViewBinding {
  /**
   * Set once by whichever constructor ran, to a value from 0 to 3, and read by getRoot to pick the
   * root field and its cast.
   */
  public final int bindingType;

  /**
   * Declared Object because its content depends on bindingType: the root RelativeLayout for type
   * 2, a ProgressBar for types 0 and 1, and an included section's binding for type 3.
   */
  public final Object rootView;

  /**
   * Holds the comment EditText for type 2 and an included binding for type 1. For type 3 it holds
   * the CoordinatorLayout root, which getRoot returns for any type other than 0 to 2.
   */
  public final Object etComment;

  public final View imR1;

  public final View imR2;

  public final View imR3;

  public final View imR4;

  public final View imR5;

  public final View ivClose;

  public final View ivStars;

  /**
   * Typed ViewGroup because every constructor stores a layout here; for types 0 and 1 this is the
   * root that getRoot returns.
   */
  public final ViewGroup llComment;

  public final ViewGroup llLikeApp;

  public final View llRating;

  /**
   * Holds a RatingBar only for type 2; other types keep a list or a text view here, so check
   * bindingType before casting.
   */
  public final View mRatingBar;

  public final TextView tvSubmit;

  public final TextView tvThankYou;

  /**
   * Builds a type-1 binding. The RelativeLayout goes into llComment, which is where getRoot reads
   * it, and the other arguments are spread over fields named after layout 2.
   */
  public FeedbackDialogBinding(RelativeLayout relativeLayout, CardView cardView,
      ImageView firstImage, ImageView secondImage, NoDataOptionsBinding includedContent,
      NestedScrollView nestedScrollView, ProgressBar progressBar, RecyclerView firstList,
      RecyclerView secondList, RecyclerView thirdList, ShimmerFrameLayout shimmerLayout,
      TextView firstText, TextView secondText, TextView thirdText, View view) {
    this.bindingType = 1;
    this.llComment = relativeLayout;
    this.llLikeApp = cardView;
    this.imR1 = firstImage;
    this.llRating = secondImage;
    this.etComment = includedContent;
    this.ivStars = nestedScrollView;
    this.rootView = progressBar;
    this.imR2 = firstList;
    this.imR3 = secondList;
    this.mRatingBar = thirdList;
    this.imR4 = shimmerLayout;
    this.tvSubmit = firstText;
    this.tvThankYou = secondText;
    this.ivClose = thirdText;
    this.imR5 = view;
  }

  /**
   * Builds a type-2 binding, the one constructor whose arguments go to fields of the same name;
   * inflate calls it.
   */
  public FeedbackDialogBinding(RelativeLayout rootView, EditText etComment, ImageView imR1,
      ImageView imR2, ImageView imR3, ImageView imR4, ImageView imR5, ImageView ivClose,
      ImageView ivStars, LinearLayout llComment, LinearLayout llLikeApp, LinearLayout llRating,
      RatingBar mRatingBar, TextView tvSubmit, TextView tvThankYou) {
    this.bindingType = 2;
    this.rootView = rootView;
    this.etComment = etComment;
    this.imR1 = imR1;
    this.imR2 = imR2;
    this.imR3 = imR3;
    this.imR4 = imR4;
    this.imR5 = imR5;
    this.ivClose = ivClose;
    this.ivStars = ivStars;
    this.llComment = llComment;
    this.llLikeApp = llLikeApp;
    this.llRating = llRating;
    this.mRatingBar = mRatingBar;
    this.tvSubmit = tvSubmit;
    this.tvThankYou = tvThankYou;
  }

  /**
   * Builds a type-0 binding, with its LinearLayout root stored in llComment.
   */
  public FeedbackDialogBinding(LinearLayout linearLayout, EditText editText, ImageView imageView,
      LinearLayout firstLayout, LinearLayout secondLayout, ProgressBar progressBar,
      RecyclerView firstList, RecyclerView secondList, ShimmerFrameLayout shimmerLayout, View view,
      TextView firstText, TextView secondText, TextView thirdText, TextView fourthText,
      TextView fifthText) {
    this.bindingType = 0;
    this.llComment = linearLayout;
    this.etComment = editText;
    this.imR1 = imageView;
    this.llLikeApp = firstLayout;
    this.llRating = secondLayout;
    this.rootView = progressBar;
    this.imR2 = firstList;
    this.imR3 = secondList;
    this.imR4 = shimmerLayout;
    this.imR5 = view;
    this.tvSubmit = firstText;
    this.tvThankYou = secondText;
    this.ivClose = thirdText;
    this.ivStars = fourthText;
    this.mRatingBar = fifthText;
  }

  /**
   * Builds a type-3 binding. Its CoordinatorLayout root is stored in etComment, so getRoot's
   * default branch finds it there.
   */
  public FeedbackDialogBinding(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
      IncludedSectionBinding includedSection, RoundedImageView roundedImage,
      LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout,
      LinearLayout fourthLayout, CustomTabLayout tabLayout, TextView firstText,
      TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText,
      ViewPager viewPager) {
    this.bindingType = 3;
    this.etComment = coordinatorLayout;
    this.imR1 = appBarLayout;
    this.rootView = includedSection;
    this.imR2 = roundedImage;
    this.llComment = firstLayout;
    this.llLikeApp = secondLayout;
    this.llRating = thirdLayout;
    this.imR3 = fourthLayout;
    this.imR4 = tabLayout;
    this.tvSubmit = firstText;
    this.tvThankYou = secondText;
    this.ivClose = thirdText;
    this.ivStars = fourthText;
    this.mRatingBar = fifthText;
    this.imR5 = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Each cast must match what that type's constructor stored, or a ClassCastException follows;
    // for example, a type-1 instance returns llComment cast to RelativeLayout. Values outside 0 to
    // 2 fall to the default.
    switch (bindingType) {
      case 0:
        return (LinearLayout) llComment;
      case 1:
        return (RelativeLayout) llComment;
      case 2:
        return (RelativeLayout) rootView;
      default:
        return (CoordinatorLayout) etComment;
    }
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no container layout params
    // until the caller adds it somewhere.
    View root = inflater.inflate(R.layout.dialog_feedback_new, null, false);
    // Set before each lookup, so after a break it holds the ID of the child that was missing.
    int id;
    // Each lookup breaks out of this labelled block on the first null; the binding is returned
    // from inside the block only when all eighteen lookups succeed.
    missingId: {
      id = R.id.etComment;
      EditText etComment = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.imR1;
      ImageView imR1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (imR1 == null) {
        break missingId;
      }

      id = R.id.imR2;
      ImageView imR2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (imR2 == null) {
        break missingId;
      }

      id = R.id.imR3;
      ImageView imR3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (imR3 == null) {
        break missingId;
      }

      id = R.id.imR4;
      ImageView imR4 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (imR4 == null) {
        break missingId;
      }

      id = R.id.imR5;
      ImageView imR5 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (imR5 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivStars;
      ImageView ivStars = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (ivStars == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llLikeApp;
      LinearLayout llLikeApp = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (llLikeApp == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayout llRating = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.mRatingBar;
      RatingBar mRatingBar = (RatingBar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (mRatingBar == null) {
        break missingId;
      }

      // The four text views tvContentTitle, tvNo, tvSubTitle and tvYes are checked in among the
      // others, so a layout lacking any one of them fails the same way.
      id = R.id.tvContentTitle;
      TextView tvContentTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvThankYou;
      TextView tvThankYou = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (tvThankYou == null) {
        break missingId;
      }

      id = R.id.tvYes;
      TextView tvYes = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (tvYes == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root class throws
      // ClassCastException here, after every lookup has passed.
      return new FeedbackDialogBinding((RelativeLayout) root, etComment, imR1, imR2, imR3, imR4,
          imR5, ivClose, ivStars, llComment, llLikeApp, llRating, mRatingBar, tvSubmit,
          tvThankYou);
    }
    // Reached only after a break. It turns the numeric ID into its resource name, in the form
    // package:type/entry, for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
