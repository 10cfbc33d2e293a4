/*
 * Runs a countdown that ticks once a second and writes the remaining time into views chosen by
 * kind. Kind 0 updates the offer timer on a LearnFragment, and any other kind fills the day, hour,
 * minute and second fields of an ExamDateBinding. The target has to match the kind, since each
 * branch casts it to that type.
 */
package com.valmerix.fragment;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.valmerix.databinding.ExamCountdownBinding;
import com.valmerix.databinding.ExamDateBinding;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class CountdownTickerTimer extends CountDownTimer {
    public final int kind;

    public final Object target;

    public CountdownTickerTimer(Object target, int kind, long millisInFuture){
        super(millisInFuture, 1000L);
        this.kind = kind;
        this.target = target;
    }

    private final void reset() {

    }

    @Override // android.os.CountDownTimer
    public final void onFinish(){
        // Only kind 0 reacts to finishing: the offer timer text is hidden and the fragment's
        // stored seconds reset to 0. Other kinds keep showing their last tick.
        switch (this.kind){
            case 0:
                LearnFragment learnFragment = (LearnFragment) this.target;
                long remainingSeconds = learnFragment.infinityTimeSeconds;
                learnFragment.binding.offerLayout.tvOfferTimer.setVisibility(8);
                learnFragment.infinityTimeSeconds = 0L;
                break;
        }

    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished){
        switch (this.kind){
            case 0:
                LearnFragment learnFragment = (LearnFragment) this.target;
                // Keeps the fragment's remaining seconds in step with each tick.
                learnFragment.infinityTimeSeconds = millisUntilFinished / 1000;
                Locale locale = Locale.ENGLISH;
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // Hours are not wrapped at 24. For 3,725,000 ms this gives 1 hour, 62 − 60 = 2
                // minutes and 3725 − 3720 = 5 seconds, so "Offer ends in: 01h 02m 05s".
                String format = String.format(locale, "Offer ends in: %02dh %02dm %02ds", new Object[]{Long.valueOf(timeUnit.toHours(millisUntilFinished)), Long.valueOf(timeUnit.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(timeUnit.toHours(millisUntilFinished))), Long.valueOf(timeUnit.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(timeUnit.toMinutes(millisUntilFinished)))});
                learnFragment.binding.offerLayout.tvOfferTimer.setText(format);
                ((TextView) learnFragment.binding.offerBanner.tvOfferTimer).setText(format);
                break;
            default:
                // Each unit is taken modulo the next larger one. 90,061,000 ms gives 1 day, 25 %
                // 24 = 1 hour, 1501 % 60 = 1 minute and 90061 % 60 = 1 second, shown without zero
                // padding.
                long days = millisUntilFinished / 86400000;
                long hours = millisUntilFinished / 3600000 % 24;
                long totalMinutes = millisUntilFinished / 60000;
                long sixty = 60;
                long minutes = totalMinutes % sixty;
                long seconds = millisUntilFinished / 1000 % sixty;
                ExamDateBinding examDateBinding = (ExamDateBinding) this.target;
                examDateBinding.layoutCountdown.tvDays.setText(String.valueOf(days));
                examDateBinding.layoutCountdown.tvHours.setText(String.valueOf(hours));
                examDateBinding.layoutCountdown.tvMinutes.setText(String.valueOf(minutes));
                examDateBinding.layoutCountdown.tvSeconds.setText(String.valueOf(seconds));
        }
    }
}
