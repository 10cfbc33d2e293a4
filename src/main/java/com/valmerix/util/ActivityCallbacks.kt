package com.valmerix.util

import android.app.Activity
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.datamodels.Question
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

/**
 * Watches for screenshots while a content screen is started (a new image whose name or path says
 * "screenshot") and tells the screen; deepLink is the content's share link to go with one.
 */
class ActivityCallbacks(private val activity: Activity, private val listener: ActivityCallbackListener) {
    var deepLink: String = ""
    var detectionJob: Job? = null

    /** What a content screen does for the parts that call back into it. */
    interface ActivityCallbackListener {
        fun onScreenCaptured(path: String)
        fun showAds()
        fun showQuestion(question: Question)
        fun showRatingLayout()
        fun todoForContent(contentDetails: ContentDetails?)
        fun updateBanckendWithNotificationPermission(disabled: Boolean)
    }

    /** Starts watching; the job ends (and the watch with it) when cancelled, as onStop does. */
    fun startDetection() {
        detectionJob?.cancel()
        detectionJob = CoroutineScope(Dispatchers.Main).launch {
            val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    val path = uri?.let { screenshotPath(it) } ?: return
                    listener.onScreenCaptured(path)
                }
            }
            activity.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
            try {
                awaitCancellation()
            } finally {
                activity.contentResolver.unregisterContentObserver(observer)
            }
        }
    }

    /** The image's path when it looks like a screenshot, else null. */
    private fun screenshotPath(uri: Uri): String? {
        return try {
            activity.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) {
                    val name = it.getString(0) ?: ""
                    if (name.contains("screenshot", true)) uri.toString() else null
                } else null
            }
        } catch (e: SecurityException) {
            null
        }
    }
}
