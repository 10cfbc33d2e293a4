/*
 * Binds the build-a-test screen. The caller passes in nine views and the layout variant. The
 * constructor then looks up five more views itself under rootView. findViewById searches the whole
 * subtree, including included layouts such as the toolbar, and gives null when no view has the id.
 * In that case the field holds null despite its @NonNull annotation, so code using those five
 * views must match the inflated layout.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The build-a-test screen (activity_test_course, layoutVariant 0): the toolbar, the chapter list,
 * the proceed button and the practice-incorrect / practice-saved shortcuts.
 */
public final class ActivityTestCourseBinding implements ViewBinding {
  /**
   * Stored as given; nothing in this class reads it.
   */
  public final int layoutVariant;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cvProceed;

  @NonNull
  public final LinearLayout llOr;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The four text views below (from-attempted, popular-test title, practice-incorrect,
   * practice-saved) form the screen's shortcut and heading row and are passed in already found.
   */
  @NonNull
  public final TextView tvFromAttemptQuestion;

  @NonNull
  public final TextView tvPopularTestTitle;

  @NonNull
  public final TextView tvPracticeIncorrectQuestion;

  @NonNull
  public final TextView tvPracticeSaveQuestion;
  /** The build-a-test request labels (shown by ActivityRunnable) and the bar shown while chapters are picked; looked up by the binding itself. */
  @NonNull
  public final View divider;
  @NonNull
  public final View actionLayout;
  @NonNull
  public final View tvPendingRequest;
  @NonNull
  public final View tvRequestDone;
  @NonNull
  public final View selectChaptersLayout;

  public ActivityTestCourseBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout cvProceed,
      @NonNull LinearLayout llOr, @NonNull RecyclerView recyclerView, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvFromAttemptQuestion, @NonNull TextView tvPopularTestTitle,
      @NonNull TextView tvPracticeIncorrectQuestion, @NonNull TextView tvPracticeSaveQuestion,
      int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
    this.cvProceed = cvProceed;
    this.llOr = llOr;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvFromAttemptQuestion = tvFromAttemptQuestion;
    this.tvPopularTestTitle = tvPopularTestTitle;
    this.tvPracticeIncorrectQuestion = tvPracticeIncorrectQuestion;
    this.tvPracticeSaveQuestion = tvPracticeSaveQuestion;
    // These lookups run after rootView is assigned, because they search from it.
    this.divider = rootView.findViewById(com.valmerix.R.id.divider);
    this.actionLayout = rootView.findViewById(com.valmerix.R.id.actionLayout);
    this.tvPendingRequest = rootView.findViewById(com.valmerix.R.id.tvPendingRequest);
    this.tvRequestDone = rootView.findViewById(com.valmerix.R.id.tvRequestDone);
    this.selectChaptersLayout = rootView.findViewById(com.valmerix.R.id.selectChaptersLayout);
  }

  /**
   * Returns View, although the stored root is a RelativeLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
