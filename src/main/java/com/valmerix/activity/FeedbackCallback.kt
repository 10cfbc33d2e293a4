package com.valmerix.activity

import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.R
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * The answer to a problem reported from the content screen: the report sheet closes and the user
 * is thanked; on an error the sheet stays open with the message shown.
 */
class FeedbackCallback(
    private val activity: ContentDisplayActivity,
    private val dialog: BottomSheetDialog,
    private val message: String,
    params: String
) : ResponseResolver<FeedbackResponse?>(activity, true, "SendFeedback", params) {
    override fun success(body: FeedbackResponse?) {
        if (activity.isFinishing || activity.isDestroyed) return
        dialog.dismiss()
        Toast.makeText(activity, R.string.thank_you_for_valuable_feedback, Toast.LENGTH_SHORT).show()
    }

    override fun onError(error: APIError) {
        if (activity.isFinishing || activity.isDestroyed) return
        Toast.makeText(activity, error.message ?: activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }
}
