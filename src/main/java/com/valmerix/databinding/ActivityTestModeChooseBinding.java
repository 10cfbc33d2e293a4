package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.R;

/**
 * Binding that two layouts share. The last constructor argument says which layout it holds: 0 the
 * home Store tab's intro popup (partner_tab_intro: its button), 1 the test mode screen
 * (activity_test_mode_choose: the test's details, their loading shimmer, the mode and the start
 * button). The other layout's views are null.
 */
public final class ActivityTestModeChooseBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /** partner_tab_intro. */
  public Button actionButton;

  /** activity_test_mode_choose. */
  public final ImageView ivDecide;
  public final LinearLayout lrQuestionTimeShimmer;
  public final LinearLayout lrTestDetail;
  public final RadioButton rbPractice;
  public final TextView tvStartQuiz;
  public final TextView tvTestName;
  public final TextView tvTime;
  public final TextView tvTotalMarks;
  public final TextView tvTotalQuestions;
  public final ShimmerFrameLayout vStartQuizShimmer;

  public ActivityTestModeChooseBinding(@NonNull View rootView, ImageView ivDecide,
      LinearLayout lrQuestionTimeShimmer, LinearLayout lrTestDetail, RadioButton rbPractice,
      TextView tvStartQuiz, TextView tvTestName, TextView tvTime, TextView tvTotalMarks,
      TextView tvTotalQuestions, ShimmerFrameLayout vStartQuizShimmer, int layout) {
    this.rootView = rootView;
    this.ivDecide = ivDecide;
    this.lrQuestionTimeShimmer = lrQuestionTimeShimmer;
    this.lrTestDetail = lrTestDetail;
    this.rbPractice = rbPractice;
    this.tvStartQuiz = tvStartQuiz;
    this.tvTestName = tvTestName;
    this.tvTime = tvTime;
    this.tvTotalMarks = tvTotalMarks;
    this.tvTotalQuestions = tvTotalQuestions;
    this.vStartQuizShimmer = vStartQuizShimmer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the Store tab's intro popup (partner_tab_intro). */
  @NonNull
  public static ActivityTestModeChooseBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.partner_tab_intro, null, false);
    ActivityTestModeChooseBinding binding = new ActivityTestModeChooseBinding(root, null, null,
        null, null, null, null, null, null, null, null, 0);
    binding.actionButton = root.findViewById(R.id.actionButton);
    return binding;
  }
}
