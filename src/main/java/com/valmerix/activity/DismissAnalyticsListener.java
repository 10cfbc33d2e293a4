/*
 * Logs a fixed analytics event each time the dialog it is attached to is dismissed, using the
 * analytics instance held by UnAttemptedTestActivity.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class DismissAnalyticsListener implements DialogInterface.OnDismissListener {
    public final UnAttemptedTestActivity activity;

    public DismissAnalyticsListener(UnAttemptedTestActivity unAttemptedTestActivity) {
        this.activity = unAttemptedTestActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        FirebaseAnalytics firebaseAnalytics = this.activity.firebaseAnalytics;
        // The activity's analytics field may be null, and in that case the dismissal is not
        // logged.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("LearnScr_headerTestScr_chapters_close", null);
        }
    }

}
