/*
 * Handles a course-removal confirmation dialog, and only the positive choice does anything. It
 * sends a remove-enrolled-course request built from the session token and the view model's course
 * id, with CourseRemoveResolver handling the response. It then opens a bottom sheet asking the
 * user to rate the course, wired to rating, submit and feedback listeners.
 */
package com.valmerix.Course;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialogHolder;
import com.valmerix.databinding.BuyLaterDialogBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CourseRemoveDialogHandler implements CommonDialogHolder.CommonDialogListener {
  public final CourseActivity activity;

  public CourseRemoveDialogHandler(CourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPositiveClick() {
    CourseActivity activity = this.activity;
    CommonParams.Builder builder = new CommonParams.Builder();
    // CommonParams.Builder.add takes the value first and the key second.
    builder.add(activity.getUserSession().getToken(), "token");
    builder.add("YOUR_API_KEY", "apiKey");
    builder.add(activity.getViewModel().getCourseId(), "CourseId");
    CommonParams params = new CommonParams(builder);
    RestClient.getApiService().removeEnrolledCourse(params.getMap()).enqueue(new CourseRemoveResolver(activity, params.toString()));
    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity.getActivity());
    BuyLaterDialogBinding binding = BuyLaterDialogBinding.inflate(activity.getLayoutInflater());
    binding.ratingTitle.setText(activity.getString(R.string.how_much_would_you_rate_this_course));
    ((RadioGroup) binding.radioGroup).setOnCheckedChangeListener(
      new CourseRatingCheckedListener(activity, binding, bottomSheetDialog)
    );
    binding.submitButton.setOnClickListener(
      new CourseClickListener(binding, activity, bottomSheetDialog, 0)
    );
    ((EditText) binding.edtFeedback).addTextChangedListener(
      new SubmitButtonTextWatcher(binding, activity)
    );
    bottomSheetDialog.setContentView(binding.getRoot());
    // Showing a dialog on a finishing or destroyed activity fails, so the show is guarded, and any
    // exception still thrown is dropped.
    try {
      if (!activity.isFinishing() && !activity.isDestroyed()) {
        bottomSheetDialog.show();
      }
    } catch (Exception ignored) {}
    // Enrollment is marked false here, right after the request is queued, whatever the server
    // later answers.
    CourseViewModeln viewModel = activity.getViewModel();
    viewModel.isEnrolled().setValue(false);
  }

  @Override
  public final void onNegativeClick() {}
}
