package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import com.valmerix.Course.CourseClickListener2
import com.valmerix.IdRes
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.PlansPurchaseBinding
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.sdkSingletonClasses.TruecallerManager
import com.valmerix.util.CommonUtil
import com.valmerix.util.ToastUtil
import com.valmerix.viewmodels.SubscriptionViewModel
import com.google.android.youtube.player.YouTubePlayerFragment
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.PayuResponse
import com.razorpay.PaymentResultListener
import com.razorpay.Razorpay
import com.truecaller.android.sdk.TruecallerSDK
import java.text.SimpleDateFormat
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : HiltFragmentBase(), View.OnClickListener,
    com.payu.india.Interfaces.c, PaymentRelatedDetailsListener, PaymentResultListener {

    val logTag = PlansPurchaseFragment::class.java.simpleName
    lateinit var subscriptionViewModel: SubscriptionViewModel

    var plansList: ArrayList<ViewMorePlansModel.PlanItem>? = null
    var youTubePlayer: com.google.android.youtube.player.c? = null
    var analyticsTag: String? = null
    var bottomSheetDialog: AlertDialog? = null
    var razorpay: Razorpay? = null
    var isPreviewOpen: Boolean = false
    var alertDialog: AlertDialog? = null
    var currentDialog: Dialog? = null
    var handler: Handler? = null
    var paymentSheetController: PlansPurchaseRunnable? = null
    var payuResponse: PayuResponse? = null
    var truecallerSdk: TruecallerSDK? = null
    var isPaypalReady = false
    var couponCode: String? = null
    var isAskToPayShown: Boolean = false
    var currencyType: String? = ""
    var orderId: String? = ""
    var currencySymbol: String? = null
    var couponAmount: String? = null
    var isCouponValid: Boolean = false
    var isCouponApplied3: Boolean = false
    var countDownTimer: CountDownTimer? = null
    var giftDialogShown = false
    var isCouponUsable: Boolean = false
    var emoneyEnabled: Boolean = false
    val connectivityChangeReceiver = ConnectivityChangeReceiver()
    lateinit var binding: PlansPurchaseBinding

    /**
     * Holds a price string; calculatePrice overwrites it with the rounded price.
     */
    var couponCode2: String? = ""
    var additionalDiscount: String? = null
    var couponCodeText: String? = ""
    var hasMoreFaqs: Boolean = false

    /** Index of the selected plan, or -1 when none is selected. */
    var selectedPlanIndex: Int = -1

    var isFirstLoad: Boolean = false

    var isAnimating: Boolean = false


    override fun onResume() {
        super.onResume()
        dismissCurrentDialog()

        // A temporary currency or symbol saved in preferences replaces the current value only when
        // it is non-empty.
        val tmpCurrency = subscriptionViewModel.defaultPreferences.getString("temporaryCurrency", "")
        val tmpSymbol = subscriptionViewModel.defaultPreferences.getString("temporaryCurrencySymbol", "")
        Log.e("temporaryCurrencyType", tmpCurrency.toString())
        Log.e("PaymentBase_", "___$currencySymbol" + "___" + currencyType)

        if (!TextUtils.isEmpty(tmpCurrency)) {
            currencyType = tmpCurrency
        }
        if (!TextUtils.isEmpty(tmpSymbol)) {
            currencySymbol = tmpSymbol
        }
        Log.e("PaymentBase_", "___$currencySymbol" + "___" + currencyType)
        subscriptionViewModel.defaultPreferences.edit().putString("failed_currency_symbol", currencySymbol).apply()

        binding.paymentLoader.visibility = View.GONE
        isPreviewOpen = true

        try {
            if (youTubePlayer != null) {
                (youTubePlayer as com.google.android.youtube.player.internal.k).a(true)
                youTubePlayer = null
                initYouTubePlayer()
            }
        } catch (e: IllegalStateException) {
        }

        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed
            && ProgressDialogHelper.isProgressShowing()) ProgressDialogHelper.dismissProgress()
    }

    override fun onPause() {
        super.onPause()
        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed
            && ProgressDialogHelper.isProgressShowing()) ProgressDialogHelper.dismissProgress()
        if (youTubePlayer != null) {
            try {
                (youTubePlayer as com.google.android.youtube.player.internal.k).d()
            } catch (e: IllegalStateException) {
                try {
                    initYouTubePlayer()
                } catch (e2: IllegalStateException) {
                }
            }
        }
    }

    override fun onPaymentRelatedDetailsResponse(payuResponse: PayuResponse) {
        Log.e("pay_", "__gmakepaymentbyphonepay__ onPaymentRelatedDetailsResponse")
        ProgressDialogHelper.dismissProgress()

        this.payuResponse = payuResponse
        throw NullPointerException()
    }

    override fun onPaymentSuccess(razorpayPaymentID: String) {
        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed
            && ProgressDialogHelper.isProgressShowing()) ProgressDialogHelper.dismissProgress()
        binding.paymentLoader.visibility = View.GONE
        ProgressDialogHelper.dismissProgress()
        binding.paymentResultLayout.visibility = View.VISIBLE
        Log.e("pppp", "__" + subscriptionViewModel + ".txnId")
        // The result is recorded only when the view model holds a non-empty txnId.
        if (!TextUtils.isEmpty(subscriptionViewModel.txnId)) {
            recordPaymentResult(razorpayPaymentID, orderId, true)
        }
    }

    override fun onPaymentError(code: Int, s: String) {
        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed
            && ProgressDialogHelper.isProgressShowing()) ProgressDialogHelper.dismissProgress()
        binding.paymentLoader.visibility = View.GONE
        binding.paymentResultLayout.visibility = View.VISIBLE
        binding.paymentFailedLayout.visibility = View.VISIBLE
        binding.paymentSuccessLayout.successContent.visibility = View.GONE
        try {
            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed
                && ProgressDialogHelper.isProgressShowing()) ProgressDialogHelper.dismissProgress()
            handlePaymentFailure("Transaction Failed")
            // A failed payment is recorded with an empty payment id. Exceptions from this block
            // are only logged, so the SDK callback never throws.
            recordPaymentResult("", orderId, false)

            Log.e("HelloonPaymentSuccess", s)
        } catch (e: Exception) {
            Log.e("HelloOnPaymentError", "Exception in onPaymentError$e")
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // Initialise the Truecaller SDK after a short delay.
            lifecycleScope.launch(Dispatchers.IO) {
                // This runs on lifecycleScope, so leaving the lifecycle cancels the pending wait.
                // The try only covers launching, not the coroutine body.
                delay(4000L)
                truecallerSdk = TruecallerManager.getInstance(requireActivity())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // Whenever handler is set, paymentSheetController must be non-null too, or the !! throws.
        if (handler != null) handler!!.removeCallbacks(paymentSheetController!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroy() {
        if (alertDialog != null) alertDialog!!.dismiss()
        if (bottomSheetDialog != null) bottomSheetDialog!!.dismiss()
        ToastUtil.cancel()

        // These steps call requireActivity, so they run before super.onDestroy while the fragment
        // is still attached.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        if (handler != null) handler!!.removeCallbacks(paymentSheetController!!)

        //Destroy Observers
        subscriptionViewModel.alertDialog.removeObservers(requireActivity())
        subscriptionViewModel.statusMessage.removeObservers(requireActivity())

        // The receiver must have been registered on this activity, because unregistering an
        // unknown receiver throws IllegalArgumentException.
        requireActivity().unregisterReceiver(connectivityChangeReceiver)

        super.onDestroy()
    }



    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        razorpay?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Dismisses the current dialog unless the activity is finishing.
    fun dismissCurrentDialog() {
        if (currentDialog != null && !requireActivity().isFinishing()) {
            currentDialog?.dismiss()
        }
    }

    // Rounded price of the coupon amount, or else of the selected plan.
    fun calculatePrice(): String {
        var linePrice = 0.00
        try {
            // A non-empty value other than "0" overrides the plan price; any parse failure leaves
            // linePrice at 0.0, so the result becomes "0".
            if (!TextUtils.isEmpty(couponCode2) && !couponCode2 .equals("0", ignoreCase = true)) {
                linePrice = couponCode2 !!.toDouble()
            } else if (selectedPlanIndex != -1 && selectedPlanIndex < plansList!!.size) {
                linePrice = plansList!![selectedPlanIndex].getPrice()!!.toDouble()
            } else {
                // With no valid selection the first plan's price is used. This needs a non-empty
                // plansList.
                linePrice = plansList!![0].getPrice()!!.toDouble()
            }
        } catch (e: Exception) {
            // ignore
        }
        // The rounded value is written back to couponCode2, so later calls return it directly. For
        // example, "499.5" becomes "500". A result of "0" falls back to the plan price on the next
        // call.
        couponCode2 = Math.round(linePrice).toString()
        return couponCode2 !!
    }

    // Label for the selected plan type.
    fun getPlanTypeLabel(): String? {
        var planTypeMessage = ""
        if (selectedPlanIndex != -1 && selectedPlanIndex < plansList!!.size && plansList!!.size > 0) {
            planTypeMessage = plansList!![selectedPlanIndex].getsTypeMessage()
        }
        // The matching is case-sensitive. "Yearly" and "Monthly" already contain "Year" and
        // "Month", so any message with either word gets the default plan name.
        return if (planTypeMessage.contains("Yearly", ignoreCase = false) || planTypeMessage.contains(
                "Monthly",
                ignoreCase = false
            ) || planTypeMessage.contains("Year", ignoreCase = false) || planTypeMessage.contains(
                "Month",
                ignoreCase = false
            )
        ) {
            subscriptionViewModel.defaultPlanName
        } else {
            // Only "For" is removed, so "For Lifetime" becomes " Lifetime" with the leading space
            // kept.
            planTypeMessage.replace("For", "")
        }
    }

    // Total payable amount, rounded up.
    fun computeTotalPayable(totalPrice: Double): Int {
        var discountValue = 0.0
        if (!TextUtils.isEmpty(couponCode2)) {
            // Needs selectedPlanIndex to be a valid index whenever couponCode2 is non-empty,
            // because -1 is not checked here.
            val plan = plansList!![selectedPlanIndex]
            discountValue =
                if (plan.getDiscountFlag() != null && plan.getDiscountFlag() == 1) 0.0 else couponCode2 !!.toDouble()
        }
        // This always indexes plansList, so it needs a valid selectedPlanIndex even when
        // couponCode2 is empty.
        if (!TextUtils.isEmpty(plansList!![selectedPlanIndex].getAdditionalCharge())) {
            discountValue += plansList!![selectedPlanIndex].getAdditionalCharge()!!.toDouble()
        }
        // Coupon value and additional charge are both added before rounding up. For example, 450.3
        // with flag 1 and an additional charge of "18" gives ceil(468.3) = 469.
        return ceil(totalPrice + discountValue).toInt()
    }

    // Handles the payment redirect deep link, if any.
    fun handleRedirectIntent() {
        if (requireActivity().intent.data != null) {
            val result = requireActivity().intent.data!!

            val segments = result.pathSegments
            val firstSegment = segments.getOrNull(0)
            // A success path needs at least six segments: segment 3 is the order id and segment 5
            // the payment id.
            if (firstSegment.equals("success", ignoreCase = true) && segments.size > 5) {
                val orderId = segments[3]
                val paymentId = segments[5]
                // On API 30 and above verification runs at once. Below that the verifying screen
                // is shown and PlanPurchaseTask runs after 5000 ms.
                if (Build.VERSION.SDK_INT >= 30) {
                    verifyTransactionDetails(orderId, paymentId, "true", true)
                } else {
                    binding.verifyingLayout.visibility = View.VISIBLE

                    binding.tvAdText.text = CommonUtil.getAdText(requireActivity())
                    binding.verifyingAnimation.visibility = View.VISIBLE
                    binding.verifyingAnimation.b()

                    Handler().postDelayed(PlanPurchaseTask(this, orderId, paymentId), 5000)
                }
                cancelFailureAlarms()
            } else if (firstSegment.equals("failure", ignoreCase = true) && segments.size > 3) {
                val err = segments[1]
                val amt = segments[3]
                Log.e("amountPAypal", "" + amt)

                subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_status", true)
                    .apply()
                Log.e("paypal11", "hello")
                setPaypalFailed(true)
            }

            // This runs after either redirect branch, and also when the path matched neither.
            if (isAskToPayShown) binding.askToPayLayout.btnAskToPay.performClick()
        } else {
            // With no redirect data the subscription details are fetched instead.
            fetchSubscriptionDetails()
        }
    }

    // Initialises the YouTube player fragment, then cues or loads the video.
    fun initYouTubePlayer() {
        val yt = fragmentManager!!.findFragmentById(IdRes.youtube_player_fragment1) as YouTubePlayerFragment?
        yt!!.b("", object : com.google.android.youtube.player.c.b {
            override fun a(
                arg0: com.google.android.youtube.player.c.e,
                arg1: com.google.android.youtube.player.b
            ) {
            }

            override fun b(
                provider: com.google.android.youtube.player.c.e,
                player: com.google.android.youtube.player.internal.k,
                wasRestored: Boolean
            ) {
                if (!wasRestored) {
                    youTubePlayer = player
                    try {
                        player.e(com.google.android.youtube.player.c.d.MINIMAL)
                        if (!isPreviewOpen) {
                            (youTubePlayer as com.google.android.youtube.player.internal.k).c(analyticsTag)
                        } else {
                            (youTubePlayer as com.google.android.youtube.player.internal.k).b(analyticsTag)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    fun bindSubscriptionData(data: SubscriptionPaymentData?) {
        Log.e(logTag, "loadSubscriptionPag_" + data!!.getSubscriptionId())
        isFirstLoad = data.isFirstLoad
        isPaypalReady = data.isPaypalReady
        // An empty currency type defaults to "INR", and an empty symbol defaults to "₹".
        currencyType = if (TextUtils.isEmpty(data.getCurrencyType()))
            "INR" else data.getCurrencyType()

        currencySymbol = if (TextUtils.isEmpty(data.getCurrencySymbol()))
            "₹" else data.getCurrencySymbol()

        if (!TextUtils.isEmpty(data.getEmoneyAmount()) && !data.getEmoneyAmount().equals("0", ignoreCase = true)
                && data.getEmoneyAmount()
                    .matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*".toRegex())
            ) {
                // The symbol stored here is the raw one from data, not the "₹" fallback chosen
                // above.
                subscriptionViewModel.defaultPreferences
                    .edit().putString("total_emoney_currency", data.getCurrencySymbol())
                    .apply()
                subscriptionViewModel.defaultPreferences
                    .edit().putString("total_emoney", data.getEmoneyAmount())
                    .apply()
                Log.e("EmoneyCurrency13", data.getEmoneyAmount() + "")
                Log.e("curencySymbol3300", "" + currencySymbol)
                additionalDiscount = couponAmount
                // The !! throws if the view model has no payment data.
                if (subscriptionViewModel.getPaymentData()?.isAdditionalDiscount!!) {
                    additionalDiscount = couponAmount
                }
            }
        if (isCouponValid) {
            isCouponApplied3 = true

            val accessMessage = if (subscriptionViewModel.getPaymentData()?.isCourseAccess!!) {
                "You currently have access to this course till " + subscriptionViewModel.getPaymentData()?.expiryDate
            } else {
                "You currently have access to this package till " + subscriptionViewModel.getPaymentData()?.expiryDate
            }

            binding.tvAccessTill.text = accessMessage

            // Visibility logic
            binding.tvAccessTill.visibility = View.VISIBLE
            binding.tvAccessSubtitle.visibility = View.GONE
            binding.renewLayout.renewHeader.visibility = View.VISIBLE
            binding.renewLayout.renewOptions.visibility = View.VISIBLE

            (binding.renewLayout.cardRenewOptionOne as CardView).setOnClickListener(PlansPurchaseClickListener2(this, 0))
            (binding.renewLayout.cardRenewOptionTwo as CardView).setOnClickListener(PlansPurchaseClickListener(this, 0))

            binding.renewLayout.btnRenew.apply {
                setOnClickListener(PlansPurchaseSheetClickListener(this@PlansPurchaseFragment, 0))
            }

            val expiryDateStr = subscriptionViewModel.getPaymentData()?.expiryDate
            if (!TextUtils.isEmpty(expiryDateStr)) {
                try {
                    // The pattern is parsed with the default locale, so month names must match it.
                    val sdf = SimpleDateFormat("MMM dd, yyyy")
                    val expiryDate = sdf.parse(expiryDateStr)
                    val diff = (expiryDate !!.time - System.currentTimeMillis())
                    // The divisor is 86,400,000 ms, which fits in an Int. Integer division
                    // truncates, so 36 hours gives 1 day, and an expiry already passed gives zero
                    // or less.
                    val diffDays = (diff / (1000 * 60 * 60 * 24)).toInt()

                    if (diffDays < 21) {
                        // Less than 21 days left: move the pricing sections up and start the expiry countdown.
                        Log.e(logTag, "setExpiryTimerPost" + diffDays)
                        binding.tvAccessTill.visibility = View.GONE
                        binding.tvAccessSubtitle.visibility = View.GONE

                        val pricingPlanLayout = binding.llPricingPlanComplete
                        val buyTogetherLayout = binding.llBuyTogether
                        binding.pricingTopLayout.visibility = View.GONE
                        // Each layout must be removed before being re-added, because addView
                        // throws IllegalStateException for a view that still has a parent. Indices
                        // 4 and 5 count from after both removals.
                        binding.contentContainer.removeView(pricingPlanLayout)
                        binding.contentContainer.removeView(buyTogetherLayout)
                        binding.contentContainer.addView(pricingPlanLayout, 4)
                        binding.contentContainer.addView(buyTogetherLayout, 5)
                        // Any previous timer is cancelled so only one countdown runs.
                        countDownTimer?.cancel()
                        countDownTimer = ExpiryCountDownTimer(diff, this).start()

                        binding.expiryTimerView.apply {
                            setOnClickListener(CourseClickListener2(this@PlansPurchaseFragment, 3))
                        }
                    } else {
                        countDownTimer?.cancel()
                        binding.expiryTimerView.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // An unparseable date hides the timer instead of failing the bind.
                    binding.expiryTimerView.visibility = View.GONE
                }
            }
        }
        // The coupon dialog opens only after all the above bindings are done.
        if (isCouponUsable) {
            showApplyCouponDialog(false)
        }
    }
}
