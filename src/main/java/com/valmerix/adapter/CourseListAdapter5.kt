package com.valmerix.adapter

import android.app.Activity
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.CourseActionClickListener
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.databinding.ItemCourseCardBinding
import com.valmerix.datamodels.Course

/**
 * A list of course cards to pick one from ([title] is the prompt the list answers). The hint animation on a row
 * stops once the user has tapped twice (default prefs "my_course_list_click_count"); every tap reaches
 * [itemClickListener] (CourseActionClickListener 4).
 */
class CourseListAdapter5(
    val activity: Activity?, @JvmField var courses: List<Course>, val title: String, val itemClickListener: ItemClickCallback2
) : RecyclerView.Adapter<CourseListAdapter5.ViewHolder>() {
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
    /** Taps so far, capped at 2. */
    var clickCount: Int = preferences.getInt("my_course_list_click_count", 0)
    /** How many of [courses] are shown. */
    @JvmField
    var displayCount: Int = courses.size

    class ViewHolder(val binding: ItemCourseCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = minOf(displayCount, courses.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemCourseCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.tvTitle.text = courses[position].title
        holder.binding.animationView.visibility = if (clickCount < 2) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener(CourseActionClickListener(4, this, holder))
    }
}
