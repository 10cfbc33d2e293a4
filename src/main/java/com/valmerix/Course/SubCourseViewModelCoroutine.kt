/*
 * Asks the activity's view model to fetch course data, suspending until done.
 */
package com.valmerix.Course

class SubCourseViewModelCoroutine(val activity: SubCourseActivity) {

    suspend fun invokeSuspend() {
        activity.viewModel.fetchCourseData()
    }

}
