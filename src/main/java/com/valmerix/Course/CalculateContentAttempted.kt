/*
 * Tallies the course's content list to work out how much of it the user has viewed or attempted.
 * It then publishes the counts on the main thread through AttemptedStatsUpdater and hands them to
 * ProgressSaver on an IO coroutine. The counters are Ref.IntRef objects, so both helpers receive
 * the same mutable holders. calculate() returns once the view model is updated; the save runs in
 * its own scope and is not awaited.
 */
package com.valmerix.Course

import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class CalculateContentAttempted(private val activity: SubCourseActivity) {

    suspend fun calculate() {
        val modeln = this.activity.viewModel
        val courseDetailsObject = modeln.courseDetailsLiveData.value
        val matchedCount = courseDetailsObject?.getContentList()?.size ?: 0
        // A null details object, a null list and an empty list all end here, leaving the view
        // model untouched.
        if (matchedCount == 0) {
            return
        }
        val viewedDocCount = Ref.IntRef()
        val attemptedTestCount = Ref.IntRef()
        val docCount = Ref.IntRef()
        val testCount = Ref.IntRef()
        val list = courseDetailsObject?.getContentList()
        for (index in list!!.indices) {
            val content = list.get(index)
            val viewed = content?.getViewedStatus()
            if (!TextUtils.isEmpty(viewed)) {
                // Any item whose viewed status begins with "1" counts as viewed, whatever its
                // type.
                if (viewed!!.startsWith("1")) {
                    viewedDocCount.element++
                }
            }
            val contentType = content?.getType()
            if (contentType == 1 || contentType == 4) {
                docCount.element++
            }
            if (contentType == 2) {
                testCount.element++
            }
            if (courseDetailsObject.getContentList()?.get(index)?.isAttempted() == true) {
                attemptedTestCount.element++
            }
        }

        // Share of viewed docs/videos and attempted tests among all docs/videos and tests
        val matchingCount = docCount.element + testCount.element
        val attemptedTotal = (viewedDocCount.element + attemptedTestCount.element).toFloat()
        // Example: 3 docs, 2 tests, 2 viewed and 1 attempted give 100 * 3 / 5 = 60; toInt()
        // truncates any fraction toward zero.
        val percent = if (matchingCount == 0) 0 else (100 * attemptedTotal / matchingCount).toInt()
        withContext(Dispatchers.Main) {
            AttemptedStatsUpdater(
                activity = activity,
                completedCount = attemptedTestCount,
                testCount = testCount,
                docCount = docCount,
                correctCount = viewedDocCount,
                percent = percent,
            ).run()
        }

        CoroutineScope(Dispatchers.IO).launch {
            ProgressSaver(
                activity = activity,
                percent = percent,
                attemptedTotal = attemptedTotal,
                viewedDoc = viewedDocCount,
                attemptedTests = attemptedTestCount
            ).save()
        }
    }
}
