/*
 * Click listener that dismisses the bottom sheet dialog it was given; whatever toDismiss holds,
 * each click ends in dismiss().
 */
package com.valmerix.contentLearn

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissDialogClickListener(private val dialog: BottomSheetDialog, private val toDismiss : Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (toDismiss) {
            0 -> {
                dialog.dismiss()
                return
            }
            else -> dialog.dismiss()
        }
    }
}
