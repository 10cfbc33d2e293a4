/*
 * Serves three buttons through one listener selected by action. Action 0 closes the report sheet
 * and hands the typed problem text to the activity's report-details sheet. Action 1 opens the
 * subscription payment screen with the category id and name and logs a pricing click. Any other
 * action validates the support message, gathers device and network details and posts them as
 * feedback through Retrofit, with FeedbackResponseResolver receiving the reply. The three untyped
 * fields are cast per action, so a mismatched constructor call fails with ClassCastException on
 * click.
 */
package com.valmerix.contentLearn

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valmerix.R
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.constant.Constants
import com.valmerix.databinding.ReportProblemBinding
import com.valmerix.databinding.SupportDialogBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.fragment.FeedbackResponseResolver
import com.valmerix.fragment.LearnFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import retrofit2.Call

class ReportOrSupportClickListener : View.OnClickListener {
    // 0: report a problem, 1: open pricing, otherwise: submit support feedback
    val action: Int
    /**
     * For action 0 these are dialog, DocViewerActivity and ReportProblemBinding. For 1 they are
     * LearnFragment, category id and category name. For any other value they are dialog,
     * SupportDialogBinding and LearnFragment.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?

    constructor(primary: Any?, secondary: Any?, tertiary: Any?, action: Int) {
        // Callers must pass the three values in the order the field comment lists for the chosen
        // action.
        this.action = action
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Shortcut for the support case: it fixes action at 2 and places the arguments in the order
     * that the else branch reads them.
     */
    constructor(binding: SupportDialogBinding, fragment: LearnFragment, dialog: BottomSheetDialog) {
        this.action = 2
        this.primary = dialog
        this.secondary = binding
        this.tertiary = fragment
    }

    override fun onClick(view: View) {
        when(action) {
            0 -> {
                val dialog: BottomSheetDialog = primary as BottomSheetDialog
                val activity: DocViewerActivity = secondary as DocViewerActivity
                val reportProblemBinding: ReportProblemBinding = tertiary as ReportProblemBinding
                dialog.dismiss()
                activity.showReportDetailsBottomSheet(true, reportProblemBinding.etProblemDescription.text.toString())
            }
            1 -> {
                val fragment: LearnFragment = primary as LearnFragment
                val args = Bundle()
                args.putString("catId", secondary as String?)
                args.putString("catName", tertiary as String?)
                // courseId is always "0", and source is a fixed label for this entry point.
                args.putString("courseId", "0")
                args.putString("source", "ExampleApp Pricing Learn Tab")
                val intent = Intent(
                    fragment.activity,
                    SubscriptionPaymentActivity_Depricated::class.java
                )
                intent.putExtras(args)
                fragment.startActivity(intent)
                fragment.analytics!!.logEvent("Learn_PerMonthPricing_click", null)
            }
            else -> {
                val supportDialogBinding: SupportDialogBinding = secondary as SupportDialogBinding
                val fragment: LearnFragment = tertiary as LearnFragment
                val dialog: BottomSheetDialog = primary as BottomSheetDialog
                val supportDetails: EditText = supportDialogBinding.etMessage as EditText
                // A message that is empty after trimming only shows a toast; nothing is sent.
                if (supportDetails.getText().toString().trim().length == 0) {
                    Toast.makeText(
                        fragment.attachedContext, fragment.getString(R.string.please_give_feedback),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // A fragment that is not added cannot use requireActivity below, so it gets
                    // the same toast instead of a request.
                    if (!fragment.isAdded) {
                        Toast.makeText(
                            fragment.attachedContext,
                            fragment.getString(R.string.please_give_feedback),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        fragment.analytics!!.logEvent("Support_Popup_Submit", null)
                        // When a TelephonyManager is available, its SIM operator name and network
                        // country are also stored in the global Constants fields; otherwise
                        // carrierName stays empty.
                        val mTelephonyManager: TelephonyManager? = fragment
                            .requireActivity()
                            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                        var carrierName = ""
                        if (mTelephonyManager != null) {
                            carrierName = mTelephonyManager.networkOperatorName
                            Constants.carrierNameKey = mTelephonyManager.simOperatorName
                            Constants.countryCodeKey = mTelephonyManager.networkCountryIso
                        }
                        val adTextKey: String = CommonUtil.AD_TEXT_KEY
                        val mode: String =
                            CommonUtil.getConnectionMode(
                                fragment.requireActivity()
                            )
                        // deviceInfo is one flat string holding model, manufacturer, brand, app
                        // and OS versions, carrier name and connection mode.
                        val deviceInfo = "Model: " +
                                Build.MODEL +
                                " Manufacturer: " +
                                Build.MANUFACTURER +
                                " Brand: " +
                                Build.BRAND +
                                " App Version: 4.9.2_gre Android Version: " +
                                Build.VERSION.RELEASE +
                                " CarrierName: " +
                                carrierName +
                                " Mode: " +
                                mode
                        // Each add takes the value first and the key second; the message is sent
                        // trimmed, with rating 1.
                        val commonParams: CommonParams.Builder = CommonParams.Builder()
                            .add("YOUR_API_KEY", "apiKey")
                            .add("SIDEBAR_SUPPORT", "screen_name")
                        commonParams.add(
                            UserCacheManager(fragment.requireActivity()).getToken(),
                            "token"
                        )
                        commonParams.add(supportDetails.getText().toString().trim(), "message")
                        commonParams.add(1, "rating")
                        commonParams.add(deviceInfo, "deviceInfo")
                        val params: CommonParams = commonParams.add(492, "appVersion").build()
                        val call: Call<FeedbackResponse> = RestClient.getApiService().sendFeedback(params.map)
                        // The call runs asynchronously; the dialog, fragment, activity and
                        // serialized params go to FeedbackResponseResolver, which receives the
                        // reply.
                        call.enqueue(
                            FeedbackResponseResolver(
                                dialog, fragment, fragment.requireActivity(), params.toString()
                            )
                        )
                    }
                }
            }
        }
    }
}
