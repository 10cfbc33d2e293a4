/*
 * Gives typed access to one of three layouts through shared fields, with bindingType telling
 * getRoot which root class to cast to. inflate builds the practice card layout, finds four
 * included sections by ID, wraps each in its own binding through that binding's bind, and returns
 * a type-1 instance. bind checks nine children of an existing view and returns a type-2 instance
 * rooted at a ConstraintLayout. Both stop at the first missing ID and throw with its resource
 * name. Fields typed Object hold nested bindings for type 1 but plain views for the other types.
 */
package com.valmerix.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.util.CustomTabLayout;

/**
 * Binding shared by three layouts; bindingType tells which one (0: CoordinatorLayout root,
 * 1: personalized practice card, 2: ConstraintLayout root). Field names follow layout 1.
 */
public final class PersonalizedPracticeBinding implements ViewBinding {
  public final int bindingType;

  public final ViewGroup rootView;

  /**
   * For type 1 this is the same CardView as rootView, because inflate passes the root twice; type
   * 2 keeps its separator view here.
   */
  public final View cardView;

  /**
   * Declared Object because type 1 stores a DynamicTestBinding here, while type 2 stores an
   * ImageView and type 0 a plain view.
   */
  public final Object dynamicTest;

  public final Object easyMediumHard;

  public final Object practiceRevise;

  public final Object title;

  public PersonalizedPracticeBinding(CardView rootView, CardView cardView,
      DynamicTestBinding dynamicTest, EasyMediumHardBinding easyMediumHard,
      PracticeReviseBinding2 practiceRevise, TitleBinding title) {
    this.bindingType = 1;
    this.rootView = rootView;
    this.cardView = cardView;
    this.dynamicTest = dynamicTest;
    this.easyMediumHard = easyMediumHard;
    this.practiceRevise = practiceRevise;
    this.title = title;
  }

  /**
   * Builds a type-0 binding; the tab layout goes into practiceRevise and the pager into title.
   */
  public PersonalizedPracticeBinding(CoordinatorLayout coordinatorLayout, View cardView,
      CustomTabLayout tabLayout, View dynamicTest, View easyMediumHard, ViewPager viewPager) {
    this.bindingType = 0;
    this.rootView = coordinatorLayout;
    this.cardView = cardView;
    this.practiceRevise = tabLayout;
    this.dynamicTest = dynamicTest;
    this.easyMediumHard = easyMediumHard;
    this.title = viewPager;
  }

  /**
   * Builds the type-2 binding that bind returns; the separator view is kept in cardView.
   */
  public PersonalizedPracticeBinding(ConstraintLayout constraintLayout, ImageView ivIcon,
      TextView tvCopyCode, TextView tvLearnEarn, TextView tvShareCode, View viewSeparator2) {
    this.bindingType = 2;
    this.rootView = constraintLayout;
    this.dynamicTest = ivIcon;
    this.easyMediumHard = tvCopyCode;
    this.practiceRevise = tvLearnEarn;
    this.title = tvShareCode;
    this.cardView = viewSeparator2;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (bindingType) {
      case 0:
        return (CoordinatorLayout) rootView;
      case 1:
        return (CardView) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  /**
   * Casts without checking bindingType, so the caller must hold a type-2 instance; a type-0 or
   * type-1 instance throws ClassCastException.
   */
  public ConstraintLayout getConstraintLayoutRoot() {
    return (ConstraintLayout) rootView;
  }

  @NonNull
  public static PersonalizedPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent; the cast on the next line requires the layout's root to be a
    // CardView.
    View root = inflater.inflate(R.layout.layout_personalizedp, null, false);
    CardView cardView = (CardView) root;
    int id;
    missingId: {
      id = R.id.dynamicTest;
      View dynamicTest = ViewBindings.findChildViewById(root, id);
      if (dynamicTest == null) {
        break missingId;
      }
      // Each section is bound right after it is found, so its bind runs before the next ID is
      // looked up.
      DynamicTestBinding binding_dynamicTest = DynamicTestBinding.bind(dynamicTest);

      id = R.id.easyMediumHard;
      View easyMediumHard = ViewBindings.findChildViewById(root, id);
      if (easyMediumHard == null) {
        break missingId;
      }
      EasyMediumHardBinding binding_easyMediumHard = EasyMediumHardBinding.bind(easyMediumHard);

      id = R.id.practiceRevise;
      View practiceRevise = ViewBindings.findChildViewById(root, id);
      if (practiceRevise == null) {
        break missingId;
      }
      PracticeReviseBinding2 binding_practiceRevise = PracticeReviseBinding2.bind(practiceRevise);

      id = R.id.title;
      View title = ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }
      TitleBinding binding_title = TitleBinding.bind(title);

      // cardView is passed as both root and card, so getRoot and the cardView field return the
      // same view.
      return new PersonalizedPracticeBinding(cardView, cardView, binding_dynamicTest,
          binding_easyMediumHard, binding_practiceRevise, binding_title);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Works on a view inflated elsewhere and, unlike inflate, builds no nested bindings.
   */
  @NonNull
  public static PersonalizedPracticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // barrier, clView, guideline and tvLikeToUSe must also be present in the layout for bind to
      // succeed.
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.clView;
      ConstraintLayout clView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvCopyCode;
      TextView tvCopyCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyCode == null) {
        break missingId;
      }

      id = R.id.tvLearnEarn;
      TextView tvLearnEarn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLearnEarn == null) {
        break missingId;
      }

      id = R.id.tvLikeToUSe;
      TextView tvLikeToUSe = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLikeToUSe == null) {
        break missingId;
      }

      id = R.id.tvShareCode;
      TextView tvShareCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShareCode == null) {
        break missingId;
      }

      id = R.id.viewSeparator2;
      View viewSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator2 == null) {
        break missingId;
      }

      // The cast makes any root that is not a ConstraintLayout throw ClassCastException, even
      // after every child was found.
      return new PersonalizedPracticeBinding((ConstraintLayout) rootView, ivIcon, tvCopyCode,
          tvLearnEarn, tvShareCode, viewSeparator2);
    }
    // id names the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
