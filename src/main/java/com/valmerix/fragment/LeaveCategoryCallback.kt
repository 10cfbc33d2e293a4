/*
 * Retrofit callback for leaving a category. A successful response clears cached data and starts
 * HomeActivity as a fresh task. A failure logs the error, shows a toast and dismisses the progress
 * dialog.
 */
package com.valmerix.fragment

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.valmerix.activity.HomeActivity
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.util.CommonUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LeaveCategoryCallback(private val fragment: LearnFragment) : Callback<FeedbackResponse?> {
    override fun onResponse(
        call: Call<FeedbackResponse?>,
        response: Response<FeedbackResponse?>
    ) {
        // Responses that are not successful take no action in this method.
        if (response.isSuccessful) {
            CommonUtil.clearCachedData(
                fragment.prefs,
                fragment.requireActivity().contentResolver
            )
            val intent = Intent(fragment.requireActivity(), HomeActivity::class.java)
            intent.putExtra("showInfinityPopup", false)
            // NEW_TASK with CLEAR_TASK removes the current task's activities, so HomeActivity
            // starts as the only screen.
            intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            fragment.startActivity(intent)
        }
    }

    override fun onFailure(call: Call<FeedbackResponse?>, t: Throwable) {
        // Concatenating with an empty string turns a null message into the text "null".
        Log.e("lllll", "" + t.localizedMessage)
        Toast.makeText(fragment.activity, "Failed to leave category, Try again!", Toast.LENGTH_SHORT)
            .show()
        ProgressDialogHelper.dismissProgress()
    }
}
