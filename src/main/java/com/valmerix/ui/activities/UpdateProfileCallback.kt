package com.valmerix.ui.activities

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmerix.R
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * Answer of updateUserProfile. On success the new name is shown, "profile_updated" is broadcast
 * and, when the update came from the form's button ([finishAfter]), the screen closes with
 * RESULT_OK. An error is shown by the resolver.
 */
class UpdateProfileCallback(
    private val activity: EditProfileActivityKot,
    private val finishAfter: Boolean,
    private val name: String?,
    params: String
) : ResponseResolver<FeedbackResponse>(activity, true, true, "updateUserProfile", params) {

    override fun success(body: FeedbackResponse?) {
        activity.titleView?.text = name
        Toast.makeText(activity, R.string.profile_updated, Toast.LENGTH_SHORT).show()
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("profile_updated"))
        if (finishAfter) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    override fun onError(error: APIError) {
    }
}
