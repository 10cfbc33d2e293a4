/*
 * Converts the total read time from the profile counts answer into minutes and writes it on the
 * streak sheet.
 */
package com.valmerix.fragment

import androidx.fragment.app.FragmentActivity
import com.valmerix.datamodels.LearningTimeData
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/** The user's total learning time for the streak sheet, in minutes; the larger count wins. */
class OtherProfileCountsResolver(
    private val fragment: StreakDetailsBottomSheet, activity: FragmentActivity?, requestText: String
) : ResponseResolver<LearningTimeData>(activity, false, "GetOtherProfileBasicCounts", requestText) {
    override fun success(data: LearningTimeData?) {
        // The read time is a string of seconds; null or non-numeric text counts as 0. Integer
        // division drops leftover seconds, so "125" gives 2.
        val minutes = (data?.totalReadTime?.toLongOrNull() ?: 0L) / 60
        if (minutes > fragment.learningMinutes) fragment.learningMinutes = minutes
        // The text is refreshed even when the value did not grow, but only while the sheet is
        // attached.
        if (fragment.isAdded) fragment.binding.tvLearningTimeValue.text = "${fragment.learningMinutes} min"
    }

    override fun onError(error: APIError) {
    }
}
