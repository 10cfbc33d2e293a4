/*
 * Loads the related course that follows position through ScopedListLoader, using the cached user
 * id.
 */
package com.valmerix.Course

import com.valmerix.asynctask.ScopedListLoader
import com.valmerix.datamodels.Course
import com.valmerix.util.UserCacheManager

class SubcourseClickCoroutine(val position: Int, val activity: SubCourseActivity) {

    fun invokeSuspend() {
        val arrayList: java.util.ArrayList<String?> = java.util.ArrayList()
        val relatedCourses: List<Course?>? =
            activity.viewModel.courseDetailsLiveData.value?.getRelatedCourses()
        // Throws if the details or related list are null. For position 2 of five courses it sends
        // the id at index 3; a null id becomes "0", and the last position sends an empty list.
        if (position + 1 < relatedCourses!!.size) {
            arrayList.add(
                relatedCourses[position + 1]?.getCourseId() ?: "0"
            )
        }
        ScopedListLoader(activity.activity, UserCacheManager(activity.activity).getUserId()).loadList(arrayList)
    }

}
