/*
 * Reacts to newly loaded extra details for the document viewer. It first copies the bundle,
 * infinity and sub-course data into the view model, then decides whether the content may be shown.
 * Locked content sends the user to payment and closes the screen. For accessible content it checks
 * the subscription for the course, and on API 23 and above it counts daily views by unsubscribed
 * users in default preferences, showing a limit panel once the limit is reached. Unless it
 * restarts for a new day, each pass ends by requesting the up-next list for the direct course id.
 */
package com.valmerix.contentLearn

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.valmerix.R
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.contentLearn.model.ContentExtraDetails
import com.valmerix.util.CommonUtil
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ContentDetailsObserver(private val activity: DocViewerActivity) : (ContentExtraDetails) -> Unit {
    override fun invoke(extraDetails: ContentExtraDetails) {
        Log.e(activity.logTag,"contentExtraDetails__"+extraDetails.subCouId+"__"+activity.mContVModel.directCourseId+"__null")
        // set bundle id from extra data api
        activity.mContVModel.currentBundleId = extraDetails.currentBundleId
        activity.mContVModel.isInfinity = extraDetails.isInfinity
        // The response's sub-course name is used only when the view model has none yet, so an
        // earlier name is kept.
        if (!TextUtils.isEmpty(extraDetails.subCouName) && TextUtils.isEmpty(activity.mContVModel.subCouName)) {
            activity.mContVModel.subCouName = "" + extraDetails.subCouName
        }

        // directCourseId is filled only while it is still empty. A response sub-course id that is
        // empty or "0" (compared ignoring case) stores null instead.
        if (TextUtils.isEmpty(activity.mContVModel.directCourseId))
            activity.mContVModel.directCourseId =
                if (!TextUtils.isEmpty(extraDetails.subCouId) && !extraDetails.subCouId.equals(
                        "0",
                        true
                    )
                ) extraDetails.subCouId else null


        val contentDetails = activity.mContVModel.contentDetails.value
        // This throws NullPointerException when contentDetails has no value or accessable is null,
        // so content details must be loaded before the extra details arrive.
        val accessable = contentDetails?.accessable!!
        if (accessable) {
            Log.e(
                activity.logTag,
                "checkk " + activity.mContVModel.directCourseId + "__" + activity.courseId + "_" + activity.mContVModel.currentBundleId
            )
            // The activity's courseId wins over directCourseId. For example, courseId "12" with
            // directCourseId "34" checks the subscription for "12". When neither is set, the
            // subscription value is left as it was.
            if (!TextUtils.isEmpty(activity.mContVModel.directCourseId) || !TextUtils.isEmpty(activity.courseId)) {
                val showCourseId = if (!TextUtils.isEmpty(activity.courseId)) activity.courseId ?: ""
                else activity.mContVModel.directCourseId!!
                activity.mContVModel.isActiveSubscriptionOfCourseID.value = CommonUtil.isSubscribed(
                    activity.mContVModel.userCacheManager!!,
                    showCourseId
                )
                Log.e(
                    activity.logTag,
                    "checkked-- " + showCourseId + "++" + activity.mContVModel.isActiveSubscriptionOfCourseID.value
                )
            }

            // The extra details are attached to the current content details, so later readers see
            // both together.
            val detailsToUpdate = activity.mContVModel.contentDetails.value
            if (detailsToUpdate != null) {
                detailsToUpdate.extraDetails = extraDetails
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val cd = activity.mContVModel.contentDetails.value!!
                Log.e(activity.logTag,"showLimit__"+activity.mContVModel.defaultPreferences.getInt("doc_video_viewed", 0) +"___"+activity.mContVModel.isActiveSubscriptionOfCourseID.value)
                Log.e(activity.logTag,"___"+activity.mContVModel.defaultPreferences.getString("doc_video_view_date", ""))

                // Only an explicit false counts a view. A null value, such as when no course id
                // was ever checked, falls to the else branch and shows the content without
                // counting.
                if (activity.mContVModel.isActiveSubscriptionOfCourseID.value == false) {
                    // The stored count is read, incremented and saved before the limit is tested,
                    // so blocked views are counted too.
                    activity.mContVModel.docVideoViewCount = activity.mContVModel.defaultPreferences.getInt("doc_video_viewed", 0)
                    activity.mContVModel.docVideoViewCount = activity.mContVModel.docVideoViewCount + 1
                    activity.mContVModel.defaultPreferences.edit()
                        .putInt("doc_video_viewed", activity.mContVModel.docVideoViewCount).apply()
                    // Dates are saved as MM/dd/yyyy strings, so each parsed date is local midnight
                    // of that day.
                    val sdf: DateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = System.currentTimeMillis()
                    val currentZonedDate = sdf.format(calendar.time)
                    // With no stored date, today's date is the default, which gives a difference
                    // of 0.
                    val validDate = activity.mContVModel.defaultPreferences.getString("doc_video_view_date", currentZonedDate)
                    try {
                        val storedDate = sdf.parse(validDate)
                        val currentDate = sdf.parse(currentZonedDate)
                        val difference = currentDate.time - storedDate.time
                        Log.e("eeeeeee", "__" + activity.mContVModel.docVideoViewCount + "___" + difference+"__"+validDate+"__"+currentZonedDate)
                        // A difference under 86,400,000 ms (one day) means the stored date is
                        // today. A stored date later than today gives a negative difference and
                        // also lands here.
                        if (difference < 86400000) {
                            // Rewriting today's date when the difference is zero also saves it the
                            // first time, when none was stored yet.
                            if (difference == 0L) {
                                activity.mContVModel.defaultPreferences.edit().putString("doc_video_view_date", currentZonedDate).apply()
                            }
                            Log.e("eeeeeee", "__allowed" + activity.mContVModel.docVideoViewCount)
                            // For example, a stored count of 18 becomes 19 and the content is
                            // shown. The next view makes 20 and is blocked, so 19 views a day are
                            // shown.
                            if (activity.mContVModel.docVideoViewCount < 20) {
                                activity.todoForContent(cd)
                                // Each view that is shown also increments
                                // special_offer_iteration_content.
                                activity.mContVModel.defaultPreferences.edit().putInt("special_offer_iteration_content", activity.mContVModel.defaultPreferences.getInt("special_offer_iteration_content", 0)+1).apply()
                                CommonUtil.onContentViewed(
                                    1,
                                    activity
                                )
                            } else {
                                //limit
                                Log.e("eeeeeee", "__blocked")
                                (activity.binding?.limitBinding!!.limitLayout as LinearLayout).visibility = View.VISIBLE
                                // The blocked path shows the limit panel, calls onTransitionEnd,
                                // logs MaxLimit_popup_view with the activity name, sets the limit
                                // texts and wires both buttons to listeners with code 0.
                                val bundle= Bundle()

                                activity.onTransitionEnd()
                                bundle.putString("Activity", "DocViewerActivity")
                                activity. mContVModel.firebaseAnalytics.logEvent("MaxLimit_popup_view", bundle)
                                activity.binding?.limitBinding!!.titleText.setText(R.string.content_limit_message)
                                activity.binding?.limitBinding!!.messageText.setText(R.string.maximum_content_limit_reached)

                                activity.binding?.limitBinding!!.positiveButton?.setOnClickListener(
                                    ContentPageClickListener(activity, 0)
                                )
                                activity
                                    .binding?.limitBinding!!.negativeButton?.setOnClickListener(
                                        DocViewerClickListener(activity, 0)
                                    )
                            }
                        } else {
                            // If the stored date is a day or more back, the counter and date reset
                            // and this pass runs again as the new day's first view.
                            activity.mContVModel.docVideoViewCount = 0
                            activity.mContVModel.defaultPreferences.edit()
                                .putInt("doc_video_viewed", activity.mContVModel.docVideoViewCount).apply()
                            activity.mContVModel.defaultPreferences.edit()
                                .putString("doc_video_view_date", currentZonedDate).apply()
                            // The recursive call reads back the count just saved as 0 and raises
                            // it to 1. Returning here stops this outer pass from requesting
                            // up-next a second time.
                            return invoke(extraDetails)
                        }

                    } catch (e: Exception) {
                        // A parse failure is only printed, so that pass shows neither the content
                        // nor the limit panel.
                        e.printStackTrace()
                    }
                } else {
                    // Subscribed users see the content without any counting or limit.
                    activity.todoForContent(cd)
                }
            }
        } else {
            // Locked content logs "Paid Content" as the payment source, opens the payment screen
            // and finishes the activity. The up-next request below still runs afterwards.
            CommonUtil.logPaymentSource(activity, "Paid Content")
            DocViewerActivity.openPaymentActivity(
                activity,
                "Paid Content",
                "Locked Document \nPart of ValmeRix Infinity Package"
            )
            activity.finish()
        }
        activity.getUpNext(activity.mContVModel.directCourseId)
    }

}
