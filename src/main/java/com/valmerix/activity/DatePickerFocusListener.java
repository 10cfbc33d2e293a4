/*
 * Opens a month-year picker dialog when the watched view gains focus, wiring it to the activity's
 * date listener first.
 */
package com.valmerix.activity;

import android.view.View;

public final class DatePickerFocusListener implements View.OnFocusChangeListener {
    public final SubCourseActivity__ activity;

    public DatePickerFocusListener(SubCourseActivity__ subCourseActivity__) {
        this.activity = subCourseActivity__;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            SubCourseActivity__ subCourseActivity__ = this.activity;
            // isAdded stops the same dialog fragment from being shown again while it is already
            // attached.
            if (!subCourseActivity__.datePicker.isAdded()) {
                com.payu.payuui.Widget.MonthYearPickerDialog datePicker = subCourseActivity__.datePicker;
                // The listener is set before show, so the first picked value reaches dateListener.
                datePicker.listener = subCourseActivity__.dateListener;
                datePicker.show(subCourseActivity__.getSupportFragmentManager(), "DatePicker");
            }
        }
    }
}
