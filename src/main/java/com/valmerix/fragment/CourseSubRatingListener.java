package com.valmerix.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.valmerix.R;
import com.valmerix.databinding.BuyLaterDialogBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The rating picked on the sheet shown while the course is left (CourseRemoveAnimatorListener):
 * excellent sends 5 at once and closes the sheet; average (3) and poor (1) ask for feedback first.
 */
public final class CourseSubRatingListener implements RadioGroup.OnCheckedChangeListener {
    public final CourseSubFragment fragment;
    public final BuyLaterDialogBinding binding;
    public final BottomSheetDialog sheet;

    public CourseSubRatingListener(CourseSubFragment fragment, BuyLaterDialogBinding binding, BottomSheetDialog sheet) {
        this.fragment = fragment;
        this.binding = binding;
        this.sheet = sheet;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbExcellent) {
            fragment.ratingValue = 5.0f;
            fragment.submitRating("", fragment.ratingValue);
            sheet.dismiss();
            return;
        }
        if (checkedId != R.id.rbAverage && checkedId != R.id.rbPoor) return;
        fragment.ratingValue = checkedId == R.id.rbAverage ? 3.0f : 1.0f;
        group.setVisibility(View.GONE);
        binding.tvTitle.setText(fragment.getString(R.string.please_share_your_feedback));
    }
}
