package com.android.wonderslate.appinapp.views

import android.content.DialogInterface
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
                // Facebook's device-login dialog: its content view and login request are the library's
                // own (not public in facebook-login 17.0.0), so the nearest public step closes it.
                val self = target as DeviceAuthDialog
                val dialog = self.dialog
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
        }
    }
}
