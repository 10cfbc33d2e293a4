package com.valmerix.activity;

import android.view.View;

/**
 * Runs a few seconds after the older plans screen showed its inline purchase success (kind 1):
 * the success view goes and the screen closes.
 */
public final class DelayedRunnable implements Runnable {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final int kind;

    public DelayedRunnable(SubscriptionPaymentActivity_Depricated activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.binding.layoutPaymentSuccess.setVisibility(View.GONE);
        activity.finish();
    }
}
