/*
 * Counts down an offer on a CourseSubFragment, ticking once per second. Each tick stores the whole
 * seconds left on the fragment. It also writes the time left into the offer banner's timer text as
 * hours, minutes and seconds, using Locale.ENGLISH so the digits do not follow the device locale.
 * When the count ends, the text is hidden and the stored seconds are set to zero.
 */
package com.valmerix.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class OfferCountDownTimer extends CountDownTimer {
    public final CourseSubFragment fragment;

    public OfferCountDownTimer(CourseSubFragment courseSubFragment, long millisInFuture) {
        super(millisInFuture, 1000);
        this.fragment = courseSubFragment;
    }

    @Override
    public final void onFinish() {
        CourseSubFragment courseSubFragment = this.fragment;
        ((TextView) courseSubFragment.binding.offerBanner.timerText).setVisibility(View.GONE);
        courseSubFragment.secondsRemaining = 0;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division drops the fraction of a second, so 3,725,999 ms is stored as 3725.
        long seconds = millisUntilFinished / 1000;
        CourseSubFragment courseSubFragment = this.fragment;
        courseSubFragment.secondsRemaining = seconds;
        // Example: millisUntilFinished = 3,725,000 ms gives 1h, 62 - 60 = 2m and 3725 - 3720 = 5s, shown as "01h 02m
        // 05s". Hours are not wrapped at 24.
        String format = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
        ((TextView) courseSubFragment.binding.offerBanner.timerText).setText(format);
    }
}
