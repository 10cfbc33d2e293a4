/*
 * Countdown of about one tick per 1000 ms that shows the remaining offer time in
 * QuestionActivity's timer text and copies it, in whole seconds, into infinityRemainingMillis.
 * When it finishes, it hides the text and sets that field to zero.
 */
package com.valmerix.activity;

import android.os.CountDownTimer;
import android.view.View;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class QuizTimer extends CountDownTimer {
    public final QuestionActivity activity;

    public QuizTimer(QuestionActivity activity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        QuestionActivity activity = this.activity;
        activity.timerText.setVisibility(View.GONE);
        activity.infinityRemainingMillis = 0;
    }

    @Override
    public void onTick(long millis) {
        QuestionActivity activity = this.activity;
        activity.infinityRemainingMillis = millis / 1000;
        // Hours are the total hours, and minutes and seconds are what is left over; e.g. 3725000
        // ms gives 1 h, 62-60=2 m and 3725-3720=5 s, which shows "Offer ends in: 01h 02m 05s".
        activity.timerText.setText(String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds", Long.valueOf(TimeUnit.MILLISECONDS.toHours(millis)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))));
    }
}
