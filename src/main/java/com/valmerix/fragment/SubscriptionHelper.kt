package com.valmerix.fragment

import android.os.CountDownTimer
import android.view.View
import java.util.Locale

/** The banner offer's countdown on the Learn tab (tvTimer2), ticking once a second. */
class SubscriptionHelper(private val fragment: LearnFragment, millis: Long) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        fragment.binding.tvTimer2.text = String.format(
            Locale.ENGLISH, "Ends in %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60
        )
    }

    override fun onFinish() {
        fragment.binding.tvTimer2.visibility = View.INVISIBLE
    }
}
