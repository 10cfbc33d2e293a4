/*
 * Runnable that increments the activity's timeCallCount, then saves the captured timeSpent.
 */
package com.valmerix.activity

class TimeSpentSaver(private val activity: ContentDisplayActivity, private val timeSpent: Long) : Runnable {
    override fun run() {
        activity.timeCallCount++
        activity.apiCallToSaveTimeSpent(timeSpent)
    }
}
