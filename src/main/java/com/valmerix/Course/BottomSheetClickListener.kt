/*
 * Dismisses the given bottom sheet when action is 0. Every other action hands the dialog and the
 * clicked view to ContentDisplayActivity's report-details handler.
 */
package com.valmerix.Course

import android.view.View
import com.valmerix.activity.ContentDisplayActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetClickListener(val bottomSheetDialog: BottomSheetDialog, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> bottomSheetDialog.dismiss()
            else -> ContentDisplayActivity.onReportDetailsBottomSheetClick(bottomSheetDialog, v)
        }
    }
}
