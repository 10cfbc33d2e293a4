/*
 * Builds a course-details request map from the SubCourseActivity's view model and activity, then
 * hands it to the view model's applyFilters. It does nothing until a user profile is loaded.
 */
package com.valmerix.Course

import android.text.TextUtils
import com.valmerix.retrofit2.CommonParams
import java.util.Objects

class FetchAllCourseDetailsJob(private val subCourseActivity: SubCourseActivity) {

    suspend fun fetch() {
        if (subCourseActivity.viewModel.userProfile == null) {
            return
        }
        // A null or empty lastUpdated on the current course details falls back to the view model's
        // defaultLastUpdate.
        val lastUpdate =
            if (TextUtils.isEmpty(subCourseActivity.viewModel.courseDetailsLiveData.value?.lastUpdated)) {
                subCourseActivity.viewModel.defaultLastUpdate
            } else {
                subCourseActivity.viewModel.courseDetailsLiveData.value?.lastUpdated
            }
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(subCourseActivity.viewModel.userProfile?.token, "token")
        builder.add(subCourseActivity.viewModel.courseId, "courseId")
        builder.add(lastUpdate, "lastUpdateDateTime")
        // userTriggered is fixed to true for every request built here.
        builder.add(true, "userTriggered")
        builder.add(subCourseActivity.sourceUrl, "sourceUrl")
        val objectMap = builder.build()
        Objects.toString(objectMap.map)
        subCourseActivity.viewModel.applyFilters(objectMap.map)
    }

}
