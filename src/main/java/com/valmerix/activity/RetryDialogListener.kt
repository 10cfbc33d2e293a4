/*
 * Backs the error dialog of PracticeReviseActivity: a positive click reloads chapters for the same
 * course id and name, and a negative click does nothing.
 */
package com.valmerix.activity

import com.valmerix.commondialog.CommonDialogHolder

class RetryDialogListener(
    private val activity: PracticeReviseActivity,
    private val courseId: String?,
    private val courseName: String?
) : CommonDialogHolder.CommonDialogListener {

    override fun onPositiveClick() {
        activity.loadChapters(courseId, courseName)
    }

    override fun onNegativeClick() {
    }
}
