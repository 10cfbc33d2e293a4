package com.valmerix.adapter;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/** Three seconds after a graded option shows its result animation, the option's label comes back. */
public final class OptionResultResetTask implements Runnable {
    public final TextView label;
    public final LottieAnimationView incorrect;
    public final LottieAnimationView correct;

    public OptionResultResetTask(TextView label, LottieAnimationView incorrect, LottieAnimationView correct) {
        this.label = label;
        this.incorrect = incorrect;
        this.correct = correct;
    }

    @Override
    public final void run() {
        incorrect.setVisibility(View.GONE);
        correct.setVisibility(View.GONE);
        label.setVisibility(View.VISIBLE);
    }
}
