package com.valmerix.util

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Closes a sheet: mode 0 dismisses it, any other mode cancels it (its cancel listener runs). */
class DialogCloseListener(private val dialog: BottomSheetDialog, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (mode == 0) dialog.dismiss() else dialog.cancel()
    }
}
