package com.valmerix.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.Course

/** Courses of the user's category that a plan unlocks, in two sideways rows. */
class CourseListAdapter2(
    val context: Context?, val listener: ItemClickCallback2, val courses: List<Course>
) : RecyclerView.Adapter<LearnCardHolder>() {

    /** How many of [courses] are shown (all unless a screen shows fewer at first). */
    @JvmField
    var visibleCourseCount: Int = Int.MAX_VALUE

    override fun getItemCount(): Int = minOf(visibleCourseCount, courses.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnCardHolder = LearnCardHolder.create(parent)

    override fun onBindViewHolder(holder: LearnCardHolder, position: Int) {
        holder.title.text = courses[position].title
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, it) }
    }
}
