package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.valmerix.R
import com.valmerix.constant.Constants
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.service.FailureStatusReceiver
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.CommonUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.PayuResponse
import com.payu.paymentparamhelper.PostData
import com.payu.payuui.Activity.PaymentsActivity
import com.razorpay.PaymentResultListener
import java.lang.reflect.Type
import java.util.LinkedHashMap
import java.util.Locale
import java.util.regex.Pattern

@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : PaymentBaseFragment(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener {


    var purchasedType = -1
    var paymentGatewayType = 0


    var isDiscountEnabled = false
    var applyEmoney = false
    var isCouponValid = false
    var isCouponValid2 = false
    var couponCode: String? = null
    var couponCode2 = ""
    var couponAmount: String? = null
    var currencySymbol: String? = null
    var payuResponse: PayuResponse? = null
    var amount = 0.0
    var discountAmount2 = 0.0
    var currencyType: String? = ""
    var isSdkReady = false
    var inviteCode: String? = null
    var hasMoreFaqs = false
    var emoneyEnabled = false
    var isFirstLoad = false
    val logTag: String
    var isAnimating = false

    /**
     * Returns without doing anything if the fragment is detached. E-money is applied only when the
     * payment data's e-money value is non-empty, is not "0", and parses as a floating-point
     * number.
     */
    fun showEmoneyAppliedDialog(enable: Boolean, intentFlag: Boolean) {
        if (!isAdded)
            return
        Log.d("PaymentBase_", "applyLearnlyMoney: $enable")

        // One-shot skip: a call made while isSdkReady is set only clears the flag, so the next
        // call is the one that takes effect.
        if (isSdkReady){
            isSdkReady = false
            return
        }



            if(!TextUtils.isEmpty(subscriptionViewModel.getSubscriptionPaymentData()?.getEmoney())&&!subscriptionViewModel.getSubscriptionPaymentData()?.getEmoney().equals("0",true)){
                val adTextKey = CommonUtil.AD_TEXT_KEY
                // the amount has to be a valid floating point number
                if(Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                        subscriptionViewModel.getSubscriptionPaymentData()?.getEmoney())){

                    // Set before updatePlanUi runs, so the refresh already sees e-money as
                    // applied.
                    applyEmoney = true

                    updatePlanUi()

                    // With the second coupon valid, the plan UI is still refreshed but neither the
                    // dialog nor the toast appears.
                    if (isCouponValid2) {
                        return
                    }
                        if(enable) {
                            subscriptionViewModel

                            val dialogView = View.inflate(
                                requireActivity(),
                                R.layout.dialog_coupon_applied,
                                null
                            )
                            val tvCouponName = dialogView.findViewById<TextView>(R.id.tvCouponName)
                            val tvCouponDiscount =
                                dialogView.findViewById<TextView>(R.id.tvCouponDiscount)
                            val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
                            val tvSavings = dialogView.findViewById<TextView>(R.id.tvSavings)
                            val tvThanks = dialogView.findViewById<TextView>(R.id.tvThanks)

                            val discountView = dialogView.findViewById<LottieAnimationView>(R.id.discountView)
                            dialogView.findViewById<LottieAnimationView>(R.id.congratulationsView).g()
                            discountView.g()

                            tvCouponName.text = "Learnly Money applied!"


                            Log.e("eeee","__${couponCode2}_${discountAmount2}__")



                            // couponAmount is preferred. Otherwise the stored "total_emoney" value
                            // is shown and the message line hidden. If both are empty, the
                            // discount text keeps the layout's default.
                            if (!TextUtils.isEmpty(couponAmount) && !couponAmount.equals("0",true)) {

                                tvCouponDiscount.text= CommonUtil.formatAmountText("${String.format("%s%s",currencySymbol,couponAmount)}")
                            } else if (!TextUtils.isEmpty(subscriptionViewModel.defaultPreferences.getString("total_emoney", ""))) {
                                tvMessage.visibility = View.GONE
                                tvCouponDiscount.text= CommonUtil.formatAmountText("${String.format("%s%s",currencySymbol,subscriptionViewModel.defaultPreferences.getString("total_emoney", ""))}")
                            }
                            tvSavings.text = "Saved by applying Learnly Money"

                            val dialog = Dialog(requireActivity())

                            // Handler() binds to the calling thread's looper. The dialog appears
                            // after 1000 ms and is dismissed at 5000 ms, so it stays up about 4 s
                            // unless "Thanks" is tapped or it is cancelled first.
                            val mDelay = Handler()
                            mDelay.postDelayed({
                                dialog.show()
                            }, 1000)

                            val dissmiss = Handler()
                            dissmiss.postDelayed({
                                dialog.dismiss()
                            }, 5000)

                            tvThanks.setOnClickListener {
                                dialog.dismiss()
                            }
                            // Must come before setContentView, because Android rejects window
                            // feature requests once content is set.
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.setContentView(dialogView)
                            dialog.setCancelable(true)
                            // Colour 0 is fully transparent, so only the layout's own background
                            // is visible.
                            dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                        }
                        else {
                            if(intentFlag){
                                Toast.makeText(requireActivity(),"Learnly Money applied!",Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }

    val analyticsParams: Bundle
    val analyticsBundle: Bundle


    /**
     * Keeps the most recent transactions' analytics bundles as JSON in preferences, keyed by
     * transaction id. LinkedHashMap preserves insertion order, so the first key is always the
     * oldest. With 10 stored, one is dropped and the new one added, giving 10 again.
     */
    fun cacheTxnsForLater() {
        val cachedTransaction : String? =   subscriptionViewModel.defaultPreferences.getString("subscription_last_txns" ,"")
        // No cached value yields an empty map, and the new entry becomes its only item.
        var map: LinkedHashMap<String?, Bundle?> = linkedMapOf()
        Log.e(logTag, "getTxnDetailsAfterPmntt cahc" +cachedTransaction)

        if (!TextUtils.isEmpty(cachedTransaction)) {

            val typeOfHashMap: Type = object : TypeToken<LinkedHashMap<String?, Bundle?>?>() {}.type

            map = Gson().fromJson(cachedTransaction,typeOfHashMap)as LinkedHashMap<String?, Bundle?>

            Log.e(logTag, "getTxnDetailsAfterPmntt cahc2" +map)

            // keep at most ten cached transactions, dropping the oldest
            if (map.size >= 10) {
                map.remove(map.keys.iterator().next())
            }
        }

        Log.e(logTag, "getTxnDetailsAfterPmntt map" + map)

        // Throws if transactionId is null. Re-caching an existing id overwrites it in its original
        // slot rather than moving it to the newest position.
        map[subscriptionViewModel.transactionId!!] = analyticsParams

        Log.e(logTag, "getTxnDetailsAfterPmntt map updated" + map)

        // apply() writes asynchronously, so an immediate re-read of preferences may lag behind.
        subscriptionViewModel.defaultPreferences.edit().putString("subscription_last_txns", Gson().toJson(map)).apply()
    }

    /**
     * AlarmManager.cancel removes only alarms whose PendingIntent matches these: the same receiver
     * class and the same request code (1140 or -273).
     */
    fun cancelFailureAlarms() {
        subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_status", false).apply()
        val intentAlarm = Intent(requireActivity(), MyNotificationPublisher::class.java)
        val pendingIntentAlarm = PendingIntent.getBroadcast(
            requireActivity(),
            1140,
            intentAlarm,
            PendingIntent.FLAG_IMMUTABLE or  PendingIntent.FLAG_UPDATE_CURRENT
        )
        val intentFailureStatus = Intent(requireActivity(), FailureStatusReceiver::class.java)
        val pendingIntentFailureStatus = PendingIntent.getBroadcast(
            requireActivity(),
            -273,
            intentFailureStatus,
            PendingIntent.FLAG_IMMUTABLE or  PendingIntent.FLAG_UPDATE_CURRENT
        )
        val alarmManager: AlarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntentAlarm)
        alarmManager.cancel(pendingIntentFailureStatus)
    }

    /**
     * The guard checks the field this.payuResponse, not the parameter of the same name. Gateway
     * type 4 starts the PhonePe flow and 3 starts the "TEZ" flow. Any other type does nothing.
     */
    override fun m(payuResponse: PayuResponse) {
        Log.e("pay_", "__gmakepaymentbyphonepay__ onValueAddedSer")
        if (this.payuResponse != null) {
            val userPhone= Constants.userPhone

            if (paymentGatewayType == 4) {
                Log.e("pay_", "startPaymentByPhonePe ")

                ProgressDialogHelper.dismissProgress()
                isDiscountEnabled = true
                val payuConfig: Parcelable? = null
                // A failure while building post params is logged and swallowed. postData becomes
                // null, and the payment screen is still launched.
                val postData: PostData? = try {
                    com.payu.india.PostParams.b(null, "PPINTENT").getPaymentPostParams()
                } catch (e: Exception) {

                    e.printStackTrace()
                    null
                }

                if (postData != null && postData.code == 0) {
                    // no config is ever created, so this fails before the result is read
                    payuConfig!!
                    postData.result
                }

                // isDiscountEnabled was set to true just above, so this is always true here.
                val isStandAlonePhonePeAvailable = isDiscountEnabled
                val isPaymentByPhonePe = true

                val paymentIntent = Intent(requireActivity(), PaymentsActivity::class.java)
                // payuConfig is always null at this point.
                paymentIntent.putExtra("payuConfig", payuConfig as Parcelable?)
                paymentIntent.putExtra(
                    "isStandAlonePhonePeAvailable",
                    isStandAlonePhonePeAvailable
                )
                paymentIntent.putExtra("isPaymentByPhonePe", isPaymentByPhonePe)
                // Started through the activity, so the request-code-101 result goes to the
                // activity's onActivityResult rather than this fragment's.
                requireActivity().startActivityForResult(paymentIntent, 101)

            }else if (paymentGatewayType == 3) {

                ProgressDialogHelper.dismissProgress()

                isDiscountEnabled = true
                val payuConfig: Parcelable? = null
                val postData: PostData? = try {
                    com.payu.india.PostParams.b(null, "TEZ").getPaymentPostParams()
                } catch (e: Exception) {

                    e.printStackTrace()
                    null
                }

                if (postData != null && postData.code == 0) {
                    // no config is ever created, so this fails before the result is read
                    payuConfig!!
                    postData.result
                }

                val paymentIntent = Intent(requireActivity(), PaymentsActivity::class.java)
                paymentIntent.putExtra("payuConfig", payuConfig as Parcelable?)
                paymentIntent.putExtra(
                    "isStandAloneGpayAvailable",
                    false
                )
                paymentIntent.putExtra("isPaymentByGPay", true)
                requireActivity().startActivityForResult(paymentIntent, 101)

            }

        }
    }

    /**
     * Fills the reused analyticsParams and analyticsBundle for the current purchase. The amount is
     * written under both "value" and "price_".
     */
    fun sendPurchaseAnalytics() {
        val currencySymbol =
            if (!TextUtils.isEmpty(subscriptionViewModel.getSubscriptionPaymentData()?.getCurrencySymbol()))
                subscriptionViewModel.getSubscriptionPaymentData()?.getCurrencySymbol()
            else
                "\u20b9"
        Log.e("curencySymbol5500", currencySymbol.toString())
        val planName = binding.tvPlanName.text.toString()
        // Assigns the field, so later calls also use "INR" unless currencyType is changed
        // elsewhere.
        if (TextUtils.isEmpty(currencyType)) {
            currencyType = "INR"
        }


        analyticsParams.putDouble("value", amount)
        analyticsParams.putString("currency", currencyType!!.uppercase(Locale.getDefault()))
        analyticsParams.putString("transaction_id", subscriptionViewModel.transactionId)
        // Both bundles persist across calls. A key not written this time, such as coupon or
        // item_variant when purchasedType is not 1–3, keeps its earlier value.
        if (!TextUtils.isEmpty(couponCode))
            analyticsParams.putString("coupon", couponCode)
        analyticsParams.putString("item_name", planName)
        analyticsBundle.putString("fb_content", planName)

        when (purchasedType) {
            1 -> {
                analyticsParams.putString("item_variant", "Monthly")
                analyticsBundle.putString("fb_content_type", "Monthly")
            }
            2 -> {
                analyticsParams.putString("item_variant", "Annual")
                analyticsBundle.putString("fb_content_type", "Annual")
            }
            3 -> {
                analyticsParams.putString("item_variant", "Biennial")
                analyticsBundle.putString("fb_content_type", "Biennial")
            }
        }

        analyticsParams.putDouble("price_", amount)
        analyticsParams.putString("CatName", subscriptionViewModel.categoryName)
        analyticsBundle.putString("CatName", subscriptionViewModel.categoryName)
    }



    /**
     * 0 opens a chooser and 1 targets WhatsApp directly. Other values do nothing. Without payment
     * data, the shared text is empty.
     */
    fun sharePlan(whichApp: Int) {
        var shareText = ""

        if (subscriptionViewModel.getSubscriptionPaymentData() != null) {
            shareText = """
                     Check this  package for ${subscriptionViewModel.categoryName} - "${binding.layoutPackageHeader.tvPackageTitle.text}"
                     on Learnly  https://learnly.example/Subscription? subscriptionViewModel.bundleId=${subscriptionViewModel.getSubscriptionPaymentData()?.getBundleId()}
                     """.trimIndent()
        }
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareText)
        }

        val packageManager = requireActivity().packageManager

        when (whichApp) {
            0 -> {
                // resolveActivity returns null when no installed app accepts the intent, which
                // triggers the error toast instead of a crash.
                if (sendIntent.resolveActivity(packageManager) != null) {
                    startActivity(Intent.createChooser(sendIntent, "Share using"))
                } else {
                    Toast.makeText(requireActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                }
            }
            1 -> {
                sendIntent.setPackage("com.whatsapp")
                if (sendIntent.resolveActivity(packageManager) != null) {
                    startActivity(sendIntent)
                } else {
                    Toast.makeText(requireActivity(), "WhatsApp application not installed.", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Blocks repeat taps for 3000 ms, then re-enables on the main looper. The view stays
     * referenced until the delayed callback runs, and errors in either step are ignored.
     */
    fun disableViewTemporarily(view: View) {
        view.isEnabled = false
        view.isClickable = false
        try {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                try {
                    view.isEnabled = true
                    view.isClickable = true
                } catch (e: Exception) {
                }
            }, 3000)
        } catch (e: Exception) {
        }
    }
}
