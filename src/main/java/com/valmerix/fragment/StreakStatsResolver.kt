/*
 * Handles the GetStreakUserData response for a StreakDetailsBottomSheet. Each StreakDay is stored
 * in the sheet's dateEntries under its date, and a later day with the same date overwrites an
 * earlier one. Today's entry also sets the daily minutes label. Afterwards the map's keys go into
 * dateKeys and the adapter is refreshed, while errors leave the sheet unchanged.
 */
package com.valmerix.fragment

import android.text.TextUtils
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.valmerix.datamodels.StreakDay
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class StreakStatsResolver(
    private val fragment: StreakDetailsBottomSheet,
    activity: FragmentActivity?,
    scheduleId: String?
) :
    ResponseResolver<ArrayList<StreakDay>>(
        activity, false, "GetStreakUserData", scheduleId
    ) {

    public override fun success(streakStats: ArrayList<StreakDay>) {
        for (streakDay in streakStats) {
            if (streakDay.isToday) {
                val timeSpent: String? = streakDay.readTime
                if (!TextUtils.isEmpty(timeSpent)) timeSpent!!.toInt()
                // readTime is divided by 60 and capped at 10: "900" gives 15, which is shown as
                // "10/10 min". Non-numeric text throws NumberFormatException.
                var timeSpentMins = if (!TextUtils.isEmpty(timeSpent)) timeSpent!!.toInt() / 60 else 0
                // the daily goal is 10 minutes
                if (timeSpentMins > 10) timeSpentMins = 10
                (fragment.binding!!.tvTodayMin as TextView).text = """$timeSpentMins/10 min """
            }
            fragment.dateEntries!![streakDay.date] = streakDay
        }
        // dateKeys is appended to and never cleared here, so keys added by earlier responses stay
        // in it.
        fragment.dateKeys!!.addAll(fragment.dateEntries!!.keys)
        fragment.adapter!!.notifyDataSetChanged()
        streakStats.toString()
    }

    override fun onError(error: APIError) {}
}
