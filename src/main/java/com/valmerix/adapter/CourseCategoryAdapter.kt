package com.valmerix.adapter

import android.app.Activity
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.databinding.ItemCourseCardBinding
import com.valmerix.datamodels.CourseItem2

/**
 * An exam category's course cards. The hint animation on a row stops once the user has tapped twice (default prefs
 * "my_course_list_click_count"). No first-commit file holds its body; this holds only what its callers use.
 */
class CourseCategoryAdapter(val activity: Activity, val courses: List<CourseItem2>, val itemClickListener: ItemClickCallback2) :
    RecyclerView.Adapter<CourseCategoryAdapter.ViewHolder>() {
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
    /** Taps so far, capped at 2. */
    var clickCount: Int = preferences.getInt("my_course_list_click_count", 0)
    /** Whether every course shows (not just the first rows), and the category they were filtered by. */
    var isExpanded = false
    var selectedCategory = "all"

    /** The courses of [courseIds], in that order, looked up in [courseMap]. */
    constructor(activity: Activity, courseMap: Map<String, CourseItem2>, courseIds: List<String>, itemClickListener: ItemClickCallback2) :
        this(activity, courseIds.mapNotNull { courseMap[it] }, itemClickListener)

    class ViewHolder(val binding: ItemCourseCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = courses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemCourseCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.tvTitle.text = courses[position].title
    }
}
