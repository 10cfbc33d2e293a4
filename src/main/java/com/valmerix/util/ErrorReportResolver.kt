/*
 * Handles the reply to saving an error report. A status of 406 shows a warning dialog with the
 * server's message, and 200 shows a thank-you toast. Any other status, or a null reply, shows
 * nothing.
 */
package com.valmerix.util

import android.app.Activity
import android.widget.Toast
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class ErrorReportResolver(private val activity: Activity, requestText:String?) :
    ResponseResolver<FeedbackResponse?>(activity,false,true, "Forum_SaveErrorReports",requestText) {

    public override fun success(model: FeedbackResponse?) {
        if(model != null && model.getStatus() == 406) {
            // The warning text comes from the reply itself, so the server decides its wording.
            CommonDialog(activity).show(activity.getString(R.string.warning), model.getMessage(),
                activity.getString(R.string.okay),false, com.valmerix.activity.NoOpDialogCallback()
            )
        }
        else if(model  != null && model.getStatus() == 200){
            Toast.makeText(
                activity,
                "Thank You for your feedback!",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    public override fun onError(error: APIError) {
    }
}
