/*
 * Handles a click in one of two modes chosen by the constructor: mode 0 validates the buy-later
 * input, sends feedback with device details, logs an analytics event, shows a toast and closes the
 * dialog and activity; mode 1 passes a fixed position of 3 to FeedbackReporter.handleAction with
 * the activity and dismisses a bottom sheet. Because target and dialog are stored untyped, onClick
 * casts them back according to mode.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Toast
import com.valmerix.R
import com.valmerix.constant.Constants
import com.valmerix.databinding.BuyLaterDialogBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.FeedbackReporter
import com.valmerix.util.FormValidator
import com.google.android.material.bottomsheet.BottomSheetDialog
import retrofit2.Call

class ClickHandler : View.OnClickListener {
    /*
        0- PlansPurchaseFragment
     */

    val mode:Int
    /**
     * A PlansPurchaseFragment in mode 0 or an Activity in mode 1; dialog likewise holds a
     * BuyLaterDialogBinding or a BottomSheetDialog.
     */
    val target:Any
    /**
     * In mode 0 it indexes Constants.cancelReasons for the chosen reason; the second constructor
     * fixes it at 3.
     */
    val position:Int
    val dialog:Any

    constructor(fragment: PlansPurchaseFragment, dialog: BuyLaterDialogBinding, position: Int){
        this.mode = 0
        this.target = fragment
        this.position = position
        this.dialog = dialog
    }

    constructor(target: Activity, dialog: BottomSheetDialog){
        this.mode = 1
        this.target = target
        this.position = 3
        this.dialog = dialog
    }
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val planPurchaseFragment = target as PlansPurchaseFragment
                val buyLaterDialogBinding = dialog as BuyLaterDialogBinding
                val formValidator = FormValidator(planPurchaseFragment.requireActivity())
                // If validation fails nothing is sent and the dialog stays open.
                if (formValidator.validateNotEmpty(buyLaterDialogBinding.etUserInput,
                        "this field is required!")
                ) {
                    // The network operator name goes into the device info string, while the SIM
                    // operator name and network country ISO are written to shared Constants fields
                    // as a side effect.
                    val manager =
                        planPurchaseFragment.requireActivity()
                            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val carrierName = manager.networkOperatorName
                    Constants.carrierNameKey = manager.simOperatorName
                    Constants.countryCodeKey = manager.networkCountryIso
                    val darkModeEnabledCheck = CommonUtil.getDarkModePreference(planPurchaseFragment.requireActivity())
                    // The app version is fixed text here and is also sent separately as 492.
                    val finalDeviceInfoStr =
                        "Model: " + Build.MODEL + " Manufacturer: " + Build.MANUFACTURER + " Brand: " + Build.BRAND + " App Version: 4.9.2_gre Android Version: " + Build.VERSION.RELEASE + " CarrierName: " + carrierName + " Mode: " + darkModeEnabledCheck
                    val params = CommonParams.Builder()
                    params.add("YOUR_API_KEY", "apiKey")
                    params.add(planPurchaseFragment.userCacheManager.getToken(), "token")
                    // The message joins a fixed prefix, the reason at position and the trimmed
                    // input: reason "Too costly" with input " later " gives the prefix, a newline,
                    // then " Too costly later".
                    params.add("Infinity Back Button\n ${Constants.cancelReasons[position]} ${buyLaterDialogBinding.etUserInput.text.toString().trim()}", "message")
                    params.add(7, "rating")
                    params.add(finalDeviceInfoStr, "deviceInfo")
                    params.add(492, "appVersion")
                    val commonParams = CommonParams(params)
                    val bundle = Bundle().apply {
                        putString("Option_Name", Constants.cancelReasons[position])
                    }
                    planPurchaseFragment.firebaseAnalytics!!.logEvent("Sub_Exitpopup_click", bundle)
                    val call: Call<FeedbackResponse> =
                        RestClient.getApiService().sendFeedback(commonParams.getMap())
                    // The request runs asynchronously, success does nothing and errors are only
                    // logged, so the toast, dismissal and finish below happen at once without
                    // waiting for the reply.
                    call.enqueue(object : ResponseResolver<FeedbackResponse>(
                        planPurchaseFragment.requireActivity(),
                        "AddFeedback",
                        commonParams.toString()
                    ) {
                        override fun success(body: FeedbackResponse?) {
                        }

                        override fun onError(error: APIError) {
                            error.logError()
                        }
                    })
                    Toast.makeText(planPurchaseFragment.requireActivity(),
                        R.string.feedback_success_message,
                        Toast.LENGTH_LONG)
                        .show()
                    // alertDialog must be non-null here, or the !! throws before the activity
                    // finishes.
                    planPurchaseFragment.alertDialog!!.dismiss()
                    planPurchaseFragment.requireActivity().finish()
                }
            }
            else -> {
                // Any mode other than 0 lands here.
                val target = target as Activity
                val dialog = dialog as BottomSheetDialog
                FeedbackReporter.handleAction(position, target)
                dialog.dismiss()
            }
        }
    }
}
