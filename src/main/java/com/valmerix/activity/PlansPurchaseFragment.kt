package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.adapter.CouponSelectionAdapter
import com.valmerix.adapter.FaqAdapter
import com.valmerix.adapter.IndustryAdapter
import com.valmerix.adapter.MorePlansAdapter
import com.valmerix.adapter.OfferAdapter
import com.valmerix.adapter.PlanAdapter
import com.valmerix.adapter.TestAdapter
import com.valmerix.adapter.TestListAdapter
import com.valmerix.customViews.LoadingDialog
import com.valmerix.databinding.FragmentPlansPurchaseBinding
import com.valmerix.datamodels.BundleData
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.valmerix.util.PaymentUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.SubscriptionViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.PayuResponse
import com.razorpay.PaymentResultListener
import com.razorpay.Razorpay
import com.truecaller.android.sdk.TruecallerSDK
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : HiltFragmentBase(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener {
    private var defaultCurrency = ""
    private val analyticsBundle = Bundle()
    private var bundleTitle = ""
    private var selected = -1
    private var currentDialog: Dialog? = null
    private var handler: Handler? = null
    private var countDownTimer: CountDownTimer? = null
    private var bottomSheetDialog: com.google.android.material.bottomsheet.h? = null
    private var lockDialog: AlertDialog? = null
    private var razorpay: Razorpay? = null
    private var currentStep = 1
    private var inviteCode: String? = null
    private var isCheckoutInProgress = false
    private var finalAmount = ""
    private var isTruecallerVerified = false
    private var bundleEndDate: String? = null
    private lateinit var facebookEventLogger: com.facebook.appevents.j
    private var youTubePlayer: com.google.android.youtube.player.c? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var facebookLogger: com.facebook.appevents.j? = null
    private var paymentMethodName = ""
    private var isAutoRenewAvailable: Boolean = false
    private var savedAmount = 0
    private var bundleName: String? = null
    private var paymentBottomSheet: com.google.android.material.bottomsheet.h? = null
    private var isCourseListShown: Boolean = false
    lateinit var binding: FragmentPlansPurchaseBinding
    private var offerBottomSheet: com.google.android.material.bottomsheet.h? = null
    private var isPaypalReady: Boolean = false
    private var isPaytmSupported: Boolean = false
    private var planTimer: SessionTimerHelper? = null
    private var isAskToPayShown: Boolean = false
    private var isCourseMode: Boolean = false
    private var isMoreDetailShown: Boolean = false
    private var isAllPlansShown: Boolean = false
    private var couponAmountText: String = ""
    private var giftEmail = ""
    private var giftPhone = ""
    private var couponCodeText: String = ""
    private var purchasedType: Int = -1

    private var isCurrencyConverted: Boolean = false
    private var discountAmount2: Double = 0.0
    private var isCouponUsable: Boolean = false
    private var couponType: String = ""
    private var isCouponValid: Boolean = false
    private var isCouponValid2: Boolean = false
    private var isAnimating: Boolean = false
    private var isAutoRenewEnabled: Boolean = false
    private var isSubscriptionActive: Boolean = false
    private var currencySymbol: String? = null
    private var currencyType: String = ""
    private var couponSource: String = ""
    private var gatewayOrderId: String? = null
    private var couponAmount: String = ""
    private var isDiscountEnabled: Boolean = false
    private var savingsTextView: TextView? = null
    lateinit var subscriptionViewModel: SubscriptionViewModel
    private var isCouponValid3 = false
    private var discountValue: String = ""
    private var apiUrl: String? = null
    private var logTag: String? = null
    private var loaderType = ""
    private var giftName = ""
    private val bundleList = ArrayList<BundleData.Item>()
    private var selectedGatewayId = -1
    private var razorpayAmount = 0.0
    private var isCoursePurchaseShown = false
    private var isCoupopnApplied: Boolean = false
    private var tempEditBoolean: Boolean = false
    private var planRecyclerView: RecyclerView? = null
    private var selectedPlan = 0
    private var isCouponApplied: Boolean = false
    private var couponMessage: String? = null
    private val purchaseSuccess = true
    private var isCouponApplied2: Boolean = false
    private var isPromoApplied: Boolean = false
    private var faqAdapter: FaqAdapter? = null
    private var morePlansAdapter: MorePlansAdapter? = null
    private var isCouponApplied3: Boolean = false
    private var amount: Double = 0.0
    private var actualAmount: Double = 0.0
    private var additionalDiscount: String = ""
    private val pendingItems: ArrayList<Any> = ArrayList()
    private var isFirstLoad = false
    private var testListAdapter: TestListAdapter? = null
    private var hasMoreFaqs: Boolean = false
    private var isNetworkAvailable = false
    private lateinit var couponSelectionAdapter: CouponSelectionAdapter
    private var payuResponse: PayuResponse? = null
    private var analyticsTag: String? = null
    private var hasCouponDiscount: Boolean = false
    private var isPreviewOpen = false
    private var isPhonePeInstalled = false
    private var orderId: String? = null
    private var discountAmount = 0.0
    private var payUtilUseCases: PayUtilUseCases? = null
    private var industryAdapter: IndustryAdapter? = null
    private var testAdapter: TestAdapter? = null
    private var paymentGatewayType = -1 // 3 -> GPay, 4 -> PhonePe
    private var giftDialogShown = false
    private var lastPurchaseTime: Long = 0
    private var tags: String? = null
    private var emoneyEnabled: Boolean = false
    private var paymentAttempts = 0
    private var currentPosition = 0
    private var planAdapter: PlanAdapter? = null
    private var morePlansList: ArrayList<ViewMorePlansModel.Plan>? = null
    private var alertDialog: androidx.appcompat.app.AlertDialog? = null
    private var confirmationDialog: androidx.appcompat.app.AlertDialog? = null
    private var handlerTask: PlanHandlerTask? = null
    private var truecallerSdk: TruecallerSDK? = null
    private var offerAdapter: OfferAdapter? = null
    private var courseList: ArrayList<Course>? = null
    private var courseRecyclerView: RecyclerView? = null
    private var testMap: HashMap<String, ArrayList<Test>>? = null
    /**
     * Formats with at most two decimals and drops trailing zeros, e.g. 199.5 -> "199.5", 199.0 ->
     * "199", 9.999 -> "10".
     */
    private val decimalFormat = DecimalFormat("#.##")
    private val eventBundle = Bundle()
    private val plansLifecycleHelper = PlansLifecycleHelper(this)

    @Inject lateinit var userCacheManager: UserCacheManager
    @Inject lateinit var mainRepository: MainRepository
    private lateinit var payuUiWidget: com.payu.payuui.Widget.a
    private var selectedCourseIds = ArrayList<String>()
    /**
     * Any result from the launched activity finishes the host activity, whatever the result code.
     */
    val couponBottomSheet = registerForActivityResult(androidx.activity.result.contract.d()) { activityResult: ActivityResult ->
        requireActivity().finish()
    }
    private val connectivityChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("noConnectivity")) {
                // The extra is true when connectivity is lost, so it is inverted here; broadcasts
                // without the extra are ignored, which means the default value never decides the
                // outcome.
                val isConnected = !intent.getBooleanExtra("noConnectivity", true)
                if (isConnected) {
                    // Redirect handling is re-run on every reconnect, before the snackbar, so
                    // anything that failed while offline gets another attempt.
                    handleRedirectIntent()
                    Snackbar.make(
                        binding.rootLayout, getString(R.string.back_online), Snackbar.LENGTH_SHORT
                    ).show()
                } else {
                    // The offline snackbar is indefinite, so it stays until a later snackbar on
                    // the same root layout replaces it, such as the one shown on reconnect.
                    Snackbar.make(
                        binding.rootLayout, getString(R.string.error_internet_connection), Snackbar.LENGTH_INDEFINITE
                    ).show()
                }
            }
        }
    }

    // TAG for debugging
    val TAG = "PlansPurch##"

    companion object {
        fun sendCoursePurchasedBroadcast(fragment: PlansPurchaseFragment) {
            // requireActivity() throws once the fragment is detached, so the broadcast is skipped
            // rather than crashing.
            if (fragment.isAdded) {
                val courseId = Intent("partner_course_purchased")
                courseId.putExtra("bundleId", fragment.subscriptionViewModel.bundleId)
                LocalBroadcastManager.getInstance(fragment.requireActivity()).sendBroadcast(courseId)
            }
        }

        fun submitPaytmResponse(fragment: PlansPurchaseFragment, bundleValue: Bundle) {
            val commonParamsBuilder = CommonParams.Builder()
            commonParamsBuilder.add(fragment.userCacheManager.getToken(), "token")
            commonParamsBuilder.add("YOUR_API_KEY", "apiKey")
            // Every Paytm field is always sent; a missing key becomes an empty string so the
            // request map has the same shape on every call.
            commonParamsBuilder.add(if (bundleValue["BANKNAME"] == null) "" else bundleValue["BANKNAME"], "BANKNAME")
            commonParamsBuilder.add(if (bundleValue["BANKTXNID"] == null) "" else bundleValue["BANKTXNID"], "BANKTXNID")
            commonParamsBuilder.add(if (bundleValue["CHECKSUMHASH"] == null) "" else bundleValue["CHECKSUMHASH"], "CHECKSUMHASH")
            commonParamsBuilder.add(if (bundleValue["CURRENCY"] == null) "" else bundleValue["CURRENCY"], "CURRENCY")
            commonParamsBuilder.add(if (bundleValue["GATEWAYNAME"] == null) "" else bundleValue["GATEWAYNAME"], "GATEWAYNAME")
            commonParamsBuilder.add(if (bundleValue["MID"] == null) "" else bundleValue["MID"], "MID")
            commonParamsBuilder.add(if (bundleValue["ORDERID"] == null) "" else bundleValue["ORDERID"], "ORDERID")
            commonParamsBuilder.add(if (bundleValue["PAYMENTMODE"] == null) "" else bundleValue["PAYMENTMODE"], "PAYMENTMODE")
            commonParamsBuilder.add(if (bundleValue["RESPCODE"] == null) "" else bundleValue["RESPCODE"], "RESPCODE")
            commonParamsBuilder.add(if (bundleValue["RESPMSG"] == null) "" else bundleValue["RESPMSG"], "RESPMSG")
            commonParamsBuilder.add(if (bundleValue["STATUS"] == null) "" else bundleValue["STATUS"], "STATUS")
            commonParamsBuilder.add(if (bundleValue["TXNAMOUNT"] == null) "" else bundleValue["TXNAMOUNT"], "TXNAMOUNT")
            commonParamsBuilder.add(if (bundleValue["TXNDATE"] == null) "" else bundleValue["TXNDATE"], "TXNDATE")
            commonParamsBuilder.add(if (bundleValue["TXNID"] == null) "" else bundleValue["TXNID"], "TXNID")
            val commonParams = CommonParams(commonParamsBuilder)
            // The serialized parameters go to the callback along with the request, so it has the
            // values that were submitted.
            val call = RestClient.getApiInterface().subscriptionResponseFromPayTmSDK(commonParams.getMap())
            call.enqueue(
                PaytmResponseCallback(
                    fragment,
                    fragment.requireActivity(),
                    commonParams.toString()
                )
            )
        }

        fun showGiftCouponSuccess(fragment: PlansPurchaseFragment, giftMessage: String) {
            val binding =
                LayoutInflater.from(fragment.requireActivity())
                    .inflate(R.layout.layout_gift_coupon_success, null)

            val tv = binding.findViewById<MaterialTextView>(R.id.message)
            tv.text = String.format("Gift code applied! You are now a member of %s", giftMessage)
            val doneButton = binding.findViewById<TextView>(R.id.btnPositive)
            val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(fragment.requireActivity())
            // Not cancelable, so back or an outside tap cannot close the dialog; only views inside
            // the inflated layout can dismiss it.
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder.setView(binding)
            fragment.alertDialog = alertDialogBuilder.create()
            try {
                // Showing a dialog on a detached fragment or a finishing or destroyed activity
                // would fail, so the popup, its analytics events and the button listener are all
                // skipped in that case.
                if (fragment.isAdded && !fragment.requireActivity().isFinishing && !fragment.requireActivity().isDestroyed) {
                    if (fragment.alertDialog!!.window != null) {
                        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
                        // Wraps the transparent background with a 20 px inset on every side, so
                        // the custom layout does not touch the window edges.
                        val insetDrawable = InsetDrawable(colorDrawable, 20)
                        fragment.alertDialog!!.window!!.setBackgroundDrawable(insetDrawable)
                    }
                    fragment.alertDialog!!.show()
                    fragment.facebookLogger!!.a("Sub_offer_applied_popup_view")
                    fragment.firebaseAnalytics!!.logEvent("Sub_offer_applied_popup_view", null)
                    doneButton.setOnClickListener(PlansPurchaseSheetClickListener(fragment, 1))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    fun openPaymentOption(giftName: String, giftEmail: String, giftPhone: String) {
        Log.e("plan_selected","openpayment option $selected")
        Log.e("sssss >>11",""+savedAmount)
        Log.e("finalAmount>>11",""+finalAmount+"__"+couponAmount)
        val intent = Intent(requireActivity(), PaymentOptionActivity::class.java)
        intent.putExtra("catId", subscriptionViewModel.catId)
        intent.putExtra("catName", subscriptionViewModel.catName)
        intent.putExtra("courseId", subscriptionViewModel.courseId)
        intent.putExtra("savedAmount", savedAmount)
        intent.putExtra("plan_name", binding.tvPlanName.text.toString())
        intent.putExtra("purchaseType", purchasedType)
        intent.putExtra("inviteCode", inviteCode)
        // The "finalAmount" extra carries the Double field amount, not the String field
        // finalAmount that is logged above.
        intent.putExtra("finalAmount", amount)
        intent.putExtra("actualAmount", actualAmount)
        intent.putExtra("razorPayKey", subscriptionViewModel.paymentData?.razorPayKey)
        intent.putExtra("GiftEmail",giftEmail)
        intent.putExtra("GiftName",giftName)
        intent.putExtra("GiftPhn",giftPhone)
        intent.putExtra("currencyType", currencyType)
        intent.putExtra("currencySymbol", currencySymbol)
        intent.putExtra("bundleId", subscriptionViewModel.bundleId)
        Log.e("pay__","openpayment option "+subscriptionViewModel.bundleId)
        intent.putExtra("bundleTitle", bundleTitle)
        intent.putExtra("bundleImage", subscriptionViewModel.paymentData?.bundleImage ?: "")
        intent.putExtra("defaultPaymentGateway", subscriptionViewModel.paymentData?.defaultPaymentGateway)
        // With the plan options visible and purchasedType 1, an empty additional discount is sent;
        // in every other case the stored value is passed on unchanged.
        if (binding.planOptionsLayout.visibility != View.GONE && purchasedType == 1) {
            Log.d("convertAmountParams22", additionalDiscount)
            intent.putExtra("additionalDiscount", "")
        } else {
            intent.putExtra("additionalDiscount", additionalDiscount)
            Log.d("convertAmountParams11", additionalDiscount)
        }
        intent.putExtra("isIndianIP", subscriptionViewModel.paymentData?.isIndianIP)
        intent.putExtra("subscriptionValidDate", bundleEndDate)
        // The "isRazorPaySupport" extra is filled from isFirstLoad.
        intent.putExtra("isRazorPaySupport", isFirstLoad)
        intent.putExtra("isPaypalSupport", isPaypalReady)
        if (isAdded) {
            // Started through the activity, so the result with request code 101 arrives in the
            // activity's onActivityResult, not the fragment's.
            requireActivity().startActivityForResult(intent, 101)
        }
    }

    fun payWithPaypal() {
        binding.selectedPaymentLayout.tvPaymentName.text = "PayPal"
        binding.selectedPaymentLayout.ivPaymentIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_paypal))
        val paymentUtil = PaymentUtil(requireActivity())
        if (!TextUtils.isEmpty(currencyType)) {
            // Locale.ROOT keeps the uppercase currency code independent of the device language; an
            // empty currency type is left as is.
            currencyType = currencyType.uppercase(Locale.ROOT)
        }
        Log.e("currencyTpePaypal",""+currencyType)
        paymentUtil
            .startPaypalPayment(
                subscriptionViewModel.courseId,
                subscriptionViewModel.catId,
                subscriptionViewModel.catName,
                inviteCode,
                purchasedType, currencyType,
                giftName,
                giftEmail,
                giftPhone,
                subscriptionViewModel.bundleId)
    }

    fun payWithGpay() {
        // The gateway type is recorded before the login check, so it stays 3 even when no payment
        // is started.
        paymentGatewayType = 3
        firebaseAnalytics!!.logEvent("PayScr_Gpay", null)
        if (CommonUtil.isUserLoggedIn(subscriptionViewModel.getDefaultPreferences(),userCacheManager, requireActivity())) {
            // Without the GPay app installed, the flow falls back to the full list of payment
            // options by simulating a tap on that row.
            if (!CommonUtil.isAppInstalled(requireActivity(), "com.google.android.apps.nbu.paisa.user")) {
                binding.paymentOptionsLayout.llMorePaymentOptions.callOnClick()
            } else {
                // The loading dialog is shown before either payment path starts.
                LoadingDialog.show(requireActivity())
                // A configured GPay gateway id of 8 routes through startPayment(3); any other id,
                // or no default gateway, uses startUpiPayment(3).
                if (subscriptionViewModel.paymentData?.defaultPaymentGateway != null && subscriptionViewModel.paymentData?.defaultPaymentGateway!!.gpayGatewayId == 8) {
                    startPayment(3)
                } else {
                    startUpiPayment(3)
                }
            }
        }
    }

    fun payWithPhonePe() {
        firebaseAnalytics!!.logEvent("PayScr_PhonePe", null)
        // Set before the login check, like the GPay flow, so the type stays 4 even when the user
        // is not logged in.
        paymentGatewayType = 4
        if (CommonUtil.isUserLoggedIn(subscriptionViewModel.getDefaultPreferences(),userCacheManager, requireActivity())) {
            // The install check is stored in a field, so its result outlives this call.
            isPhonePeInstalled = CommonUtil.isAppInstalled(requireActivity(), "com.phonepe.app")
            if (!isPhonePeInstalled) {
                binding.paymentOptionsLayout.llMorePaymentOptions.callOnClick()
            } else {
                try {
                    LoadingDialog.show(requireActivity())
                    // A PhonePe gateway id of 8 routes through startPayment(4); any other id, or
                    // no default gateway, uses startPhonePePayment().
                    if (subscriptionViewModel.paymentData?.defaultPaymentGateway != null && subscriptionViewModel.paymentData?.defaultPaymentGateway?.phonePeGatewayId == 8) {
                        startPayment(4)
                    } else {
                        startPhonePePayment()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    subscriptionViewModel.paymentData?.let {
                        startPayment(4)
                    }
                }
            }
        }
    }

}
