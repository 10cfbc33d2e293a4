/*
 * Response handler for FeedbackResponse calls that passes its three arguments straight to
 * ResponseResolver and ignores both success and error results.
 */
package com.valmerix.activity

import android.app.Activity
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class SubscriptionResponseHandler(activity: Activity?, emailId: String?, BdId: String?) :

    ResponseResolver<FeedbackResponse>(activity, emailId, BdId) {
    override fun success(feedbackResponse: FeedbackResponse?) {}
    override fun onError(error: APIError) {}
}
