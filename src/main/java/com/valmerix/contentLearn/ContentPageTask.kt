/*
 * Runnable whose type picks a deferred UI step on DocViewerActivity: 0 makes the header and action
 * icons clickable again, 1 hides the page number view, and any other value starts prepareAndSpeak.
 */
package com.valmerix.contentLearn

import android.util.Log
import android.view.View

class ContentPageTask(private val activity: DocViewerActivity, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                if (activity.headerBinding?.headerActionIcon != null) {
                    activity.headerBinding!!.headerActionIcon.isClickable = true
                    activity.binding?.actionIcon!!.isClickable = true
                }
            }
            1 -> {
                activity.binding?.pageNumberView!!.visibility = View.GONE
                Log.e("ppppp", "__cvPageNo")
            }
            else -> {
                activity.prepareAndSpeak()
            }
        }
    }
}
