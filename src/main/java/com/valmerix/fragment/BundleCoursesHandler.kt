/*
 * Handles a bundle-courses response for LearnFragmentNew. On a 200 response with a body and at
 * least one course, it stores the count and the list on the fragment and starts caching on an IO
 * coroutine. It then writes the unlock text, saves the count to preferences and builds the course
 * grid. An empty course list hides the unlock layout, and any other status or a null body does
 * nothing.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.BundleCourseResponse
import com.valmerix.datamodels.Course
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

class BundleCoursesHandler(private val fragment: LearnFragmentNew) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null value or a non-Response value throws here.
        val response = value as Response<*>
        if (response.code() == 200 && response.body() != null) {
            val bundleCourseResponse = response.body() as BundleCourseResponse
            if (bundleCourseResponse.courses.size != 0) {
                fragment.includedCoursesCount = bundleCourseResponse.courses.size
                fragment.subCourses = bundleCourseResponse.courses
                // subCourses is assigned first, so the cache job reads this response's list.
                CoroutineScope(Dispatchers.IO).launch {
                    cacheCatCourses(fragment)
                }
                // One course gives "Unlock 1 course for X with one plan"; five give "Unlock 5+
                // courses for X with one plan".
                if (fragment.includedCoursesCount == 1) {
                    (fragment.binding as LearnFragmentBinding).unlockBinding.unlockText.text =
                        String.format("Unlock 1 course for %s with one plan", fragment.catName)
                } else {
                    (fragment.binding as LearnFragmentBinding).unlockBinding.unlockText.text =
                        String.format(
                            "Unlock %s+ courses for %s with one plan",
                            fragment.includedCoursesCount,
                            fragment.catName
                        )
                }
                // The key is the category id with the suffix appended, so category 42 gives
                // "42includedCoursesSize", and the value is stored as a string such as "5".
                fragment.preferences!!.edit()
                    .putString(
                        "${fragment.categoryId}includedCoursesSize",
                        fragment.includedCoursesCount.toString()
                    )
                    .apply()
                val data: List<Course?> = bundleCourseResponse.courses
                fragment.setupCourseGrid(data)
            } else (fragment.binding as LearnFragmentBinding).unlockBinding.unlockLayout.setVisibility(View.GONE)
        }
    }
}
