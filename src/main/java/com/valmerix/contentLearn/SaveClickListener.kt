/*
 * Handles the download and "save to my list" buttons of the document viewer. Mode 0 picks a
 * download dialog based on whether the course subscription is active. Any other mode toggles the
 * saved state held in the view model's isSaved and updates both bookmark icons and the label at
 * once. It then enqueues an add or remove request whose callback receives the request parameters.
 * A SAVED_TO_MY_LIST counter in defaultPreferences limits how often the save bottom sheet appears.
 * Taps are debounced through the activity's transitionStartTime.
 */
package com.valmerix.contentLearn

import android.os.Build
import android.text.TextUtils
import android.view.View
import com.valmerix.R
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import retrofit2.Call

class SaveClickListener(@JvmField val activity: DocViewerActivity, @JvmField val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            // Only an explicit false shows the unsubscribed dialog. A null LiveData value falls
            // through to the subscribed download dialog.
            0 -> if (activity.mContVModel.isActiveSubscriptionOfCourseID.value == false) {
                activity.showUnsubscribedDialog()
            } else {
                activity.showDownloadSubscribedDialog()
            }

            else -> {
                val currentTime = System.currentTimeMillis()
                // Ignore repeated taps within 1.5 seconds
                if (currentTime - activity.transitionStartTime > 1500L) {
                    // The timestamp is updated only when a tap is accepted, and before the network
                    // check, so an offline tap also starts a new window. For example, with the
                    // last accepted tap at 0 ms, a tap at 1000 ms is ignored and a tap at 1600 ms
                    // is accepted.
                    activity.transitionStartTime = currentTime
                    if (!CommonUtil.isNetworkAvailable(activity)) {
                        CommonUtil.showNoInternet(activity)
                    } else if (!activity.mContVModel.isSaved) {
                        activity.mContVModel.isSaved = true
                        val fbAnalytics: FirebaseAnalytics = activity.mContVModel.firebaseAnalytics
                        fbAnalytics.logEvent("DocScr_Save_click", null)
                        activity.contentBinding!!.saveImage.setImageResource(R.drawable.ic_bookmark_saved)
                        activity.headerBinding!!.adSaveImage.setImageResource(R.drawable.ic_bookmark_saved)
                        activity.contentBinding!!.saveText.setText(R.string.saved_to_my_list)
                        // The clicked view must be non-null here, because it is handed to
                        // AddToSavedListCallback.
                        val clickedView: View = view!!
                        // The add request is sent only when the content has a non-empty URL. The
                        // saved flag, icons and bottom-sheet counter still change when it is not
                        // sent.
                        if (!TextUtils.isEmpty(activity.mContVModel.contentDetails.value?.url)) {
                            val paramsBuilder: CommonParams.Builder = CommonParams.Builder()
                            val userCacheManager: UserCacheManager? = activity.mContVModel.userCacheManager
                            paramsBuilder.add(userCacheManager?.token, "token")
                            paramsBuilder.add("YOUR_API_KEY", "apiKey")
                            val feed: ContentDetails? = activity.mContVModel.contentDetails.value
                            paramsBuilder.add(feed?.contentId, "ContentId")
                            // Type 1 is sent in both the add request and the remove request.
                            paramsBuilder.add(1, "Type")
                            val commonParams: CommonParams = CommonParams(paramsBuilder)
                            val call: Call<FeedbackResponse> = RestClient.getApiService().addToSavedList(commonParams.map)
                            // The callback receives the view and the parameters rendered as a
                            // string, alongside the activity.
                            call.enqueue(AddToSavedListCallback(activity, clickedView, commonParams.toString()))
                        }
                        // Both SDK branches apply the same counter rule; only the API 23+ path
                        // catches and prints exceptions. The rule is: 0 becomes 1 and shows the
                        // sheet, 1 becomes 2 and shows the sheet, anything else is stored as 3. So
                        // the sheet appears on the first two saves only. For example, saves one,
                        // two and three store 1, 2 and 3, showing the sheet twice.
                        if (Build.VERSION.SDK_INT >= 23) {
                            try {
                                activity.mContVModel.defaultPreferences.getInt(
                                    "SAVED_TO_MY_LIST",
                                    0
                                )
                                if (activity.mContVModel.defaultPreferences
                                        .getInt("SAVED_TO_MY_LIST", 0) == 0
                                ) {
                                    activity.mContVModel.defaultPreferences.edit()
                                        .putInt("SAVED_TO_MY_LIST", 1)
                                        .apply()
                                    com.valmerix.util.DialogUtil.showSaveToMyListBottomSheet()
                                } else if (activity.mContVModel.defaultPreferences
                                        .getInt("SAVED_TO_MY_LIST", 0) == 1
                                ) {
                                    activity.mContVModel.defaultPreferences.edit()
                                        .putInt("SAVED_TO_MY_LIST", 2).apply()
                                    com.valmerix.util.DialogUtil.showSaveToMyListBottomSheet()
                                } else {
                                    activity.mContVModel.defaultPreferences.edit()
                                        .putInt("SAVED_TO_MY_LIST", 3).apply()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (activity.mContVModel.defaultPreferences.getInt(
                                "SAVED_TO_MY_LIST", 0
                            ) == 0
                        ) {
                            activity.mContVModel.defaultPreferences.edit()
                                .putInt("SAVED_TO_MY_LIST", 1).apply()
                            com.valmerix.util.DialogUtil.showSaveToMyListBottomSheet()
                        } else if (activity.mContVModel.defaultPreferences
                                .getInt("SAVED_TO_MY_LIST", 0) == 1
                        ) {
                            activity.mContVModel.defaultPreferences.edit()
                                .putInt("SAVED_TO_MY_LIST", 2).apply()
                            com.valmerix.util.DialogUtil.showSaveToMyListBottomSheet()
                        } else {
                            activity.mContVModel.defaultPreferences.edit()
                                .putInt("SAVED_TO_MY_LIST", 3).apply()
                        }
                    } else {
                        // Unsaving reverts the label and both icons to the unsaved images and
                        // always sends the remove request. It has no URL check, unlike the save
                        // path.
                        activity.mContVModel.isSaved = false
                        activity.contentBinding!!.saveText.setText(R.string.save_to_my_list)
                        activity.contentBinding!!.saveImage.setImageResource(R.drawable.ic_save_to_m_list_light_mode)
                        activity.headerBinding!!.adSaveImage.setImageResource(R.drawable.ic_save_grey)
                        val apiBuilder: CommonParams.Builder = CommonParams.Builder()
                        val userCacheManager2: UserCacheManager? = activity.mContVModel.userCacheManager
                        apiBuilder.add(userCacheManager2?.token, "token")
                        apiBuilder.add("YOUR_API_KEY", "apiKey")
                        // The remove request identifies the content by the view model's conId,
                        // while the add request uses contentId from contentDetails.
                        apiBuilder.add(activity.mContVModel.conId, "ContentId")
                        apiBuilder.add(1, "Type")
                        val commonParams = CommonParams(apiBuilder)
                        val removeCall: Call<FeedbackResponse> =
                            RestClient.getApiService().removeFromSavedList(commonParams.map)
                        // The remove callback is not given the clicked view.
                        removeCall.enqueue(RemoveFromSavedListCallback(activity, commonParams.toString()))
                    }
                }
            }
        }
    }
}
