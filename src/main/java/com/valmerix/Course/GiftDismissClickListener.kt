package com.valmerix.Course

import android.app.Dialog
import android.view.View
import com.valmerix.callback.BackPressCallback

/** Closes a sheet: the sign-up exit sheet (mode 11) then takes the offer; home's gift sheet (mode 4) only closes. */
class GiftDismissClickListener(
    val mode: Int,
    val listener: Any?,
    val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        (listener as? BackPressCallback)?.onConfirm()
    }
}
