package com.valmerix.activity;

import android.content.DialogInterface;

/** Cancelling the older plans screen's FAQ dialog (exit survey "I have a question") drops it. */
public final class PaymentCancelListener implements DialogInterface.OnCancelListener {
    public final SubscriptionPaymentActivity_Depricated activity;

    public PaymentCancelListener(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.loadingDialog = null;
    }
}
