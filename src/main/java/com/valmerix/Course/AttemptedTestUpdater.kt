/*
 * Applies a returning screen's results to the cached course details: items matching the
 * "ViewedContentID" extra are marked viewed, quizzes matching "AttemptedTestID" are flagged
 * attempted, then visited, liked, bundle and up-next state are copied onto the details.
 */
package com.valmerix.Course

import android.content.Intent

class AttemptedTestUpdater(
    private val activity: SubCourseActivity,
    private val intent: Intent
) {
    fun update() {
        activity.lastContentId = 0L
        activity.viewModel
            .courseDetailsLiveData.value?.contentList?.filter { it?.conId == intent.getLongExtra("ViewedContentID", -1L) }?.forEach { it.markViewed() }
        if (intent.getStringExtra("AttemptedTestID") != null) {
            activity.viewModel
                .courseDetailsLiveData.value?.contentList?.filter { it?.quizId == intent.getStringExtra("AttemptedTestID") }?.forEach { it.isAttempted = true }
        }
        val contentItem = activity.viewModel.courseDetailsLiveData.value
        // Missing visited state counts as true, and missing liked state counts as false.
        contentItem?.setVisited(activity.viewModel.visitedLiveData?.value ?: true)
        contentItem?.setLiked(activity.viewModel.likedLiveData.value ?: false)
        contentItem?.bundleId = activity.bundleId
        contentItem?.setNextItems(activity.upNextList)
    }
}
