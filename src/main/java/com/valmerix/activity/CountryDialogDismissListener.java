package com.valmerix.activity;

import android.content.DialogInterface;

/** Closing the country sheet of JoinNewCourseActivity releases the sheet's adapter. */
public final class CountryDialogDismissListener implements DialogInterface.OnDismissListener {
    public final JoinNewCourseActivity activity;

    public CountryDialogDismissListener(JoinNewCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.countryAdapter = null;
    }
}
