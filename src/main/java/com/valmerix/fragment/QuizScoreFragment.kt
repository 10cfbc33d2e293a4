package com.valmerix.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.DrawableRes
import com.valmerix.StringRes
import com.valmerix.activity.TestInstructionsActivity
import com.valmerix.adapter.HighlightAdapter
import com.valmerix.datamodels.DifficultyStats
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.CommonUtil
import com.valmerix.util.CustomTypefaceSpan
import com.valmerix.util.ProgressWheel
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class QuizScoreFragment {
    /**
     * Handles the "Test_Result" response and fills the result screen. initialPage counts load
     * attempts: 1 is the first request and 2 is the single retry. success() and onError() both
     * move it forward, so a result that stays pending or keeps failing is asked for at most twice.
     */
    inner class ResultCallback(
        activity: FragmentActivity?,
        tag: String?
    ) :
        ResponseResolver<DifficultyStats>(activity, "Test_Result", tag) {
        @SuppressLint("DefaultLocale")
        override fun success(data: DifficultyStats) {
            isInfinity = data.isInfinity
            categoryId = data.categoryId
            placeholderText = data.placeholderText
            subCourseName = data.subCourseName
            courseName = data.courseName
            courseImageUrl = data.courseImageUrl
            // apply() writes the course id asynchronously. A read of "testResultCourseId" right
            // after this may not see it yet.
            prefs.edit().putString("testResultCourseId", data.courseId).apply()
            binding.courseHeader.tvCourseName.text = subCourseName
            binding.scholarshipBanner.tvCourseName.text = subCourseName
            bundleId = data.bundleId

            bindCourseInfo()

            var firstName: String
            try {
                // The first space-separated word of the profile name. A null profile or any other
                // exception falls back to "", and the greeting then reads "Hey, !".
                firstName = userProfile!!.name.split(" ").toTypedArray()[0]
            } catch (e: Exception) {
                e.printStackTrace()
                firstName = ""
            }
            totalScore = data.totalScore
            extraLabel = data.rank
            // rank is kept in extraLabel. Top scorers are fetched only when a rank came back and
            // no retry is pending.
            if (extraLabel != null && !tryAgainPending) {
                fetchTopScorers(extraLabel, totalScore)
            }
            (binding.loadingLayout.progressWheel as ProgressWheel).stopSpinning()
            (binding.loadingLayout.progressWheel as ProgressWheel).visibility = View.GONE
            // requireActivity() and getString() throw when the fragment is detached. Without this
            // check, a response that arrives after the user leaves would crash.
            if (isAdded) {
                // The first pending answer triggers one reload. A second pending answer sends the
                // user to TestInstructionsActivity and finishes this activity, so the loop stops
                // after two requests.
                if (data.isResultPending && initialPage == 1) {
                    binding.loadingLayout.tvMessage.setText(StringRes.result_being_calculated)
                    initialPage += 1
                    loadTestResult("")
                } else if (data.isResultPending && initialPage == 2) {
                    val bundle1 = Bundle()

                    bundle1.putString("quizGuid", quizGuid)
                    bundle1.putString("quizId", quizId)
                    bundle1.putString("courseId", courseId)
                    bundle1.putString("subCourseId", subCourseId)

                    val testIntent = Intent(requireActivity(), TestInstructionsActivity::class.java)
                    testIntent.putExtras(bundle1)
                    startActivity(testIntent)
                    requireActivity().finish()
                } else if (!data.isResultDeclared) {
                    scoreCallback.onResultPending()
                    val htmlValue =
                        "<h2>You have successfully submitted the test!</h2>" +
                            "<p>Result will be out at " + data.resultTime + "</b> on <b>" + data.resultDate + "</b>" +
                            "</p><p>Till then you can access all the LearnSphere content for free, there is a course for almost everything you want to learn!</p>" +
                            "<p>Best of content from the best of teachers in the country is all available on LearnSphere!</p>" +
                            "<p>Hope you are enjoying your experience, happy e-studying!</p>"

                    binding.loadingLayout.tvMessage.text = CommonUtil.fromHtml(htmlValue)
                } else {
                    showDifficultyStats(data)
                    binding.loadingLayout.loadingContainer.visibility = View.GONE
                    binding.resultContainer.visibility = View.VISIBLE
                    // An empty section list hides only the RecyclerView.
                    if (data.sectionScores.size != 0) {
                        binding.sectionScoresLayout.visibility = View.VISIBLE
                        binding.rvSectionScores.layoutManager = LinearLayoutManager(
                            this@QuizScoreFragment.activity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        // The starting bounds sit just outside 0..100, so the first parsed
                        // percentage always replaces max. An item that sets max in the same pass
                        // never also sets min, and minPos stays 0 until a later item sets it.
                        // Example: [40, 70, 30] gives maxPos 1 and minPos 2. With a single section
                        // both positions are 0. Every percentage must parse as a double, or
                        // parseDouble throws.
                        var max = -1.0
                        var min = 101.0
                        var maxPos = 0
                        var minPos = 0
                        // Find the positions of the highest and the lowest section score
                        for (i in 0 until data.sectionScores.size) {
                            var shouldSetMin = true
                            val resultItem = data.sectionScores[i]
                            if (java.lang.Double.parseDouble(resultItem.percentage) > max) {
                                max = java.lang.Double.parseDouble(resultItem.percentage)
                                maxPos = i
                                shouldSetMin = false
                            }
                            if (java.lang.Double.parseDouble(resultItem.percentage) < min && shouldSetMin) {
                                min = java.lang.Double.parseDouble(resultItem.percentage)
                                minPos = i
                            }
                        }
                        binding.rvSectionScores.adapter =
                            HighlightAdapter(this@QuizScoreFragment.activity, data.sectionScores, minPos, maxPos)
                    } else {
                        binding.rvSectionScores.visibility = View.GONE
                    }

                    // This parses incorrectCount before the emptiness check further down, so it
                    // must be a whole-number string here. Both reminders are scheduled only when
                    // more than 2 answers were wrong. 172800000 ms is 2 days and 604800000 ms is 7
                    // days, which matches the wording of each message.
                    if (Integer.parseInt(data.incorrectCount) > 2) {
                        val iCorrect = Integer.parseInt(data.correctCount)
                        val iTotal = Integer.parseInt(data.totalQuestions)
                        DateTimeSet(
                            this@QuizScoreFragment.activity,
                            "We remind you after 2 days of every test attempted to practice the questions you got incorrect so that you can improve upon your weakness." +
                                    "A reminder to practice your incorrect questions from $quizName. You got only $iCorrect out of $iTotal questions correct last time.",
                            172800000,
                            171
                        )
                        DateTimeSet(
                            this@QuizScoreFragment.activity,
                            "We give you a second reminder after 7 days of every test attempted to practice the questions you got incorrect so that you can strengthen your weakness." +
                                    "A reminder to practice your incorrect questions from $quizName. You got only $iCorrect out of $iTotal questions correct last time.",
                            604800000,
                            172
                        )
                    }
                    if (!TextUtils.isEmpty(data.totalQuestions) && !TextUtils.isEmpty(data.correctCount) && !TextUtils.isEmpty(
                            data.incorrectCount
                        )
                    ) {

                        //The no of questions the user answered correctly
                        val correctCount = Integer.parseInt(data.correctCount)
                        // Single-digit counts get a leading zero: 7 becomes "07".
                        var value: String = data.correctCount + ""
                        if (correctCount < 10)
                            value = "0$value"

                        val spSuccess = SpannableString(value)
                        binding.tvCorrectCount.text = spSuccess
                        var end = androidx.compose.foundation.layout.Y.h(binding.scoreSummary.tvAttemptedPrefix, value)
                            .append(data.incorrectCount).append("").toString()
                        // When the incorrect count is below 10, the "0" goes in front of the whole
                        // built string.
                        if (Integer.parseInt(data.incorrectCount) < 10) {
                            end = "0$end"
                        }
                        val spSkip = SpannableString(end)

                        binding.tvIncorrectCount.text = spSkip
                        binding.scoreSummary.tvIncorrectCount.text = spSkip

                        // Skipped = total - correct - incorrect. Example: 30 - 18 - 7 = 5, shown
                        // as "05". A negative result is shown as "00", but spareCount itself keeps
                        // the negative value, and the later calculations use it.
                        spareCount =
                            Integer.parseInt(data.totalQuestions) - correctCount - Integer.parseInt(data.incorrectCount)
                        var ski = spareCount.toString() + ""
                        if (spareCount < 10 && spareCount >= 0) {
                            ski = "0$ski"
                        } else if (spareCount < 0) {
                            ski = "00"
                        }

                        val spSki = SpannableString(ski)
                        binding.tvSkippedCount.text = spSki
                        binding.scoreSummary.tvSkippedCount.text = ski
                        // The .toFloat() on the total makes this a float division. Example: (18 +
                        // 7) / 30f * 100 = 83.33. Integer division would give 0 here. Because of
                        // @SuppressLint, "%.2f" follows the default locale, so the decimal
                        // separator may be a comma.
                        binding.tvAttemptedPercent.text = String.format(
                            "%.2f",
                            (correctCount + Integer.parseInt(data.incorrectCount)) / Integer.parseInt(data.totalQuestions)
                                .toFloat() * 100
                        ) + "%"
                        binding.tvAttemptedSummary.text =
                            "You have attempted " + (correctCount + Integer.parseInt(
                                data.incorrectCount
                            )) + "/" + Integer.parseInt(data.totalQuestions) + " questions"
                        // Both denominators add up to totalQuestions whenever spareCount was
                        // derived above. With 18 correct, 7 wrong and 30 total, guessPercentage is
                        // 60 and accuracyPercentage is 83.33, which becomes 83. The attempted
                        // share is the primary progress and the correct share is the secondary
                        // progress.
                        val guessPercentage =
                            (correctCount.toDouble() / (correctCount + (Integer.parseInt(data.incorrectCount)
                                    + spareCount)) * 100)
                        val accuracyPercentage =
                            ((correctCount + Integer.parseInt(data.incorrectCount)).toDouble() / (correctCount +
                                    (Integer.parseInt(data.incorrectCount)
                                            + spareCount)) * 100)
                        binding.scoreSummary.progressAttempted.setProgress(accuracyPercentage.toInt())
                        binding.scoreSummary.progressAttempted.setSecondaryProgress(guessPercentage.toInt())
                        // The popup is only considered when this attempt's correct count reaches
                        // remainingForLevel. It is posted 2000 ms later through a Handler on the
                        // current thread's Looper, so it appears after the result views have been
                        // filled.
                        if (showPopup && correctCount >= remainingForLevel) {
                            val runnable = Runnable {
                                // Example: 950 marks + 20 correct - 960 remaining = 10, so the
                                // level-up branch shows "10". A negative delta takes the other
                                // branch, which shows -(delta + 1), so -5 is shown as "4".
                                val deltaScore =
                                    userProgressData!!.totalMarks + correctCount - remainingForLevel
                                if (deltaScore >= 0) {
                                    levelPopup()
                                    binding.popupPartial.tvTitle.text = "Level Up"
                                    binding.popupPartial.tvPlusLabel.text = "Plus"
                                    binding.popupPartial.tvDeltaScore.text = deltaScore.toString() + ""
                                    binding.popupPartial.tvTotalMarks.text =
                                        userProgressData!!.totalMarks.toString() + ""
                                    // The next-goal text is shown only when remainingForLevel is
                                    // above 1000 * (level + 1) + 1. For level 2 that threshold is
                                    // 3001 and the goal shown is 3000. Otherwise the final-goal
                                    // text replaces it and the goal row is hidden.
                                    if (remainingForLevel > 1000 * (userProgressData!!.getCurrentLevel() + 1) + 1) binding.popupPartial.tvNextGoal.text =
                                        (1000 * (userProgressData!!.getCurrentLevel() + 1)).toString() + " to next goal." else {
                                        binding.popupPartial.tvNextGoal.text =
                                            "You have achieved your final goal. Keep acquiring more marks!"
                                        binding.popupPartial.nextGoalLayout.visibility =
                                            View.GONE
                                    }
                                } else {
                                    levelPopup()
                                    binding.popupPartial.tvDeltaScore.text =
                                        (-(deltaScore + 1)).toString() + ""
                                    binding.popupPartial.tvTotalMarks.text =
                                        userProgressData!!.totalMarks.toString() + ""
                                    // Unlike the level-up branch above, this goal text uses level
                                    // + 2. For level 2 that shows 4000.
                                    if (remainingForLevel > 1000 * (userProgressData!!.getCurrentLevel() + 1) + 1) binding.popupPartial.tvNextGoal.text =
                                        (1000 * (userProgressData!!.getCurrentLevel() + 1 + 1)).toString() + " to next goal." else {
                                        binding.popupPartial.tvNextGoal.text =
                                            "You have achieved your final goal. Keep acquiring more marks!"
                                        binding.popupPartial.nextGoalLayout.visibility =
                                            View.GONE
                                    }
                                }
                            }
                            Handler().postDelayed(runnable, 2000)
                        }
                    }
                    if (!TextUtils.isEmpty(data.maxScore) && !TextUtils.isEmpty(data.totalScore)) {
                        // The values are compared as doubles, so "50" and "50.0" count as a
                        // perfect score here.
                        if (java.lang.Double.parseDouble(data.maxScore) == java.lang.Double.parseDouble(
                                data.totalScore
                            )
                        ) {
                            getString(StringRes.perfect_score)
                            showCongratsDialog()
                        }
                        val value = data.totalScore + " / " + data.maxScore
                        val spProg = SpannableString(value)
                        // Example: "45 / 50" has "/" at index 3. The size span covers "45 /"
                        // (0..4) and the typeface span covers "45 " (0..3).
                        spProg.setSpan(
                            RelativeSizeSpan(1.4f),
                            0,
                            value.indexOf("/") + 1,
                            0
                        )
                        spProg.setSpan(
                            CustomTypefaceSpan(blackTypeface), 0,
                            value.indexOf("/"), 0
                        )

                        binding.scoreSummary.tvScore.text = data.totalScore
                        binding.scoreSummary.tvMaxScore.text = "/" + data.maxScore
                        binding.tvScoreFraction.text = spProg
                        totalScore = data.totalScore
                        maxScore = data.maxScore
                        // This compares the strings exactly as they arrived, unlike the numeric
                        // check above. Only identical text hides the retake options and sets both
                        // full-marks flags. One flag is per quiz and one is global.
                        if (totalScore == maxScore) {
                            binding.retakeLayout.visibility = View.GONE
                            binding.improveScore.container.visibility = View.GONE
                            prefs.edit().putBoolean("isFullMarks$quizId", true).apply()
                            prefs.edit().putBoolean("isFullMarks", true).apply()
                            binding.scholarshipBanner.container.visibility = View.GONE
                        }
                    }
                    // The percentile also goes into accuracyPercent, truncated: 87.9 becomes 87.
                    // The share of students ahead is 100 minus the percentile, so a percentile of
                    // 87.5 shows 12.5 percent ahead.
                    if (!TextUtils.isEmpty(data.percentile)) {
                        accuracyPercent = java.lang.Double.parseDouble(data.percentile).toInt()
                        binding.tvPercentile.text = data.percentile
                        val percent = 100.0 - java.lang.Double.parseDouble(
                            data.percentile
                        )
                        val percentS = percent.toString() + ""
                        binding.tvStudentsAhead.text =
                            CommonUtil.fromHtml(
                                "<b>" + twoDecimalFormat.format(percent) +
                                        "%</b> of all students are ahead of you"
                            )
                        binding.percentileLayout.visibility = View.VISIBLE
                    } else {
                        binding.percentileLayout.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(data.scorePercent) && !TextUtils.isEmpty(data.averageScorePercent)) {
                        scorePercent = java.lang.Double.parseDouble(data.scorePercent)
                        var scorePercInt = 0

                        // The pattern accepts decimal, exponent, hex-float, NaN and Infinity
                        // forms, with optional sign, optional f/d suffix and surrounding
                        // characters up to 0x20. If it does not match, scorePercInt stays 0 and
                        // every threshold below treats the score as zero.
                        if (Pattern.matches(
                                "[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                                data.scorePercent
                            )
                        ) {
                            scorePercInt = java.lang.Double.parseDouble(data.scorePercent).toInt()
                        }
                        // The high-score banner needs both a score above 70 and a paid user. In
                        // every other case it is hidden.
                        if (scorePercInt > 70 && isPaidUser) {
                            binding.defaultBannerLayout.visibility = View.GONE
                            binding.highScoreBannerLayout.visibility = View.VISIBLE
                        } else {
                            binding.highScoreBannerLayout.visibility = View.GONE
                        }
                        val scorePopup: String
                        var scoreScholarShip: String
                        scorePopup =
                            "You managed to score above 80% in " + quizName + ", keep moving forward in your " + data.examName + " preparation."
                        scoreScholarShip =
                            "You managed to score above 80% in " + quizName + ", to help you with your " + data.examName + " preparation, LearnSphere is offering you a scholarship worth upto ₹250"
                        // Both notifications need a score above 80 and showPopup. One-time
                        // attempts get the plain message with id 483, and all others get the
                        // scholarship message with id 484, each with delay 0.
                        if (scorePercInt > 80 && isOneTimeAttempt && showPopup) {
                            scheduleNotification(this@QuizScoreFragment.activity, scorePopup, 0, 483)
                        } else if (scorePercInt > 80 && showPopup) {
                            scheduleNotification(
                                this@QuizScoreFragment.activity,
                                scoreScholarShip,
                                0,
                                484
                            )
                        }

                        androidx.compose.animation.f.n(data.scorePercent, "%", binding.tvScorePercent)
                        binding.scorePercentLayout.visibility = View.VISIBLE
                        // Integer division: 5 skipped * 100 / 30 total gives 16. A totalQuestions
                        // of 0 throws ArithmeticException here. The float division at the
                        // attempted percentage does not throw on 0.
                        val perc = Integer.parseInt(data.totalQuestions)
                        val percSkip = spareCount * 100 / perc
                        binding.tvGreeting.text = "Hey, $firstName!"
                        // If half or more of the questions were skipped, the "attempt more"
                        // message is shown whatever the score. Otherwise the feedback tier is
                        // picked from the truncated score: 90, 70, 50 and 20 are the lower bounds.
                        if (percSkip < 50) {
                            if (scorePercInt >= 90) {
                                if (!isPaidUser) showScholarshipBanner()
                                binding.tvGreeting.text = "Brilliant attempt"
                                binding.tvFeedback.text =
                                    androidx.compose.foundation.gestures.d.h(firstName)
                                        .append(getString(StringRes.brilliant_attempt))
                                        .toString()
                                binding.ivFeedback.setImageResource(DrawableRes.ic_brilliant_attempt)
                            } else if (scorePercInt >= 70) {
                                if (!isPaidUser) showScholarshipBanner()
                                binding.tvGreeting.text = "Good work"
                                binding.tvFeedback.text =
                                    androidx.compose.foundation.gestures.d.h(firstName)
                                        .append(getString(StringRes.just_a_little_away))
                                        .toString()
                                binding.ivFeedback.setImageResource(DrawableRes.ic_suggest4)
                            } else if (scorePercInt >= 50) {
                                binding.tvGreeting.text = "Not a bad attempt"
                                binding.tvFeedback.text =
                                    androidx.compose.foundation.gestures.d.h(firstName)
                                        .append(getString(StringRes.not_a_bad_attempt))
                                        .toString()
                                binding.ivFeedback.setImageResource(DrawableRes.ic_suggest3)
                            } else if (scorePercInt >= 20) {
                                binding.tvFeedback.text = getString(StringRes.people_who_keep_trying)
                                binding.ivFeedback.setImageResource(DrawableRes.ic_suggest2)
                            } else {
                                binding.tvFeedback.text = getString(StringRes.dont_wry_abt_this)
                                binding.ivFeedback.setImageResource(DrawableRes.ic_suggest6)
                            }
                        } else {
                            binding.tvFeedback.text = getString(StringRes.attempt_more_to_improve_score)
                            binding.ivFeedback.setImageResource(DrawableRes.ic_suggest1)
                        }
                        // An exact 0.0 difference hides the comparison line. A negative difference
                        // is shown as its absolute value with the "less than" wording.
                        val difference =
                            (java.lang.Double.parseDouble(data.scorePercent) - java.lang.Double.parseDouble(data.averageScorePercent))
                        if (difference > 0) {
                            binding.tvScoreComparison.visibility = View.VISIBLE
                            binding.tvScoreComparison.text =
                                getString(StringRes.ur_percentage_is) + " " + twoDecimalFormat.format(
                                    difference
                                ) + "% " + getString(StringRes.more_than_avg)
                        } else if (difference < 0) {
                            binding.tvScoreComparison.text =
                                getString(StringRes.ur_percentage_is) + " " + twoDecimalFormat.format(
                                    Math.abs(difference)
                                ) + "% " + getString(StringRes.less_than_avg)
                            binding.tvScoreComparison.visibility = View.VISIBLE
                        } else if (difference == 0.0) {
                            binding.tvScoreComparison.visibility = View.GONE
                        }
                    } else {
                        binding.scorePercentLayout.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(data.totalStudents) && !TextUtils.isEmpty(data.rank)) {
                        // The top-3 congratulations appear only when more than 10 students took
                        // the test.
                        if (Integer.parseInt(data.totalStudents) > 10) if (Integer.parseInt(data.rank) <= 3) showCongratsDialog()
                        val value = data.rank + "/" + data.totalStudents
                        val spProg = SpannableString(value)
                        // Here both spans stop before the slash. In "3/120" only "3" is enlarged
                        // and set in the black typeface.
                        spProg.setSpan(
                            RelativeSizeSpan(1.27f),
                            0,
                            value.indexOf("/"),
                            0
                        )
                        spProg.setSpan(
                            CustomTypefaceSpan(blackTypeface), 0,
                            value.indexOf("/"), 0
                        )
                        binding.tvRank.text = spProg
                        binding.rankLayout.visibility = View.VISIBLE
                    } else {
                        //No rank data
                        binding.rankLayout.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(data.timeTaken) && !TextUtils.isEmpty(data.averageTimeTaken)) {
                        // timeTaken is in milliseconds, and any fraction is dropped when it
                        // becomes a long. Below 60000 only seconds are shown. Below 3600000
                        // minutes and seconds are shown, for example 754000 ms puts 12 in the
                        // minutes slot. Above 3600000 hours, minutes and seconds are shown.
                        val timeTakenMillis = java.lang.Double.parseDouble(data.timeTaken).toLong()
                        if (timeTakenMillis < 60 * 1000) {
                            val timetaken: String =
                                String.format(
                                    "%ds",
                                    TimeUnit.MILLISECONDS.toSeconds(timeTakenMillis)
                                )
                            binding.tvTimeTaken.text = timetaken
                        } else if (timeTakenMillis < 60 * 60 * 1000) {
                            val timeTaken: String =
                                String.format(
                                    "%dm %ds",
                                    TimeUnit.MILLISECONDS.toMinutes(timeTakenMillis),
                                    androidx.compose.foundation.text.w.d(
                                        TimeUnit.MILLISECONDS,
                                        timeTakenMillis,
                                        TimeUnit.MINUTES,
                                        TimeUnit.MILLISECONDS.toSeconds(timeTakenMillis)
                                    )
                                )
                            binding.tvTimeTaken.text = timeTaken
                        } else if (timeTakenMillis > 60 * 60 * 1000) {
                            val timeTaken: String =
                                String.format(
                                    "%dh %dm %ds",
                                    TimeUnit.MILLISECONDS.toHours(timeTakenMillis),
                                    androidx.privacysandbox.ads.adservices.java.internal.a.b(
                                        TimeUnit.MILLISECONDS,
                                        timeTakenMillis,
                                        TimeUnit.HOURS,
                                        TimeUnit.MILLISECONDS.toMinutes(timeTakenMillis)
                                    ),
                                    androidx.compose.foundation.text.w.d(
                                        TimeUnit.MILLISECONDS,
                                        timeTakenMillis,
                                        TimeUnit.MINUTES,
                                        TimeUnit.MILLISECONDS.toSeconds(timeTakenMillis)
                                    )
                                )
                            binding.tvTimeTaken.text = timeTaken
                        }
                        val divisionString = "greater"
                        // The difference is truncated to whole milliseconds before its sign is
                        // checked. Positive means slower than average and is worded "greater".
                        // Negative is made absolute and worded "less". Zero hides the line.
                        val difference =
                            (java.lang.Double.parseDouble(data.timeTaken) - java.lang.Double.parseDouble(
                                data.averageTimeTaken
                            )).toLong()
                        if (difference > 0) {
                            if (difference < 60 * 1000) {
                                val timeGreater: String =
                                    String.format(
                                        "Time taken by you is %ds $divisionString than the average time taken",
                                        TimeUnit.MILLISECONDS.toSeconds(difference)
                                    )
                                binding.tvTimeComparison.text = timeGreater
                            } else if (difference < 60 * 60 * 1000) {
                                val timeGreater: String =
                                    String.format(
                                        "Time taken by you is %dm %ds $divisionString than the average time taken",
                                        TimeUnit.MILLISECONDS.toMinutes(difference),
                                        androidx.compose.foundation.text.w.d(
                                            TimeUnit.MILLISECONDS,
                                            difference,
                                            TimeUnit.MINUTES,
                                            TimeUnit.MILLISECONDS.toSeconds(difference)
                                        )
                                    )
                                binding.tvTimeComparison.text = timeGreater
                            } else if (difference > 60 * 60 * 1000) {
                                val timeGreater: String =
                                    String.format(
                                        "Time taken by you is %dh %dm %ds $divisionString than the average time taken",
                                        TimeUnit.MILLISECONDS.toHours(difference),
                                        androidx.privacysandbox.ads.adservices.java.internal.a.b(
                                            TimeUnit.MILLISECONDS,
                                            difference,
                                            TimeUnit.HOURS,
                                            TimeUnit.MILLISECONDS.toMinutes(difference)
                                        ),
                                        androidx.compose.foundation.text.w.d(
                                            TimeUnit.MILLISECONDS,
                                            difference,
                                            TimeUnit.MINUTES,
                                            TimeUnit.MILLISECONDS.toSeconds(difference)
                                        )
                                    )
                                binding.tvTimeComparison.text = timeGreater
                            }
                            binding.tvTimeComparison.visibility = View.VISIBLE
                        } else if (difference < 0) {
                            val value = "less"
                            val difference1 = Math.abs(difference)
                            if (difference1 < 60 * 1000) {
                                val timeGreater: String =
                                    String.format(
                                        "Time taken by you is %ds $value than the average time taken",
                                        TimeUnit.MILLISECONDS.toSeconds(difference1)
                                    )
                                binding.tvTimeComparison.text = timeGreater
                            } else if (difference1 < 60 * 60 * 1000) {
                                val timeGreater: String =
                                    String.format(
                                        "Time taken by you is %dm %ds $value than the average time taken",
                                        TimeUnit.MILLISECONDS.toMinutes(difference1),
                                        androidx.compose.foundation.text.w.d(
                                            TimeUnit.MILLISECONDS,
                                            difference1,
                                            TimeUnit.MINUTES,
                                            TimeUnit.MILLISECONDS.toSeconds(difference1)
                                        )
                                    )
                                binding.tvTimeComparison.text = timeGreater
                            } else if (difference1 > 60 * 60 * 1000) {
                                val timeGreater: String =
                                    String.format(
                                        "Time taken by you is %dh %dm %ds $value than the average time taken",
                                        TimeUnit.MILLISECONDS.toHours(difference1),
                                        androidx.privacysandbox.ads.adservices.java.internal.a.b(
                                            TimeUnit.MILLISECONDS,
                                            difference1,
                                            TimeUnit.HOURS,
                                            TimeUnit.MILLISECONDS.toMinutes(difference1)
                                        ),
                                        androidx.compose.foundation.text.w.d(
                                            TimeUnit.MILLISECONDS,
                                            difference1,
                                            TimeUnit.MINUTES,
                                            TimeUnit.MILLISECONDS.toSeconds(difference1)
                                        )
                                    )
                                binding.tvTimeComparison.text = timeGreater
                            }
                            binding.tvTimeComparison.visibility = View.VISIBLE
                        } else {
                            binding.tvTimeComparison.visibility = View.GONE
                        }
                        binding.timeLayout.visibility = View.VISIBLE
                    } else {
                        binding.timeLayout.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(data.accuracy) && !TextUtils.isEmpty(data.averageAccuracy)) {
                        // The 100% accuracy congratulations need at least 10 correct answers. An
                        // empty correctCount is treated as 0, so it never qualifies.
                        if (java.lang.Double.parseDouble(data.accuracy) == 100.0 && Integer.parseInt(
                                if (!TextUtils.isEmpty(data.correctCount)) data.correctCount else "0"
                            ) >= 10
                        ) {
                            showCongratsDialog()
                        }
                        androidx.compose.animation.f.n(data.accuracy, "%", binding.tvAccuracy)
                        binding.accuracyLayout.visibility = View.VISIBLE
                        val accuracyDifference =
                            (java.lang.Double.parseDouble(data.accuracy) - java.lang.Double.parseDouble(
                                data.averageAccuracy
                            ))
                        // These follow the same rules as the score comparison: a positive
                        // difference is "more", a negative one is shown as its absolute value with
                        // "less", and exactly 0.0 hides the line.
                        if (accuracyDifference > 0) {
                            binding.tvAccuracyComparison.visibility = View.VISIBLE
                            binding.tvAccuracyComparison.text =
                                getString(StringRes.ur_percentage_is) + " " + twoDecimalFormat.format(
                                    accuracyDifference
                                ) + "% " + getString(StringRes.more_than_avg_accuracy)
                        } else if (accuracyDifference < 0) {
                            binding.tvAccuracyComparison.text =
                                getString(StringRes.ur_percentage_is) + " " + twoDecimalFormat.format(
                                    Math.abs(accuracyDifference)
                                ) + "% " + getString(StringRes.less_than_avg_accuracy)
                            binding.tvAccuracyComparison.visibility = View.VISIBLE
                        } else if (accuracyDifference == 0.0) {
                            binding.tvAccuracyComparison.visibility = View.GONE
                        }
                    } else {
                        binding.accuracyLayout.visibility = View.GONE
                    }
                    // feedbackLayout is hidden either way. Only unrated quizzes show the rating
                    // card, and they log "Rating_Shown" once per successful load.
                    if (data.isRated) {
                        binding.feedbackLayout.visibility = View.GONE
                        binding.ratingLayout.container.visibility = View.GONE
                    } else {
                        binding.feedbackLayout.visibility = View.GONE
                        binding.ratingLayout.container.visibility = View.VISIBLE
                        val bundle1 = Bundle()
                        bundle1.putString("Screen_Name", "Quiz Result Screen")
                        analytics.logEvent("Rating_Shown", bundle1)
                    }
                    fetchRankList()
                    showImproveSection()
                }
            }
        }

        override fun onError(error: APIError) {

            // A failure on the first attempt retries once on the UI thread while the fragment is
            // attached. At initialPage 2 the error is final and the loading views show either the
            // offline layout or the message with the error code. Above 2 nothing is shown.
            if (initialPage < 2) {
                // The retry is posted to the UI thread because loadTestResult starts from the view
                // layer and this callback may not run there.
                if (isAdded && this@QuizScoreFragment.activity != null) {
                    requireActivity().runOnUiThread {
                        initialPage += 1
                        loadTestResult("")
                    }
                } else {
                    (binding.loadingLayout.progressWheel as ProgressWheel).stopSpinning()
                    (binding.loadingLayout.progressWheel as ProgressWheel).setVisibility(View.GONE)
                    binding.loadingLayout.loadingContainer.visibility = View.VISIBLE
                    if (error.isNetworkError) {
                        binding.loadingLayout.noInternetLayout.visibility = View.VISIBLE
                    } else {
                        binding.loadingLayout.tvMessage.text =
                            getString(StringRes.please_check_internet) + " " + formatErrorCode(
                                error.errorCode
                            )
                        binding.loadingLayout.noInternetLayout.visibility = View.GONE
                    }
                }
            } else if (initialPage == 2) {
                if (error.isNetworkError) {
                    binding.loadingLayout.noInternetLayout.visibility = View.VISIBLE
                } else {
                    binding.loadingLayout.tvMessage.text =
                        getString(StringRes.please_check_internet) + " " + formatErrorCode(error.errorCode)
                    binding.loadingLayout.noInternetLayout.visibility = View.GONE
                }
                (binding.loadingLayout.progressWheel as ProgressWheel).stopSpinning()
                (binding.loadingLayout.progressWheel as ProgressWheel).setVisibility(View.GONE)
            }
        }
    }
}
