/*
 * Runnable with two deferred jobs, picked by the constructor that ran. Mode 0 dismisses a showing
 * dialog for SubscriptionPaymentActivity_Depricated. Mode 1 passes the e, b and d fields of a B0
 * object to a call on the a_4 field of a C0 object. The shared payload and target fields are cast
 * back in run according to mode.
 */
package com.valmerix.activity;

import android.app.Dialog;

public final class DismissOrNotifyRunnable implements Runnable {
    public final int mode;
    public final Object payload;
    public final Object target;

    // Mode 0 ─────────────────────────────────────────────────────────────────────────────────
    public DismissOrNotifyRunnable(SubscriptionPaymentActivity_Depricated activity, Dialog dialog) {
        this.mode = 0;
        this.payload = activity;
        this.target = dialog;
    }

    // Mode 1 ─────────────────────────────────────────────────────────────────────────────────
    public DismissOrNotifyRunnable(com.google.android.play.core.assetpacks.C0 notifier, com.google.android.play.core.assetpacks.B0 update) {
        this.mode = 1;
        this.target = notifier;
        this.payload = update;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                SubscriptionPaymentActivity_Depricated activity = (SubscriptionPaymentActivity_Depricated) this.payload;
                // The dismiss happens only while the activity is alive and the dialog is non-null
                // and showing, so a late run does nothing.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    Dialog dialog = (Dialog) this.target;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                return;
            }
            default: {
                com.google.android.play.core.assetpacks.C0 notifier = (com.google.android.play.core.assetpacks.C0) this.target;
                // getClass() throws NullPointerException on a null notifier before any field of
                // the update is read.
                notifier.getClass();
                Object payload = this.payload;
                com.google.android.play.core.assetpacks.B0 update = (com.google.android.play.core.assetpacks.B0) payload;
                String tag = (String) update.b;
                long e = update.e;
                // The b field must hold a String, or the cast above throws ClassCastException
                // before this call.
                notifier.a_4.a(e, tag, update.d);
                return;
            }
        }
    }
}
