/*
 * Dialog click handler: it closes the dialog first, then launches the system's app-details screen.
 */
package com.valmerix.ui.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** "Settings" on the permission-denied dialog: opens this app's settings page. */
class SettingsClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // The "package" URI built from the activity's package name aims the intent at this app's
        // own page.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
