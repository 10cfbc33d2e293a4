/*
 * Handles three document-viewer buttons, with the action chosen by the mode given at construction.
 * Mode 0 swaps the primary button for the loading text and runs ContentDetailsCoroutine in the
 * activity's lifecycle scope. Mode 1 handles sharing, counting invite-dialog showings in default
 * preferences. Any other mode checks network and then subscription before a download dialog. All
 * state is read from and written to the activity and its mContVModel; the listener keeps none of
 * its own.
 */
package com.valmerix.contentLearn

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.valmerix.util.CommonUtil
import kotlinx.coroutines.launch

class DocViewerButtonClickListener(
    val activity: DocViewerActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode){
            0 -> {
                // 8 and 0 are View.GONE and View.VISIBLE, so the button is hidden and the text
                // shown before loading starts.
                activity.binding?.loadingLayout?.primaryButton?.setVisibility(8)
                activity.binding?.loadingLayout?.popularExamText?.setVisibility(0)
                // Launched in lifecycleScope, so the load is cancelled if the activity is
                // destroyed.
                activity.lifecycleScope.launch {
                    ContentDetailsCoroutine(activity).load()
                }
            }
            1 -> {
                CommonUtil.logShareEvent(activity, "Content Screen PDF Top")
                activity.mContVModel.firebaseAnalytics.logEvent("DocScr_topright_Share", null)
                // An unset count reads as 0. The invite dialog appears while the count is 0 to 4,
                // so five taps show it and the sixth reaches the else branch.
                val count: Int = activity.mContVModel.defaultPreferences.getInt(
                    "referral_dialog_count", 0
                )
                if (count < 5) {
                    activity.mContVModel.run {
                        defaultPreferences.edit().putInt(
                            "referral_dialog_count", count + 1
                        ).apply()
                        activity.showInviteFriendsDialog()
                    }
                } else {
                    activity.mContVModel.contentDetails.value
                    val shareLink: String? = null
                    if (TextUtils.isEmpty(shareLink))
                        activity.requestWebUrl(0, 14)
                    else {
                        activity.mContVModel.contentDetails.value
                        activity.shareToApp(
                            0, shareLink!!
                        )
                    }
                }
            }
            else -> {
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    CommonUtil.showNoInternet(activity)
                } else {
                    activity.mContVModel.firebaseAnalytics.logEvent("DocScr_download_btn_click", null)

                    // Only an explicit false shows the unsubscribed dialog; a null value falls
                    // through to the subscribed download dialog.
                    if (activity.mContVModel.isActiveSubscriptionOfCourseID.value == false)
                        activity.showUnsubscribedDialog()
                    else
                        activity.showDownloadSubscribedDialog()
                }
            }
        }
    }
}
