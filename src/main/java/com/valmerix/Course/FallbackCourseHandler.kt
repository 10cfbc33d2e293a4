/*
 * Opens the fallback course and finishes the current screen when an id is given; a null or empty
 * id only logs.
 */
package com.valmerix.Course

import android.text.TextUtils
import android.util.Log
import com.valmerix.util.NavigationUtil

class FallbackCourseHandler(
    private val activity: SubCourseActivity
) {
    suspend fun handle(fallbackId: String?) {
        Log.e("#ccc", "fallbackCourseId$fallbackId")
        if (!TextUtils.isEmpty(fallbackId)) {
            NavigationUtil.openCourse(activity.activity, fallbackId)
            activity.finish()
        }
    }
}
