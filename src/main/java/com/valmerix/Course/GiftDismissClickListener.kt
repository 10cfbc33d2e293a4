package com.valmerix.Course

import android.view.View
import com.valmerix.callback.BackPressCallback
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The button of the sign-up exit sheet (mode 11): closes the sheet and takes the offer. */
class GiftDismissClickListener(
    val mode: Int,
    val listener: BackPressCallback?,
    val dialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        listener?.onConfirm()
    }
}
