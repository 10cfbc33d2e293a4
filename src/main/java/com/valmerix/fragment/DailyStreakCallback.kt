package com.valmerix.fragment

import android.content.Context
import com.valmerix.datamodels.StreakDay
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/** Today's streak: stored locally and shown on the streak card with the day it is for. */
class DailyStreakCallback(
    private val fragment: LearnFragment, private val context: Context?, requestText: String,
    private val displayDate: String
) : ResponseResolver<StreakDay>(context, "Get_DailyStreakData", requestText) {
    override fun success(day: StreakDay?) {
        if (day == null) return
        StreakStore.save(context, day)
        if (fragment.isAdded) {
            fragment.binding.tvStreakText.text = "${day.streakCount} day streak · $displayDate"
        }
    }

    override fun onError(error: APIError) {
    }
}
