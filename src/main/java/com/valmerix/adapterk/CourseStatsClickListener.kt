/*
 * Forwards a click to the given callback, passing the course and position captured when the
 * listener was created.
 */
package com.valmerix.adapterk

import android.view.View
import com.valmerix.model.CoursesListForStatsFilterData

class CourseStatsClickListener(val onCourseItemClicked: (CoursesListForStatsFilterData, Int) -> Unit, val course: CoursesListForStatsFilterData, val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        onCourseItemClicked(course, position)
    }
}
