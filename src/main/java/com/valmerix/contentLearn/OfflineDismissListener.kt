/*
 * Shows a short toast that the document is now available offline whenever the dialog it is
 * attached to is dismissed, however that happens.
 */
package com.valmerix.contentLearn

import android.content.DialogInterface
import android.widget.Toast

class OfflineDismissListener(@JvmField val activity: DocViewerActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        Toast.makeText(
            activity,
            "You can now view this document offline (without internet)",
            Toast.LENGTH_SHORT
        ).show()
    }
}
