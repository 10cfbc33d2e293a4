/*
 * Opens the month-year picker dialog held by PaymentOptionActivity, first wiring it to the
 * activity's dateSetListener.
 */
package com.valmerix.activity;

import android.view.View;

public final class DatePickerClickListener implements View.OnClickListener {

    public final PaymentOptionActivity activity;

    public DatePickerClickListener(PaymentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Skipping the show while the dialog fragment is already added keeps repeated taps from
        // adding the same fragment twice.
        if (!this.activity.datePickerDialog.isAdded()) {
            com.payu.payuui.Widget.MonthYearPickerDialog datePicker = this.activity.datePickerDialog;
            datePicker.listener = this.activity.dateSetListener;
            datePicker.show(this.activity.getSupportFragmentManager(), "DatePicker");
        }
    }
}
