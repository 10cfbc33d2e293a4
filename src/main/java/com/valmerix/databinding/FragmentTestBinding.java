/*
 * Builds itself: inflate loads layout fragment_test and then calls required for each id to find
 * that view under the root. Each view is cast to its field's type, or wrapped in its nested
 * binding's bind method, and everything is passed to the private constructor. If any id is
 * missing, inflate throws NullPointerException before any binding is returned. If a found view is
 * not of the expected type, the cast throws ClassCastException. inflate is the only way to get an
 * instance.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;

/**
 * The tests tab of a chapter (layout fragment_test): the attempted / not-attempted filter, the
 * tests list with its empty state, and the dynamic-test and practice cards.
 */
public final class FragmentTestBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final TitleBinding title;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final TextView tvAttempted;

  @NonNull
  public final TextView tvNotAttempted;

  @NonNull
  public final RecyclerView rvCourseContents;

  @NonNull
  public final NoDataOptionsBinding nodataView;

  @NonNull
  public final CardView cvPersonalPractice;

  @NonNull
  public final DynamicTestBinding dynamicTest;

  @NonNull
  public final EasyMediumHardBinding easyMediumHard;

  @NonNull
  public final PracticeReviseBinding2 practiceRevise;

  /**
   * Private, so instances come only from inflate, and every argument has already been found by
   * required.
   */
  private FragmentTestBinding(@NonNull RelativeLayout rootView, @NonNull NestedScrollView mScroll,
      @NonNull TitleBinding title, @NonNull LinearLayout llHeader, @NonNull TextView tvAttempted,
      @NonNull TextView tvNotAttempted, @NonNull RecyclerView rvCourseContents,
      @NonNull NoDataOptionsBinding nodataView, @NonNull CardView cvPersonalPractice,
      @NonNull DynamicTestBinding dynamicTest, @NonNull EasyMediumHardBinding easyMediumHard,
      @NonNull PracticeReviseBinding2 practiceRevise) {
    this.rootView = rootView;
    this.mScroll = mScroll;
    this.title = title;
    this.llHeader = llHeader;
    this.tvAttempted = tvAttempted;
    this.tvNotAttempted = tvNotAttempted;
    this.rvCourseContents = rvCourseContents;
    this.nodataView = nodataView;
    this.cvPersonalPractice = cvPersonalPractice;
    this.dynamicTest = dynamicTest;
    this.easyMediumHard = easyMediumHard;
    this.practiceRevise = practiceRevise;
  }

  /**
   * Narrows the return type to RelativeLayout, which an override allows.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Finds the view with the given id under the root using ViewBindings.findChildViewById. If
   * nothing matches, it throws instead of returning null, so each field is set only when its view
   * was found.
   */
  private static View required(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName turns the numeric id into its package:type/entry resource name, so the
      // message names the id that is missing from the layout.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and attachToRoot false, so the returned root is not attached to
    // anything. The caller must add it to a parent or return it as the fragment's view.
    View root = inflater.inflate(R.layout.fragment_test, null, false);
    // Java evaluates the arguments left to right, so the first missing id, starting with mScroll,
    // throws before any later lookup runs. The cast of root to RelativeLayout throws
    // ClassCastException if the layout's top view is of a different type.
    return new FragmentTestBinding((RelativeLayout) root,
        (NestedScrollView) required(root, R.id.mScroll),
        TitleBinding.bind(required(root, R.id.title)),
        (LinearLayout) required(root, R.id.llHeader),
        (TextView) required(root, R.id.tvAttempted),
        (TextView) required(root, R.id.tvNotAttempted),
        (RecyclerView) required(root, R.id.rvCourseContents),
        NoDataOptionsBinding.bind(required(root, R.id.nodataView)),
        (CardView) required(root, R.id.cvPersonalPractice),
        DynamicTestBinding.bind(required(root, R.id.dynamicTest)),
        EasyMediumHardBinding.bind(required(root, R.id.easyMediumHard)),
        PracticeReviseBinding2.bind(required(root, R.id.practiceRevise)));
  }
}
