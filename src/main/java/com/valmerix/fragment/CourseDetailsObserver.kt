/*
 * Observer callback for course details. It uses two things, whether details arrived and whether
 * the device is online, to decide whether to open the course from the Course passed in at
 * construction.
 */
package com.valmerix.fragment

import com.valmerix.base.BaseBindingFragment
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.util.CommonUtil
import com.valmerix.util.NavigationUtil
import com.valmerix.viewmodels.CourseDetailViewModel

/**
 * Opens course course once details arrive, then stops observing.
 */
class CourseDetailsObserver(
    private val fragment: LearnFragmentNew,
    private val course: Course,
    private val courseViewModel: CourseDetailViewModel
) : Function1<CourseDetailsObject?, Unit> {
    override fun invoke(courseDetailsObject: CourseDetailsObject?) {
        if (courseDetailsObject == null) {
            // With no details and no connection, only a message is shown. The observer stays
            // attached, so a later emission can still open the course.
            if (!BaseBindingFragment.isNetworkAvailable(fragment.requireContext())) {
                CommonUtil.showNoInternet(fragment.requireActivity())
            } else {
                NavigationUtil.openCourse(
                    fragment.requireActivity(),
                    course.courseId,
                    course.image,
                    course.title,
                    course.courseType
                )
                courseViewModel.courseDetails.removeObservers(fragment)
            }
        } else {
            // Details that carry a null course open nothing, but observing still stops.
            if (courseDetailsObject.course != null) NavigationUtil.openCourse(
                fragment.requireActivity(),
                course.courseId,
                course.image,
                course.title,
                course.courseType
            )
            // removeObservers(fragment) drops every observer the fragment owns on courseDetails,
            // not only this one.
            courseViewModel.courseDetails.removeObservers(fragment)
        }
    }
}
