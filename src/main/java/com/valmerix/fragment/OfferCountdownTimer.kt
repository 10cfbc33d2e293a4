package com.valmerix.fragment

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.valmerix.databinding.LearnFragmentBinding
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Counts down the offer once a second and shows the remaining time.
 */
class OfferCountdownTimer(
    millis: kotlin.jvm.internal.y,
    val fragment: LearnFragmentNew
) : CountDownTimer(millis.a, 1000) {
    /**
     * mill is the time left in milliseconds. The whole seconds are kept on the fragment. 3,725,000
     * ms shows "01h 02m 05s". Hours do not wrap at 24, so 90,000,000 ms shows 25h.
     */
    override fun onTick(mill: Long) {
        val seconds = mill / 1000
        fragment.infinityTimeSeconds = seconds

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

        (fragment.requireBinding() as LearnFragmentBinding).studyTimeValue.tvOfferTimer.text = timeFormatted
        ((fragment.requireBinding() as LearnFragmentBinding).offerBanner.tvOfferTimer as TextView).text = timeFormatted

    }

    /**
     * Only the study-time timer is hidden; the offer banner keeps its text. The stored seconds are
     * reset to 0.
     */
    override fun onFinish() {
        val timeFormatted = fragment.infinityTimeSeconds

        (fragment.requireBinding() as LearnFragmentBinding).studyTimeValue.tvOfferTimer.visibility = View.GONE

        fragment.infinityTimeSeconds = 0

    }
}
