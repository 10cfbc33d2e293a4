/*
 * Copies the counts gathered by CalculateContentAttempted into the activity's view model fields.
 * run() reads each Ref.IntRef at call time, and the value passed as correctCount is written to
 * viewedDocCount.
 */
package com.valmerix.Course

import kotlin.jvm.internal.Ref

class AttemptedStatsUpdater(
    private val activity: SubCourseActivity,
    private val completedCount: Ref.IntRef,
    private val testCount: Ref.IntRef,
    private val docCount: Ref.IntRef,
    private val correctCount: Ref.IntRef,
    private val percent: Int
) {
    fun run() {
        activity.viewModel.attemptedTestCount.value = completedCount.element
        activity.viewModel.testCount.value = testCount.element
        activity.viewModel.docCount.value = docCount.element
        activity.viewModel.viewedDocCount.value = correctCount.element
        activity.viewModel.attemptedPercent.value = percent
    }
}
