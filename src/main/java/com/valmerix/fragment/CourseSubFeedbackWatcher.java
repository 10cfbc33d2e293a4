/*
 * After each edit to the feedback field, picks the submit button's background from whether the
 * trimmed text is empty. Only afterTextChanged acts.
 */
package com.valmerix.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.databinding.BuyLaterDialogBinding;

/** The leave-course rating sheet's submit turns blue once the feedback holds non-blank text, grey otherwise. */
public final class CourseSubFeedbackWatcher implements TextWatcher {
    public final CourseSubFragment fragment;
    public final BuyLaterDialogBinding binding;

    public CourseSubFeedbackWatcher(CourseSubFragment fragment, BuyLaterDialogBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim() makes whitespace-only input count as empty, so typing three spaces keeps the grey
        // drawable.
        int background = s.toString().trim().isEmpty() ? R.drawable.btn_common_rounded_corner_grey_4 : R.drawable.btn_common_rounded_corner_blue_4;
        // requireContext() throws if the fragment is detached when the text changes.
        binding.tvSubmit.setBackground(ContextCompat.getDrawable(fragment.requireContext(), background));
    }

    /**
     * TextWatcher requires these two callbacks; they do nothing here.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
