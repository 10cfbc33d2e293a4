package com.valmerix.activity

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.valmerix.callback.RazorPayCallback
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.valmerix.util.UserCacheManager
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import com.razorpay.Razorpay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.DecimalFormat

@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : BasePurchaseFragment(), View.OnClickListener,
    com.payu.india.Interfaces.c, PaymentRelatedDetailsListener,
    PaymentResultListener {

    var userCacheManager: UserCacheManager? = null
    var orderId: String = ""
    var amount = 0.0
    var actualAmount = 0.0
    var couponCode: String? = null
    var inviteCode: String? = null
    var bundleEndDate: String? = null
    var payuUiWidget: com.payu.payuui.Widget.a? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var isPaymentInProgress = false
    var razorpay: Razorpay? = null
    var hasMoreFaqs = false
    var payUtilUseCases: PayUtilUseCases? = null
    var currencySymbol: String? = null
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 499.0 prints as "499", 499.5
     * as "499.5" and 33.333 as "33.33".
     */
    val priceFormat = DecimalFormat("#.##")
    var purchasedType: Int = -1
    var currencyType = ""

    var paymentAttempts = 0
    /**
     * Because this is a constant false, counteryCode is always sent as "IN".
     */
    val isAutoRenewAvailable = false
    var giftName: String? = null
    var giftEmail: String? = null
    var giftPhone: String? = null
    val lifecycleHelper = PlansLifecycleHelper()

    fun startPayment(
        payuStr: Int,
    ) {
        // The progress dialog is dismissed in onOrderCreated or onPaymentError.
        ProgressDialogHelper.showProgress(requireActivity())

        // The same payuStr value is sent as PaymentThrough and also passed to processPayment.
        val key = CommonUtil.getPaymentThrough(payuStr)

        val commonParams =
            CommonParams(CommonParams.Builder().apply {
                add(userCacheManager?.token, "token")
                add("YOUR_API_KEY", "apiKey")

                add(subscriptionViewModel.courseId, "CourseId")
                add("", "contentType")
                add("", "ContentId")

                add(subscriptionViewModel.catId, "CatId")
                add(subscriptionViewModel.catName, "CatName")
                add(purchasedType, "PurchasedType")
                add(inviteCode, "ReferralCode")
                add(currencyType, "currencyType")
                add(if (isAutoRenewAvailable) "US" else "IN", "counteryCode")
                add(giftName, "GiftName")
                add(giftEmail, "GiftEmail")
                add(giftPhone, "GiftPhn")
                add(subscriptionViewModel.bundleId, "bundleId")
                add(key, "PaymentThrough")
            })

        if (payUtilUseCases != null) {
            payUtilUseCases!!.processPayment(
                commonParams.toMap(),
                payuStr,
                binding.paymentProgressLayout,
                currencyType,
                object : RazorPayCallback {
                    override fun onOrderCreated(
                        razorpay: Razorpay,
                        amount: String,
                        currency: String,
                        email: String,
                        phone: String,
                        transaction: String,
                        orderId: String
                    ) {
                        // Razorpay initialization
                        this@PlansPurchaseFragment.razorpay = razorpay
                        // The transaction and order ids stored here are read later by
                        // onPaymentSuccess, which only reports success when transactionId is
                        // non-empty.
                        subscriptionViewModel.transactionId = transaction
                        this@PlansPurchaseFragment.orderId = orderId
                        ProgressDialogHelper.dismissProgress()
                        firebaseAnalytics!!.logEvent(
                            "Sub_razorpay_cardScr_view",
                            null
                        )
                        // UI updates
                        binding.cardPayment.tvMembershipTill.text =
                            String.format(
                                "Infinity membership\ntill %s",
                                bundleEndDate
                            )
                        // Pricing calculations
                        when (purchasedType) {
                            1 -> {
                                // A zero actualAmount would make the percentage below divide by
                                // zero, so the discount views are hidden instead.
                                if (actualAmount == 0.0) {
                                    (binding.cardPayment.tvDiscount as TextView).text = "0%"
                                    (binding.cardPayment.tvDiscount as TextView).isVisible = false
                                    (binding.cardPayment.tvDiscountLabel as TextView).isVisible = false
                                } else {
                                    val priceString =
                                        String.format("%s%s", currencySymbol, priceFormat.format(actualAmount))
                                    val spannableString = SpannableStringBuilder(priceString)
                                    spannableString.setSpan(
                                        StrikethroughSpan(),
                                        0,
                                        priceString.length,
                                        0
                                    )
                                    val priceDifference = actualAmount - this@PlansPurchaseFragment.amount
                                    // Example: actualAmount 1000 and amount 750 give a difference
                                    // of 250 and a percentAmount of 25.0, shown as "25%".
                                    val percentAmount = (priceDifference / actualAmount) * 100

                                    // Equal prices give a difference of exactly 0.0, so no
                                    // discount is shown.
                                    if (percentAmount == 0.0) {
                                        (binding.cardPayment.tvDiscount as TextView).isVisible = false
                                        (binding.cardPayment.tvDiscountLabel as TextView).isVisible = false
                                    } else {
                                        (binding.cardPayment.tvDiscount as TextView).text =
                                            String.format("%s%%", priceFormat.format(percentAmount))
                                    }
                                }
                            }

                            2, 4 -> {
                                Log.e("actualAmountSubcourse33", "" + actualAmount)
                                val priceString =
                                    String.format("%s%s", currencySymbol, priceFormat.format(actualAmount))
                                val spannableString = SpannableStringBuilder(priceString)
                                spannableString.setSpan(StrikethroughSpan(), 0, priceString.length, 0)

                                val priceDifference = actualAmount - this@PlansPurchaseFragment.amount
                                val percentAmount = priceDifference / actualAmount * 100

                                // Example: with currencySymbol "$", actualAmount 1000 and amount
                                // 750, this builds "$250 (25%)".
                                val discountText = String.format(
                                    "%s%s",
                                    currencySymbol,
                                    priceFormat.format(priceDifference) + " (" + String.format(
                                        "%s%%",
                                        priceFormat.format(percentAmount)
                                    ) + ")"
                                )
                                (binding.cardPayment.tvDiscount as TextView).text = discountText
                            }

                            else -> {
                                Log.e("actualAmountSubcourse33", "" + actualAmount)
                                val priceString =
                                    String.format("%s%s", currencySymbol, priceFormat.format(actualAmount))
                                val spannableString = SpannableStringBuilder(priceString)
                                spannableString.setSpan(StrikethroughSpan(), 0, priceString.length, 0)

                                val priceDifference = actualAmount - this@PlansPurchaseFragment.amount
                                val percentAmount = priceDifference / actualAmount * 100

                                val discountText = String.format(
                                    "%s%s",
                                    currencySymbol,
                                    priceFormat.format(priceDifference) + " (" + String.format(
                                        "%s%%",
                                        priceFormat.format(percentAmount)
                                    ) + ")"
                                )
                                (binding.cardPayment.tvDiscount as TextView).text = discountText
                            }
                        }
                        // Format and display amounts
                        if (this@PlansPurchaseFragment.amount != 0.0) {
                            // When amount is 0.0 the final-amount label keeps whatever text it
                            // already had.
                            val formattedAmount = String.format(
                                "%s%s",
                                currencySymbol,
                                priceFormat.format(this@PlansPurchaseFragment.amount)
                            )
                            binding.cardPayment.tvFinalAmount.text = formattedAmount
                        }
                        // Input fields and listeners
                        payuUiWidget = com.payu.payuui.Widget.a()
                        // The widget is recreated on every order, and its x1 field is pointed at
                        // the fragment's own lifecycleHelper.
                        payuUiWidget?.x1 = lifecycleHelper
                        binding.cardPayment.cardPaymentContainer.isVisible = true
                        binding.plansLayout.isVisible = false
                        binding.bottomLayout.isVisible = false

                        // Clear any previous input
                        (binding.cardPayment.etExpiryMonth as TextInputEditText).text?.clear()
                        (binding.cardPayment.etExpiryYear as TextInputEditText).text?.clear()
                        (binding.cardPayment.etCardNumber as TextInputEditText).text?.clear()
                        (binding.cardPayment.etCvv as TextInputEditText).text?.clear()
                        // Set listeners
                        (binding.cardPayment.etExpiryYear as TextInputEditText).setOnKeyListener(null)

                        (binding.cardPayment.etExpiryYear as TextInputEditText).onFocusChangeListener =
                            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                                if (!hasFocus) {
                                    val expiryYear = binding.cardPayment.etExpiryYear as TextInputEditText
                                    // Only the length is checked: any four characters pass, and an
                                    // empty field fails.
                                    if (expiryYear.text.toString().length != 4) {
                                        expiryYear.error = "Enter valid year"
                                        // Taking focus back keeps the user on the year field until
                                        // it holds four characters.
                                        expiryYear.requestFocus()
                                    } else {
                                        expiryYear.error = null
                                    }
                                }
                            }
                        (binding.cardPayment.etExpiryYear as TextInputEditText).setOnClickListener {
                            // Tapping the year field sends focus to the month field, which is
                            // cleared with the others before each order.
                            binding.cardPayment.etExpiryMonth.requestFocus()
                        }

                        (binding.cardPayment.etCardNumber as TextInputEditText).addTextChangedListener(
                            CardNumberTextWatcher(this@PlansPurchaseFragment)
                        )
                        // This passes the callback's String amount, phone and email from the
                        // created order, not the fragment's Double amount.
                        binding.cardPayment.btnPayNow.setOnClickListener(
                            PaymentOrRatingClickListener(
                                this@PlansPurchaseFragment,
                                amount,
                                phone,
                                email,
                                0
                            )
                        )
                    }

                    // This only records the Razorpay instance and ids for later callbacks and
                    // changes no UI.
                    override fun onPaymentInitiated(
                        razorpay: Razorpay,
                        phone: String,
                        email: String,
                        transaction: String,
                        orderId: String
                    ) {
                        this@PlansPurchaseFragment.razorpay = razorpay
                        subscriptionViewModel.transactionId = transaction
                        this@PlansPurchaseFragment.orderId = orderId
                    }

                    override fun onPaymentResult(
                        transactionId: String,
                        orderId: String,
                        success: Boolean
                    ) {
                        Log.e("ddd", "onSuccessRazorPayValidation $success")
                        subscriptionViewModel.transactionId = transactionId
                        this@PlansPurchaseFragment.orderId = orderId
                        // On success the card form is replaced by the progress layout while the
                        // result is confirmed. On failure the plans screen and bottom bar come
                        // back.
                        if (success) {
                            binding.cardPayment.cardPaymentContainer.isVisible = false
                            (binding.paymentMethods.rlPaymentMethods as RelativeLayout).isVisible = false
                            binding.paymentProgressLayout.isVisible = true
                        } else {
                            binding.cardPayment.cardPaymentContainer.isVisible = false
                            binding.paymentProgressLayout.isVisible = false
                            (binding.paymentMethods.rlPaymentMethods as RelativeLayout).isVisible = false
                            binding.plansLayout.isVisible = true
                            binding.bottomLayout.isVisible = true
                        }
                    }

                    override fun onPaymentError(code: Int, response: String) {
                        // isAdded is checked first so requireActivity() is never called on a
                        // detached fragment, where it would throw IllegalStateException.
                        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed && ProgressDialogHelper.isProgressShowing()) {
                            ProgressDialogHelper.dismissProgress()
                        }
                        binding.paymentProgressLayout.isVisible = false
                        binding.plansLayout.isVisible = true
                        binding.bottomLayout.isVisible = true
                        binding.cardPayment.cardPaymentContainer.isVisible = false

                        // The progress check repeats inside the try so an exception from the
                        // status update is logged rather than propagated out of the callback.
                        try {
                            // Ensure progress shown stops
                            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed && ProgressDialogHelper.isProgressShowing()) {
                                ProgressDialogHelper.dismissProgress()
                            }

                            val errorMessage = "Transaction Failed"

                            handlePaymentFailure(errorMessage)
                            // An empty payment id and false record this order as failed.
                            updatePaymentStatus(
                                "",
                                orderId,
                                false
                            )
                        } catch (ex: Exception) {
                            Log.e("OnPaymentError", "Exception in onPaymentError$ex")
                        }
                    }

                    // plansLayout is shown again but bottomLayout is left as it was, unlike the
                    // error path.
                    override fun onPaymentSuccess(razorpayPaymentId: String) {
                        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed && ProgressDialogHelper.isProgressShowing()) {
                            ProgressDialogHelper.dismissProgress()
                        }
                        binding.paymentProgressLayout.isVisible = false
                        binding.plansLayout.isVisible = true

                        // TextUtils.isEmpty treats null as empty, so success is not reported
                        // without a stored transaction id.
                        if (!TextUtils.isEmpty(subscriptionViewModel.transactionId)) {
                            updatePaymentStatus(razorpayPaymentId, orderId, true)
                        }
                    }

                })
        }
    }

    /**
     * The fragment manager is handed over before the payment starts, and the payment is skipped
     * when canProceedToPayment returns false. Only the UPI event is logged before that check.
     */
    fun startUpiPayment() {

        if (payUtilUseCases != null) {
            payUtilUseCases!!.fragmentManager = requireActivity().supportFragmentManager
        }
        firebaseAnalytics!!.logEvent("PayScr_UPI", null)
        if (CommonUtil.canProceedToPayment(
                subscriptionViewModel.defaultPreferences,
                userCacheManager,
                requireActivity()
            )
        ) {
            startPayment2(2)
        }
    }


    fun cancelPayment(message: String) {

        if (subscriptionViewModel.transactionId != null && subscriptionViewModel.transactionId?.contains("") == false) {
            val commonParams = CommonParams(CommonParams.Builder().apply {
                add(userCacheManager?.token, "token")
                add("YOUR_API_KEY", "apiKey")
                add(subscriptionViewModel.transactionId, "OrderId")
                add(message, "Message")
            })
            // The request runs on the IO scheduler and StatusMessageObserver receives the result
            // on the main thread. The transaction id is sent under the OrderId key.
            RestClient.getApiService().paymentCancelledByUser(commonParams.toMap())
                .subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(StatusMessageObserver())

        }
    }

}
