package com.valmerix.activity;

import android.view.View;

/** OK on the locked-content dialog: closes it, leaving the plans to buy. */
public final class LockedDialogClickListener implements View.OnClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;

    public LockedDialogClickListener(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.alertDialog != null && !activity.isFinishing()) {
            activity.alertDialog.dismiss();
        }
    }
}
