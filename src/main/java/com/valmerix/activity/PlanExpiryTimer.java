/*
 * Counts down to plan expiry on SubscriptionPaymentActivity_Depricated, ticking once a second.
 * Each tick writes "Your Plan expires in" plus the largest non-zero unit into the activity's
 * remainingTime and planExpiryText. On finish the text is hidden.
 */
package com.valmerix.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public final class PlanExpiryTimer extends CountDownTimer {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final long expiryMillis;

    /**
     * j is the countdown length in milliseconds. j2 is stored as expiryMillis and is used for the
     * day count.
     */
    public PlanExpiryTimer(SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity_Depricated, long j, long j2) {
        super(j, 1000L);
        this.activity = subscriptionPaymentActivity_Depricated;
        this.expiryMillis = j2;
    }

    @Override
    public final void onFinish() {
        this.activity.binding.planExpiryText.setVisibility(8);
    }

    @Override
    public final void onTick(long j) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Days come from the fixed expiryMillis, so the day figure does not change between ticks.
        // Hours subtract those same whole days from the remaining hours.
        long days = timeUnit.toDays(this.expiryMillis);
        long hours = timeUnit.toHours(j) - TimeUnit.DAYS.toHours(timeUnit.toDays(this.expiryMillis));
        // Minute and second parts each fall between 0 and 59. With 3,725,000 ms left, 62 total
        // minutes minus 60 gives 2, and 3,725 seconds minus 3,720 gives 5.
        long minutes = timeUnit.toMinutes(j) - TimeUnit.HOURS.toMinutes(timeUnit.toHours(j));
        long seconds = timeUnit.toSeconds(j) - TimeUnit.MINUTES.toSeconds(timeUnit.toMinutes(j));
        SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity_Depricated = this.activity;
        // The first non-zero unit wins, in the order days, hours, minutes, seconds, so "Sec"
        // appears only when all larger parts are zero.
        if (days != 0) {
            subscriptionPaymentActivity_Depricated.remainingTime = days + " Days";
        } else if (hours != 0) {
            subscriptionPaymentActivity_Depricated.remainingTime = hours + " Hrs";
        } else if (minutes != 0) {
            subscriptionPaymentActivity_Depricated.remainingTime = minutes + " Mnts";
        } else {
            subscriptionPaymentActivity_Depricated.remainingTime = seconds + " Sec";
        }
        TextView textView = subscriptionPaymentActivity_Depricated.binding.planExpiryText;
        textView.setText("Your Plan expires in " + subscriptionPaymentActivity_Depricated.remainingTime);
    }
}
