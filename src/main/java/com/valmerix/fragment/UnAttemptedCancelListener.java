/*
 * Handles cancel on the locked-test popup by logging an analytics event and dismissing the
 * fragment's loading dialog.
 */
package com.valmerix.fragment;

import android.content.DialogInterface;

public final class UnAttemptedCancelListener implements DialogInterface.OnCancelListener {
    public final UnAttemptedTestFragment fragment;

    public UnAttemptedCancelListener(UnAttemptedTestFragment unAttemptedTestFragment) {
        this.fragment = unAttemptedTestFragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        UnAttemptedTestFragment fragment = this.fragment;
        fragment.analytics.logEvent("Test_halfScr_popup_locked_close", null);
        // The dialog is dismissed without a null check, unlike the payment click path.
        fragment.loadingDialog.dismiss();
    }
}
