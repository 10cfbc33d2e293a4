/*
 * Handles the reply to an add-to-saved-list request for the document viewer. On success it records
 * the current bundle id in the view model's default preferences. It then shows a save-to-my-list
 * snackbar on the given view, but only when the SAVED_TO_MY_LIST count in those preferences is
 * above 2 and the activity is still alive. Errors are ignored.
 */
package com.valmerix.contentLearn

import android.os.Build
import android.view.View
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.DialogUtil

class AddToSavedListCallback(
    private val activity: DocViewerActivity,
    private val view: View,
    tag: String?
) : ResponseResolver<FeedbackResponse?>(activity,false,false,"AddToUsersSavedList",tag) {

    override fun success(data: FeedbackResponse?) {
        val editor = activity.mContVModel.defaultPreferences.edit()
        val details: ContentDetails? = activity.mContVModel.contentDetails.value
        // The key is the bundle id as text and the value is the same id as a Long, so bundle 57
        // stores "57" -> 57; with no details loaded the key becomes "null" and the value 0L.
        editor.putLong(details?.currentBundleId.toString(), details?.currentBundleId?.toLong()?:0L).apply()
        // Both branches make the same check, but only the newer-API branch catches exceptions,
        // printing them instead of letting them escape success.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            if (activity.mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST", 0) > 2 && !activity.isFinishing&&!activity.isDestroyed) {
                DialogUtil.Dialogs.showSaveToMyListSnackbar(view)
            }
        }
        else {
            try {
                if (activity.mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST", 0) > 2 && !activity.isFinishing&&!activity.isDestroyed) {
                    DialogUtil.Dialogs.showSaveToMyListSnackbar(view)
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }

    }

    override fun onError(error: APIError) {

    }


}
