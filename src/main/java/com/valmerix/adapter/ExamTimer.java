package com.valmerix.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmerix.R;

/**
 * Counts down in one-second ticks and mirrors the remaining whole seconds into
 * adapter.timerValue as a string.
 */
public final class ExamTimer extends CountDownTimer {
    public final QuizPagerAdapter adapter;
    public final TextView timerView;
    public final int position;

    public ExamTimer(QuizPagerAdapter quizPagerAdapter, long millisecondsRemaining, TextView textView, int position) {
        super(millisecondsRemaining, 1000L);
        this.adapter = quizPagerAdapter;
        this.timerView = textView;
        this.position = position;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        // onTimeUp runs before timerValue is set to "0", so it still sees the last tick's
        // value.
        this.adapter.onTimeUp(this.position);
        this.adapter.timerValue = "0";
        this.timerView.setVisibility(8);
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisecondsRemaining) {
        // Integer division truncates, so 9,999 ms shows as 9.
        long secondsLeft = millisecondsRemaining / 1000;
        this.adapter.timerValue = "" + secondsLeft;
        // The last ten seconds are shown with two digits and highlighted in red
        if (secondsLeft <= 10) {
            // 10 already has two digits; 0 to 9 get a leading zero, for example 7 becomes "07".
            if (secondsLeft == 10) {
                this.timerView.setText("" + secondsLeft);
            } else {
                this.timerView.setText("0" + secondsLeft);
            }
            this.timerView.setTextColor(ContextCompat.getColor(this.adapter.activity, R.color.timer_red));
            Drawable drawable = ContextCompat.getDrawable(this.adapter.activity, R.drawable.ic_exam_timer);
            if (drawable != null) {
                Drawable wrapped = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
                androidx.core.graphics.drawable.DrawableCompat.setTint(wrapped, ContextCompat.getColor(this.adapter.activity, R.color.timer_red));
                this.timerView.setCompoundDrawablesWithIntrinsicBounds(wrapped, (Drawable) null, (Drawable) null, (Drawable) null);
            }
            this.timerView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this.adapter.activity, R.color.quiz_timer_bg)));
            return;
        }
        this.timerView.setText("" + secondsLeft);
    }
}
