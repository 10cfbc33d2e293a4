/*
 * Handles the reply to a create-web-URL request. On success it closes the progress dialog and
 * stores any returned deep link on the view model. Then, according to mode, it shares the link
 * through the activity, opens a calendar editor with a one-day study reminder that holds the link,
 * or hands the link to the activity's bridge helper. A missing or empty link shows a generic error
 * dialog instead, and a failed request is only logged.
 */
package com.valmerix.contentLearn

import android.content.Intent
import android.provider.CalendarContract
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import java.util.Calendar

class DeepLinkCallback(
    private val activity: DocViewerActivity,
    private val sourceType: Int,
    private val testCategoryId: Int,
    tag: String?,
    // 1 shares the link, 2 adds a calendar reminder, 3 stores the link
    private val mode: Int = 1
) :
    ResponseResolver<FeedbackResponse?>(activity,false,false,"CreateWebUrl",tag) {
    override fun success(data: FeedbackResponse?) {
        Log.e("apicall-","deeplink-success"+data)
        // Dismissed before the link is checked, so the progress indicator closes on the success
        // paths and on the error dialog path alike.
        ProgressDialogHelper.dismissProgress()

        if (!TextUtils.isEmpty(data?.deepLink)) {
            Log.e("deepLink33", "" + data?.deepLink)
            // Saved before the mode switch because the calendar branch reads the link back from
            // here for the event description, and mode 3 reads it from here as well.
            activity.mContVModel.deepLinkCal = data?.deepLink
            when (mode) {
                // Both branches make the same call, so sourceType 14 and any other value share the
                // same way. A mode other than 1, 2 or 3 only stores the link.
                1 -> if (sourceType == 14) {
                    activity.shareToApp(testCategoryId,data?.deepLink!!)
                } else {
                    activity.shareToApp(testCategoryId,data?.deepLink!!)
                }
                2 -> {
                    val beginTime: Calendar = Calendar.getInstance()
                    beginTime.setTimeInMillis(System.currentTimeMillis())

                    val endTime: Calendar = Calendar.getInstance()
                    // The event runs one day from now: it begins at the current time and ends
                    // DAY_IN_MILLIS (86,400,000 ms) later.
                    endTime.setTimeInMillis(System.currentTimeMillis() + (DateUtils.DAY_IN_MILLIS))

                    val title = activity.mContVModel.contentTitle

                    val intent = Intent(Intent.ACTION_EDIT)
                    intent.setType("vnd.android.cursor.item/event")
                    intent.putExtra(
                        CalendarContract.Events.TITLE,
                        String.format("Study Reminder: %s", title)
                    )
                    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.timeInMillis)
                    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.timeInMillis)
                    intent.putExtra(CalendarContract.Events.ALL_DAY, false)
                    intent.putExtra(
                        CalendarContract.Events.DESCRIPTION,
                        activity.mContVModel.deepLinkCal
                    )
                    // The editor is started only if some app handles the event-edit intent;
                    // otherwise nothing happens and no message is shown.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                    }
                }
                3 -> {
                    // The !! holds because the link was confirmed non-empty and assigned to
                    // deepLinkCal above, in the same call.
                    val dge = activity.mContVModel.deepLinkCal!!
                    activity.bridgeHelper.deepLink=dge
                }
            }
        } else {
            CommonDialog(activity).show(
                "", activity.getString(R.string.something_went_wrong),
                activity.getString(android.R.string.ok), false, null as CommonDialog.DialogCallback?
            )
        }
    }

    override fun onError(error: APIError) {
        Log.e("apicall-","deeplink-success"+error)
    }

}
