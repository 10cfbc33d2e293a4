/*
 * Opens the clicked course for subscribed users and logs the click.
 */
package com.valmerix.contentLearn

import android.view.View
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Course
import com.valmerix.fragment.LearnFragment
import com.valmerix.util.NavigationUtil

class CourseItemClickListener(
    val courses: List<Course>,
    val fragment: LearnFragment
) : ItemClickCallback{
    override fun onItemClicked(position: Int, view: View) {
        // Position must lie in 0 until courses.size, so a click at 3 on a three-item list does
        // nothing, as does any click while isSubscribed is false.
        if(position > -1 && position < courses.size && fragment.isSubscribed) {
            NavigationUtil.openCourse(
                fragment.requireActivity(),
                courses[position].courseId
            )
            fragment.analytics.logEvent("Sub_courses_for_you_click", null)
        }
    }
}
