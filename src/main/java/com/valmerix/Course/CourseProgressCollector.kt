/*
 * Decides whether the course counts as completed from the stats stored by setProgress. It writes
 * the result to viewModel.courseCompleted.
 */
package com.valmerix.Course

import com.valmerix.constant.Constants
import com.valmerix.datamodels.CourseStats

class CourseProgressCollector(private val activity: CourseActivity) {
    private var progress: CourseStats? = null

    fun setProgress(progress: CourseStats) {
        this.progress = progress
    }

    /**
     * This does nothing until setProgress has been called at least once.
     */
    fun update() {
        progress?.let { progress ->
            val videosLearnt: Int = progress.getLearntCount() + progress.getAttemptedCount()
            val totalVideos: Int = progress.getTestCount() + progress.getContentCount()

            // course completed
            if (videosLearnt == totalVideos) {
                // if the course has tests, require an average score of at least 50%
                val testsTaken: Int = progress.getTestCount()
                if (testsTaken > 0) {
                    // This preference holds a sum of test percentages, stored per course id. It
                    // defaults to 0, and a 0 fails the 50% check whenever tests exist.
                    val averagePercentageSum: Float =
                        activity.viewModel.defaultPreferences.getFloat(
                            Constants.courseTestPercentageKey + activity.viewModel.courseId,
                            0f
                        )
                    // toInt truncates the average. A sum of 149.5 over 3 tests gives 49.83, which
                    // truncates to 49 and so marks the course not completed.
                    if ((averagePercentageSum / testsTaken).toInt() < 50)
                        activity.viewModel.courseCompleted.value = false
                    else
                        activity.viewModel.courseCompleted.value = true
                } else
                    activity.viewModel.courseCompleted.value = true
            } else
                activity.viewModel.courseCompleted.value = false
        }
    }
}
