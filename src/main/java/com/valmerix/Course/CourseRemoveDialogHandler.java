package com.valmerix.Course;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.valmerix.StringRes;
import com.valmerix.commondialog.CommonDialogHolder;
import com.valmerix.databinding.BuyLaterDialogBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Runs when the user confirms removing the course. It sends the removal request, offers a rating
 * sheet, and marks the course as not enrolled.
 */
public final class CourseRemoveDialogHandler implements CommonDialogHolder.CommonDialogListener {
  public final CourseActivity activity;

  public CourseRemoveDialogHandler(CourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirm() {
    CourseActivity activity = this.activity;
    CommonParams.Builder builder = new CommonParams.Builder();
    android.support.v4.media.session.h.m(activity.userSession, builder, "token", "apiKey", "YOUR_API_KEY");
    CommonParams params =
      androidx.compose.animation.f.g(builder, "CourseId",
          activity.getViewModel().teacherCourseAdapter, builder);
    // The request is enqueued asynchronously, so the steps below run before any response arrives.
    RestClient.getApiInterface().removeEnrolledCourse(params.getParams()).enqueue(new DiscussAdapter(activity, params.toString()));
    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity.getActivity());
    BuyLaterDialogBinding binding = BuyLaterDialogBinding.inflate(activity.getLayoutInflater());
    // All listeners are wired before setContentView and show, so the sheet is fully interactive
    // when it appears.
    binding.ratingTitle.setText(activity.getString(StringRes.how_much_would_you_rate_this_course));
    ((RadioGroup) binding.radioGroup).setOnCheckedChangeListener(
      new CourseRatingCheckedListener(activity, binding, bottomSheetDialog)
    );
    binding.submitButton.setOnClickListener(
      new CourseClickListener(binding, activity, bottomSheetDialog, 0)
    );
    ((EditText) binding.feedbackInput).addTextChangedListener(
      new SubmitButtonTextWatcher(binding, activity)
    );
    bottomSheetDialog.setContentView((LinearLayout) binding.root);
    // Showing a dialog on a finishing or destroyed activity fails, so show is skipped then. Any
    // exception from show is swallowed, so the code below still runs.
    try {
      if (!activity.isFinishing() && !activity.isDestroyed()) {
        bottomSheetDialog.show();
      }
    } catch (Exception ignored) {}
    // The enrolled flag is cleared whether or not the sheet was shown and before the removal
    // request completes.
    CourseViewModel viewModel = activity.getViewModel();
    viewModel.setEnrolled(false);
  }

  /**
   * Dismissing the confirmation leaves enrolment and the dialog state untouched.
   */
  @Override
  public final void onCancel() {}
}
