/*
 * Gates a visit report to the server on a per-course timestamp in default preferences, then builds
 * the request parameters from the user's token and the course id and enqueues the call with a
 * BasicResponseCallback.
 */
package com.valmerix.Course

import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.BasicResponseCallback

class CourseVisitTracker(
    private val activity: CourseActivity
) {
    // Reports the course visit at most once a day
    suspend fun track() {
        val oneDayInMs = 86400000L
        val lastApiHitTime = activity.viewModel.defaultPreferences.getLong("CourseVisitApiHit" + activity.viewModel.courseId, 0L)
        val now = System.currentTimeMillis()
        // A stored 0 means no earlier hit; with a hit stored at t, a new report is allowed once
        // now reaches t + 86400000.
        if (lastApiHitTime == 0L || (now - lastApiHitTime) >= oneDayInMs) {
            // Saved before the call and even when no profile exists, so a failed or skipped report
            // still waits a full day.
            activity.viewModel.defaultPreferences.edit().putLong("CourseVisitApiHit" + activity.viewModel.courseId, System.currentTimeMillis()).apply()

            activity.viewModel.userProfile?.let { profile ->
                val paramBuilder = CommonParams.Builder()
                paramBuilder.add("YOUR_API_KEY", "apiKey")
                paramBuilder.add(profile.token, "token")
                paramBuilder.add(2, "sourceType")
                paramBuilder.add(activity.viewModel.courseId, "sourceId")
                paramBuilder.add(activity.viewModel.courseId, "courseId")
                paramBuilder.add(activity.sourceUrl, "sourceUrl")
                val params = CommonParams(paramBuilder)
                RestClient.getApiService().saveCourseScreenVisit(params.getMap()).enqueue(BasicResponseCallback(activity, "saveCourseScreenVisit", params.toString()))
            }
        }
    }
}
