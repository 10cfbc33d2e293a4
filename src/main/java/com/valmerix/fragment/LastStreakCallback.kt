package com.valmerix.fragment

import android.content.Context
import com.valmerix.datamodels.StreakDay
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/** The last streak day the server knows, stored locally when nothing is stored yet. */
class LastStreakCallback(private val fragment: LearnFragment, private val context: Context?, requestText: String) :
    ResponseResolver<StreakDay>(context, "Get_LastStreakData", requestText) {
    override fun success(day: StreakDay?) {
        if (day != null) StreakStore.save(context, day)
    }

    override fun onError(error: APIError) {
    }
}
