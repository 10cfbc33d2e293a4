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

import com.valmerix.IdRes;
import com.valmerix.LayoutIds;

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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private static View required(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(LayoutIds.fragment_test, null, false);
    return new FragmentTestBinding((RelativeLayout) root,
        (NestedScrollView) required(root, IdRes.mScroll),
        TitleBinding.bind(required(root, IdRes.title)),
        (LinearLayout) required(root, IdRes.llHeader),
        (TextView) required(root, IdRes.tvAttempted),
        (TextView) required(root, IdRes.tvNotAttempted),
        (RecyclerView) required(root, IdRes.rvCourseContents),
        NoDataOptionsBinding.bind(required(root, IdRes.nodataView)),
        (CardView) required(root, IdRes.cvPersonalPractice),
        DynamicTestBinding.bind(required(root, IdRes.dynamicTest)),
        EasyMediumHardBinding.bind(required(root, IdRes.easyMediumHard)),
        PracticeReviseBinding2.bind(required(root, IdRes.practiceRevise)));
  }
}
