/*
 * Retrofit callback for a successful streak response. It checks that all four fields are present,
 * stores them as a row through the streak content provider, and shows the streak card only when
 * the server's date is yesterday.
 */
package com.valmerix.fragment

import android.content.ContentValues
import android.view.View
import com.valmerix.constant.Constants
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.StreakData
import com.valmerix.sqlite.StreakContract
import retrofit2.Response
import java.util.Calendar
import java.util.Date

class StreakResponseHandler2(private val fragment: LearnFragmentNew) :
    Function1<Response<*>, Unit> {

    override fun invoke(response: Response<*>) {
        // Only status 200 is handled; any other status is ignored.
        if (response.code() != 200) return

        val responseBody = response.body() as StreakData? ?: return
        val duration = responseBody.duration ?: ""
        val streakCount = responseBody.streakCount ?: ""
        val totalLearningDays = responseBody.totalLearningDays ?: ""
        val date = responseBody.date ?: ""

        // If any of the four fields is null or empty, nothing is stored and nothing is shown.
        if (date.isEmpty() || duration.isEmpty() || streakCount.isEmpty() || totalLearningDays.isEmpty()) return

        // A value of exactly "0" maps to 0 without parsing; any other value is parsed, so "120"
        // becomes 120L.
        val durationLong =
            if (duration.isNotEmpty() && !duration.equals("0", true)) duration.toLong() else 0L
        val streakCountInt =
            if (streakCount.isNotEmpty() && !streakCount.equals("0", true)) streakCount.toInt() else 0
        val totalLearningDaysInt =
            if (totalLearningDays.isNotEmpty() && !totalLearningDays.equals("0", true)) totalLearningDays.toInt() else 0

        try {
            val values = ContentValues().apply {
                val formattedDate =
                    Constants.dayMonthYearFormat.format(Constants.isoDateFormat.parse(date)!!)
                val currentCalendar = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
                val dayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR)

                // The row id is today's day of the year, not the response date, so on February 1
                // the id is 32.
                put("_id", dayOfYear)
                put("date", formattedDate)
                put("duration", durationLong)
                put("streak_count", streakCountInt)
                put("longest_streak", 0)
                put("total_learning_days", totalLearningDaysInt)
            }

            try {
                // The insert runs only while the fragment is attached. Insert errors are printed
                // and do not stop the card update.
                if (fragment.activity != null) {
                    fragment.requireActivity().contentResolver.insert(
                        StreakContract.StreakEntry.CONTENT_URI,
                        values
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val dateFormat = Constants.isoDateFormat
            // 86400000 ms is 24 hours. The result is compared as a string with the raw date, so
            // the two must be in exactly the same format.
            val yesterdayDate = dateFormat.format(Date(System.currentTimeMillis() - 86400000))

            if (streakCountInt != 0 && yesterdayDate == responseBody.date) {
                (fragment.binding as LearnFragmentBinding).streakInfo.startStreakLayout.visibility = View.GONE
                (fragment.binding as LearnFragmentBinding).streakCard.streakLayout.visibility = View.VISIBLE

                // A count of "1" gives "1 day" and "5" gives "5 days".
                val dayText =
                    if (streakCount == "1") "1 day" else String.format("%s days", streakCount)
                (fragment.binding as LearnFragmentBinding).streakCard.tvStreakDays.text = dayText

                // Integer division, so 150 gives "2 mins".
                val durationMins = duration.toInt() / 60
                (fragment.binding as LearnFragmentBinding).streakCard.tvLearningTime.text =
                    String.format("%s mins", durationMins)
                (fragment.binding as LearnFragmentBinding).streakCard.tvLearningTimeTitle.text = "Today's learning time"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
