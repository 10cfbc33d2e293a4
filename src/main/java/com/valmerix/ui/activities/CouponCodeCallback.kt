/*
 * Handles the getUserSpecificCouponCode response for NewCompProfileActivity. A non-empty
 * couponCode in the body map is saved asynchronously to default prefs. A null body, a missing key
 * or an empty code shows the generic error toast, and nothing is saved.
 */
package com.valmerix.ui.activities

import android.widget.Toast
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/** The user's own invite code from the server, kept in default prefs "user_coupon_code". */
class CouponCodeCallback(val activity: NewCompProfileActivity) :
    ResponseResolver<Map<String, String>>(activity, "getUserSpecificCouponCode", "") {

    override fun success(body: Map<String, String>?) {
        val code = body?.get("couponCode")
        if (!code.isNullOrEmpty()) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("user_coupon_code", code).apply()
        } else {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onError(error: APIError) {
        // An API error shows the error's message as it is.
        Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show()
    }
}
