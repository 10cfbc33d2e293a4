/*
 * Retrofit callback for the SaveNotificationClick request of OfflineNotificationReceiverActivity.
 * Every HTTP response logs the notif_off_click analytics event. A non-successful response is
 * parsed into an APIError, and both that and a network failure go to CommonUtil.handleApiError
 * with the request params as text.
 */
package com.valmerix.activity

import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.CommonUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OfflineNotificationCallback(private val activity: OfflineNotificationReceiverActivity, private val params: CommonParams) : Callback<FeedbackResponse> {
    override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {
        activity.firebaseAnalytics.logEvent("notif_off_click", null)
        if (!response.isSuccessful) APIError.parseError(response).let { CommonUtil.handleApiError(activity, it, it.message ?: "", "SaveNotificationClick", params.toString()) }
    }

    override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
        // A failure has no HTTP status, so the fixed code 900 is passed, and no analytics event is
        // logged on this path.
        CommonUtil.handleApiError(activity, APIError(900, ResponseResolver.getErrorMessage(t)), ResponseResolver.getErrorMessage(t), "SaveNotificationClick", params.toString())
    }

}
