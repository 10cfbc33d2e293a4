/*
 * Holds the views of the explore-course screen as public final fields, after the caller has
 * already looked them up, so the screen code can reach each one without another lookup. The
 * constructor only copies each argument into the field of the same name and does no lookup, cast
 * or null check of its own. Which views exist, and whether any is null, is therefore decided
 * entirely by the caller. getRoot hands back the RelativeLayout root as the screen's view.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.util.NonScrollExpandableListView;

/**
 * Binding of layout/fragment_explore_course, built by ExploreCourseFragment from the views it looks
 * up (the placeholder, toolbar and a few texts are looked up but not kept).
 */
public final class FragmentExploreCourseBinding implements ViewBinding {
  /**
   * getRoot returns this field. Callers that need RelativeLayout methods on the root should read
   * it here rather than cast the result of getRoot.
   */
  public final RelativeLayout rootView;

  public final Button btnViewCourses;

  public final CardView cvContainer1;

  public final CardView cvContainer2;

  public final CardView cvExploreAllCourses;

  /**
   * Both expandable lists are kept as NonScrollExpandableListView rather than a plain view type,
   * so callers can use that class's own methods on them without a cast.
   */
  public final NonScrollExpandableListView elvEntranceExams1;

  public final NonScrollExpandableListView elvEntranceExams2;

  public final ImageView ivClose;

  public final ImageView ivIconImage3;

  public final ImageView ivSearch;

  public final LinearLayout llContainer3;

  public final LinearLayout llEmptyView;

  /**
   * There are two separate scroll containers, mScroll and mScroll2. Each is a distinct reference,
   * so showing, hiding or scrolling one has no effect on the other.
   */
  public final NestedScrollView mScroll;

  public final NestedScrollView mScroll2;

  public final ProgressBar progressbarsmallnew;

  public final RecyclerView rvCategoryCourses;

  public final RecyclerView rvChildCategories;

  public final RecyclerView rvEnrolledCourses;

  public final RecyclerView rvMainCategories;

  public final RecyclerView rvSubCategories;

  /**
   * Held only as a plain View, so only View methods such as setVisibility can be used on it
   * without a cast.
   */
  public final View separator;

  public final TextView tvCategory1;

  public final TextView tvCategory2;

  public final TextView tvCategoryName3;

  public final TextView tvEnrollHeader;

  public final TextView tvExploreAllCourses;

  public final TextView tvJoinLeave;

  public final TextView tvProceed;

  public final TextView tvWelcomeBack;

  /**
   * The order of the parameters must match the caller's argument list exactly. Several
   * neighbouring parameters share a type (five RecyclerViews and eight TextViews), so swapping two
   * of them still compiles but binds the wrong view to each field.
   */
  public FragmentExploreCourseBinding(RelativeLayout rootView,
      Button btnViewCourses,
      CardView cvContainer1,
      CardView cvContainer2,
      CardView cvExploreAllCourses,
      NonScrollExpandableListView elvEntranceExams1,
      NonScrollExpandableListView elvEntranceExams2,
      ImageView ivClose,
      ImageView ivIconImage3,
      ImageView ivSearch,
      LinearLayout llContainer3,
      LinearLayout llEmptyView,
      NestedScrollView mScroll,
      NestedScrollView mScroll2,
      ProgressBar progressbarsmallnew,
      RecyclerView rvCategoryCourses,
      RecyclerView rvChildCategories,
      RecyclerView rvEnrolledCourses,
      RecyclerView rvMainCategories,
      RecyclerView rvSubCategories,
      View separator,
      TextView tvCategory1,
      TextView tvCategory2,
      TextView tvCategoryName3,
      TextView tvEnrollHeader,
      TextView tvExploreAllCourses,
      TextView tvJoinLeave,
      TextView tvProceed,
      TextView tvWelcomeBack) {
    // Every field is final, so each one must be assigned exactly once here. Leaving out an
    // assignment or adding a second one is a compile error.
    this.rootView = rootView;
    this.btnViewCourses = btnViewCourses;
    this.cvContainer1 = cvContainer1;
    this.cvContainer2 = cvContainer2;
    this.cvExploreAllCourses = cvExploreAllCourses;
    this.elvEntranceExams1 = elvEntranceExams1;
    this.elvEntranceExams2 = elvEntranceExams2;
    this.ivClose = ivClose;
    this.ivIconImage3 = ivIconImage3;
    this.ivSearch = ivSearch;
    this.llContainer3 = llContainer3;
    this.llEmptyView = llEmptyView;
    this.mScroll = mScroll;
    this.mScroll2 = mScroll2;
    this.progressbarsmallnew = progressbarsmallnew;
    this.rvCategoryCourses = rvCategoryCourses;
    this.rvChildCategories = rvChildCategories;
    this.rvEnrolledCourses = rvEnrolledCourses;
    this.rvMainCategories = rvMainCategories;
    this.rvSubCategories = rvSubCategories;
    this.separator = separator;
    this.tvCategory1 = tvCategory1;
    this.tvCategory2 = tvCategory2;
    this.tvCategoryName3 = tvCategoryName3;
    this.tvEnrollHeader = tvEnrollHeader;
    this.tvExploreAllCourses = tvExploreAllCourses;
    this.tvJoinLeave = tvJoinLeave;
    this.tvProceed = tvProceed;
    this.tvWelcomeBack = tvWelcomeBack;
  }

  /**
   * Returns the RelativeLayout widened to View, which is the return type the ViewBinding interface
   * declares for getRoot.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
