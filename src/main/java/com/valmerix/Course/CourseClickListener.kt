/*
 * One click handler that serves three unrelated screens, chosen by kind. Each branch casts the
 * three untyped constructor arguments to the types that branch expects, so callers must pass them
 * in exactly that order. Kind 0 submits course feedback from a bottom sheet. Kind 1 hands the
 * click to ContentDisplayActivity. Every other kind logs an analytics event and opens the
 * phone-input screen.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.PhoneInputActivity
import com.valmerix.databinding.BottomPdfFeedbackBinding
import com.valmerix.databinding.BuyLaterDialogBinding
import com.valmerix.util.ToastUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

class CourseClickListener(
    val first: Any,
    val second: Any,
    val third: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val feedbackBinding = first as BuyLaterDialogBinding
                val activity = second as CourseActivity
                val bsd = third as BottomSheetDialog
                val edtFeedback = feedbackBinding.edtFeedback as EditText
                // Feedback that is blank after trimming is rejected with a prompt, and the sheet
                // stays open.
                if (TextUtils.isEmpty(edtFeedback.text.toString().trim())) {
                    Toast.makeText(activity, activity.getString(R.string.please_share_your_feedback), Toast.LENGTH_SHORT).show()
                } else if (activity.isEnabled) {
                    val ratingValue = activity.ratingValue
                    activity.submitRating(edtFeedback.text.toString().trim(), ratingValue)
                    // The sheet is dismissed only while the host activity is still alive, because
                    // dismissing it on a finishing or destroyed activity could fail.
                    if (!activity.activity.isDestroyed) {
                        if (!activity.activity.isFinishing) {
                            bsd.dismiss()
                        }
                    }
                    activity.isEnabled = false
                } else {
                    Toast.makeText(activity, activity.getString(R.string.please_share_your_feedback), Toast.LENGTH_SHORT).show()
                }
            }
            // Kind 1 passes all three arguments and the clicked view straight to the activity's
            // static handler.
            1 -> {
                val activity = first as ContentDisplayActivity
                val feedbackBinding = second as BottomPdfFeedbackBinding
                val feedbackRef = third as Ref.ObjectRef<*>
                ContentDisplayActivity.showFeedbackSheetClick48(activity, feedbackBinding, feedbackRef, view)
            }
            else -> {
                val firebaseAnalytics = first as FirebaseAnalytics
                val parameters = second as Bundle
                val activity = third as Activity
                firebaseAnalytics.logEvent("Phone_No_Popup_click", parameters)
                activity.startActivity(Intent(activity, PhoneInputActivity::class.java))
                // The shared alert dialog is dismissed after the new screen starts. The safe call
                // skips this when no dialog is set.
                ToastUtil.alertDialog?.dismiss()
            }
        }
    }
}
