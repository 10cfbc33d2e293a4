/*
 * Merges one StreakStats emission into a StreakDetailsBottomSheet and then redraws its day
 * progress. The sheet's learningMinutes, streakDays, bestStreak and currentDay change only when
 * the incoming value is larger, so repeated or older emissions never lower them. Each field
 * arrives as a string and is skipped when empty or starting with "0". On error no fields change,
 * but the progress is still redrawn from the values the sheet already holds.
 */
package com.valmerix.fragment

import android.text.TextUtils
import com.valmerix.datamodels.StreakStats
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class StreakStatsObserver(private val fragment: StreakDetailsBottomSheet) :
    Observer<StreakStats> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(streakStatsUser: StreakStats) {
        val hours: String? = streakStatsUser.totalReadTime
        // A value such as "0" or "05" is skipped here. Non-numeric text makes toLong throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(hours) && !hours!!.startsWith("0", true)) {
            // Integer division drops the remainder, so "125" becomes 2.
            val learningMinutes = hours.toLong() / 60
            if (learningMinutes > fragment.learningMinutes) fragment.learningMinutes = learningMinutes
        }
        // longestStreakCount feeds streakDays and the streak days label, and totalLearningDays
        // below feeds bestStreak.
        val currentstreak: String? = streakStatsUser.longestStreakCount
        if (!TextUtils.isEmpty(currentstreak) && !currentstreak!!.startsWith("0", true)) {
            val currentStreak = currentstreak.toInt()
            android.util.Log.d("currentstreak", "onNext: $currentStreak")
            if (currentStreak > fragment.streakDays) {
                fragment.streakDays = currentStreak
                // The label is singular only for exactly one: a streak of 1 shows "1 Day" and 3
                // shows "3 Days".
                if (currentStreak > 1) fragment.binding!!.streakDaysText.text =
                    """${fragment.streakDays} Days"""
                else fragment.binding!!.streakDaysText.text = """${fragment.streakDays} Day"""
            }
        }
        val longestStreak: String? = streakStatsUser.totalLearningDays
        if (!TextUtils.isEmpty(longestStreak) && !longestStreak!!.startsWith("0", true)) {
            val currentLongestStreak = longestStreak.toInt()
            if (currentLongestStreak > fragment.bestStreak) fragment.bestStreak =
                currentLongestStreak
        }
        val weakTopicCountStr: String? = streakStatsUser.docCount
        if (!TextUtils.isEmpty(weakTopicCountStr) && !weakTopicCountStr!!.startsWith("0", true)) {
            weakTopicCountStr.toInt()
        }
        val revisionTopicCountStr: String? = streakStatsUser.testCount
        if (!TextUtils.isEmpty(revisionTopicCountStr) && !revisionTopicCountStr!!.startsWith(
                "0",
                true
            )
        ) {
            revisionTopicCountStr.toInt()
        }
        val pendingTestCount: String? = streakStatsUser.videoCount
        if (!TextUtils.isEmpty(pendingTestCount) && !pendingTestCount!!.startsWith("0", true)) pendingTestCount.toInt()
        val attemptedTestCountStr: String? = streakStatsUser.streakCount
        if (!TextUtils.isEmpty(attemptedTestCountStr) && !attemptedTestCountStr!!.startsWith("0", true)) {
            val attemptedTestCount = attemptedTestCountStr.toInt()
            // The streakCount field is what feeds currentDay.
            if (attemptedTestCount > fragment.currentDay)
                fragment.currentDay = attemptedTestCount
        }
        // Runs after every field has been merged, so the redraw sees all the updated values
        // together.
        StreakDetailsBottomSheet.updateDayProgress(fragment)
    }

    override fun onError(e: Throwable) {
        StreakDetailsBottomSheet.updateDayProgress(fragment)
        e.message
    }

    override fun onComplete() {}
}
