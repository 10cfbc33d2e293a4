/*
 * Routes a click on a bottom sheet's view according to the mode given at construction. Modes 0 and
 * 1 only dismiss the sheet. Mode 2 also logs a share event to Firebase and to CommonUtil, both
 * through the shared DialogUtil.appContext activity.
 */
package com.valmerix.contentLearn

import android.app.Activity
import android.view.View
import com.valmerix.util.CommonUtil
import com.valmerix.util.DialogUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

class BottomSheetClickListener(@JvmField val bottomSheetDialog: BottomSheetDialog, @JvmField val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> bottomSheetDialog.dismiss()

            1 -> bottomSheetDialog.dismiss()
            // The Firebase event is logged before the sheet is dismissed. CommonUtil.logShareEvent
            // runs after the dismissal and is given an empty label.
            2 -> {
                val activity: Activity = DialogUtil.appContext
                FirebaseAnalytics.getInstance(activity).logEvent("Share_popup1_share", null)
                bottomSheetDialog.dismiss()
                val appContext: Activity = DialogUtil.appContext
                CommonUtil.logShareEvent(appContext, "")
            }

            else -> bottomSheetDialog.cancel()
        }
    }
}
