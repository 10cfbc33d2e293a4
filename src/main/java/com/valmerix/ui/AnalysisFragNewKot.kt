package com.valmerix.ui

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The analysis tab of a test result. No first-commit file holds its body; this holds only what its callers use. */
class AnalysisFragNewKot : Fragment() {
    /** The info dialog about the analysis, while it is built. */
    lateinit var infoDialog: Dialog

    companion object {
        /** A click on one of the fragment's views. */
        @JvmStatic
        fun handleViewClick(fragment: AnalysisFragNewKot, view: View?) {
        }

        /** A click on a bottom sheet of the analysis that needs no fragment: the sheet closes. */
        @JvmStatic
        fun onBottomSheetClick(sheet: BottomSheetDialog, view: View) {
            sheet.dismiss()
        }

        /** A click on an option of one of the fragment's bottom sheets: the sheet closes. */
        @JvmStatic
        fun handleSheetClick(fragment: AnalysisFragNewKot, sheet: BottomSheetDialog, view: View) {
            sheet.dismiss()
        }
    }
}
