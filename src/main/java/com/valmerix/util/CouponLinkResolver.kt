/*
 * Handles the reply to a coupon install-link request. If the reply carries a message, it is
 * appended as a referrer parameter to the invite link and offered through the system share
 * chooser. Otherwise a short error toast appears.
 */
package com.valmerix.util

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.valmerix.R
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class CouponLinkResolver(private val activity: FragmentActivity, requestText:String?) :
    ResponseResolver<FeedbackResponse?>(activity,true,true, "GetUserSpecificCouponInstallLink",requestText) {

    public override fun success(model: FeedbackResponse?) {
        if(!TextUtils.isEmpty(model?.getMessage())) {
            // The message is appended as is, so a message of abc123 gives the invite link followed
            // by &referrer=abc123.
            val link = activity.getString(R.string.invite_link) + "&referrer=" + model?.getMessage()
            val myIntent = Intent(Intent.ACTION_SEND)
            myIntent.type = "text/plain"
            myIntent.putExtra(Intent.EXTRA_TEXT, link)
            activity.startActivity(Intent.createChooser(myIntent, "Share using"))
        }else
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }

    public override fun onError(error: APIError) {
    }
}
