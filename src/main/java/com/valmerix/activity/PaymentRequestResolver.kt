/*
 * Handles the server reply to a payment-problem request sent from PlansPurchaseFragment. It
 * updates the fragment's isSubscriptionActive flag and, on success, shows a confirmation dialog.
 * The fragment must be non-null, because both callbacks dereference it with !!.
 */
package com.valmerix.activity

import androidx.fragment.app.FragmentActivity
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class PaymentRequestResolver(
    activity: FragmentActivity?,
    val fragment: PlansPurchaseFragment?,
    s: String?,
    val showUpdateMessage: Boolean
) : ResponseResolver<FeedbackResponse?>(activity, true, true, "FacingProblemDuringPayment", s) {

    override fun onError(error: APIError) {
        fragment!!.isSubscriptionActive = false
    }

    override fun success(s: FeedbackResponse?) {
        // Nothing is touched once the fragment is detached, so no dialog is shown after it has
        // left its activity.
        if (fragment!!.isAdded) {
            fragment.alertDialog?.dismiss()
            fragment.bottomSheetDialog?.dismiss()
            // Only a body with status 200 counts as success. A null body or any other status
            // clears the flag instead.
            if (s != null && s.status == 200) {
                fragment.isSubscriptionActive = true
                // showUpdateMessage selects the longer text, which promises an update on the
                // registered mobile number.
                val s2 = if (showUpdateMessage) {
                    "We have received your request and we will be sending you an update on your registered mobile number shortly"
                } else {
                    "We will contact you as soon as possible"
                }
                CommonDialog(fragment.requireActivity()).show(
                    "Request Submitted", s2,
                    fragment.getString(R.string.okay_got_it),
                    false, CommonDialog.DialogCallback { }
                )
            } else {
                fragment.isSubscriptionActive = false
            }
        }
    }
}
