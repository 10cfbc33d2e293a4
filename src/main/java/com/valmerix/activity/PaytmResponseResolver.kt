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
import com.paytm.pgsdk.f

class PaytmResponseResolver(
    val fragment: PlansPurchaseFragment,
    activity: FragmentActivity,
    s: String
) :
    ResponseResolver<PaymentInfo?>(activity, true, true, "Subscription_PayTmSDK", s) {
    override fun success(p: PaymentInfo?) {
        val a1 = fragment
        // The transaction id is stored on the view model, where BackendUpdateCoroutine reads it
        // for its analytics bundle.
        a1.getSubscriptionViewModel().txnId =
            p?.txnId
        val s = p?.txnId
        val s2 = p?.mid
        val s3: String? =
            p?.PaytmResponse?.body?.txnToken
        val s4 = p?.amount
        val s5: String? =
            p?.callbackUrl
        val d = androidx.compose.ui.text.input.D(s, s2, s3, s4, s5)
        val a2 = PaytmCallbackListener(a1)
        val m = com.paytm.pgsdk.m(d, a2)
        // The gateway is launched only while the activity is neither destroyed nor finishing;
        // otherwise the payment is not started and nothing is shown.
        if (!a1.requireActivity().isDestroyed() && !a1.requireActivity().isFinishing()) {
            m.c_3 = true
            m.c(a1.requireActivity())
        }
    }

    class PaytmCallbackListener(val fragment: PlansPurchaseFragment) : f {
        override fun f(s: String) {
            Toast.makeText(fragment.requireActivity(), s, Toast.LENGTH_LONG).show()
            // The message is shown, then a null response is submitted.
            PlansPurchaseFragment.submitPaytmResponse(fragment, null)
        }

        override fun d(bundle: Bundle?) {
            // A null bundle is ignored and nothing is submitted.
            if (bundle != null) {
                PlansPurchaseFragment.submitPaytmResponse(fragment, bundle)
            }
        }

        override fun b() {
            Toast.makeText(
                fragment.requireActivity(),
                "UI Error " + "Some error occured while initializing UI of Payment Gateway Activity",
                Toast.LENGTH_LONG
            )
                .show()
        }

        override fun a(error: String, s1: String) {
            Toast.makeText(
                fragment.requireActivity(),
                "Unable to load webpage " + error,
                Toast.LENGTH_LONG
            ).show()
        }

        override fun e() {
            val f: Fragment = fragment
            CommonDialog(f.requireActivity())
                .showDialog(
                    f.getString(R.string.error),
                    "Please retry with valid parameters",
                    f.getString(R.string.okay),
                    false,
                    androidx.activity.b()
                )
        }

        override fun c() {
            Toast.makeText(
                fragment.requireActivity(),
                "Network connection error: Check your internet connectivity",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Does nothing on APIError.
     */
    override fun onError(error: APIError) {
    }
}
