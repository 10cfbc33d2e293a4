/*
 * Handles a tap on a test's attempt option in a bottom sheet: it dismisses the sheet, then takes
 * one of three paths. With no network it shows the no-internet notice. With an active subscription
 * it builds a token, apiKey and quizId parameter map and sends an asynchronous one-time-attempt
 * check, which OneTimeAttemptResolver2 handles using the course and quiz identifiers. Otherwise it
 * opens PaymentBaseActivity with a bundle describing the test and category, and everything is read
 * from the SubCourseActivity's view model at click time.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.datamodels.ContentItem
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class AttemptTestClickListener(
    val bottomSheetDialog: BottomSheetDialog,
    val activity: SubCourseActivity,
    val test: ContentItem,
    val categoryId: String,
    val categoryName: String,
) : View.OnClickListener {
    override fun onClick(v: View) {
        bottomSheetDialog.dismiss()
        if (!CommonUtil.isNetworkAvailable(activity.activity)) {
            CommonUtil.showNoInternet(activity.activity)
        } else if (activity.viewModel.subscriptionStatus.value == true) {
            val quizId: String = test.quizId
            val guid: String = test.guid
            // These assertions throw if the view model has not set the main course or course id,
            // so this branch depends on both having been loaded first.
            val baseCourseId: String = activity.viewModel.mainCourseId!!
            val courseId: String = activity.viewModel.courseId!!
            val mapData = CommonParams.Builder()
            mapData.add(activity.userCacheManager.token, "token")
            mapData.add("YOUR_API_KEY", "apiKey")
            mapData.add(quizId, "quizId")
            val commonParams = CommonParams(mapData)
            val call = RestClient.getApiService().checkForOneTimeAttempt(commonParams.map)
            // The response arrives later on the resolver, which also gets the parameters' string
            // form and the course name as it was when the user clicked.
            call.enqueue(
                OneTimeAttemptResolver2(
                    activity.activity, guid, baseCourseId, courseId,
                    quizId, commonParams.toString(), activity.viewModel.courseName.value
                )
            )
        } else {
            activity.activity
            CommonUtil.trackPaidClick(
                activity.activity, "Attempted Tests attempt again"
            )
            val bundle = Bundle()
            bundle.putString("courseId", activity.viewModel.courseId)
            bundle.putString("catId", categoryId)
            bundle.putString("catName", categoryName)
            bundle.putString("source", "Attempted Tests")
            bundle.putString("id", "qid=" + test.quizId)
            bundle.putInt(
                "bundleId",
                activity.viewModel.courseDetailsLiveData.value?.course?.bundleId ?: 0)
            bundle.putBoolean("isInfinity", activity.viewModel.isInfinity.value!!)
            bundle.putString(
                "loader",
                "Attempt Again \nFeature of ValmeRix Infinity Package"
            )
            bundle.putBoolean("loader_icon_Invisible", true)
            val intent = Intent(activity.activity, PaymentBaseActivity::class.java)
            intent.putExtras(bundle)
            // The outcome comes back to the activity's onActivityResult under request code 200.
            activity.activity.startActivityForResult(intent, 200)
        }
    }
}
