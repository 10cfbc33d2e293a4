/*
 * Handles the reply to an add-feedback request. On success it closes the feedback bottom sheet,
 * and it shows the feedback dialog only when the feedback text passed in is not empty. Errors
 * cause no action here.
 */
package com.valmerix.contentLearn

import android.text.TextUtils
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.DialogUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class AddFeedbackResolver(
    activity: DocViewerActivity,
    private val bottomSheet: BottomSheetDialog, private val feedback: String?,
    errorMessage: String?
) :
    ResponseResolver<FeedbackResponse?>(activity, true, false, "AddFeedback", errorMessage) {

    override fun success(t: FeedbackResponse?) {
        bottomSheet.dismiss()
        // A null feedback string counts as empty here, so no dialog is shown.
        if (!TextUtils.isEmpty(feedback)) {
            DialogUtil.Dialogs.showFeedbackDialog()
        }
    }

    override fun onError(error: APIError) {
        // Errors are ignored here.
    }

}
