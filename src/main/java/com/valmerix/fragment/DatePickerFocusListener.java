/*
 * Opens the fragment's shared date picker dialog when the watched view gains focus.
 */
package com.valmerix.fragment;

import android.view.View;

// Focus listener that opens the Date Picker
public final class DatePickerFocusListener implements View.OnFocusChangeListener {
    public final CourseSubFragment fragment;

    public DatePickerFocusListener(CourseSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The isAdded check stops the same dialog fragment from being shown twice, which the
            // fragment manager rejects. The listener is attached before each show.
            if(!fragment.datePickerDialog.isAdded()) {
                fragment.datePickerDialog.listener = fragment.datePickerListener;
                fragment.datePickerDialog.show(fragment.getActivity().getSupportFragmentManager(), "DatePicker");
            }
        }
    }
}
