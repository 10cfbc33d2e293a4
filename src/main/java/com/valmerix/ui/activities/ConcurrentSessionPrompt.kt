package com.valmerix.ui.activities

import android.app.Activity
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.valmerix.R
import com.valmerix.util.UserCacheManager

/**
 * Tells the user when the account's last active session (the device id the server keeps from
 * updateUserSession) is another device.
 */
fun showConcurrentSessionPrompt(activity: Activity) {
    val user = UserCacheManager(activity).getUserData() ?: return
    val lastSession = user.lastActiveSession
    val androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
    if (lastSession.isNullOrEmpty() || lastSession == androidId || activity.isFinishing) return
    AlertDialog.Builder(activity)
        .setMessage(R.string.concurrent_session_message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
