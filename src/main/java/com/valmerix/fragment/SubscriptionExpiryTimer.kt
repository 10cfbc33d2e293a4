/*
 * Counts down a subscription's remaining time once a second and shows the countdown card with
 * bold, zero-padded days, hours, minutes and seconds on each tick. On finish it broadcasts a local
 * expiry intent when a context exists, logs the expiry to both event loggers, and swaps the
 * countdown card for the renew card.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmerix.util.CommonUtil
import java.util.concurrent.TimeUnit

internal class SubscriptionExpiryTimer(
    totalMillis: Long,
    private val lfn: LearnFragment
) : CountDownTimer(totalMillis, 1000L) {

    override fun onFinish() {
        // The broadcast is skipped when the fragment has no context.
        lfn.context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("subscription_expired"))
        }
        lfn.appEventsLogger.logEvent("LearnScr_Sub_plan_expired")
        lfn.analytics.logEvent("Sub_plan_expired", null)
        lfn.binding.renew.cvRenew.visibility = View.VISIBLE
        lfn.binding.renew.cvCountdown.visibility = View.GONE
    }

    override fun onTick(millisUntilFinished: Long) {
        // Visibility is reset on every tick, so a renew card shown by an earlier finish is hidden
        // again once a new timer starts ticking.
        lfn.binding.renew.cvRenew.visibility = View.GONE
        lfn.binding.renew.cvCountdown.visibility = View.VISIBLE

        val days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
        // Values under ten get a leading zero, so 7 days shows as 07; larger values are shown as
        // they are.
        if (days < 10) lfn.binding.renew.tvDays.text = CommonUtil.fromHtml("<b>0$days</b>")
        else lfn.binding.renew.tvDays.text = CommonUtil.fromHtml("<b>$days</b>")

        // Each unit subtracts the whole larger units. For example, 3,723,000 ms is 1 hour, then 62
        // total minutes minus 60 gives 2 minutes, and 3,723 seconds minus 3,720 gives 3 seconds.
        val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))
        if (hours < 10) lfn.binding.renew.tvHours.text = CommonUtil.fromHtml("<b>0$hours</b>")
        else lfn.binding.renew.tvHours.text = CommonUtil.fromHtml("<b>$hours</b>")

        val mins = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))
        if (mins < 10) lfn.binding.renew.tvMinutes.text = CommonUtil.fromHtml("<b>0$mins</b>")
        else lfn.binding.renew.tvMinutes.text = CommonUtil.fromHtml("<b>$mins</b>")

        val secs = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
        if (secs < 10) lfn.binding.renew.tvSeconds.text = CommonUtil.fromHtml("<b>0$secs</b>")
        else lfn.binding.renew.tvSeconds.text = CommonUtil.fromHtml("<b>$secs</b>")
    }
}
