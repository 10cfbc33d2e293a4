/*
 * Starts the flash-card screen for one content, passing the content id, a fixed content type and
 * the course id as intent extras.
 */
package com.valmerix.utilsk

import android.app.Activity
import android.content.Intent
import com.valmerix.ui.FlashCardActivityNew

/** Opens a flash-card deck. */
object ContentLauncher {
    @JvmStatic
    fun launch(activity: Activity?, contentId: String, courseId: String?) {
        // A null activity is ignored.
        if (activity == null) return
        val intent = Intent(activity, FlashCardActivityNew::class.java)
        intent.putExtra("content_ID", contentId)
        intent.putExtra("content_TYPE", "f")
        intent.putExtra("courseId", courseId)
        activity.startActivity(intent)
    }
}
