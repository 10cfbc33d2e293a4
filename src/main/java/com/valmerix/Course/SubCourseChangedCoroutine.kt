/*
 * Passes the given course details, the activity's content resolver and the view model's course id
 * to processCourseDetails in one call.
 */
package com.valmerix.Course

import com.valmerix.datamodels.CourseDetailsObject

class SubCourseChangedCoroutine(
    val activity: SubCourseActivity,
    val courseDetails: CourseDetailsObject
) {

    fun invokeSuspend() {
        activity.viewModel.processCourseDetails(
            courseDetails,
            activity.contentResolver,
            activity.viewModel.courseId
        )
    }
}
