package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.util.NavigationUtil

/**
 * A tap on a course of LearnFragmentNew's my-courses list (rows in the order of courseIds) opens that course.
 * No first-commit file holds its body; it holds only what its callers use.
 */
class LearnCourseClickListener(
    val fragment: LearnFragmentNew,
    val mode: Int
) : ItemClickCallback2 {
    override fun onItemClick(position: Int, view: View?) {
        if (position < 0 || position >= fragment.courseIds.size) return
        val course = fragment.courseMap[fragment.courseIds[position]] ?: return
        NavigationUtil.openCourse(fragment.requireActivity(), course.courseId)
    }
}
