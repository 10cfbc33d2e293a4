/*
 * Turns each course into a profile row of title, enrolment count and image; a tap navigates to the
 * course by its id, then calls the callback with that same course.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.model.AllCourse
import com.valmerix.util.NavigationUtil

/** A teacher's courses: the first [visibleCount] rows; a tap opens the course and tells [onClick]. */
class AllCourseAdapter(
    private val activity: Activity,
    private val onClick: (AllCourse) -> Unit,
    private val courses: ArrayList<AllCourse>
) : RecyclerView.Adapter<ProfileRowHolder>() {
    var visibleCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProfileRowHolder.create(parent)

    /**
     * Rows stay at 0 until the caller raises visibleCount; 3 with 10 courses gives 3 rows, and 20
     * with 5 courses gives 5.
     */
    override fun getItemCount() = minOf(visibleCount, courses.size)

    override fun onBindViewHolder(holder: ProfileRowHolder, position: Int) {
        val course = courses[position]
        // A null title falls back to name, and a null enrolment count shows as 0.
        holder.show(course.title ?: course.name, "${course.enrolled ?: 0} enrolled", course.image)
        holder.itemView.setOnClickListener {
            NavigationUtil.openCourse(activity, course.couId.toString())
            onClick(course)
        }
    }
}
