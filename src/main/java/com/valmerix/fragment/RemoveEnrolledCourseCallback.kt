/*
 * Closes the shared progress dialog once the course removal answers, then either recreates the
 * hosting activity so the Learn tab rebuilds, or shows the error message as a short toast.
 */
package com.valmerix.fragment

import android.widget.Toast
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import okhttp3.ResponseBody

/** The answer to removing an exam's courses from the Learn tab. */
class RemoveEnrolledCourseCallback(val fragment: LearnFragment) :
    ResponseResolver<ResponseBody>(fragment.requireActivity(), "removeEnrolledCategoryCourse", "") {

    override fun success(body: ResponseBody?) {
        ProgressDialogHelper.dismissProgress()
        fragment.activity?.recreate()
    }

    override fun onError(error: APIError) {
        ProgressDialogHelper.dismissProgress()
        // With no activity attached there is nothing to show the toast on.
        val activity = fragment.activity ?: return
        Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show()
    }
}
