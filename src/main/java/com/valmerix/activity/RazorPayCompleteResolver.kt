/*
 * Handles the server's reply to completing a RazorPay subscription payment for the purchase screen
 * it holds. A null reply is ignored. A reply with status code 200 leads to verification or to a
 * success animation. Any other code only closes the open dialog, and transport errors are just
 * logged.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.valmerix.datamodels.PaymentResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.CommonUtil

class RazorPayCompleteResolver(
    activity: FragmentActivity,
    val fragment: PlansPurchaseFragment,
    requestTag: String,
    showLoading: Boolean
) : ResponseResolver<PaymentResponse>(activity, showLoading, true, "Subscription_RazorPay_Complete", requestTag) {
    override fun onError(error: APIError) {
       Log.e("payment", "razor pay complete ___Fail"+error)
    }

    override fun success(rp: PaymentResponse?) {
        if (rp == null) return
        val intent = Intent()
        intent.putExtra("txnId", fragment.subscriptionViewModel.transactionId)
        // Only statusCode 200 counts as success; any other value falls to the else branch.
        if (rp.statusCode == 200) {
            fragment.dismissCurrentDialog()
            // On Android 11 (API 30) and above, the transaction is sent for verification with its
            // id and amount; older versions show the success overlay locally instead.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                fragment.verifyTransactionDetails(
                    fragment.subscriptionViewModel.transactionId,
                    fragment.amount.toString(),
                    "true",
                    false
                )
            } else {
                fragment.binding.successOverlay.visibility = View.VISIBLE
                fragment.binding.displayNameText.text = CommonUtil.getDisplayName(fragment.requireActivity())
                fragment.binding.successAnimationView.visibility = View.VISIBLE
                fragment.binding.successAnimationView.playAnimation()
                // Handler() uses the current thread's looper; after 3000 ms, the share and rank
                // dialog follows the animation.
                Handler().postDelayed({
                    fragment.showShareAndRankDialog()
                }, 3000)
            }
            // Failure alarms are cancelled on both success paths, after verification starts or
            // after the animation is scheduled.
            fragment.cancelFailureAlarms()
        }
        else
        {
            fragment.dismissCurrentDialog()
        }
    }

}
