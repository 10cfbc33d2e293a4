package com.android.wonderslate.appinapp.views

import android.view.View
import com.facebook.login.DeviceAuthDialog

/** Dialog button listener; [kind] selects which action runs on click. */
class DialogClickHandler(val target: Any?, val kind: Int) : DialogInterface.OnClickListener {
    /**
     * Each kind expects a fixed target type: kind 0 an AIAActivity, any other kind a
     * DeviceAuthDialog. A mismatch throws ClassCastException.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val activity = target as AIAActivity
                dialog.dismiss()
                activity.finish()
            }
            else -> {
                val self = target as DeviceAuthDialog
                val view: View = self.g(false)
                val dialog = self.dialog
                // With no dialog, the new view is built but never shown.
                if (dialog != null) {
                    dialog.setContentView(view)
                }
                val localRequest = self.K1
                if (localRequest != null) {
                    self.T(localRequest)
                }
            }
        }
    }
}
