/*
 * Reacts to the rating choice in the course feedback sheet. Each change logs an event and stores a
 * rating value of 5, 3 or 1 on the activity. It then either submits at once or swaps the choices
 * for a feedback form.
 */
package com.valmerix.Course

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.valmerix.R
import com.valmerix.util.CommonUtil
import com.valmerix.databinding.BuyLaterDialogBinding
import com.valmerix.databinding.RatingBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class CourseRatingCheckedListener(val activity: CourseActivity, val feedbackBinding: BuyLaterDialogBinding, val bottomSheet: BottomSheetDialog) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        val activity = activity
        val feedbackBinding = feedbackBinding
        val bottomSheet = bottomSheet

        activity.viewModel.firebaseAnalytics.logEvent("CourseScr_rating_block_click", null)

        if (checkedId == R.id.rbExcellent) {
            activity.ratingValue = 5.0f

            val bundle = Bundle()
            bundle.putString("Screen_Name", "Course Screen")
            activity.viewModel.firebaseAnalytics.logEvent("PlayStore_Rating_Shown", bundle)

            // appRaterPrefs must be non-null here. The stored count, 0 when absent, decides
            // whether the store prompt appears and whether the sheet closes.
            val ratingCount = activity.appRaterPrefs!!.getInt("rating_count", 0)
            val ratingBinding = feedbackBinding.ratingLayout as RatingBinding

            if (ratingCount < 2) ratingBinding.ratingPrompt.visibility = View.VISIBLE

            // The primary button opens the app review flow and closes the sheet; the secondary
            // button is handed to MultiActionClickListener4 with action 0.
            ratingBinding.primaryButton.setOnClickListener {
                CommonUtil.launchAppReview(activity, activity.appRaterPrefs)
                bottomSheet.dismiss()
            }
            ratingBinding.secondaryButton.setOnClickListener(
                MultiActionClickListener4(
                    0, activity, bottomSheet
                )
            )

            // Excellent submits 5.0 at once with empty feedback and closes the sheet unless the
            // store prompt is shown. Average and
            // poor instead hide the choices and show the feedback form without submitting.
            activity.submitRating("", activity.ratingValue)
            if (ratingCount >= 2) bottomSheet.dismiss()
        }
        // The three checks are independent, but a radio group reports one id per change, so at
        // most one of them matches.
        if (checkedId == R.id.rbAverage) {
            activity.ratingValue = 3.0f
            (feedbackBinding.ratingGroup as RadioGroup).visibility = View.GONE
            feedbackBinding.titleText.text = activity.getString(R.string.please_share_your_feedback)
            (feedbackBinding.feedbackLayout as LinearLayout).visibility = View.VISIBLE
        }
        // Poor mirrors Average except for the value stored.
        if (checkedId == R.id.rbPoor) {
            activity.ratingValue = 1.0f
            feedbackBinding.titleText.text = activity.getString(R.string.please_share_your_feedback)
            (feedbackBinding.ratingGroup as RadioGroup).visibility = View.GONE
            (feedbackBinding.feedbackLayout as LinearLayout).visibility = View.VISIBLE
        }
    }
}
