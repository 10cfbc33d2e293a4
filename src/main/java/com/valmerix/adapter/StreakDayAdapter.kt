package com.valmerix.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.StreakDay
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The streak sheet's week, one cell per day in dateKeys order: the day of the month, marked when
 * the user studied that day, and today's cell marked as today.
 */
class StreakDayAdapter(
    val activity: Activity, val dateEntries: LinkedHashMap<String, StreakDay>,
    val dateKeys: ArrayList<String>, val analytics: FirebaseAnalytics
) : RecyclerView.Adapter<LearnCardHolder>() {

    override fun getItemCount(): Int = dateKeys.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnCardHolder = LearnCardHolder.create(parent)

    override fun onBindViewHolder(holder: LearnCardHolder, position: Int) {
        val date = dateKeys[position]
        val day = dateEntries[date]
        holder.title.text = date.substringAfterLast('-')
        val readTime = day?.readTime
        val studied = !TextUtils.isEmpty(readTime) && (readTime!!.toIntOrNull() ?: 0) > 0
        holder.subtitle.text = if (day?.isToday == true) "Today" else ""
        holder.itemView.isSelected = studied
    }
}
