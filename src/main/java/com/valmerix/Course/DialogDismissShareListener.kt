/*
 * Closes a bottom sheet on click and chooses by actionType whether to share as well: 0 and 1 only
 * dismiss, and any other value logs an analytics event, dismisses and then starts a share.
 */
package com.valmerix.Course

import android.view.View
import com.valmerix.util.DateUtil
import com.valmerix.util.ShareUtil
import com.valmerix.util.DialogUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

class DialogDismissShareListener(val dialog: BottomSheetDialog, val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                dialog.dismiss()
            }

            1 -> {
                dialog.dismiss()
            }

            else -> {
                // Log the share click, close the dialog, then share
                val context = DialogUtil.appContext
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                mFirebaseAnalytics.logEvent("Popup_LearnEarn_share_click", null)

                dialog.dismiss()
                // The share gets its context from DialogUtil rather than from the dialog, and it
                // starts only after the dismiss call.
                ShareUtil.share(1, context, mFirebaseAnalytics, "")
            }
        }
    }
}
