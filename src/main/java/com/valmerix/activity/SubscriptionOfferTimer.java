/*
 * Counts down the offer once a second, writing the time left into the screen's timer text, and
 * hides the offer-timer row when time runs out.
 */
package com.valmerix.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.valmerix.datamodels.SubscriptionPaymentData;

import java.util.Locale;

/** Counts down the older plans screen's offer (hh:mm:ss) and hides the offer timer when it ends. */
public final class SubscriptionOfferTimer extends CountDownTimer {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final SubscriptionPaymentData data;

    public SubscriptionOfferTimer(SubscriptionPaymentActivity_Depricated activity, long millisInFuture, SubscriptionPaymentData data) {
        super(millisInFuture, 1000L);
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left: for example 3725000 ms gives 3725 s, shown as 01:02:05. Hours do not
        // wrap, so 100 hours shows as 100:00:00.
        long seconds = millisUntilFinished / 1000L;
        activity.binding.tvTimer.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        activity.binding.llOfferTimer.setVisibility(View.GONE);
    }
}
