/*
 * Handles the transaction-details reply that follows a payment on SubCourseActivity. success first
 * closes the shared progress dialog and clears the stored payment_transactionId, then reads the
 * bundle title and image. For an unprocessed but paid transaction it logs the purchase and adds
 * the success view to the activity's successContainer. It then replaces the cached user with the
 * one in the reply and may start phone verification. onError only closes the progress dialog, so
 * the loader does not stay up after a failed request.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valmerix.R
import com.valmerix.activity.PhoneVerifyActivity
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.PaymentSuccessBinding
import com.valmerix.datamodels.GiftInfo
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.sdkSingletonClasses.TruecallerManager
import com.valmerix.util.CommonUtil
import com.valmerix.util.PaymentUtil
import java.util.ArrayList

class TransactionDetailsResolver(
    val activity: SubCourseActivity,
    val courseName: String?,
    context: Activity?,
    requestId: String?
) : ResponseResolver<GiftInfo?>(
    context, false, true,
    "GetTransactionDetailsAfterPayment", requestId
) {
    val _checkFailed = false
    val _expectedStatus = "true"
    override fun success(data: GiftInfo?) {
        ProgressDialogHelper.dismissProgress()
        // Cleared before the reply is inspected, so the id is reset whether or not the payment
        // succeeded.
        activity.viewModel.defaultPreferences.edit().putString("payment_transactionId", "").apply()
        try {
            if (!TextUtils.isEmpty(null)) {
                Math.round(0.0f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var bundleName = ""
        // Title and image default to empty strings, so the extras and calls below never receive
        // null for them.
        if (data?.getTitle() != null) bundleName = data.getTitle()!!
        var bundleIcon = ""
        if (data?.getImage() != null) bundleIcon = data.getImage()!!
        // A processed transaction takes this branch even when paid, so it only logs the purchase
        // and shows no success screen or phone prompt.
        if (data?.isProcessed() == true) {
            if (data.isPaymentSuccess()) {
                activity.logPurchaseEvent()
            }
            if (_checkFailed && !_expectedStatus.equals("true", ignoreCase = true)) {
                activity.viewModel.defaultPreferences.edit()
                    .putBoolean("failed_status", true).apply()
                activity.viewModel.defaultPreferences.edit()
                    .putInt("failed_bundle_id", activity.paymentBundleId).apply()
                activity.viewModel.defaultPreferences.edit()
                    .putString("failed_bundle_image", bundleIcon).apply()
                if (bundleName == null || bundleName.isEmpty()) {
                    activity.itemName = activity.getString(R.string.valmerix_infinity)
                } else {
                    activity.itemName = bundleName
                }
                activity.viewModel.defaultPreferences.edit()
                    .putString("failed_bundle_title", activity.itemName).apply()
                val paymentUtil = PaymentUtil(activity.activity)
                paymentUtil.saveFailedBundle(activity.paymentBundleId, bundleName)
                paymentUtil.logEvent(
                    "Transaction Failed", courseName
                )
            }
        } else if (data?.isPaymentSuccess() == true) {
            activity.logPurchaseEvent()
            TextUtils.isEmpty(null)
            val supportNumber: String? = if (!TextUtils.isEmpty(null)) {
                null
            } else {
                "5550100123"
            }
            // The layout is inflated with no parent, then attached to successContainer, which is
            // made visible below.
            val successBinding = PaymentSuccessBinding.bind(
                activity.layoutInflater.inflate(
                    R.layout.payment_success, null, false
                )
            )
            activity.binding.successContainer.addView(successBinding.rootLayout)
            // The support number is formatted into success_statement, and the result is parsed as
            // HTML before being shown.
            val spannable = CommonUtil.fromHtml(
                activity.getString(
                    R.string.success_statement, supportNumber
                )
            )
            successBinding.tvSuccessStatement.text = spannable
            activity.binding.successContainer.visibility = View.VISIBLE
            CommonUtil.showPurchaseSuccess(
                activity.paymentBundleId,
                true,
                true,
                bundleName,
                successBinding,
                ArrayList(),
                activity.activity
            )
            Toast.makeText(activity.activity, "Transaction Successful", Toast.LENGTH_LONG).show()
            // The cached user is cleared and then replaced by the reply's user. That user's extra
            // data is set to null on the response object first, so it is not saved.
            if (data.getUserData() != null) {
                if (activity.userCacheManager!!.getUserData() != null) {
                    activity.userCacheManager!!.clearUserData()
                }
                if (data.getUserData()?.getExtraData() != null) {
                    data.getUserData()?.setExtraData(null)
                }
                activity.userCacheManager!!.saveUser(data.getUserData())
            }
            Handler(
                Looper.getMainLooper()
            ).postDelayed({ }, 5000)
            val mBundle = Bundle()
            mBundle.putString("CatName", null)
            activity.viewModel.firebaseAnalytics.logEvent("Success_Screen_Visit", mBundle)

            // Runs only if the cached user (just replaced when the reply carried one) is not
            // phone-verified and the number_already_verified flag is unset. A null cached user
            // counts as unverified.
            if ((activity.userCacheManager!!.getUserData()?.isPhoneVerified() != true) && !activity.viewModel.defaultPreferences.getBoolean("number_already_verified", false)) {
                // When the manager reports usable, only a view event is logged and nothing is
                // started from this method. Otherwise PhoneVerifyActivity opens with the bundle
                // title and icon.
                val isUsable = TruecallerManager.getInstance(activity.activity).isUsable
                if (isUsable) {
                    activity.viewModel.firebaseAnalytics.logEvent(
                        "Phone_truecaller_view", null
                    )
                } else {
                    val intent = Intent(activity.activity, PhoneVerifyActivity::class.java)
                    intent.putExtra("isSuccess", true)
                    intent.putExtra("header", "Please share your contact details to receive the confirmation message")
                    intent.putExtra("BundleTitle", bundleName)
                    intent.putExtra("BundleIcon", bundleIcon)
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Only the progress dialog is closed; the stored transaction id is left as it was, since the
     * reset happens only in success.
     */
    override fun onError(error: APIError) {
        ProgressDialogHelper.dismissProgress()
    }
}
