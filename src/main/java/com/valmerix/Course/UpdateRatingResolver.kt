/*
 * Handles the response to a course rating update. It re-enables feedback and publishes rated5List,
 * with 1 for a five-star rating and 0 otherwise. For other ratings it briefly shows a thank-you
 * bottom sheet. On error, feedback stays disabled.
 */
package com.valmerix.Course

import android.os.Handler
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valmerix.R
import com.valmerix.databinding.CouponDialogBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.google.android.material.bottomsheet.BottomSheetDialog

class UpdateRatingResolver(
    val activity: CourseActivity,
    val rating: Float,
    APIName: String
) : ResponseResolver<FeedbackResponse>(activity, "UpdateCourseRating", APIName) {

    override fun success(response: FeedbackResponse?) {
        // rated5List is reset to 0 on every success, so observers always get a fresh value before
        // any five-star 1 is set.
        activity.viewModel.rated5List.value = 0
        activity.isEnabled = true
        // The rating must equal exactly 5f. A rating of 4.5 shows the message sheet instead.
        if (rating == 5f) {
            activity.viewModel.rated5List.value = 1
        } else {
            val couponDialogBinding = CouponDialogBinding.inflate(
                activity.activity.layoutInflater
            )
            val bottomSheetDialog = BottomSheetDialog(
                activity.activity
            )
            couponDialogBinding.tvMessage.visibility = View.VISIBLE
            couponDialogBinding.tvMessage.text = activity.activity.resources.getString(R.string.your_feedback_matters_to_us2)
            bottomSheetDialog.setContentView(couponDialogBinding.rootLayout as ConstraintLayout)
            // The sheet is shown only while the activity is alive. It dismisses itself 2000 ms
            // later through a Handler on the calling thread's looper.
            if (!activity.isFinishing && !activity.isDestroyed) {
                bottomSheetDialog.show()
                Handler().postDelayed({ bottomSheetDialog.dismiss() }, 2000)
            }
        }
    }

    override fun onError(error: APIError) {
        // isEnabled stays false, so CourseClickListener keeps showing its prompt instead of
        // resubmitting.
        activity.isEnabled = false
    }
}
