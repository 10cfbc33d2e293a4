package com.valmerix.fragment;

import android.view.View;

import com.valmerix.databinding.BuyLaterDialogBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Submit on the leave-course rating sheet: sends the picked rating with the written feedback and closes the sheet. */
public final class CourseSubFeedbackSubmitListener implements View.OnClickListener {
    public final CourseSubFragment fragment;
    public final BuyLaterDialogBinding binding;
    public final BottomSheetDialog sheet;

    public CourseSubFeedbackSubmitListener(CourseSubFragment fragment, BuyLaterDialogBinding binding, BottomSheetDialog sheet) {
        this.fragment = fragment;
        this.binding = binding;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        fragment.submitRating(binding.etFeedback.getText().toString().trim(), fragment.ratingValue);
        sheet.dismiss();
    }
}
