package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.foundation.layout.S
import com.airbnb.lottie.LottieAnimationView
import com.valmerix.Course.CourseActionClickListener
import com.valmerix.Course.MultiActionClickListener6
import com.valmerix.R
import com.valmerix.adapter.ExitAdapter
import com.valmerix.constant.Constants
import com.valmerix.databinding.DialogContactUsBinding
import com.valmerix.datamodels.PaymentResponse
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.makeramen.roundedimageview.RoundedImageView
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import java.math.BigDecimal
import java.math.BigInteger
import java.text.DecimalFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.max
import retrofit2.Call

/**
 * Screen for picking and paying for a plan. It handles coupon and contact-us dialogs and finishes
 * Razorpay payments, so it implements the PayU and Razorpay result callbacks as well as click
 * handling.
 */
@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : HiltFragmentBase(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener {
    var firebaseAnalytics: FirebaseAnalytics? = null
    var facebookLogger: com.facebook.appevents.j? = null
    var currentDialog: Dialog? = null
    var alertDialog: androidx.appcompat.app.g? = null
    var discountValue = ""
    var inviteCode: String? = null
    var isPaymentInProgress = false
    var discountAmount2 = 0.0
    var couponCode2 = ""
    var couponCodeText = ""
    /**
     * Gives at most two fraction digits and no trailing zeros, so 12.5 shows as "12.5" and 12.0 as
     * "12". The decimal separator follows the default locale.
     */
    val priceFormat = DecimalFormat("#.##")
    var couponType: String? = null
    var additionalDiscount: String? = null
    var couponAmount: String? = null
    var currencySymbol: String? = null
    /**
     * A value of -1 means no plan is selected. The savings branches in showCouponAppliedDialog
     * check for it before indexing plansList.
     */
    var selectedPlanIndex = -1
    lateinit var userCacheManager: UserCacheManager
    var attemptCount = 0
    var plansList: ArrayList<ViewMorePlansModel.PlanItem?>? = null
    var couponCode: String? = null
    var isCourseListShown = false
    var isCouponApplied = false
    var isDialogShown = false
    var isPurchaseStarted = false

    /**
     * Shows a price with the currency symbol in front, for example 499.50 becomes "₹499.5" when
     * currencySymbol is "₹".
     */
    fun setPriceText(price: Double) {
        // Convert price to BigDecimal
        val bigPrice = BigDecimal.valueOf(price)

        // Strip trailing zeros if value is non-zero
        val strippedPrice = if (bigPrice.signum() == 0) {
            // Zero is rebuilt as an unscaled zero with scale 0 instead of being stripped, so it
            // always formats as plain "0".
            BigDecimal(
                BigInteger.ZERO,
                0
            )
        } else {
            // Dropping trailing zeros does not change the value. priceFormat still rounds to two
            // places, so 499.999 shows as "500".
            bigPrice.stripTrailingZeros()
        }

        // Format the price
        val value = priceFormat.format(strippedPrice)
        Log.e("ppppp22", "__" + value + "___" + price)

        // Set the text view with the currency symbol
        getBinding().tvPrice.setText(CommonUtil.Companion.toSpannableString(currencySymbol + value))
    }

    fun showMorePlansButton() {
        // This only ever makes the button visible. An empty or null plansList leaves it as it
        // already is.
        if ((if (plansList == null) 0 else plansList!!.size) > 0) getBinding().tvMorePlans.visibility =
            View.VISIBLE
    }

    /**
     * Shows the "coupon applied" popup. A non-empty message means several offers stacked, which
     * replaces the single-coupon savings text.
     */
    fun showCouponAppliedDialog(message: String?) {
        val dialogView = LayoutInflater.from(
            requireContext()
        ).inflate(R.layout.dialog_coupon_applied, null, false)
        // missingViewId always holds the id of the view being looked up, so the throw at the end
        // names the first required view that was absent.
        var missingViewId = R.id.congratulationsView
        if ((S.q(missingViewId, dialogView) as LottieAnimationView?) != null) {
            missingViewId = R.id.discountView
            if ((S.q(missingViewId, dialogView) as LottieAnimationView?) != null) {
                missingViewId = R.id.tvCouponDiscount
                val tvCouponDiscount = S.q(missingViewId, dialogView) as TextView?
                if (tvCouponDiscount != null) {
                    missingViewId = R.id.tvCouponName
                    val tvCouponName = S.q(missingViewId, dialogView) as TextView?
                    if (tvCouponName != null) {
                        missingViewId = R.id.tvMessage
                        val tvMessage = S.q(missingViewId, dialogView) as TextView?
                        if (tvMessage != null) {
                            missingViewId = R.id.tvSavings
                            val tvSavings = S.q(missingViewId, dialogView) as TextView?
                            if (tvSavings != null) {
                                missingViewId = R.id.tvThanks
                                val tvThanks: View? = S.q(missingViewId, dialogView) as TextView?
                                if (tvThanks != null) {
                                    val rootLayout = dialogView as RelativeLayout
                                    // discountValue must parse as a whole number. Text such as
                                    // "12.5" throws, and the exception is swallowed, leaving
                                    // tvCouponDiscount as inflated.
                                    try {
                                        if (!TextUtils.isEmpty(discountValue)) {
                                            tvCouponDiscount.text = String.format(
                                                "%s%s",
                                                currencySymbol,
                                                priceFormat.format(discountValue.toLong())
                                            )
                                        }
                                    } catch (e: Exception) {
                                    }
                                    // inviteCode must be non-null by the time this popup is shown,
                                    // or the !! throws.
                                    tvCouponName.text = String.format(
                                        "Code %s applied!",
                                        inviteCode!!.uppercase(Locale.getDefault())
                                    )
                                    // With a message, the per-coupon amount and savings line are
                                    // hidden and the generic "multiple offers" title is shown.
                                    if (!TextUtils.isEmpty(message)) {
                                        tvSavings.visibility = View.GONE
                                        tvCouponName.visibility = View.VISIBLE
                                        tvCouponName.setText(R.string.multiple_offers_applied)
                                        tvCouponDiscount.visibility = View.GONE
                                    } else if (selectedPlanIndex != -1 && (discountAmount2 <= 5 || plansList?.get(
                                            selectedPlanIndex
                                        )?.getOfferPrice() == plansList?.get(selectedPlanIndex)?.getPayablePrice())
                                    ) {
                                        tvSavings.visibility = View.GONE
                                        tvCouponName.visibility = View.VISIBLE
                                        tvCouponName.setText(R.string.multiple_offers_applied)
                                        tvCouponDiscount.visibility = View.GONE
                                    } else if (selectedPlanIndex != -1) {
                                        // Savings beyond the coupon, floored at zero. For example,
                                        // total savings of 300 with a discount of 120 gives 180,
                                        // while savings of 100 with a discount of 150 gives 0 and
                                        // the block below is skipped.
                                        val amt =
                                            max(
                                                (plansList?.get(selectedPlanIndex)?.getTotalSavings()!! - discountAmount2),
                                                0.0
                                            )
                                        // When amt is 0 the discount text keeps whatever it was
                                        // set to above, and tvSavings is left untouched.
                                        if (amt != 0.0) {
                                            val planAmount = plansList?.get(selectedPlanIndex)?.getTotalSavings()
                                            var offAmount = 0.0
                                            try {
                                                // If couponAmount is not numeric, offAmount stays at
                                                // 0.0. With planAmount 300 and couponAmount "120",
                                                // couponCode2 becomes "180".
                                                offAmount = planAmount!! - couponAmount!!.toDouble()
                                            } catch (e: NumberFormatException) {
                                            }
                                            couponCode2 = priceFormat.format(offAmount)
                                            Log.e("couponOffAmount2", "" + couponCode2)
                                            // The full plan savings are stored as text here and
                                            // also shown as the discount amount, not as the
                                            // coupon's own value.
                                            additionalDiscount = priceFormat.format(planAmount)
                                            tvCouponDiscount.text = CommonUtil.Companion.toSpannableString(
                                                String.format(
                                                    "%s%s",
                                                    currencySymbol,
                                                    priceFormat.format(planAmount)
                                                )
                                            )
                                            androidx.compose.foundation.layout.Y.m(
                                                arrayOf<Any?>(currencySymbol, priceFormat.format(amt)),
                                                2,
                                                "Total Savings with this  coupon\n(includes %s%s Acme money)",
                                                tvSavings
                                            )
                                        }
                                    }

                                    // Close dialog after 5 seconds
                                    Handler().postDelayed({
                                        // This checks whatever alertDialog holds after 5 seconds.
                                        // If the dialog was already dismissed or replaced by then,
                                        // only a still-showing one is closed.
                                        alertDialog?.let { dlg ->
                                            if (dlg.isShowing) {
                                                dlg.dismiss()
                                                alertDialog = null
                                            }
                                        }
                                    }, 5000)

                                    // Confirm button
                                    tvThanks.setOnClickListener { v: View? -> alertDialog!!.dismiss() }

                                    // Message visibility
                                    if (!TextUtils.isEmpty(message)) {
                                        tvMessage.visibility = View.VISIBLE
                                        tvMessage.text = CommonUtil.Companion.fromHtml(message!!)
                                    } else {
                                        tvMessage.visibility = View.GONE
                                    }
                                    // Any earlier popup is closed first, so alertDialog only ever
                                    // tracks one dialog and the 5-second timer cannot close a
                                    // stale one.
                                    if (alertDialog != null && alertDialog!!.isShowing) {
                                        alertDialog!!.dismiss()
                                        alertDialog = null
                                    }
                                    val builder = androidx.appcompat.app.g.a(requireActivity())
                                    val alertParams = builder.a
                                    alertParams.l = true
                                    alertParams.r = rootLayout
                                    alertDialog = builder.a()

                                    try {
                                        // Showing a dialog on a detached fragment or a finishing
                                        // activity fails. In that case the popup and its analytics
                                        // event are skipped, and any error is only printed.
                                        if (isAdded && !requireActivity().isFinishing
                                            && !requireActivity().isDestroyed
                                        ) {
                                            firebaseAnalytics?.logEvent("Sub_offer_applied_conf_popup_view", null)
                                            facebookLogger?.a("Sub_offer_applied_conf_popup_view")
                                            alertDialog?.show()
                                            alertDialog?.setOnDismissListener(CouponDialogDismissListener(this))
                                            if (alertDialog?.window != null) {
                                                // A transparent background inset by 20 pixels, so
                                                // the dialog layout's own corners and margins stay
                                                // visible.
                                                val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20)
                                                alertDialog?.window!!.setBackgroundDrawable(inset)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing from the layout. Every complete path
        // returns before this point.
        val resourceName = dialogView.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Opens the "How can we help?" bottom sheet. It uses the same missing-view checks as the
     * coupon popup.
     */
    fun showContactUsDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_contact_us, null, false)
        var missingViewId = R.id.etComment
        val etComment = S.q(missingViewId, dialogView) as EditText?
        if (etComment != null) {
            missingViewId = R.id.ivIconImage
            val ivIconImage = S.q(missingViewId, dialogView) as ImageView?
            if (ivIconImage != null) {
                missingViewId = R.id.llBankDetails
                if ((S.q(missingViewId, dialogView) as LinearLayout?) != null) {
                    missingViewId = R.id.llOptions
                    val llOptions = S.q(missingViewId, dialogView) as LinearLayout?
                    if (llOptions != null) {
                        missingViewId = R.id.lvOptions
                        val lvOptions = S.q(missingViewId, dialogView) as ListView?
                        if (lvOptions != null) {
                            missingViewId = R.id.tvCallWhatsApp
                            if ((S.q(missingViewId, dialogView) as TextView?) != null) {
                                missingViewId = R.id.tvCheckFaq
                                val tvCheckFaq = S.q(missingViewId, dialogView) as TextView?
                                if (tvCheckFaq != null) {
                                    missingViewId = R.id.tvCheckFaq1
                                    val tvCheckFaq1 = S.q(missingViewId, dialogView) as TextView?
                                    if (tvCheckFaq1 != null) {
                                        missingViewId = R.id.tvExtraCharges
                                        if ((S.q(missingViewId, dialogView) as TextView?) != null) {
                                            missingViewId = R.id.tvHeader
                                            val tvHeader = S.q(missingViewId, dialogView) as TextView?
                                            if (tvHeader != null) {
                                                missingViewId = R.id.tvSubHeader
                                                val tvSubHeader = S.q(missingViewId, dialogView) as TextView?
                                                if (tvSubHeader != null) {
                                                    missingViewId = R.id.tvSubmitProblem
                                                    val tvSubmitProblem = S.q(missingViewId, dialogView) as TextView?
                                                    if (tvSubmitProblem != null) {
                                                        missingViewId = R.id.tvSubmitProblem1
                                                        val tvSubmitProblem1 =
                                                            S.q(missingViewId, dialogView) as TextView?
                                                        if (tvSubmitProblem1 != null) {
                                                            missingViewId = R.id.tvok
                                                            if ((S.q(missingViewId, dialogView) as TextView?) != null) {
                                                                val rootLayout = dialogView as LinearLayout
                                                                val binding = DialogContactUsBinding(
                                                                    rootLayout,
                                                                    etComment,
                                                                    ivIconImage,
                                                                    llOptions,
                                                                    lvOptions,
                                                                    tvCheckFaq,
                                                                    tvCheckFaq1,
                                                                    tvHeader,
                                                                    tvSubHeader,
                                                                    tvSubmitProblem,
                                                                    tvSubmitProblem1
                                                                )
                                                                // The bottom sheet is held in a shared reference so
                                                                // every listener below dismisses the same sheet. The
                                                                // element is set before any listener is created.
                                                                val bottomSheetRef = Ref.ObjectRef<BottomSheetDialog>()
                                                                val bottomSheet = BottomSheetDialog(requireActivity())
                                                                bottomSheetRef.element = bottomSheet
                                                                bottomSheet.setContentView(rootLayout)
                                                                tvHeader.text = "How can we help?"
                                                                tvSubHeader.text = "Please select a problem:"
                                                                val needHelpOptions =
                                                                    resources.getStringArray(R.array.need_help)
                                                                val list = ArrayList(needHelpOptions.toList())
                                                                // The third option is removed only when payment data
                                                                // exists and the FAQ list has loaded but is empty. A
                                                                // null list keeps it. This assumes need_help has at
                                                                // least three entries.
                                                                if (getSubscriptionViewModel().getPaymentData() != null) {
                                                                    val value: ArrayList<SubscriptionPaymentData.BundleFAQ>? =
                                                                        getSubscriptionViewModel().bundleFaqs.value
                                                                    if (value != null && value.size == 0) {
                                                                        list.removeAt(2)
                                                                    }
                                                                }
                                                                lvOptions.adapter =
                                                                    ExitAdapter(requireActivity(), list)
                                                                // Both the filtered list and the original array are
                                                                // passed on, because positions shift once the option
                                                                // at index 2 is removed.
                                                                lvOptions.onItemClickListener =
                                                                    ContactUsItemClickListener(
                                                                        list,
                                                                        this,
                                                                        bottomSheetRef,
                                                                        binding,
                                                                        needHelpOptions
                                                                    )
                                                                tvSubmitProblem.setOnClickListener(
                                                                    ExamCountdownClickListener(
                                                                        binding,
                                                                        bottomSheetRef,
                                                                        this,
                                                                        0
                                                                    )
                                                                )
                                                                tvSubmitProblem1.setOnClickListener(
                                                                    DialogClickListener(
                                                                        binding,
                                                                        bottomSheetRef,
                                                                        this,
                                                                        0
                                                                    )
                                                                )
                                                                tvCheckFaq.setOnClickListener(
                                                                    MultiActionClickListener6(
                                                                        1,
                                                                        bottomSheetRef,
                                                                        this
                                                                    )
                                                                )
                                                                tvCheckFaq1.setOnClickListener(
                                                                    CourseActionClickListener(
                                                                        1,
                                                                        bottomSheetRef,
                                                                        this
                                                                    )
                                                                )
                                                                // The sheet is only shown while the activity is
                                                                // alive. firebaseAnalytics must already be set here,
                                                                // because the !! throws otherwise.
                                                                if (isAdded && !requireActivity().isFinishing
                                                                    && !requireActivity().isDestroyed
                                                                ) {
                                                                    firebaseAnalytics!!.logEvent(
                                                                        "Sub_contact_us_popup_view",
                                                                        null
                                                                    )
                                                                    bottomSheetRef.element!!.show()
                                                                }
                                                                return
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = dialogView.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Swaps the plan details for the package image. The image loads only when a course id is set,
     * and bundle details are fetched only when bundleId is non-zero.
     */
    fun showPackageImage() {
        (getBinding().layoutPackageImage.llPackageImage as LinearLayout).visibility = View.VISIBLE
        getBinding().llPlanDetails.visibility = View.GONE
        val featureImage = (getBinding().layoutPackageImage.llPackageImage as LinearLayout)
            .findViewById<View>(R.id.ivFeatureImage)
        androidx.core.view.M.d.v(featureImage, "package_image")
        if (!TextUtils.isEmpty(Constants.selectedCourseId)) {
            val request = com.squareup.picasso.u.d().f(Constants.selectedCourseId)
            request.c_3 = true
            request.h(R.color.shimmer_view_color)
            request.f(getBinding().layoutPackageImage.ivPackageImage as RoundedImageView, null)
        }
        if (getSubscriptionViewModel().bundleId != 0) {
            fetchBundleDetails(getSubscriptionViewModel().bundleId)
        }
    }

    /**
     * Reports a finished Razorpay payment to the server. The blocking progress dialog is optional,
     * and isShowLoader is passed on to the resolver unchanged.
     */
    fun razorPayComplete(paymentId: String?, orderId: String?, isShowLoader: Boolean) {
        Log.e("payment", "razor pay complete called")
        if (isShowLoader) {
            currentDialog = Dialog(requireActivity(), android.R.style.Theme_Translucent_NoTitleBar)
            currentDialog!!.setContentView(R.layout.dialog_progress)
            val tvProgress =
                currentDialog!!.findViewById<TextView>(R.id.tvProgress)
            val tvProgress1 =
                currentDialog!!.findViewById<TextView>(R.id.progress)
            tvProgress.text = "Loading.."
            tvProgress1.text = ""
            val progressWheel =
                currentDialog!!.findViewById<ProgressWheel>(R.id.progress_wheel)
            progressWheel.spin()
            val window = currentDialog!!.window
            val layoutParams = window!!.attributes
            // The content behind the dialog is dimmed to 60 percent, and only while
            // FLAG_DIM_BEHIND is set.
            layoutParams.dimAmount = 0.6f
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // The loader cannot be cancelled by back press or an outside touch, so the user waits
            // for the server reply.
            currentDialog!!.setCancelable(false)
            currentDialog!!.setCanceledOnTouchOutside(false)
            // Skipped while the activity is finishing. The request below is still sent either way.
            if (!requireActivity().isFinishing) currentDialog!!.show()
        }
        val commonParams = CommonParams.Builder()
        android.support.v4.media.session.h.m(
            userCacheManager,
            commonParams,
            "token",
            "apiKey",
            "YOUR_API_KEY"
        )
        commonParams.add(paymentId, "paymentId")
        commonParams.add(orderId, "orderId")
        // The signature is always sent empty, and the transaction id comes from the subscription
        // view model.
        commonParams.add("", "signature")
        val params = androidx.compose.animation.f.g(
            commonParams,
            "transactionId",
            getSubscriptionViewModel().transactionId,
            commonParams
        )
        val call: Call<PaymentResponse> = RestClient.getApi().razorPayCompletePaymentApi(params.getMap())
        call.enqueue(
            RazorPayCompleteResolver(
                requireActivity(),
                this,
                params.toString(),
                isShowLoader
            )
        )
    }
}
