/*
 * Ticks once a second and writes the remaining time as days, hours, minutes and seconds into the
 * renew views; finishing does nothing.
 */
package com.valmerix.fragment

import android.os.CountDownTimer
import android.text.format.DateUtils

internal class PlanCountdownTimer(
    millisInFuture: Long,
    private val lfn: LearnFragment
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        val remaining = millisUntilFinished
        lfn.binding.renew.tvDays.text = "${remaining / DateUtils.DAY_IN_MILLIS}"
        // For example, 90,061,000 ms shows 1 day, 1 hour, 1 minute and 1 second.
        lfn.binding.renew.tvHours.text = "${remaining / 3600000 % 24}"
        lfn.binding.renew.tvMinutes.text = "${remaining / 60000 % 60}"
        lfn.binding.renew.tvSeconds.text = "${remaining / 1000 % 60}"
    }

    override fun onFinish() {}
}
