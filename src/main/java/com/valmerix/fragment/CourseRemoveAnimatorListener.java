/*
 * Drives course removal from an animation's lifecycle. At the start it sends the
 * remove-enrolled-course request, handled by RemoveEnrolledCourseResolver, and opens a bottom
 * sheet asking the user to rate the course. At the end it hides the fragment's removing-course
 * view. All state it touches lives on the CourseSubFragment reached through the click listener.
 */
package com.valmerix.fragment;

import android.animation.Animator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.valmerix.R;
import com.valmerix.databinding.BuyLaterDialogBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CourseRemoveAnimatorListener implements Animator.AnimatorListener {
    public final RemoveCourseClickListener clickListener;

    public CourseRemoveAnimatorListener(RemoveCourseClickListener removeCourseClickListener) {
        this.clickListener = removeCourseClickListener;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        RemoveCourseClickListener listener = this.clickListener;
        // Android also calls onAnimationEnd after a cancel, so this cleanup runs either way. Alpha
        // goes back to 1 so the view is fully opaque if it is shown again.
        listener.fragment.binding.llRemovingCourse.setVisibility(8);
        listener.fragment.binding.llRemovingCourse.setAlpha(1.0f);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        RemoveCourseClickListener listener = this.clickListener;
        CourseSubFragment fragment = listener.fragment;
        CommonParams.Builder builder = new CommonParams.Builder();
        // CommonParams.Builder.add takes the value first and the key second.
        builder.add(fragment.userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey");
        CommonParams params = builder.add(fragment.courseId, "CourseId").build();
        RestClient.getApiService().removeEnrolledCourse(params.getMap())
                .enqueue(new RemoveEnrolledCourseResolver(fragment, fragment.requireActivity(), params.toString()));
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(listener.fragment.requireActivity());
        BuyLaterDialogBinding dialogBinding = BuyLaterDialogBinding.inflate(listener.fragment.getLayoutInflater());
        listener.fragment.binding.llRateCourse.setVisibility(8);
        String string = listener.fragment.getString(R.string.how_much_would_you_rate_this_course);
        dialogBinding.tvTitle.setText(string);
        ((RadioGroup) dialogBinding.rgRating).setOnCheckedChangeListener(new CourseSubRatingListener(listener.fragment, dialogBinding, bottomSheetDialog));
        dialogBinding.tvSubmit.setOnClickListener(new CourseSubFeedbackSubmitListener(listener.fragment, dialogBinding, bottomSheetDialog));
        ((EditText) dialogBinding.etFeedback).addTextChangedListener(new CourseSubFeedbackWatcher(listener.fragment, dialogBinding));
        bottomSheetDialog.setContentView((LinearLayout) dialogBinding.llRoot);
        try {
            // The sheet is shown only while the activity is neither finishing nor destroyed. Any
            // exception here, such as from a missing activity, is ignored, and the sheet is then
            // simply not shown.
            if (!listener.fragment.getActivity().isFinishing() && !listener.fragment.getActivity().isDestroyed()) {
                bottomSheetDialog.show();
            }
        } catch (Exception e) {
        }
    }
}
