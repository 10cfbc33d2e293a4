/*
 * Each course's title, type and image are shown in a profile row. A tap first opens the course by
 * its id and then calls onClick with that course.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.Course
import com.valmerix.util.NavigationUtil

/** Courses another user takes that the viewer can join: the first [visibleCount]; a tap opens the course. */
class EnrolledCourseAdapter(
    private val activity: Activity,
    private val courses: ArrayList<Course>,
    private val onClick: (Course) -> Unit
) : RecyclerView.Adapter<ProfileRowHolder>() {
    /**
     * This starts at zero, so no rows show until the screen raises it. For example, 3 with 5
     * courses shows 3 rows, and 10 with 5 courses shows 5.
     */
    var visibleCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProfileRowHolder.create(parent)

    override fun getItemCount() = minOf(visibleCount, courses.size)

    override fun onBindViewHolder(holder: ProfileRowHolder, position: Int) {
        val course = courses[position]
        holder.show(course.title, course.courseType, course.image)
        holder.itemView.setOnClickListener {
            NavigationUtil.openCourse(activity, course.courseId)
            onClick(course)
        }
    }
}
