/*
 * One click listener with two modes, fixed by which constructor runs. Mode 0 forwards an interest
 * and its position to a callback; mode 1 validates and submits negative feedback typed into a
 * feedback sheet. In mode 1, position is a type code: 0 and 1 log document or video events and
 * send content feedback, 2 sends test feedback, and 3 and 4 send course feedback, with 4 logging
 * no analytics event. Any other type does nothing on click.
 */
package com.valmerix.adapterk

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valmerix.R
import com.valmerix.databinding.FeedbackSheetBinding
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.util.FeedbackReporter
import com.google.firebase.analytics.FirebaseAnalytics

class FeedbackClickListener : View.OnClickListener {
    /**
     * Set to 0 by the callback constructor and 1 by the feedback constructor; it decides how
     * source and target are cast.
     */
    val mode: Int
    val position: Int
    val source: Any
    val target: Any

    constructor(position: Int, binding: FeedbackSheetBinding, activity: Activity) {
        this.mode = 1
        this.position = position
        source = binding
        target = activity
    }

    override fun onClick(view: View) {
        val type = position
        val sender = source
        val targetObj = target
        when (mode) {
            0 -> {
                val onItemClicked = sender as (CourseDictionary.UserCategoriesOfInterest, Int) -> Unit
                val interest = targetObj as CourseDictionary.UserCategoriesOfInterest
                onItemClicked(interest, type)
            }
            else -> {
                val binding = sender as FeedbackSheetBinding
                val activity = targetObj as Activity
                val etFeedback = binding.etFeedback as EditText
                // Feedback shorter than 10 characters is rejected
                if (type == 0 || type == 1) {
                    // Length is measured after trim, so "   ok  " counts as 2 and is rejected, but
                    // the untrimmed text is what gets sent.
                    if (etFeedback.text.toString().trim().length < 10) {
                        Toast.makeText(activity, activity.getString(R.string.please_give_feedback), Toast.LENGTH_SHORT).show()
                    } else {
                        if (type == 0) {
                            FirebaseAnalytics.getInstance(activity).logEvent("doc_fdbck_bad_click", null)
                        } else {
                            FirebaseAnalytics.getInstance(activity).logEvent("vid_fdbck_bad_click", null)
                        }
                        Toast.makeText(activity, activity.getString(R.string.thankyou_for_valuable_feedback), Toast.LENGTH_SHORT).show()
                        // The thank-you toast is shown before the send call, so it appears however
                        // sending turns out.
                        FeedbackReporter.sendContentFeedback(2, activity, etFeedback.text.toString())
                    }
                } else if (type == 2) {
                    if (etFeedback.text.toString().trim().length < 10) {
                        Toast.makeText(activity, activity.getString(R.string.please_give_feedback), Toast.LENGTH_SHORT).show()
                    } else {
                        FirebaseAnalytics.getInstance(activity).logEvent("TestScr_fdbck_bad_click", null)
                        Toast.makeText(activity, activity.getString(R.string.thankyou_for_valuable_feedback), Toast.LENGTH_SHORT).show()
                        FeedbackReporter.sendTestFeedback(2, activity, etFeedback.text.toString())
                    }
                } else if (type == 3) {
                    if (etFeedback.text.toString().trim().length < 10) {
                        Toast.makeText(activity, activity.getString(R.string.please_give_feedback), Toast.LENGTH_SHORT).show()
                    } else {
                        FirebaseAnalytics.getInstance(activity).logEvent("CoursSCR_fdbck_bad_click", null)
                        Toast.makeText(activity, activity.getString(R.string.thankyou_for_valuable_feedback), Toast.LENGTH_SHORT).show()
                        FeedbackReporter.sendCourseFeedback(2, activity, etFeedback.text.toString())
                    }
                } else if (type == 4) {
                    if (etFeedback.text.toString().trim().length < 10) {
                        Toast.makeText(activity, activity.getString(R.string.please_give_feedback), Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.thankyou_for_valuable_feedback), Toast.LENGTH_SHORT).show()
                        FeedbackReporter.sendCourseFeedback(2, activity, etFeedback.text.toString())
                    }
                }
            }
        }
    }

    /**
     * Mode 0 stores the callback in source and the interest in target, matching the casts in
     * onClick.
     */
    constructor(onItemClicked: (CourseDictionary.UserCategoriesOfInterest, Int) -> Unit, interest: CourseDictionary.UserCategoriesOfInterest, position: Int) {
        this.mode = 0
        source = onItemClicked
        target = interest
        this.position = position
    }
}
