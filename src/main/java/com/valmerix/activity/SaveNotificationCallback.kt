/*
 * Logs failed saves of a notification click and ignores successful replies. A non-2xx response is
 * parsed into an APIError. A network or conversion failure is wrapped with code 900 and a message
 * from ResponseResolver. Both logs include the request params as text for context.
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

class SaveNotificationCallback(
	val activity: NotificationRecieverActivity,
	val params: CommonParams
) : Callback<FeedbackResponse?> {
	override fun onResponse(
		call: Call<FeedbackResponse?>,
		response: Response<FeedbackResponse?>
	) {
		if (!response.isSuccessful()) {
			CommonUtil.Companion.logApiError(
				activity,
				APIError.parseError(response),
				"SaveNotificationClick",
				params.toString()
			)
		}
	}

	override fun onFailure(call: Call<FeedbackResponse?>, t: Throwable) {
		CommonUtil.Companion.logApiError(
			activity,
			APIError(900, ResponseResolver.getErrorMessage(t)),
			"SaveNotificationClick",
			params.toString()
		)
	}
}
