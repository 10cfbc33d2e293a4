/*
 * A resolver for getAvailableCoupons that drives the coupon dialog's widgets handed in by
 * SelectPlanFragment. Success and failure both stop and hide the spinner; only success reveals the
 * "or" label.
 */
package com.valmerix.ui.gifting.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.ProgressWheel
import com.valmerix.datamodels.CouponItem

/** The coupons the user may apply, for the coupon dialog of [fragment]. */
class CouponListCallback(
    val progressWheel: ProgressWheel,
    val tvOr: TextView,
    val rvCoupons: RecyclerView,
    val fragment: SelectPlanFragment,
    activity: Activity,
    requestText: String
) : ResponseResolver<ArrayList<CouponItem>>(activity, "getAvailableCoupons", requestText) {

    override fun success(body: ArrayList<CouponItem>?) {
        progressWheel.stopSpinning()
        // GONE frees the spinner's space, not just its pixels.
        progressWheel.visibility = View.GONE
        tvOr.visibility = View.VISIBLE
    }

    /**
     * On error the "or" label keeps whatever visibility it had.
     */
    override fun onError(error: APIError) {
        progressWheel.stopSpinning()
        progressWheel.visibility = View.GONE
    }
}
