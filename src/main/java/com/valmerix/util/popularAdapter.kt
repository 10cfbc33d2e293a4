package com.valmerix.util

import android.content.DialogInterface
import com.valmerix.callback.BackPressCallback

/** Cancel listener of the sign-up exit sheet: back or a tap outside counts as leaving. */
class popularAdapter(val listener: BackPressCallback?) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        listener?.onCancel()
    }
}
