/*
 * Runnable that dismisses a dialog later, but only while the payment activity is still alive and
 * the dialog is showing.
 */
package com.valmerix.activity;

import android.app.Dialog;

public final class DismissDialogRunnable2 implements Runnable {

    public final SubscriptionPaymentBaseClass activity;

    public final Dialog dialog;

    public DismissDialogRunnable2(SubscriptionPaymentBaseClass activity1, Dialog dialog1) {
        activity = activity1;
        dialog = dialog1;
    }

    @Override
    public final void run() {
        // A late run after the activity has finished or been destroyed, or with no visible dialog,
        // does nothing.
        if (!activity.isFinishing() && !activity.isDestroyed() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
