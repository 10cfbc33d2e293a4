/*
 * A Runnable that increments the activity's page count, then reports the fixed time spent through
 * apiCallToSaveTimeSpent.
 */
package com.valmerix.contentLearn

class TimeSpentTask(
    private val activity: DocViewerActivity,
    private val timeSpent: Long
) : Runnable {
    override fun run() {
        activity.pageCount++
        activity.apiCallToSaveTimeSpent(timeSpent)
    }
}
