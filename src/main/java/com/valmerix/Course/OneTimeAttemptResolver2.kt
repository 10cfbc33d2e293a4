/*
 * Turns the reply of the "CheckOneTimeAttempt" request into a screen launch from the given
 * activity, passing the quiz identifiers as extras. The caller's requestId is forwarded to
 * ResponseResolver. success chooses TestActivity or TestModeChooseActivity, and onError starts
 * nothing.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestModeChooseActivity
import com.valmerix.datamodels.OneTimeAttemptResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * Checks whether the quiz is on its first attempt. A first attempt opens the test directly, and a
 * later one opens the mode chooser. The course and chapter screens both use it; the chapter screen
 * gives its name.
 */
class OneTimeAttemptResolver2(
    val activity: Activity,
    val quizGuid: String?,
    val courseId: String?,
    val subCourseId: String?,
    val quizId: String?,
    requestId: String?,
    val subCourseName: String? = null
) :
    ResponseResolver<OneTimeAttemptResponse?>(
        activity,
        true,
        true,
        "CheckOneTimeAttempt",
        requestId
    ) {
    override fun success(response: OneTimeAttemptResponse?) {
        val mBundle: Bundle
        val mIntent: Intent
        // response is force-unwrapped, so a null body throws here instead of falling back to
        // either screen.
        if (response!!.isFirstAttempt()) {
            mBundle = Bundle()
            mBundle.putString("quizGuid", quizGuid)
            mBundle.putString("courseId", courseId)
            mBundle.putString("subCourseId", subCourseId)
            // secondAttempt is always false in this branch. Only the chooser branch sends true,
            // together with quizId and subCourseName, which TestActivity is not given.
            mBundle.putBoolean("secondAttempt", !response.isFirstAttempt())
            mIntent = Intent(activity, TestActivity::class.java)
            mIntent.putExtras(mBundle)
            activity.startActivity(mIntent)
        } else {
            mBundle = Bundle()
            mBundle.putString("quizGuid", quizGuid)
            mBundle.putString("quizId", quizId)
            mBundle.putString("courseId", courseId)
            mBundle.putString("subCourseId", subCourseId)
            mBundle.putString("subCourseName", subCourseName)
            mBundle.putBoolean("secondAttempt", !response.isFirstAttempt())
            mIntent = Intent(activity, TestModeChooseActivity::class.java)
            mIntent.putExtras(mBundle)
            activity.startActivity(mIntent)
        }
    }

    /**
     * With this empty override a failed check leaves the user on the current screen.
     */
    override fun onError(error: APIError) {}
}
