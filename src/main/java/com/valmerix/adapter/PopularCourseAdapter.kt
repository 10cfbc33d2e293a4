/*
 * Shows a teacher's popular courses in shared profile rows with an enrolled count. A tap first
 * navigates to the course and then reports the course to onClick.
 */
package com.valmerix.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.model.Popular
import com.valmerix.util.NavigationUtil

/** A teacher's most popular courses; a tap opens the course. */
class PopularCourseAdapter(
    private val courses: ArrayList<Popular>,
    private val onClick: (Popular) -> Unit
) : RecyclerView.Adapter<ProfileRowHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProfileRowHolder.create(parent)

    override fun getItemCount() = courses.size

    override fun onBindViewHolder(holder: ProfileRowHolder, position: Int) {
        val course = courses[position]
        // A missing enrolled count shows as zero; for example, null gives "0 enrolled".
        holder.show(course.title, "${course.enrolled ?: 0} enrolled", course.image)
        holder.itemView.setOnClickListener {
            NavigationUtil.openCourse(it.context, course.couId.toString())
            onClick(course)
        }
    }
}
