package com.payu.payuui.Widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Stand-in for PayU UI's card-expiry picker (PayU's SDK is not served here): a dialog that asks
 * for a month and year and hands them to its listener.
 */
public class MonthYearPickerDialog extends DialogFragment {
    /** Told the picked year and month (the day is always 1). */
    public DatePickerDialog.OnDateSetListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        return new DatePickerDialog(requireContext(), listener, now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
    }
}
