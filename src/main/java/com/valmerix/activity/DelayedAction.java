package com.valmerix.activity;

import android.view.View;

import com.valmerix.datamodels.GiftInfo;

/**
 * Runs a few seconds after the older plans screen showed a successful purchase (code 3): the
 * success layout goes and the screen closes, back to where the purchase started.
 */
public final class DelayedAction implements Runnable {
    public final int code;
    public final SubscriptionPaymentActivity_Depricated activity;
    public final GiftInfo statusInfo;

    public DelayedAction(int code, SubscriptionPaymentActivity_Depricated activity, GiftInfo statusInfo) {
        this.code = code;
        this.activity = activity;
        this.statusInfo = statusInfo;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.binding.successLayout.getRoot().setVisibility(View.GONE);
        activity.finish();
    }
}
