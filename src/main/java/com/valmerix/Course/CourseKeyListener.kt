/*
 * Handles keys on a course popup dialog: releasing Back logs a close event and finishes
 * CourseActivity.
 */
package com.valmerix.Course

import android.content.DialogInterface
import android.view.KeyEvent

class CourseKeyListener(private val activity: CourseActivity) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        return if (keyEvent.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            activity.viewModel.firebaseAnalytics.logEvent(
                "Course_halfScr_popup_locked_close",
                null
            )
            activity.finish()
            // Returning true consumes the Back release, while other keys return false and keep
            // default handling.
            true
        } else {
            false
        }
    }
}
