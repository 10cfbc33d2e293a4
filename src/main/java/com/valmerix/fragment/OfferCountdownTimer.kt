/*
 * The starting time is read from millis.element once, when the timer is built. Each tick stores
 * the remaining whole seconds on the fragment and writes the same text to both timer views. The
 * finish hides only the offer-layout timer and resets the stored seconds to 0.
 */
package com.valmerix.fragment

import android.os.CountDownTimer
import android.view.View
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Counts down the offer once a second and shows the remaining time.
 */
class OfferCountdownTimer(
    millis: kotlin.jvm.internal.Ref.LongRef,
    val fragment: LearnFragment
) : CountDownTimer(millis.element, 1000) {
    override fun onTick(mill: Long) {
        val seconds = mill / 1000
        fragment.infinityTimeSeconds = seconds

        // Hours are not wrapped at 24, and minutes and seconds are the remainders. For example,
        // 3,725,000 ms gives 1 h, 62 - 60 = 2 m and 3725 - 3720 = 5 s, shown as "01h 02m 05s".
        val timeFormatted = String.format(
            Locale.ENGLISH,
            "Offer ends in: %02dh %02dm %02ds",
            TimeUnit.MILLISECONDS.toHours(mill),
            TimeUnit.MILLISECONDS.toMinutes(mill) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(mill)
            ),
            TimeUnit.MILLISECONDS.toSeconds(mill) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(mill)
            )
        )

        fragment.binding.offerLayout.tvOfferTimer.text = timeFormatted
        fragment.binding.offerBanner.tvOfferTimer.text = timeFormatted

    }

    override fun onFinish() {
        val timeFormatted = fragment.infinityTimeSeconds

        // The banner timer stays visible and keeps its last text.
        fragment.binding.offerLayout.tvOfferTimer.visibility = View.GONE

        fragment.infinityTimeSeconds = 0

    }
}
