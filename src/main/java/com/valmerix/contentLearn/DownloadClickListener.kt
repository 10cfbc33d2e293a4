/*
 * Handles clicks on download-related buttons of the document viewer. Mode 0 closes the activity's
 * alert dialog, records the click and opens the payment screen. Any other mode shows the
 * invite-friends dialog.
 */
package com.valmerix.contentLearn

import android.view.View
import com.valmerix.util.CommonUtil

class DownloadClickListener(@JvmField val activity: DocViewerActivity, @JvmField val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val alertDialog = activity.alertDialog
                // The dialog is dismissed only if it is currently showing, so this also works when
                // the button sits outside that dialog.
                if (activity.alertDialog.isShowing()) {
                    activity.alertDialog.dismiss()
                }
                // Two separate records are made: a click event through CommonUtil and a named
                // Firebase event. Both happen before the payment screen opens.
                CommonUtil.sendClickEvent(activity, "Content Download button")
                activity.mContVModel.firebaseAnalytics.logEvent("DocScr_download_btn_upgrade_click", null)
                activity.goToPaymentScreen("Content Download Button")
            }

            else -> {
                activity.showInviteFriendsDialog()
            }
        }
    }
}
