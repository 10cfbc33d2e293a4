package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.valmerix.Course.CouponClickListener
import com.valmerix.Course.CourseClickListener3
import com.valmerix.R
import com.valmerix.adapter.ExitAdapter
import com.valmerix.constant.Constants
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.ExitPopupBinding
import com.valmerix.databinding.FailedPaymentBinding
import com.valmerix.databinding.FailurePopupBinding
import com.valmerix.databinding.ShareAndRankBinding
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import com.truecaller.android.sdk.TruecallerSDK
import java.util.ArrayList

/**
 * This fragment handles plan purchase. It also receives the result callbacks from the payment
 * gateways it implements.
 */
@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : HiltFragmentBase(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener {
    var firebaseAnalytics: FirebaseAnalytics? = null

    // --- SHARED STATE VARIABLES ---
    var isCouponValid = false
    var couponCodeText: String = ""
    var plansList: ArrayList<ViewMorePlansModel.PlanItem>? = null
    var selectedGatewayId = 0
    var payUtilUseCases: PayUtilUseCases? = null
    var isSubscriptionActive = false
    var paymentBottomSheet: com.google.android.material.bottomsheet.h? = null
    var paymentMethodName: String? = null
    var savedAmount = 0
    var amount = 0.0
    var isAskToPayShown = false
    var couponType: String? = null
    var currencySymbol: String? = null
    var currentStep = 0

    var emoneyEnabled = false
    var alertDialog: androidx.appcompat.app.g? = null
    var isTruecallerVerified = false
    var truecallerSdk: TruecallerSDK? = null
    var isPaymentInProgress = false
    var isPlanChanged = false
    var isPageLoaded = false
    var testsByCourse: HashMap<String, ArrayList<Test>>? = null
    var selectedCourseId: String = ""
    /**
     * Stays -1 until a plan is chosen. updateSavingsText indexes plansList with it.
     */
    var selectedPlanIndex = -1
    var giftEmail: String? = null
    var giftPhone: String? = null
    var giftName: String? = null
    var retryCount = 0
    var bundleId: String? = null

    /**
     * Shows the payment-failure bottom sheet and records a failed status in preferences. A
     * Truecaller-verified user gets the short popup. Everyone else gets the retry sheet with
     * coupon and alternative payment options.
     */
    fun showFailurePopup(loadData: Boolean) {
        getSubscriptionViewModel().defaultPreferences!!.edit()
            .putBoolean("failed_status", true).apply()
        firebaseAnalytics?.logEvent("Sub_FailPop_view", null)
        // The old sheet is dismissed before the field is replaced, so it cannot stay on screen
        // without a reference.
        if (paymentBottomSheet != null && paymentBottomSheet!!.isShowing) {
            paymentBottomSheet!!.dismiss()
        }
        paymentBottomSheet = com.google.android.material.bottomsheet.h(requireActivity())
        if (isTruecallerVerified) {
            val binding = FailurePopupBinding.inflate(layoutInflater)
            binding.tvClose.setOnClickListener(PlansCancelClickListener(this, 0))

            paymentBottomSheet!!.setContentView(binding.getRoot())
            // The sheet is shown only while the fragment is attached and the activity is neither
            // finishing nor destroyed.
            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                paymentBottomSheet!!.show()
            }
        } else {
            val binding = FailedPaymentBinding.inflate(layoutInflater)
            paymentBottomSheet!!.setCancelable(true)
            paymentBottomSheet!!.setCanceledOnTouchOutside(true)


            paymentBottomSheet!!.setContentView(binding.getRoot())

            binding.llFailureContent.setVisibility(View.VISIBLE)
            val private_textView = binding.llRetryOptions
            val private_textView1 = binding.llDefaultOptions
            // With loadData true, details are fetched again and only the default options are
            // shown.
            if (loadData) {
                this.fetchSubscriptionDetails()
                private_textView1.setVisibility(View.VISIBLE)
                private_textView.setVisibility(View.GONE)
            } else {
                val data = getSubscriptionViewModel().getPaymentData()
                // Retry options replace the defaults only when retry is available and a method
                // name is known. If retry is available but no name is stored, neither row's
                // visibility is changed.
                if (data != null && data.isRetryAvailable()) {
                    if (!TextUtils.isEmpty(paymentMethodName)) {
                        private_textView1.setVisibility(View.GONE)
                        private_textView.setVisibility(View.VISIBLE)
                        // Falls back to an empty string so the contains checks below never see
                        // null.
                        val PaymentMethod =
                            if (paymentMethodName != null) paymentMethodName else ""
                        val container = binding.llPaymentMethods
                        val private_imageView = binding.ivPaymentMethod
                        val private_textView11 = binding.tvPaymentMethod

                        if (PaymentMethod!!.contains("Google pay", true)) {
                            val firstView = container.getChildAt(0)
                            if (firstView.id != R.id.cvGpayFailure) {
                                container.removeViewAt(0)
                                container.addView(firstView, 0)
                            }
                        } else if (PaymentMethod.contains("PhonePe", true)) {
                            // Moves the first child to index 1, swapping the first two children.
                            // For example, [A, B, C] becomes [B, C] and then [B, A, C]. The
                            // container must hold at least two children, or the add at index 1 is
                            // out of range.
                            val firstView = container.getChildAt(0)
                            container.removeViewAt(0)
                            container.addView(firstView, 1)
                        } else if (PaymentMethod.contains("Debit/Credit Card", true)) {
                            // Card, UPI and Paytm reuse one shared row, so its label and icon are
                            // set to the failed method before the reorder.
                            private_textView11.text = paymentMethodName
                            private_imageView.setImageResource(R.drawable.ic_debit_card)
                            val firstView = container.getChildAt(0)
                            container.removeViewAt(0)
                            container.addView(firstView, 1)
                        } else if (PaymentMethod.contains("UPI", true)) {
                            private_textView11.text = paymentMethodName
                            private_imageView.setImageResource(R.drawable.ic_upi_new)
                            val firstView = container.getChildAt(0)
                            container.removeViewAt(0)
                            container.addView(firstView, 1)
                        } else if (PaymentMethod.contains("paytm", true)) {
                            private_textView11.text = paymentMethodName
                            private_imageView.setImageResource(R.drawable.ic_paytm)
                            val firstView = container.getChildAt(0)
                            container.removeViewAt(0)
                            container.addView(firstView, 1)
                        } else if (PaymentMethod.contains("Other Payment Options", true)) {
                            val firstView = container.getChildAt(0)
                            if (firstView.id != R.id.cvGpayFailure) {
                                container.removeViewAt(0)
                                container.addView(firstView, 0)
                            }
                        }
                    }
                } else {
                    private_textView1.setVisibility(View.VISIBLE)
                    private_textView.setVisibility(View.GONE)
                }
            }

            // The window must exist once content is set. The transparent background lets the
            // layout's own shape show.
            paymentBottomSheet!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            binding.tvCoupon.setOnClickListener(
                CouponClickListener(
                    5,
                    this,
                    binding
                )
            )
            binding.btnRetry.setOnClickListener(
                RetryClickListener(
                    this,
                    0
                )
            )
            binding.ivClose.setOnClickListener(
                CloseClickListener(
                    this,
                    0
                )
            )
            binding.cvOtherOptions.setOnClickListener(
                PlansActionClickListener(
                    this,
                    4
                )
            )
            binding.cvCard.setOnClickListener(
                CardClickListener(
                    this,
                    1
                )
            )
            binding.cvUpi.setOnClickListener(
                UpiClickListener2(
                    this,
                    0
                )
            )
            try {
                if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                    paymentBottomSheet!!.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The flag and event are written even when the fragment is detached. When it is attached,
     * showFailurePopup writes both again. Unlike showFailurePopup, this requires firebaseAnalytics
     * to be set.
     */
    fun showFailureDialogWithCheck(loadData: Boolean) {
        getSubscriptionViewModel().defaultPreferences!!.edit()
            .putBoolean("failed_status", true).apply()
        firebaseAnalytics!!.logEvent("Sub_FailPop_view", null)

        if (isAdded) {
            showFailurePopup(loadData)
        }
    }

    fun showExitDialog() {
        // The exit survey is offered only when the status view is hidden and no subscription is
        // active. Otherwise the activity is closed directly.
        if (binding.includeStatus.statusContainer.visibility == View.GONE && !isSubscriptionActive) {
            val binding = ExitPopupBinding.inflate(layoutInflater)
            val builder = androidx.appcompat.app.g.a(requireActivity())
            builder.a.r = binding.getRoot()
            builder.a.l = true
            alertDialog = builder.a()
            val exitAdapter = ExitAdapter(
                requireActivity(),
                (Constants.cancelReasons.copyOf(4).toMutableList() as ArrayList<String>?)!!
            )
            val reasonList = binding.lvReasons as ListView
            reasonList.adapter = exitAdapter
            reasonList.setOnItemClickListener(PlanExitDialogListener(this))
            try {
                if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                    firebaseAnalytics!!.logEvent("Sub_Exitpopup_view", null)
                    alertDialog!!
                        .show()
                    if (alertDialog!!.window != null) {
                        // A transparent background inset by 20 px on every side.
                        alertDialog!!.window!!.setBackgroundDrawable(
                            InsetDrawable(
                                ColorDrawable(
                                    Color.TRANSPARENT
                                ), 20
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            requireActivity().finish()
        }
    }

    fun showShareAndRankDialog() {
        val shareBinding = ShareAndRankBinding.inflate(layoutInflater)
        // A stored amount string replaces the default. For example, "₹100" gives "Share with a
        // Friend and Earn\n₹100 when they join". A missing or empty value falls back to the fixed
        // ₹50 text.
        val str: String? =
            getSubscriptionViewModel().defaultPreferences!!.getString("converted_earn_emoney", "")
        if (!TextUtils.isEmpty(str)) {
            val message =
                "Share with a Friend and Earn\n" + String.format("%s when they join", str)
            shareBinding.tvShareMessage.setText(message)
        } else {
            val message = "Share with a Friend and Earn\n₹50 when they join"
            shareBinding.tvShareMessage.setText(message)
        }
        shareBinding.tvShare.setOnClickListener(MultiActionClickListener7(this, 0))
        shareBinding.tvCancel.setOnClickListener(PlansCancelClickListener(this, 1))
        shareBinding.ivClose.setOnClickListener(CourseClickListener3(this, 1))
        val titleBuilder = androidx.appcompat.app.g.a(requireActivity())
        titleBuilder.a.r = shareBinding.getRoot()
        titleBuilder.a.l = true
        alertDialog = titleBuilder.a()
        try {
            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                alertDialog!!.show()
                if (alertDialog != null && alertDialog!!.window != null) {
                    alertDialog!!.window!!.setBackgroundDrawable(
                        InsetDrawable(
                            ColorDrawable(
                                Color.TRANSPARENT
                            ), 20
                        )
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.e(
            "ttttt",
            "__activityResult phonepe ____" + resultCode + "___" + getSubscriptionViewModel().transactionId + "___" + requestCode
        )
        // Set before any branch, so it is 1 whatever the result turns out to be.
        currentStep = 1
        // This branch is taken when either code is 777, so a 777 result code is handled here even
        // under another request code.
        if (requestCode == 777 || resultCode == 777) {
            // PhonePe payment result
            Log.e("ttttt", "onActivityResult phonepe" + getSubscriptionViewModel() + ".txnId____" + resultCode)
            // A zero result code shows the failure sheet with loadData false. That keeps the
            // gateway's retry options instead of reloading subscription details.
            if (resultCode == 0) {
                showFailureDialogWithCheck(false)
            } else if (data != null && data.extras != null) {
                // Each extra replaces the stored value only when it is non-empty, so a missing or
                // empty extra keeps the earlier transaction id, method name or gift details.
                if (data.extras!!.getString("txnId_Edu", "") != null) {
                    if (data.extras!!.getString("txnId_Edu", "").length != 0) {
                        getSubscriptionViewModel().transactionId =
                            data.extras!!.getString("txnId_Edu", "")
                    }
                }
                if (data.extras!!.getString("paymentOptionInString", "") != null) {
                    if (data.extras!!.getString("paymentOptionInString", "").length != 0) {
                        Log.e("PaymentOptitring1122", "" + paymentMethodName)

                        paymentMethodName = data.extras!!.getString("paymentOptionInString", "")
                    }
                }
                if (data.extras!!.getString("GiftEmail", "") != null) {
                    if (data.extras!!.getString("GiftEmail", "").length != 0) {
                        giftEmail = data.extras!!.getString("GiftEmail", "")
                        androidx.activity.result.d.p(
                            StringBuilder(""),
                            giftEmail,
                            "GiftEmail"
                        )
                    }
                }
                if (data.extras!!.getString("GiftName", "") != null) {
                    if (data.extras!!.getString("GiftName", "").length != 0) {
                        giftName = data.extras!!.getString("GiftName", "")
                        androidx.activity.result.d.p(StringBuilder(""), giftName, "GiftName")
                    }
                }
                if (data.extras!!.getString("GiftPhn", "") != null) {
                    if (data.extras!!.getString("GiftPhn", "").length != 0) {
                        giftPhone = data.extras!!.getString("GiftPhn", "")
                        androidx.activity.result.d.p(StringBuilder(""), giftPhone, "GiftPhn")
                    }
                }
                // Analytics are sent before verification starts, with whatever gift and method
                // values are stored at that point.
                sendPurchaseAnalytics()

                verifyTransactionDetails(
                    getSubscriptionViewModel().transactionId,
                    amount.toString(),
                    "true",
                    false
                )
            }
        } else if (requestCode == 101 || requestCode == 100) {
            if (requestCode == 101) {
                Log.e("HellloRzorPay6666", "hello")
                if (data != null && data.extras != null) {
                    if (data.extras!!.getString("txnId_Edu", "") != null) {
                        if (data.extras!!.getString("txnId_Edu", "").length != 0) {
                            getSubscriptionViewModel().transactionId =
                                data.extras!!.getString("txnId_Edu", "")
                        }
                    }
                    if (data.extras!!.getString("paymentOptionInString", "") != null) {
                        if (data.extras!!.getString("paymentOptionInString", "").length != 0) {
                            Log.e("PaymentOptionIng1122", "" + paymentMethodName)
                            paymentMethodName =
                                data.extras!!.getString("paymentOptionInString", "")
                        }
                    }
                    if (data.extras!!.getString("GiftEmail", "") != null) {
                        if (data.extras!!.getString("GiftEmail", "").length != 0) {
                            giftEmail = data.extras!!.getString("GiftEmail", "")
                            androidx.activity.result.d.p(
                                StringBuilder(""),
                                giftEmail,
                                "GiftEmail"
                            )
                        }
                    }
                    if (data.extras!!.getString("GiftName", "") != null) {
                        if (data.extras!!.getString("GiftName", "").length != 0) {
                            giftName = data.extras!!.getString("GiftName", "")
                            androidx.activity.result.d.p(
                                StringBuilder(""),
                                giftName,
                                "GiftName"
                            )
                        }
                    }
                    if (data.extras!!.getString("GiftPhn", "") != null) {
                        if (data.extras!!.getString("GiftPhn", "").length != 0) {
                            giftPhone = data.extras!!.getString("GiftPhn", "")
                            androidx.activity.result.d.p(
                                StringBuilder(""),
                                giftPhone,
                                "GiftPhn"
                            )
                        }
                    }
                    // This runs whenever extras are present, whatever the result code, so
                    // cancelled and failed results are reported too.
                    sendPurchaseAnalytics()
                }

                if (resultCode == Activity.RESULT_OK) {
                    // On API 30 and above, verification starts at once. Below that, a verifying
                    // overlay is shown and the runnable is posted 5000 ms later on the current
                    // thread's looper.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        verifyTransactionDetails(
                            getSubscriptionViewModel().transactionId,
                            amount.toString(),
                            "true",
                            false
                        )
                    } else {
                        // The overlay covers the screen until the posted runnable runs.
                        binding.rlVerifying.visibility = View.VISIBLE
                        binding.tvVerifying.text =
                            CommonUtil.getProcessingMessage(
                                requireActivity()
                            )
                        binding.lottieVerifying.visibility = View.VISIBLE
                        binding.lottieVerifying.b()

                        Handler().postDelayed(
                            PlansPurchaseRunnable2(
                                this,
                                0
                            ), 5000
                        )
                    }
                    // Failure alarms are cancelled as soon as the result is OK, before the delayed
                    // verification has run.
                    cancelFailureAlarms()
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.e("pay", "elseif_resultcanceld_fail")
                    handlePaymentFailure("Transaction Cancelled")
                } else if (resultCode == 3) {
                    Log.e("pay", "elseif_sdkuiFAil_fail")
                    handlePaymentFailure("Transaction Failed")
                }
            } else if (requestCode == 555) {
                if (resultCode == Activity.RESULT_OK) {
                    openPaymentOption("", "", "")
                }
            } else if (requestCode == 100) {
                // The Truecaller result is forwarded only while the fragment is attached, because
                // requireActivity throws otherwise.
                if (truecallerSdk != null && isAdded) {
                    try {
                        truecallerSdk!!.onActivityResultObtained(
                            requireActivity(), requestCode,
                            resultCode, data
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (resultCode == 3) {
                Log.e("pay", "elseif_resultcanceld_fail")
                try {
                    handlePaymentFailure("Transaction Cancelled")
                } catch (e: Exception) {
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                handleTransactionCancelled()
            } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 105) {
                handleTransactionCancelled()
            }
        } else {
            // Results for any other request code go to the payment utility
            Log.e("HellloRzorPay55555", "hello")
            // Any other request code belongs to the payment utility. If it is not set, the result
            // is dropped and no progress dialog is shown.
            if (payUtilUseCases != null) {
                ProgressDialogHelper.show(requireActivity())
                payUtilUseCases!!.handleActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Requires plansList to be loaded and selectedPlanIndex to point at a valid plan. The default
     * of -1 throws here.
     */
    fun updateSavingsText() {
        // The coupon discount counts only while a coupon code is entered. Both parts are rounded
        // half up. For example, a coupon of 49.5 and e-money of 20.4 give 50 + 20 = 70, shown as
        // "Your additional savings: ₹70".
        val couponDiscount =
            if (!TextUtils.isEmpty(couponCodeText)) Math.round(
                plansList!!
                    .get(selectedPlanIndex).getCouponDiscount().toDouble()
            ).toInt() else 0
        val referralDiscount =
            Math.round(
                plansList!!.get(selectedPlanIndex).getUsedEmoney().toDouble()
            ).toInt()
        Log.e(
            "totalsaving",
            "__" + couponDiscount + "__" + referralDiscount + "___" + plansList!!
                .get(selectedPlanIndex).getCouponDiscount() + "__" + plansList!!
                .get(selectedPlanIndex).getUsedEmoney()
        )
        savedAmount = couponDiscount + referralDiscount

        // A zero or negative total hides the savings row.
        if (savedAmount > 0) {
            (binding.includeSavings.tvSavings as TextView).text =
                "Your additional savings: $currencySymbol$savedAmount"
            binding.includeSavings.savingsContainer.visibility = View.VISIBLE
        } else {
            binding.includeSavings.savingsContainer.visibility = View.GONE
        }
    }
}
