/*
 * Turns a StreakDay into a content-provider row and inserts it under the streak table's URI;
 * nothing here is kept between calls.
 */
package com.valmerix.fragment

import android.content.ContentValues
import android.content.Context
import com.valmerix.datamodels.StreakDay
import com.valmerix.sqlite.StreakContract

/** Writes streak days into the local streak table (one row per date). */
object StreakStore {
    fun save(context: Context?, day: StreakDay) {
        // Without a context or a date the day is never written.
        if (context == null || day.date == null) return
        val values = ContentValues()
        values.put("date", day.date)
        values.put("duration", day.duration)
        values.put("streak_count", day.streakCount)
        values.put("total_learning_days", day.totalLearningDays)
        // Insert failures are only printed, so callers never learn of them.
        try {
            context.contentResolver.insert(StreakContract.StreakEntry.CONTENT_URI, values)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
