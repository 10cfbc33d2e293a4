/*
 * Handles the server's reply after a subscription payment for SubCourseActivity. success first
 * clears the stored transaction id. On statusCode 200 it reports the purchase to the Facebook
 * logger and to Firebase, requests the transaction details, and runs PaymentUtil's success step.
 * On any other code it only closes the progress dialog, and only if the activity is still alive.
 * Errors are ignored.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Build
import android.os.Handler
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.PaymentResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.PaymentUtil
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import kotlin.jvm.internal.Ref

class SubscriptionCompleteResolver(val activity: SubCourseActivity, s : String?) : ResponseResolver<PaymentResponse>(
    activity, false, true, "Subscription_RazorPay_Complete", s) {

    // Failures need no handling here
    override fun onError(error: APIError) {
    }

    override fun success(response: PaymentResponse?) {
        // The stored transaction id is cleared before the null check, so it is reset even when the
        // response is null.
        activity.viewModel.defaultPreferences.edit().putString("payment_transactionId", "").apply()

        response?.let {
            Intent().putExtra("txnId", activity.transactionId)
            if (it.statusCode == 200) {
                val paidAmount = Ref.ObjectRef<String?>()
                paidAmount.element = activity.viewModel.defaultPreferences.getString("payment_final_amount", "")
                val currencyType = activity.viewModel.defaultPreferences.getString("payment_currency_type", "")
                val logger = activity.viewModel.facebookLogger
                // A null stored amount is reported as 0.0. The currency code is upper-cased before
                // lookup, so a stored "usd" becomes "USD".
                logger?.logPurchase(BigDecimal.valueOf(paidAmount.element?.toDouble() ?: 0.0),
                    Currency.getInstance(currencyType?.uppercase(Locale.getDefault())),
                    activity.facebookParams)

                activity.viewModel.firebaseAnalytics.logEvent("purchase", activity.purchaseParams)


                // On API 30 (R) and above the details are fetched at once; on older versions the
                // same fetch is posted to run 5000 ms later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.fetchTransactionDetails(activity.transactionId)
                } else {
                    Handler().postDelayed({ activity.fetchTransactionDetails(activity.transactionId) }, 5000)
                }
                PaymentUtil(activity.activity).onPaymentSuccess()

            } else {
                // The progress dialog is touched only while the activity is neither finishing nor
                // destroyed.
                if(ProgressDialogHelper.isProgressShowing() && !activity.isFinishing && !activity.isDestroyed) {
                    ProgressDialogHelper.dismissProgress()
                }
            }
        }
    }

}
