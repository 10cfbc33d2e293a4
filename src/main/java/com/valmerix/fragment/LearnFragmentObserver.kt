package com.valmerix.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.valmerix.datamodels.Course

/** The enrolled courses from the view model (kind 1): they fill my courses on the Learn tab. */
class LearnFragmentObserver(private val fragment: LearnFragment, private val kind: Int) : Observer<ArrayList<Course>?> {
    override fun onChanged(value: ArrayList<Course>?) {
        if (value == null || !fragment.isAdded) return
        fragment.courses.clear()
        fragment.courses.addAll(value)
        fragment.courses2 = fragment.courses
        fragment.binding.llEnrolledCourses.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        fragment.refreshCourseList(false)
    }
}
