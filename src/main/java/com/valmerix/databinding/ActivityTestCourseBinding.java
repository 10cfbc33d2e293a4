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

  @NonNull
  public final TextView tvFromAttemptQuestion;

  @NonNull
  public final TextView tvPopularTestTitle;

  @NonNull
  public final TextView tvPracticeIncorrectQuestion;

  @NonNull
  public final TextView tvPracticeSaveQuestion;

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
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
