/*
 * Handles the response that says whether a quiz is being taken for the first time. A first attempt
 * opens the test directly, with secondAttempt set to false. Anything else opens the mode-choice
 * screen with secondAttempt set to true, and adds the quiz id. The ids passed to the constructor
 * are only forwarded into those extras.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestModeChooseActivity
import com.valmerix.datamodels.OneTimeAttemptResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class OneTimeAttemptResolver(
    val activity: CourseActivity,
    quizGuid: String?,
    courseId: String?,
    subCourseId: String?,
    quizId: String?,
    APIName: String
) : ResponseResolver<OneTimeAttemptResponse>(activity, true, true, "CheckOneTimeAttempt", APIName) {

    val quizGuid = quizGuid
    val courseId = courseId
    val subCourseId = subCourseId
    val quizId = quizId

    override fun success(response: OneTimeAttemptResponse?) {
        // A null response takes the second-attempt path. That branch, rather than the test itself,
        // is the default.
        if (response != null && response.isFirstAttempt()) {
            val bundle = Bundle()
            bundle.putString("quizGuid", quizGuid)
            bundle.putString("courseId", courseId)
            bundle.putString("subCourseId", subCourseId)
            bundle.putBoolean("secondAttempt", false)
            val intent = Intent(activity, TestActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        } else {
            val bundle = Bundle()
            bundle.putString("quizGuid", quizGuid)
            // Only the mode-choice screen receives quizId.
            bundle.putString("quizId", quizId)
            bundle.putString("courseId", courseId)
            bundle.putString("subCourseId", subCourseId)
            bundle.putBoolean("secondAttempt", true)
            val intent = Intent(activity, TestModeChooseActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    /**
     * Errors are left empty here, so on failure no screen opens from this class.
     */
    override fun onError(error: APIError) {}
}
