/*
 * Fills the current content details with the bundle id, sub-course id, base course id and
 * sub-course name held by the activity and its view model. It then asks the view model to save
 * them for offline use, passing null when no details are loaded.
 */
package com.valmerix.contentLearn

import android.util.Log
import com.valmerix.contentLearn.model.ContentDetails

class SaveOfflineCoroutine(
    private val activity: DocViewerActivity
) {
    suspend fun save() {
        val details: ContentDetails? = activity.mContVModel.contentDetails.value
        details?.bundleId=activity.mContVModel.currentBundleId
        val subCourseId= activity.mContVModel.directCourseId
        // A null id leaves any existing sub-course id in place instead of clearing it; the course
        // id below works the same way.
        if (subCourseId!=null) {
            details?.extraDetails?.subCouId= subCourseId
        }
        val courseId = activity.courseId
        if (courseId!=null) {
            details?.extraDetails?.baseCouId = courseId
        }

        Log.e(activity.logTag, "saveContentForOFfline  "+details?.extraDetails?.subCouId)
        // Unlike the ids, the name is copied even when it is null.
        details?.extraDetails?.subCouName=activity.mContVModel.subCouName
        activity.mContVModel.saveContentForOffline(activity.hasSavedContent,activity, details)
    }
}
