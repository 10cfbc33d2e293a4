/*
 * Handles the coupon-code response and hands a non-empty couponCode entry to LearnFragment to
 * show.
 */
package com.valmerix.fragment

import android.content.Context
import android.text.TextUtils
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/** The user's own coupon (share) code, shown on the referral card. */
class CouponCodeCallback(private val fragment: LearnFragment, context: Context?, requestText: String) :
    ResponseResolver<Map<String, String>>(context, "Get_UserSpecificCouponCode", requestText) {
    override fun success(response: Map<String, String>?) {
        val code = response?.get("couponCode")
        // A null response or a missing key leaves code null, and an empty code is skipped, so only
        // real codes reach an added fragment.
        if (fragment.isAdded && !TextUtils.isEmpty(code)) fragment.showCouponCode(code!!)
    }

    override fun onError(error: APIError) {
    }
}
