/*
 * Handles two unrelated callbacks, a click in a coupon list and the result of a review-info
 * request, and reads host and extra differently for each. For a click, host must be an
 * AvailableCouponsResolver and extra the coupon list. For review completion, host must be an
 * Activity and extra the ReviewManager that made the request. Any other pairing throws
 * ClassCastException at the first cast.
 */
package com.valmerix.activity

import android.app.Activity
import android.util.Log
import android.view.View

import com.valmerix.callback.ItemClickCallback2 as ItemClickListener
import com.valmerix.datamodels.CouponItem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.ArrayList

/**
 * Applies a picked coupon, or launches the in-app review flow once it has been requested.
 */
class CouponAndRatingHandler(@JvmField val host: Any, @JvmField val extra: Any) :
        ItemClickListener, OnCompleteListener<ReviewInfo> {

    override fun onItemClick(position: Int, view: View) {
        val resolver = host as AvailableCouponsResolver
        // Negative positions, and positions at or past the end of the list, are ignored, so a
        // click on an index the list no longer holds does nothing.
        if (position > -1) {
            val coupons = extra as ArrayList<*>
            if (position < coupons.size) {
                val activity = resolver.paymentActivity
                activity.firebaseAnalytics.logEvent("SubScr_coupon_apply_click", null)
                val code = (coupons[position] as CouponItem).couponCode
                val discount = (coupons[position] as CouponItem).discount?.trimEnd('%')?.toDoubleOrNull() ?: 0.0
                activity.decimalFormat.format(discount)
                activity.applyCode(code)
                // The code is applied first, and the dialog is then dismissed only while the
                // activity is not finishing.
                if (!activity.isFinishing) {
                    activity.applyCodeDialog.dismiss()
                }
            }
        }
    }

    override fun onComplete(task: Task<ReviewInfo>) {
        val manager = extra as ReviewManager
        val successful = task.isSuccessful
        val activity = host as Activity
        if (successful) {
            FirebaseAnalytics.getInstance(activity).logEvent("playstore_rating_Success", null)
            // The result is read only on success, where it carries the ReviewInfo that
            // launchReviewFlow needs.
            val reviewInfo = task.result!!
            val launchTask = manager.launchReviewFlow(activity, reviewInfo)
            launchTask.addOnCompleteListener { }
        } else {
            FirebaseAnalytics.getInstance(activity).logEvent("playstore_rating_Failed0", null)
            Log.d("Play Store Rating", "Failure")
        }
    }
}
