package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * The user's own invite code from the server: it is kept (default prefs "user_coupon_code") and the
 * store link with it as referrer is shared.
 */
class CouponCodeCallback(private val activity: Activity, params: String) :
    ResponseResolver<Map<String, String>?>(activity, true, "GetUserSpecificCouponCode", params) {
    override fun success(body: Map<String, String>?) {
        val code = body?.get("couponCode")
        if (code.isNullOrEmpty() || activity.isFinishing) return
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("user_coupon_code", code).apply()
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.invite_link) + "&referrer=" + code)
        }
        activity.startActivity(Intent.createChooser(sendIntent, "Share using"))
    }

    override fun onError(error: APIError) {
        error.logError()
    }
}
