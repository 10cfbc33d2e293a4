/*
 * Handles the reply to a remove-from-saved-list request. On success it deletes the preference
 * keyed by the content id and, if the activity is still alive, shows a removed toast. Errors are
 * ignored.
 */
package com.valmerix.contentLearn

import android.widget.Toast
import com.valmerix.R
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class RemoveFromSavedListCallback(
    private val activity: DocViewerActivity,
    tag: String?
) : ResponseResolver<FeedbackResponse?>(activity,false,false,"RemoveFromUsersSavedList",tag) {

    override fun success(data: FeedbackResponse?) {
        // The key is conId as text, so conId 57 removes "57". Adding to the list stores under the
        // bundle id, so the two keys match only when those ids are equal.
        activity.mContVModel.defaultPreferences.edit().remove(activity.mContVModel.conId.toString()).apply()
        if (!activity.isFinishing&&!activity.isDestroyed)
            Toast.makeText(activity, activity.getString(R.string.removed_my_saved_list), Toast.LENGTH_SHORT).show()
    }

    override fun onError(error: APIError) {

    }
}
