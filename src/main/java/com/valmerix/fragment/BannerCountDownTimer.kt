/*
 * Counts an offer banner down once per second: on each tick it writes the remaining time into the
 * fragment's tvTimer2 and saves the remaining milliseconds under "banner_timer". When the count
 * ends, the timer view is hidden.
 */
package com.valmerix.fragment

import android.os.CountDownTimer
import android.view.View
import java.util.Locale
import java.util.concurrent.TimeUnit

class BannerCountDownTimer(
    millis: Long,
    val learnFragment: LearnFragment
) : CountDownTimer(millis, 1000) {

    override fun onFinish() {
        learnFragment.binding.tvTimer2.visibility = View.INVISIBLE
    }

    override fun onTick(millisUntilFinished: Long) {
        // Example: 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds,
        // shown as "01h 02m 05s".
        val text = String.format(
            Locale.ENGLISH,
            "Offer ends in: %02dh %02dm %02ds",
            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
            ),
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
            )
        )
        learnFragment.binding.tvTimer2.text = text
        learnFragment.prefs.edit().putLong("banner_timer", millisUntilFinished).apply()
    }
}
