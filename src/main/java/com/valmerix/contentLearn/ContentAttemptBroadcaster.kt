/*
 * Suspends for one second, then sends a local "user_activated" broadcast tagged
 * "user_activation_read_doc" unless the same-named boolean preference is already true. It then
 * sets that flag, so later calls send nothing; it must be called from a coroutine.
 */
package com.valmerix.contentLearn

import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.delay

class ContentAttemptBroadcaster(private val activity: DocViewerActivity) {

    suspend fun run() {
        delay(1000)
        Log.e(activity.logTag, "sent broadcast from content page")
        val prefs = activity.prefs!!
        if (!prefs.getBoolean("user_activation_read_doc", false)) {
            val cIntent = Intent("user_activated")
            cIntent.putExtra("option", "user_activation_read_doc")
            LocalBroadcastManager.getInstance(activity).sendBroadcast(cIntent)
            prefs.edit().putBoolean("user_activation_read_doc", true).apply()
        }
    }
}
