/*
 * Applies a streak API response to the learn screen and saves the day's totals. Only a 200
 * response with all four fields non-empty is used. Today's and extra seconds are summed and
 * measured against a 600-second goal. A met goal shows the completed layout; otherwise the
 * progress bars and minute labels are filled in. A combined half hour schedules a study reminder
 * once per day string. The streak count picks the card's title and label, and the totals then go
 * into the streak and study preferences.
 */
package com.valmerix.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valmerix.constant.Constants
import com.valmerix.datamodels.StreakData
import com.valmerix.databinding.LearnFragmentBinding
import retrofit2.Response

class StreakResponseHandler(
    val fragment: LearnFragmentNew,
    val binding: LearnFragmentBinding
) : Function1<Response<StreakData?>, Unit> {
    /**
     * A non-200 code, a null body or any empty field leaves every view and preference untouched.
     */
    override fun invoke(response: Response<StreakData?>) {
        val view: ProgressBar?
        var hasExtraDuration = true
        if (response.code() == 200) {
            val streakData = response.body()
            if (streakData != null) {
                val rawTodayDuration = streakData.todayDuration
                val rawExtraDuration = streakData.extraDuration
                val rawStreakCount = streakData.streakCount
                val rawMaxStreak = streakData.maxStreak
                val currentDatestring =
                    Constants.dayMonthYearFormat.format(fragment.currentDate).toString()
                // Null fields become empty strings, so the single emptiness check below rejects
                // missing and empty values alike.
                val todayDuration: String = rawTodayDuration ?: ""
                val extraDuration: String = rawExtraDuration ?: ""
                val streakCount: String = rawStreakCount ?: ""
                val maxStreak: String = rawMaxStreak ?: ""
                // Once past this check the strings are parsed with toLong and toInt, which throw
                // NumberFormatException on non-numeric text.
                if (!TextUtils.isEmpty(todayDuration) && !TextUtils.isEmpty(extraDuration) && !TextUtils.isEmpty(streakCount) && !TextUtils.isEmpty(
                        maxStreak
                    )
                ) {
                    val todaySeconds: Long
                    var extraSeconds: Long = 0
                    if (TextUtils.isEmpty(todayDuration) || todayDuration.equals("0", ignoreCase = true)) {
                        todaySeconds = 0
                    } else {
                        todaySeconds = todayDuration.toLong()
                    }
                    if (TextUtils.isEmpty(extraDuration) || extraDuration.equals("0", ignoreCase = true)) {
                        hasExtraDuration = false
                    }
                    if (hasExtraDuration) {
                        extraSeconds = extraDuration.toLong()
                    }
                    // A value such as "05" parses to 5; only the literal "0" short-circuits to 0.
                    val streakDays =
                        if (TextUtils.isEmpty(streakCount) || streakCount.equals("0", ignoreCase = true)) 0 else streakCount.toInt()

                    if (!TextUtils.isEmpty(maxStreak) && !maxStreak.equals("0", ignoreCase = true)) maxStreak.toInt()


                    fragment.getTodayDateString()
                    val todayDateString = fragment.getTodayDateString()

                    // Example: today 300 s plus extra 120 s gives 420 s.
                    val totalDurationInSeconds = todaySeconds + extraSeconds
                    val totalProgress = totalDurationInSeconds.toFloat()
                    // Percent of a 600-second daily goal
                    val finalDurationProgress = totalProgress / 6.0f
                    // This is in hours, so the 0.5 threshold means 1800 combined seconds; 420 s
                    // gives about 0.117 and schedules nothing.
                    val oneHourProgress = totalProgress / 3600.0f
                    if (oneHourProgress >= 0.5) {
                        // The stored date string gates the reminder: it runs only when today's
                        // string differs, then today's string is written back.
                        val storedDate = fragment.preferences!!.getString(
                            "dayStoredFor1HourStreak", ""
                        )
                        if (storedDate != todayDateString.toString()) {
                            val context = fragment.requireContext()
                            fragment.scheduleStudyReminder(context)
                            fragment.preferences!!.edit().putString("dayStoredFor1HourStreak", todayDateString).apply()
                        }
                    }

                    // With 420 s the progress is 70, so the bars show 70; 600 s or more reaches
                    // 100 and shows the completed layout instead.
                    if (finalDurationProgress >= 100.0f) {
                        binding.streakHeader.container.setVisibility(View.GONE)
                        (binding.streakCard.completedLayout as ConstraintLayout).setVisibility(View.VISIBLE)
                    } else {
                        binding.streakHeader.container.setVisibility(View.VISIBLE)

                        (binding.streakCard.completedLayout as ConstraintLayout).setVisibility(View.GONE)
                        val header = binding.streakHeader
                        view = header.progressBar as ProgressBar
                        // toInt truncates, so a progress of 69.8 draws as 69.
                        view.setProgress(finalDurationProgress.toInt())
                        val progressCard = binding.streakProgress
                        val progressBar = progressCard.progressBar as ProgressBar
                        progressBar.setProgress(finalDurationProgress.toInt())

                        val headerTimeTextView = header.timeText
                        headerTimeTextView.setVisibility(View.VISIBLE)
                        // Integer division drops partial minutes: 119 s becomes 1.
                        val totalLearningMinutes = totalDurationInSeconds.toInt() / 60
                        val successTimeTextView = progressCard.timeText as TextView
                        // Zero and one take singular or fixed labels; every other count uses
                        // "mins".
                        if (totalLearningMinutes == 0) {
                            successTimeTextView.setVisibility(View.VISIBLE)
                            headerTimeTextView.setVisibility(View.VISIBLE)
                            headerTimeTextView.setText("0 mins")
                            successTimeTextView.setText("0 min")
                        } else if (totalLearningMinutes == 1) {
                            successTimeTextView.setVisibility(View.VISIBLE)
                            headerTimeTextView.setText("$totalLearningMinutes min")
                            successTimeTextView.setText("$totalLearningMinutes min")
                        } else {
                            successTimeTextView.setVisibility(View.VISIBLE)
                            headerTimeTextView.setText("$totalLearningMinutes mins")
                            successTimeTextView.setText("$totalLearningMinutes mins")
                        }
                        // Set only on this not-completed branch, so a met goal leaves the previous
                        // value.
                        fragment.learningMinutes = totalLearningMinutes
                    }
                    if (streakDays != 0) {
                        // Built from the raw streakCount string: "1" yields "1 day" and "3" yields
                        // "3 days".
                        val formattedStreakText = if (!streakCount.equals("1")) {
                            String.format("%s days", streakCount)
                        } else {
                            "1 day"
                        }
                        (binding.streakCard.streakCountText as TextView).setText(formattedStreakText)
                        // The learning time label uses todayDuration alone, without extra seconds:
                        // 300 s shows "5 mins" even when the header counts more.
                        val streakCard = binding.streakCard
                        (streakCard.learningTimeText as TextView).setText(
                            String.format(
                                "%s mins",
                                *arrayOf<Any>(todayDuration.toInt() / 60)
                            )
                        )
                        (streakCard.titleText as TextView).setText("Today's learning time")
                    } else {
                        (binding.streakCard.titleText as TextView).setText("Today's streak progress")
                        (binding.streakCard.learningTimeText as TextView).setText(
                            String.format(
                                "%s mins",
                                *arrayOf<Any>(todayDuration.toInt() / 60)
                            )
                        )
                    }
                    // Stores the date formatted with dayMonthYearFormat, today's seconds without
                    // the extra, and the parsed streak days.
                    val streakPrefsEditor = fragment.streakPreferences!!.edit()
                    streakPrefsEditor.putString("streak_date", currentDatestring)
                    streakPrefsEditor.putLong("streak_duration", todaySeconds)
                    streakPrefsEditor.putInt("CurrentStreakCount", streakDays)
                    streakPrefsEditor.apply()

                    // study_duration is a running sum: each qualifying response adds todaySeconds
                    // to the stored value, so two responses add it twice.
                    val totalDuration = fragment.preferences!!.getLong("study_duration", 0) + todaySeconds
                    val prefsEditor = fragment.preferences!!.edit()
                    prefsEditor.putLong("study_duration", totalDuration).apply()
                }
            }
        }
    }
}
