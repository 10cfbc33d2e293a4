/*
 * Resolves the request that returns PaymentInfo for the Paytm payment on PlansPurchaseFragment. On
 * success it records the transaction id in the view model and builds a PaytmOrder from the
 * response fields. It then starts the SDK's TransactionManager with its payment page, but only
 * while the activity is alive. The nested listener turns the SDK's outcomes into toasts, an error
 * dialog, or a call to PlansPurchaseFragment.submitPaytmResponse. Request errors reach onError,
 * which takes no action.
 */
package com.valmerix.activity

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.datamodels.PaymentInfo
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.paytm.pgsdk.TransactionManager

class PaytmResponseResolver(
    val fragment: PlansPurchaseFragment,
    activity: FragmentActivity,
    requestText: String
) :
    ResponseResolver<PaymentInfo?>(activity, true, true, "Subscription_PayTmSDK", requestText) {
    override fun success(paymentInfo: PaymentInfo?) {
        val plansFragment = fragment
        plansFragment.subscriptionViewModel.transactionId =
            paymentInfo?.txnId ?: ""
        val txnId = paymentInfo?.txnId
        val mid = paymentInfo?.mid
        val txnToken: String? =
            paymentInfo?.paytmResponse?.body?.txnToken
        val amount = paymentInfo?.amount
        val callbackUrl: String? =
            paymentInfo?.callbackUrl
        // Null fields are passed to PaytmOrder as they are.
        val order = PaytmOrder(txnId, mid, txnToken, amount, callbackUrl)
        val callback = PaytmCallbackListener(plansFragment)
        val transactionManager = TransactionManager(order, callback)
        // A destroyed or finishing activity skips the transaction entirely.
        if (!plansFragment.requireActivity().isDestroyed() && !plansFragment.requireActivity().isFinishing()) {
            transactionManager.showPaymentPage = true
            transactionManager.startTransaction(plansFragment.requireActivity())
        }
    }

    /**
     * Every callback uses requireActivity, which throws IllegalStateException if the fragment is
     * no longer attached.
     */
    class PaytmCallbackListener(val fragment: PlansPurchaseFragment) : PaytmPaymentTransactionCallback {
        override fun onTransactionError(s: String) {
            Toast.makeText(fragment.requireActivity(), s, Toast.LENGTH_LONG).show()
            // The message is shown, then an empty response is submitted.
            PlansPurchaseFragment.submitPaytmResponse(fragment, Bundle())
        }

        override fun onTransactionResponse(bundle: Bundle?) {
            // A null bundle is ignored, while a transaction error submits an empty one.
            if (bundle != null) {
                PlansPurchaseFragment.submitPaytmResponse(fragment, bundle)
            }
        }

        override fun onUiError() {
            Toast.makeText(
                fragment.requireActivity(),
                "UI Error " + "Some error occured while initializing UI of Payment Gateway Activity",
                Toast.LENGTH_LONG
            )
                .show()
        }

        override fun onErrorLoadingWebPage(error: String, s1: String) {
            Toast.makeText(
                fragment.requireActivity(),
                "Unable to load webpage " + error,
                Toast.LENGTH_LONG
            ).show()
        }

        override fun onInvalidParameters() {
            val f: Fragment = fragment
            // The error dialog offers a single OK button whose callback does nothing.
            CommonDialog(f.requireActivity())
                .show(
                    f.getString(R.string.error),
                    "Please retry with valid parameters",
                    f.getString(R.string.okay),
                    false,
                    CommonDialog.DialogCallback { }
                )
        }

        override fun onNetworkNotAvailable() {
            Toast.makeText(
                fragment.requireActivity(),
                "Network connection error: Check your internet connectivity",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onError(error: APIError) {
    }
}
