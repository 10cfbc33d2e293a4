package com.valmerix.activity

import android.view.View
import com.valmerix.fragment.LearnFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The 7-day challenge sheet's confirm button (kind 6): saves the chosen daily minutes (the
 * fragment's lastScrollY, set by the duration options) and closes the sheet.
 */
class ChallengeDismissListener(
    private val kind: Int, private val fragment: LearnFragment, private val dialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.analytics.logEvent("Popup_7D_Chllnge_confirm_click", null)
        fragment.prefs.edit()
            .putInt("SEVEN_DAY_CHALLENGE_SELECTED_TIME", fragment.lastScrollY)
            .putBoolean("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", false)
            .apply()
        dialog.dismiss()
    }
}
