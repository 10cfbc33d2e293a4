/*
 * Records the chapter open in DocViewerActivity, unless the bookmark id or chapter name is empty
 * or bundleId is 0. It schedules a practice test notification through CommonUtil and tracks the
 * reminder date in activity.prefs. It also saves the chapter id, name and test count there, and
 * the course id in the view model's default preferences.
 */
package com.valmerix.contentLearn

import com.valmerix.util.CommonUtil

// Schedules the practice test reminder and remembers the last viewed chapter and course.
class ChapterViewSaver(private val activity: DocViewerActivity) {

    fun run() {
        val todayDate = activity.getCurrentDate()
        if (activity.bookmarkView == "" || activity.mContVModel.subCouName == "")
            return

        val testCount = activity.bundleId
        if (testCount == 0) return

        val prefs = activity.prefs!!

        // When today's date differs from the stored one, the date key is overwritten after
        // scheduling, so later calls on the same day take the else branch.
        if ((todayDate != prefs.getString("dateStoredForPracticeTest", ""))) {
            if (prefs.getInt("intStoredForTestNoti", 0) == 3645) {
                val id = activity.bookmarkView.toString()
                val name = activity.mContVModel.subCouName
                CommonUtil.schedulePracticeTestNotification(activity, id, name)
                prefs.edit().putInt("intStoredForTestNoti", 3645).apply()

            } else {
                val id = activity.bookmarkView.toString()
                val name = activity.mContVModel.subCouName
                CommonUtil.schedulePracticeTestNotification(activity, id, name)
                prefs.edit().putInt("intStoredForTestNoti", 3645).apply()

            }
            prefs.edit().putString("dateStoredForPracticeTest", todayDate)
                .apply()
        } else {
            // On the same day the reminder is still scheduled and the counter rewritten, but the
            // stored date is left unchanged.
            if (prefs.getInt("intStoredForTestNoti", 0) == 3645) {
                val id = activity.bookmarkView.toString()
                val name = activity.mContVModel.subCouName
                CommonUtil.schedulePracticeTestNotification(activity, id, name)
                prefs.edit().putInt("intStoredForTestNoti", 3645).apply()

            } else {
                val id = activity.bookmarkView.toString()
                val name = activity.mContVModel.subCouName
                CommonUtil.schedulePracticeTestNotification(activity, id, name)
                prefs.edit().putInt("intStoredForTestNoti", 3645).apply()

            }
        }

        // Each write has its own apply(), and the course id lands in a separate preferences object
        // from the chapter keys.
        prefs.edit().putString("latestViewedChapterId", activity.bookmarkView).apply()
        prefs.edit().putString("latestViewedChapterName", activity.mContVModel.subCouName).apply()
        prefs.edit().putInt("latestViewedChapterTests", testCount!!).apply()
        activity.mContVModel.defaultPreferences.edit().putString("latestViewedCourseId", activity.courseId)
            .apply()
    }
}
