package com.valmerix.fragment

import android.content.Context
import com.valmerix.datamodels.StreakDay
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/** The streak days of a date window (the 7-day challenge), stored locally. */
class StreakDataCallback(private val fragment: LearnFragment, private val context: Context?, requestText: String) :
    ResponseResolver<ArrayList<StreakDay>>(context, "Get_StreakDataForDates", requestText) {
    override fun success(days: ArrayList<StreakDay>?) {
        days?.forEach { StreakStore.save(context, it) }
    }

    override fun onError(error: APIError) {
    }
}
