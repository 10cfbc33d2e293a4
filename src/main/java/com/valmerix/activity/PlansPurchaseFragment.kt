package com.valmerix.activity

import android.annotation.SuppressLint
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
import com.valmerix.adapter.FaqAdapter
import com.valmerix.adapter.PlanAdapter
import com.valmerix.adapter.ChapterTestAdapter
import com.valmerix.customViews.LoadingDialog
import com.valmerix.databinding.FragmentPlansPurchaseBinding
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
import androidx.core.widget.NestedScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import com.facebook.FacebookSdk
import com.squareup.picasso.Picasso
import com.facebook.appevents.AppEventsLogger
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.valmerix.callback.RazorPayCallback
import com.valmerix.customViews.ProgressDialogHelper
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import android.app.AlarmManager
import android.app.PendingIntent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.databinding.GiftingCongDgBinding
import com.valmerix.datamodels.GiftInfo
import com.valmerix.service.FailureStatusReceiver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import kotlinx.coroutines.launch
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.airbnb.lottie.LottieAnimationView
import com.valmerix.Course.CourseActionClickListener
import com.valmerix.Course.MultiActionClickListener6
import com.valmerix.adapter.ExitAdapter
import com.valmerix.constant.Constants
import com.valmerix.databinding.DialogContactUsBinding
import com.valmerix.datamodels.PaymentResponse
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.util.ProgressWheel
import com.makeramen.roundedimageview.RoundedImageView
import java.math.BigDecimal
import java.math.BigInteger
import kotlin.jvm.internal.Ref
import kotlin.math.max
import retrofit2.Call
import android.app.Activity
import android.os.Build
import com.valmerix.Course.CouponClickListener
import com.valmerix.Course.CourseClickListener3
import com.valmerix.databinding.ExitPopupBinding
import com.valmerix.databinding.FailedPaymentBinding
import com.valmerix.databinding.FailurePopupBinding
import com.valmerix.databinding.ShareAndRankBinding
import androidx.appcompat.app.AlertDialog
import com.valmerix.adapter.CourseListAdapter4
import com.valmerix.adapter.PlanListAdapter
import com.valmerix.datamodels.ApplyReferralResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.valmerix.adapter.CourseVerticalAdapter
import com.valmerix.databinding.DialogAskSomeoneToPayBinding
import com.valmerix.databinding.DialogLockBinding
import com.valmerix.datamodels.CourseListData
import com.valmerix.datamodels.DirectPaymentLink
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Currency
import com.valmerix.datamodels.InfinityBlanketCourseData
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import android.net.Uri
import android.os.Looper
import androidx.cardview.widget.CardView
import com.valmerix.util.PayUtilUseCases.OrderCreatedListener
import com.valmerix.callback.PaymentGatewayListener
import java.text.NumberFormat
import java.util.Objects
import android.os.Parcelable
import android.view.Window
import com.valmerix.service.MyNotificationPublisher
import com.payu.paymentparamhelper.PostData
import com.payu.payuui.Activity.PaymentsActivity
import java.lang.reflect.Type
import java.util.LinkedHashMap
import java.util.regex.Pattern
import com.valmerix.databinding.CouponDialogBinding
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.IntentFilter
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.valmerix.adapter.FeatureAdapter
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.DialogGiftCodeBinding
import com.valmerix.payment.adapters.StudyPackageAdapter
import kotlinx.coroutines.CoroutineScope
import com.valmerix.Course.CourseClickListener2
import com.valmerix.sdkSingletonClasses.TruecallerManager
import com.valmerix.util.ToastUtil
import com.google.android.youtube.player.YouTubePlayerFragment
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubeInitializationResult
import java.text.SimpleDateFormat
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import com.valmerix.Course.ClickRouter
import com.valmerix.adapter.BundleFaqAdapter
import com.valmerix.adapter.CouponAdapter
import com.valmerix.databinding.InfinityFaqBinding
import com.valmerix.datamodels.CouponItem

@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : HiltFragmentBase(), View.OnClickListener, com.payu.india.Interfaces.ValueAddedServiceApiListener,
    PaymentRelatedDetailsListener, PaymentResultListener {
    var defaultCurrency = ""
    val analyticsBundle = Bundle()
    var bundleTitle = ""
    var selected = -1
    var currentDialog: Dialog? = null
    var handler: Handler? = null
    var countDownTimer: CountDownTimer? = null
    var bottomSheetDialog: Dialog? = null
    var lockDialog: android.app.AlertDialog? = null
    var razorpay: Razorpay? = null
    var currentStep = 1
    var inviteCode: String? = null
    var isCheckoutInProgress = false
    var finalAmount = 0.0
    var isTruecallerVerified = false
    var bundleEndDate: String? = null
    var facebookEventLogger: AppEventsLogger? = null
    var youTubePlayer: YouTubePlayer? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var facebookLogger: AppEventsLogger? = null
    var paymentMethodName: String? = null
    var isAutoRenewAvailable: Boolean = false
    var savedAmount = 0
    var bundleName: String? = null
    var paymentBottomSheet: BottomSheetDialog? = null
    var isCourseListShown: Boolean = false
    lateinit var binding: FragmentPlansPurchaseBinding
    var offerBottomSheet: BottomSheetDialog? = null
    var isPaypalReady: Boolean = false
    var isPaytmSupported: Boolean = false
    var planTimer: CountDownTimer? = null
    var isAskToPayShown: Boolean = false
    var isCourseMode: Boolean = false
    var isMoreDetailShown: Boolean = false
    var isAllPlansShown: Boolean = false
    var couponAmountText: String = ""
    var giftEmail: String? = null
    var giftPhone: String? = null
    var couponCodeText: String? = ""
    var purchasedType: Int = -1

    var isCurrencyConverted: Boolean = false
    var discountAmount2: Double = 0.0
    var isCouponUsable: Boolean = false
    var couponType: String? = null
    var isCouponValid: Boolean = false
    var isCouponValid2: Boolean = false
    var isAnimating: Boolean = false
    var isAutoRenewEnabled: Boolean = false
    var isSubscriptionActive: Boolean = false
    var currencySymbol: String? = null
    var currencyType: String = ""
    var couponSource: String = ""
    var gatewayOrderId: String? = null
    var couponAmount: String? = null
    var isDiscountEnabled: Boolean = false
    var savingsTextView: TextView? = null
    lateinit var subscriptionViewModel: SubscriptionViewModel
    var isCouponValid3 = false
    var discountValue: String = ""
    var apiUrl: String? = null
    val logTag: String = PlansPurchaseFragment::class.java.simpleName
    var loaderType: String? = null
    var giftName: String? = null
    val bundleList = ArrayList<CourseListData.CourseItem>()
    var selectedGatewayId = -1
    var razorpayAmount = 0.0
    var isCoursePurchaseShown = false
    var isCoupopnApplied: Boolean = false
    var tempEditBoolean: Boolean = false
    var planRecyclerView: RecyclerView? = null
    var selectedPlan = 0
    var isCouponApplied: Boolean = false
    var couponMessage: String? = null
    val purchaseSuccess = true
    var isCouponApplied2: Boolean = false
    var isPromoApplied: Boolean = false
    var faqAdapter: FaqAdapter? = null
    var morePlansAdapter: PlanAdapter? = null
    var isCouponApplied3: Boolean = false
    var amount: Double = 0.0
    var actualAmount: Double = 0.0
    var additionalDiscount: String? = null
    /** The tapped plan's title, as the plan-duration text uses it: PricingPlanClickListener's name for couponType, which the failed payment's title reads. */
    var couponType2: String?
        get() = couponType
        set(value) { couponType = value }
    val pendingItems: ArrayList<Any> = ArrayList()
    /** The course-selection list, showing its first displayCount rows until "show all" (PlansClickListener 1). */
    var courseSelectionAdapter: CourseVerticalAdapter? = null
    var isFirstLoad = false
    var testListAdapter: ChapterTestAdapter? = null
    var hasMoreFaqs: Boolean = false
    var isNetworkAvailable = false
    var payuResponse: PayuResponse? = null
    var analyticsTag: String? = null
    var hasCouponDiscount: Boolean = false
    var isPreviewOpen = false
    var isPhonePeInstalled = false
    var orderId: String? = null
    var discountAmount = 0.0
    var payUtilUseCases: PayUtilUseCases? = null
    var paymentGatewayType = -1 // 3 -> GPay, 4 -> PhonePe
    var giftDialogShown = false
    var lastPurchaseTime: Long = 0
    var tags: String? = null
    var emoneyEnabled: Boolean = false
    var paymentAttempts = 0
    var currentPosition = 0
    var planAdapter: PlanAdapter? = null
    var morePlansList: ArrayList<ViewMorePlansModel.PlanItem>? = null
    var alertDialog: androidx.appcompat.app.AlertDialog? = null
    // The referral-code and plans dialogs the switchboards close.
    var referralDialog: Dialog? = null
    var currencyOptionAdapter: com.valmerix.adapter.CurrencyOptionsAdapter? = null
    // The currency picked in the currency sheet: its label and its conversion from the base price.
    var currencyCodeText: String? = null
    var selectedConversionRate = 1.0
    var selectedConversionFactor = 1.0
    var plansDialog: Dialog? = null
    var confirmationDialog: androidx.appcompat.app.AlertDialog? = null
    var truecallerSdk: TruecallerSDK? = null
    var courseList: ArrayList<Course>? = null
    var courseRecyclerView: RecyclerView? = null
    var testMap: HashMap<String, ArrayList<Test>>? = null
    /**
     * Formats with at most two decimals and drops trailing zeros, e.g. 199.5 -> "199.5", 199.0 ->
     * "199", 9.999 -> "10".
     */
    val decimalFormat = DecimalFormat("#.##")
    val eventBundle = Bundle()

    @Inject lateinit var userCacheManager: UserCacheManager
    @Inject lateinit var mainRepository: MainRepository
    var payuUiWidget: com.payu.payuui.Widget.MonthYearPickerDialog? = null
    var selectedCourseIds = ArrayList<String>()
    /**
     * Any result from the launched activity finishes the host activity, whatever the result code.
     */
    val couponBottomSheet = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
        requireActivity().finish()
    }
    val connectivityChangeReceiver = object : BroadcastReceiver() {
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
            val call = RestClient.getApiService().subscriptionResponseFromPayTmSDK(commonParams.getMap())
            call.enqueue(
                PaytmResponseResolver(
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
                    fragment.facebookLogger!!.logEvent("Sub_offer_applied_popup_view")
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
            .startPayPalPayment(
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
        if (CommonUtil.isUserLoggedIn(subscriptionViewModel.defaultPreferences,userCacheManager, requireActivity())) {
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
                    startUpiPayment()
                }
            }
        }
    }

    fun payWithPhonePe() {
        firebaseAnalytics!!.logEvent("PayScr_PhonePe", null)
        // Set before the login check, like the GPay flow, so the type stays 4 even when the user
        // is not logged in.
        paymentGatewayType = 4
        if (CommonUtil.isUserLoggedIn(subscriptionViewModel.defaultPreferences,userCacheManager, requireActivity())) {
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

    var couponCode: String? = null
    var isPaymentInProgress = false
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 499.0 prints as "499", 499.5
     * as "499.5" and 33.333 as "33.33".
     */
    val priceFormat = DecimalFormat("#.##")

    /**
     * Because this is a constant false, counteryCode is always sent as "IN".
     */
    val lifecycleHelper = PlansLifecycleHelper(this)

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
                commonParams.getMap(),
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
                        payuUiWidget = com.payu.payuui.Widget.MonthYearPickerDialog()
                        // The widget is recreated on every order, and its listener is pointed at
                        // the fragment's own lifecycleHelper.
                        payuUiWidget?.listener = lifecycleHelper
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
                            razorPayComplete(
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
                            razorPayComplete(razorpayPaymentId, orderId, true)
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
        if (CommonUtil.isUserLoggedIn(
                subscriptionViewModel.defaultPreferences,
                userCacheManager,
                requireActivity()
            )
        ) {
            startPayment2(2)
        }
    }


    fun cancelPayment(message: String) {

        if (subscriptionViewModel.transactionId != null && subscriptionViewModel.transactionId?.isEmpty() == false) {
            val commonParams = CommonParams(CommonParams.Builder().apply {
                add(userCacheManager?.token, "token")
                add("YOUR_API_KEY", "apiKey")
                add(subscriptionViewModel.transactionId, "OrderId")
                add(message, "Message")
            })
            // The request runs on the IO scheduler and StatusMessageObserver receives the result
            // on the main thread. The transaction id is sent under the OrderId key.
            RestClient.getRxApiService().paymentCancelledByUser(commonParams.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(StatusMessageObserver())

        }
    }

    var showSuccessDetails: Boolean = false

    var plansList: ArrayList<ViewMorePlansModel.PlanItem>? = null

    var couponCode2: String? = ""
    var attemptCount = 0
    var selectedPlanIndex: Int = -1

    var isPlanLoaded: Boolean = false
    var isOfferShown: Boolean = false

    var priceAnimationRunnable: Runnable? = null

    fun showTransactionStatus(showAll: Boolean, transactionStatusModel: GiftInfo) {
        // Only a status containing "pending", in any case, marks checkout as in progress here; a null
        // or empty status gives false. For gifts, the status branches below set the flag again.
        isCheckoutInProgress =
            !TextUtils.isEmpty(transactionStatusModel.status) && transactionStatusModel.status?.contains("pending", true) == true
        bundleTitle = transactionStatusModel.title ?: ""
        val bundleImage = transactionStatusModel.image ?: ""

        if (transactionStatusModel.isGift) {
            dismissCurrentDialog()
            // The progress dialog is dismissed only while the host activity is neither finishing nor
            // destroyed.
            if (ProgressDialogHelper.isProgressShowing() && isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                ProgressDialogHelper.dismissProgress()
            }

            binding.loadingAnimation.cancelAnimation()
            binding.loadingAnimation.setVisibility(View.GONE)
            binding.loadingOverlay.setVisibility(View.GONE)

            if (transactionStatusModel.isPaymentComplete) {
                if (transactionStatusModel.status != null) {
                    // Status values are matched exactly and case-sensitively here, unlike the check above.
                    // Any status other than "success" or "fail" is handled like "pending" and keeps checkout
                    // marked in progress.
                    when (transactionStatusModel.status) {
                        "success" -> {
                            trackPurchaseEvent()
                            Log.e("pay", "openGiftSuccessDialogNew__called")

                            val dialog =
                                BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme2)
                            val binding = GiftingCongDgBinding.inflate(layoutInflater)

                            dialog.setCancelable(true) // Make bottom sheet dismissible

                            // Set content view
                            val container = binding.container as ConstraintLayout
                            dialog.setContentView(container)

                            BottomSheetBehavior<ConstraintLayout>()
                            val behavior = BottomSheetBehavior.from(container)
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                            behavior.skipCollapsed = true

                            val binding12 = binding.phoneText

                            if (bundleTitle.isNotEmpty()) {
                                binding12.text = CommonUtil.fromHtml(
                                    String.format(
                                        "You have successfully gifted\n<b>“%s”</b> to %s!",
                                        bundleTitle,
                                        transactionStatusModel.receiverName
                                    )
                                )
                            } else {
                                binding12.text =
                                    String.format("You have successfully gifted ValmeRix Infinity subscription to %s!",
                                        transactionStatusModel.receiverName)
                            }

                            val code = transactionStatusModel.email
                            (binding.imageClose as TextView).text = code
                            binding.subtitleText.text = transactionStatusModel.phone
                            (binding.cardContent as TextView).text = transactionStatusModel.code
                            val title = "Share steps with " + transactionStatusModel.receiverName
                            binding.titleText.text = title

                            // purchasedType values 1, 2 and 3 pick a message. Any other value, including the
                            // initial -1, gives an empty string.
                            val whatsappMessage = when (purchasedType) {
                                1 -> if (bundleTitle.isNotEmpty()) {
                                    String.format(
                                        "I am gifting you %s for your better understanding of concepts. You can use this gift code: %s valid for 1 Month and be a part of ValmeRix Infinity.  %s",
                                        bundleTitle,
                                        transactionStatusModel.code,
                                        transactionStatusModel.link
                                    )
                                } else {
                                    String.format(
                                        "I am gifting you ValmeRix Infinity for your better understanding of concepts. You can use this  gift code: %s valid for 1 Month and be a part of ValmeRix Infinity.  %s",
                                        transactionStatusModel.code,
                                        transactionStatusModel.link
                                    )
                                }
                                2 -> if (bundleTitle.isNotEmpty()) String.format(
                                    "I am gifting you %s for your better understanding of concepts. You can use this  gift code: %s valid for 1 Year and be a part of ValmeRix Infinity.  %s",
                                    bundleTitle,
                                    transactionStatusModel.code,
                                    transactionStatusModel.link
                                ) else String.format(
                                    "I am gifting you ValmeRix Infinity for your better understanding of concepts. You can use  gift code: %s valid for 1 Month and be a part of ValmeRix Infinity.  %s",
                                    transactionStatusModel.code,
                                    transactionStatusModel.link
                                )
                                3 -> {
                                    if (bundleTitle.isNotEmpty()) {
                                        String.format(
                                            "I am gifting you %s for your better understanding of concepts. You can use  gift code: %s valid for 2 Years and be a part of ValmeRix Infinity.  %s",
                                            bundleTitle,
                                            transactionStatusModel.code,
                                            transactionStatusModel.link
                                        )
                                    } else {
                                        String.format(
                                            "I am gifting you ValmeRix Infinity for your better understanding of concepts. You can use this  gift code: %s valid for 1 Month and be a part of ValmeRix Infinity.  %s",
                                            transactionStatusModel.code,
                                            transactionStatusModel.link
                                        )
                                    }
                                }
                                else -> ""
                            }

                            val packageDetailsSpannable = SpannableString("Package details:")
                            val STYLE_BOLD = StyleSpan(Typeface.BOLD)
                            packageDetailsSpannable.setSpan(
                                STYLE_BOLD,
                                0,
                                packageDetailsSpannable.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            // trimIndent strips the common leading indentation and the first and last blank
                            // lines. This text is passed to the titleText click listener.
                            val shareIntentMessage = """
                        Hey ${transactionStatusModel.receiverName}
                        
                        Here’s a gift for you to prepare for your exam.
                        
                        *Package details:*
                        Plan name: $bundleTitle
                        
                        Click on the link to activate the plan: ${transactionStatusModel.link}
                        
                        Happy learning with ValmeRix
                        """.trimIndent()
                            val desc1 = String.format(
                                "1. Tell %s to click on the link received via SMS or Email  ",
                                transactionStatusModel.receiverName
                            )
                            binding.emailText.text = desc1
                            val desc2 = String.format(
                                "2. Once %s clicks on the confirm button, the plan will be activated",
                                transactionStatusModel.receiverName
                            )
                            (binding.contentView as TextView).text = desc2
                            // LinkMovementMethod makes links in the text tappable, and the transparent highlight
                            // hides the tap highlight.
                            (binding.contentView as TextView).movementMethod = LinkMovementMethod.getInstance()
                            (binding.contentView as TextView).setHighlightColor(Color.TRANSPARENT)

                            binding.titleText.setOnClickListener(
                                com.android.wonderslate.appinapp.views.ActionClickListener(
                                    5,
                                    shareIntentMessage,
                                    this
                                )
                            )
                            binding.root.setOnClickListener(DialogDismissClickListener(dialog, 0))

                            // window can be null before the dialog is attached, so the background is set only
                            // when it exists.
                            if (dialog.window != null) {
                                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            }
                            Log.e("pay", "openGiftSuccessDialogNew__visible")
                            dialog.show()
                        }
                        "pending" -> {
                            isCheckoutInProgress = true
                            showPaymentStatusScreen(showAll)
                        }
                        "fail" -> {
                            isCheckoutInProgress = false
                            showPaymentStatusScreen(showAll)
                        }
                        else -> {
                            isCheckoutInProgress = true
                            showPaymentStatusScreen(showAll)
                        }
                    }
                }
            } else {
                // The failure details are kept in default preferences, with one apply per key, so they
                // outlive this screen. A failure alarm is then set for one hour later.
                if (isAdded) {
                    subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_status", true)
                        .apply()
                    subscriptionViewModel.defaultPreferences.edit()
                        .putInt("failed_bundle_id", subscriptionViewModel.bundleId).apply()
                    subscriptionViewModel.defaultPreferences.edit()
                        .putString("failed_bundle_image", bundleImage).apply()
                    // The stored title is never empty, because it falls back to the Infinity string when the
                    // bundle has no title.
                    bundleName = if (bundleTitle.isNotEmpty()) bundleTitle else getString(R.string.valmerix_infinity)
                    subscriptionViewModel.defaultPreferences.edit()
                        .putString("failed_bundle_title", bundleName).apply()
                    Log.d("PaymentBase_", "success: ---$bundleName$amount")

                    scheduleFailureAlarm(bundleTitle)
                    Log.e("paypal33", "hello")
                    showFailureDialogWithCheck(true)
                    cancelPayment("Transaction Failed")
                }
            }
        } else {
            if (isAdded) {
                dismissCurrentDialog()
                if (ProgressDialogHelper.isProgressShowing() && isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                    ProgressDialogHelper.dismissProgress()
                }
                binding.loadingAnimation.cancelAnimation()
                binding.loadingAnimation.setVisibility(View.GONE)
                binding.loadingOverlay.setVisibility(View.GONE)

                if (transactionStatusModel.isPaymentComplete) {
                    trackPurchaseEvent()

                    // requireActivity throws when the fragment is detached, so the broadcast is sent only
                    // while attached.
                    if (isAdded) {
                        val intent = Intent("content_purchased")
                        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
                    }
                    Toast.makeText(requireActivity(), "Transaction Successful", Toast.LENGTH_LONG).show()
                    CommonUtil.showPaymentSuccessView(
                        subscriptionViewModel.bundleId,
                        isCouponValid,
                        showSuccessDetails,
                        bundleTitle,
                        binding.paymentSuccess,
                        subscriptionViewModel.firstName,
                        requireActivity()
                    )
                    // This is set after the first success view call, so the second call below always
                    // receives true.
                    isCouponValid = true
                    binding.btnBuyNow.setVisibility(View.GONE)

                    if (transactionStatusModel.userData != null) {
                        // The cached user is cleared and then replaced with the returned user, with extraData
                        // removed before saving.
                        if (userCacheManager.getUserData() != null) {
                            userCacheManager.clearUserData()
                        }
                        if (transactionStatusModel.userData.extraData != null) {
                            transactionStatusModel.userData.extraData = null
                        }
                        userCacheManager!!.saveUser(transactionStatusModel.userData)
                    } else {
                        // When the response carries no user, it is fetched again using the refresh flags from
                        // the response.
                        fetchUserInfo(transactionStatusModel.isRefreshUser, transactionStatusModel.isRefreshCourses)
                    }
                    // 5000 ms later, on the main-thread handler, the verifying overlay gives way to the
                    // success view.
                    Handler().postDelayed({ if (isAdded) binding.rlVerifying.visibility = View.GONE }, 5000)
                    CommonUtil.showPaymentSuccessView(
                        subscriptionViewModel.bundleId,
                        isCouponValid,
                        showSuccessDetails,
                        bundleTitle,
                        binding.paymentSuccess,
                        subscriptionViewModel.firstName,
                        requireActivity()
                    )
                    if (transactionStatusModel.isRefreshUser) {
                        // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed, so
                        // the broadcast may never be sent if the fragment goes away first.
                        lifecycleScope.launch {
                            sendCoursePurchasedBroadcast(this@PlansPurchaseFragment)
                        }
                    }

                    val eventBundle = Bundle()
                    eventBundle.putString("message", "${transactionStatusModel.status}")
                    eventBundle.putString("isPAymentCmplt", "${transactionStatusModel.isPaymentComplete}")
                    eventBundle.putString("CatName", subscriptionViewModel.catName)
                    firebaseAnalytics!!.logEvent("Success_Screen_Visit", eventBundle)
                } else {
                    Log.e("PaypalAmountTransaction", "" + transactionStatusModel.amount)
                    subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_status", true)
                        .apply()
                    subscriptionViewModel.defaultPreferences.edit()
                        .putInt("failed_bundle_id", subscriptionViewModel.bundleId).apply()
                    subscriptionViewModel.defaultPreferences.edit()
                        .putString("failed_bundle_image", bundleImage).apply()
                    bundleName = if (bundleTitle.isNotEmpty()) bundleTitle else getString(R.string.valmerix_infinity)
                    subscriptionViewModel.defaultPreferences.edit()
                        .putString("failed_bundle_title", bundleName).apply()
                    scheduleFailureAlarm(bundleTitle)
                    showFailureDialogWithCheck(false)
                }
            }
        }
    }

    // Steps the shown price while discount remains, then shows the final amount.
    fun animatePriceChange(decrease: Boolean) {
        // Each step takes 5 off discountAmount2 and moves discountAmount by -4, or by +1 when not
        // decreasing, then reposts itself after 1 ms. For example, discountAmount2 = 12 and
        // discountAmount = 100 with decrease set gives 96, 92 and 88 over three steps, and then the
        // else branch runs.
        if (discountAmount2 > 0) {
            discountAmount2 -= 5
            discountAmount += (if (decrease) -4 else 1)

            // The step still queued on the previous handler is removed before the next one is posted, so
            // only one step is ever waiting.
            handler?.removeCallbacks(priceAnimationRunnable!!)

            priceAnimationRunnable = Runnable {
                // One step: shows the stepped price, then steps again.
                setPriceText(discountAmount)
                animatePriceChange(decrease)
            }
            handler = Handler()
            handler?.postDelayed(priceAnimationRunnable!!, 1)
        } else {
            // When the stepping ends, the exact amount replaces the stepped value, which moves in whole
            // units and can overshoot or fall short.
            if (discountAmount != amount) {
                Log.e("plan", "setting price from 3277 $selectedPlanIndex" + "__" + amount)

                setPriceText(amount)
            }
            handler?.removeCallbacks(priceAnimationRunnable!!)
        }
    }

    fun setClickListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.btnBuyNow.setOnClickListener(this)
        binding.tvTerms.setOnClickListener(this)
        binding.llContactUs.setOnClickListener(this)
        binding.emoneySection.cbUseEmoney.setOnClickListener(this)
        binding.paymentSuccess.btnContinue.setOnClickListener(this)
        binding.couponSection.llApplyCoupon.setOnClickListener(this)
        binding.couponSection.llViewCoupons.setOnClickListener(this)
        binding.emoneySection.tvEmoneyInfo.setOnClickListener(this)
        binding.planDetails.btnRetry.setOnClickListener { apiCallForSubscriptionData() }
        binding.planDetails.tvChangePlan.setOnClickListener(this)
        binding.planDetails.ivPlanInfo.setOnClickListener(this)
        binding.couponSection.cvCouponCode.setOnClickListener(this)
        binding.planDetails.tvPlanDetails.setOnClickListener(this)
        binding.couponSection.couponEntry.llApply.setOnClickListener(this)

        binding.planDetails.tvViewAllFeatures.setOnClickListener(this)
        binding.planDetails.tvGiftPlan.setOnClickListener(this)
        binding.planDetails.llPlanMonthly.setOnClickListener(this)
        binding.planDetails.llPlanYearly.setOnClickListener(this)
        binding.planDetails.llPlanTwoYears.setOnClickListener(this)
        binding.couponApplied.tvRemoveCoupon.setOnClickListener(this)
        binding.header.ivHeaderClose.setOnClickListener(this)
        binding.tvFaq.setOnClickListener(this)

        binding.ivShare.setOnClickListener(this)
        binding.morePlans.tvViewLess.setOnClickListener(this)

        binding.couponApplied.tvRemoveCoupon.text = CommonUtil.fromHtml(getString(R.string.remove))

        binding.paymentMethods.llUpi.setOnClickListener(this)

        binding.paymentMethods.llCard.setOnClickListener(this)

        binding.paymentMethods.llNetBanking.setOnClickListener(this)

        binding.paymentMethods.tvOtherMethods.setOnClickListener(this)
        binding.giftSection.llGiftFriend.setOnClickListener(this)
        binding.giftSection.tvGiftTerms.setOnClickListener(this)
        binding.giftSection.ivGiftInfo.setOnClickListener(this)
        binding.giftSection.btnSendGift.setOnClickListener(this)
        binding.planDetails.tvComparePlans.setOnClickListener(this)
        binding.planDetails.llPlanFeatures.setOnClickListener(this)
        binding.planDetails.tvOfferDetails.setOnClickListener(this)
        binding.planDetails.llHelp.setOnClickListener(this)
        // onClick's coupon entry and pay bar
        binding.llApplyReferral.setOnClickListener(this)
        binding.tvApplyReferral.setOnClickListener(this)
        binding.clPay.setOnClickListener(this)
        // and its "Ask someone else to pay", whose sheet onClick's llAskToPay opens
        binding.llInfinityOptionNew.llAskToPay.setOnClickListener(this)
    }

    /**
      * Does nothing when the fragment is not attached, because requireActivity would throw.
      */
    fun scheduleFailureAlarm(bundleTitle: String) {
        if (isAdded) {
            val alarmTime = Calendar.getInstance()
            // 60 * 60 * 1000 = 3,600,000 ms, so the alarm is set one hour after now.
            alarmTime.setTimeInMillis(System.currentTimeMillis() + 60 * 60 * 1000)

            val receiverIntent = Intent(requireActivity(), FailureStatusReceiver::class.java)

            receiverIntent.putExtra("bundleId", subscriptionViewModel.bundleId)
            receiverIntent.putExtra("bundleTitle", bundleTitle)

            // The fixed request code and FLAG_UPDATE_CURRENT make a later failure update the extras of
            // the same PendingIntent, so no second one is created. FLAG_IMMUTABLE is required when
            // targeting Android 12 and later.
            val pendingIntent = PendingIntent.getBroadcast(
                requireActivity(),
                -273,
                receiverIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val am = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager

            am.set(AlarmManager.RTC_WAKEUP, alarmTime.timeInMillis, pendingIntent)
        }
    }


    fun setMorePlansAdapter(n: Int, planArrayList: List<ViewMorePlansModel.PlanItem>?) {
        Log.e("rrrrrrrr plan", "setMorePlansAdapter---$n" + "_" + plansList?.size)
        Log.e("rrrrrrrrr plans", "selected pos=setmoreplanadptr$selectedPlanIndex")

        if (isAdded) {
            // A null or empty list leaves the RecyclerView untouched, with no layout manager and no
            // adapter.
            if (planArrayList == null || planArrayList.size == 0) return
            binding.morePlans.rvMorePlans.setLayoutManager(LinearLayoutManager(requireActivity()))
            binding.morePlans.rvMorePlans.setNestedScrollingEnabled(false)
            // The currency falls back to the stored emoney currency, and then to "₹" when nothing is
            // stored.
            if (TextUtils.isEmpty(currencySymbol)) {
                currencySymbol =
                    subscriptionViewModel.defaultPreferences.getString("total_emoney_currency", "₹")
            }

            morePlansAdapter = PlanAdapter(
                requireActivity(), planArrayList, currencySymbol
            ) { view, position ->
                Log.e("clicked", "onItemClick ${view.id}")
                // Only taps on planLayout are handled. Taps are ignored while plansList is null.
                when (view.id) {
                    R.id.planLayout -> {
                        plansList?.let {
                            Log.e("planClicked2233", "" + it.size)
                            val planIndex = position
                            // changeSelectedPlan runs only when the adapter's selection differs from the current
                            // index, so tapping the selected plan again does nothing.
                            if (selectedPlanIndex != planIndex) {
                                selectedPlanIndex = planIndex
                                PricingPlanClickListener(this, it).onPricingPlanClick(view as LinearLayout, planIndex, ArrayList(), false)
                                Log.e("plan", "setdataOnclick called 6787___$selectedPlanIndex")
                            } else {
                                selectedPlanIndex = planIndex
                            }
                        }
                    }

                    else -> {}
                }
            }

            // with no plan asked for by the caller, the one the server marks as selectedOption is chosen
            if (selectedPlanIndex == -1) selectedPlanIndex = planArrayList.indexOfFirst { it.selectedOption }
            // The index is checked against the list size before use. Only the first item flagged as
            // selected is cleared, so at most one stale flag is removed.
            if (selectedPlanIndex != -1 && selectedPlanIndex < planArrayList.size) {
                Log.e("planClicked77", "" + "Top" + "plan")
                for (i in planArrayList.indices) {
                    if (planArrayList[i].isSelected) {
                        planArrayList[i].isSelected = false
                        break
                    }
                }

                planArrayList[selectedPlanIndex].isSelected = true
                // the plan chosen on load (or kept through a coupon) is applied as a tap would
                PricingPlanClickListener(this, planArrayList).onPricingPlanClick(binding.llPricingPlan.llPlans, selectedPlanIndex, ArrayList(), false)
                Log.e("couponOffAmountEmoney22", "" + couponCode2)

                Log.e("plan", "setdataOnclick called 6787___$selectedPlanIndex")
            }

            morePlansAdapter?.initialSelection = selectedPlanIndex

            // During payment, a selected index past 2 shows every plan rather than n.
            if (selectedPlanIndex != -1 && selectedPlanIndex > 2 && isPaymentInProgress) {
                morePlansAdapter?.setVisibleCount(planArrayList.size)
                Log.e("bbbb", "_4799_$isPaymentInProgress")
            } else if (selectedPlanIndex != -1 && isPaymentInProgress) {
                Log.e("bbbb", "_4800_$isPaymentInProgress")
                binding.btnBuyNow.performClick()
                morePlansAdapter?.setVisibleCount(n)
                selectedPlanIndex = -1
            } else {
                morePlansAdapter?.setVisibleCount(n)
            }

            // The adapter is attached only when it reports at least one plan shown.
            if ((morePlansAdapter?.itemCount ?: 0) > 0) {
                binding.morePlans.rvMorePlans.setAdapter(morePlansAdapter)
            }
        }
    }

    /**
     * Gives at most two fraction digits and no trailing zeros, so 12.5 shows as "12.5" and 12.0 as
     * "12". The decimal separator follows the default locale.
     */
    /**
     * A value of -1 means no plan is selected. The savings branches in showCouponAppliedDialog
     * check for it before indexing plansList.
     */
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
        binding.tvPrice.setText(SpannableString(currencySymbol + value))
    }

    fun showMorePlansButton() {
        // This only ever makes the button visible. An empty or null plansList leaves it as it
        // already is.
        if ((if (plansList == null) 0 else plansList!!.size) > 0) binding.tvMorePlans.visibility =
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
        if ((ViewBindings.findChildViewById<View>(dialogView, missingViewId) as LottieAnimationView?) != null) {
            missingViewId = R.id.discountView
            if ((ViewBindings.findChildViewById<View>(dialogView, missingViewId) as LottieAnimationView?) != null) {
                missingViewId = R.id.tvCouponDiscount
                val tvCouponDiscount = ViewBindings.findChildViewById<View>(dialogView, missingViewId) as TextView?
                if (tvCouponDiscount != null) {
                    missingViewId = R.id.tvCouponName
                    val tvCouponName = ViewBindings.findChildViewById<View>(dialogView, missingViewId) as TextView?
                    if (tvCouponName != null) {
                        missingViewId = R.id.tvMessage
                        val tvMessage = ViewBindings.findChildViewById<View>(dialogView, missingViewId) as TextView?
                        if (tvMessage != null) {
                            missingViewId = R.id.tvSavings
                            val tvSavings = ViewBindings.findChildViewById<View>(dialogView, missingViewId) as TextView?
                            if (tvSavings != null) {
                                missingViewId = R.id.tvThanks
                                val tvThanks: View? = ViewBindings.findChildViewById<View>(dialogView, missingViewId) as TextView?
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
                                            tvCouponDiscount.text = SpannableString(
                                                String.format(
                                                    "%s%s",
                                                    currencySymbol,
                                                    priceFormat.format(planAmount)
                                                )
                                            )
                                            tvSavings.text = String.format("Total Savings with this  coupon\n(includes %s%s Acme money)", currencySymbol, priceFormat.format(amt))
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
                                    val builder = AlertDialog.Builder(requireActivity())
                                    builder.setCancelable(true)
                                    builder.setView(rootLayout)
                                    alertDialog = builder.create()

                                    try {
                                        // Showing a dialog on a detached fragment or a finishing
                                        // activity fails. In that case the popup and its analytics
                                        // event are skipped, and any error is only printed.
                                        if (isAdded && !requireActivity().isFinishing
                                            && !requireActivity().isDestroyed
                                        ) {
                                            firebaseAnalytics?.logEvent("Sub_offer_applied_conf_popup_view", null)
                                            facebookLogger?.logEvent("Sub_offer_applied_conf_popup_view")
                                            alertDialog?.show()
                                            alertDialog?.setOnDismissListener { updatePlanUi() }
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
        val etComment = ViewBindings.findChildViewById<View>(dialogView, missingViewId) as EditText?
        if (etComment != null) {
            missingViewId = R.id.ivIconImage
            val ivIconImage = ViewBindings.findChildViewById<View>(dialogView, missingViewId) as ImageView?
            if (ivIconImage != null) {
                missingViewId = R.id.llBankDetails
                if ((ViewBindings.findChildViewById<View>(dialogView, missingViewId) as LinearLayout?) != null) {
                    missingViewId = R.id.llOptions
                    val llOptions = ViewBindings.findChildViewById<View>(dialogView, missingViewId) as LinearLayout?
                    if (llOptions != null) {
                        missingViewId = R.id.lvOptions
                        val lvOptions = ViewBindings.findChildViewById<View>(dialogView, missingViewId) as ListView?
                        if (lvOptions != null) {
                            missingViewId = R.id.tvCallWhatsApp
                            if ((ViewBindings.findChildViewById<View>(dialogView, missingViewId) as TextView?) != null) {
                                missingViewId = R.id.tvCheckFaq
                                val tvCheckFaq = ViewBindings.findChildViewById<View>(dialogView, missingViewId) as TextView?
                                if (tvCheckFaq != null) {
                                    missingViewId = R.id.tvCheckFaq1
                                    val tvCheckFaq1 = ViewBindings.findChildViewById<View>(dialogView, missingViewId) as TextView?
                                    if (tvCheckFaq1 != null) {
                                        missingViewId = R.id.tvExtraCharges
                                        if ((ViewBindings.findChildViewById<View>(dialogView, missingViewId) as TextView?) != null) {
                                            missingViewId = R.id.tvHeader
                                            val tvHeader = ViewBindings.findChildViewById<View>(dialogView, missingViewId) as TextView?
                                            if (tvHeader != null) {
                                                missingViewId = R.id.tvSubHeader
                                                val tvSubHeader = ViewBindings.findChildViewById<View>(dialogView, missingViewId) as TextView?
                                                if (tvSubHeader != null) {
                                                    missingViewId = R.id.tvSubmitProblem
                                                    val tvSubmitProblem = ViewBindings.findChildViewById<View>(dialogView, missingViewId) as TextView?
                                                    if (tvSubmitProblem != null) {
                                                        missingViewId = R.id.tvSubmitProblem1
                                                        val tvSubmitProblem1 =
                                                            ViewBindings.findChildViewById<View>(dialogView, missingViewId) as TextView?
                                                        if (tvSubmitProblem1 != null) {
                                                            missingViewId = R.id.tvok
                                                            if ((ViewBindings.findChildViewById<View>(dialogView, missingViewId) as TextView?) != null) {
                                                                val rootLayout = dialogView as LinearLayout
                                                                val binding = DialogContactUsBinding.bind(rootLayout)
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
                                                                if (subscriptionViewModel.paymentData != null) {
                                                                    val value: ArrayList<SubscriptionPaymentData.BundleFAQ>? =
                                                                        subscriptionViewModel.faqList.value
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
        binding.layoutPackageImage.llPackageImage.visibility = View.VISIBLE
        binding.llPlanDetails.visibility = View.GONE
        val featureImage = binding.layoutPackageImage.llPackageImage
            .findViewById<View>(R.id.ivFeatureImage)
        ViewCompat.setTransitionName(featureImage, "package_image")
        if (!TextUtils.isEmpty(Constants.selectedCourseId)) {
            val request = Picasso.get().load(Constants.selectedCourseId)
            request.fit()
            request.placeholder(R.color.shimmer_view_color)
            request.into(binding.layoutPackageImage.ivPackageImage as RoundedImageView)
        }
        if (subscriptionViewModel.bundleId != 0) {
            fetchBundleDetails(subscriptionViewModel.bundleId)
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
            progressWheel.startSpinning()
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
        commonParams.add(userCacheManager.getToken(), "token")
        commonParams.add("YOUR_API_KEY", "apiKey")
        commonParams.add(paymentId, "paymentId")
        commonParams.add(orderId, "orderId")
        // The signature is always sent empty, and the transaction id comes from the subscription
        // view model.
        commonParams.add("", "signature")
        commonParams.add(subscriptionViewModel.transactionId, "transactionId")
        val params = commonParams.build()
        val call: Call<PaymentResponse> = RestClient.getApiService().razorPayCompletePaymentApi(params.getMap())
        call.enqueue(
            RazorPayCompleteResolver(
                requireActivity(),
                this,
                params.toString(),
                isShowLoader
            )
        )
    }

    // --- SHARED STATE VARIABLES ---

    var isPlanChanged = false
    var isPageLoaded = false
    var testsByCourse: HashMap<String, ArrayList<Test>>? = null
    var selectedCourseId: String = ""
    /**
     * Stays -1 until a plan is chosen. updateSavingsText indexes plansList with it.
     */
    var retryCount = 0
    var bundleId: String? = null

    /**
     * Shows the payment-failure bottom sheet and records a failed status in preferences. A
     * Truecaller-verified user gets the short popup. Everyone else gets the retry sheet with
     * coupon and alternative payment options.
     */
    fun showFailurePopup(loadData: Boolean) {
        subscriptionViewModel.defaultPreferences!!.edit()
            .putBoolean("failed_status", true).apply()
        firebaseAnalytics?.logEvent("Sub_FailPop_view", null)
        // The old sheet is dismissed before the field is replaced, so it cannot stay on screen
        // without a reference.
        if (paymentBottomSheet != null && paymentBottomSheet!!.isShowing) {
            paymentBottomSheet!!.dismiss()
        }
        paymentBottomSheet = BottomSheetDialog(requireActivity())
        if (isTruecallerVerified) {
            val binding = FailurePopupBinding.inflate(layoutInflater)
            binding.tvClose.setOnClickListener { paymentBottomSheet?.dismiss() }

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
            // The layout's options and contact row belong to the older plans screen's sheet.
            binding.paymentOptionsLayout.visibility = View.GONE
            binding.contactUsButton.visibility = View.GONE
            val private_textView = binding.llRetryOptions
            val private_textView1 = binding.llDefaultOptions
            // With loadData true, details are fetched again and only the default options are
            // shown.
            if (loadData) {
                this.apiCallForSubscriptionData()
                private_textView1.setVisibility(View.VISIBLE)
                private_textView.setVisibility(View.GONE)
            } else {
                val data = subscriptionViewModel.paymentData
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
            // Retry pays again the same way; the other rows close the sheet and pay another way.
            binding.btnRetry.setOnClickListener {
                paymentBottomSheet?.dismiss()
                this@PlansPurchaseFragment.binding.btnBuyNow.performClick()
            }
            binding.ivClose.setOnClickListener {
                paymentBottomSheet?.dismiss()
            }
            binding.cvOtherOptions.setOnClickListener {
                paymentBottomSheet?.dismiss()
                openPaymentOption(giftName ?: "", giftEmail ?: "", giftPhone ?: "")
            }
            binding.cvCard.setOnClickListener {
                paymentBottomSheet?.dismiss()
                startPayment2(0)
            }
            binding.cvUpi.setOnClickListener {
                paymentBottomSheet?.dismiss()
                startUpiPayment()
            }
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
        subscriptionViewModel.defaultPreferences!!.edit()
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
            val builder = AlertDialog.Builder(requireActivity())
            builder.setView(binding.getRoot())
            builder.setCancelable(true)
            alertDialog = builder.create()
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
        val shareBinding = ShareAndRankBinding.inflateShare(layoutInflater)
        // A stored amount string replaces the default. For example, "₹100" gives "Share with a
        // Friend and Earn\n₹100 when they join". A missing or empty value falls back to the fixed
        // ₹50 text.
        val str: String? =
            subscriptionViewModel.defaultPreferences!!.getString("converted_earn_emoney", "")
        if (!TextUtils.isEmpty(str)) {
            val message =
                "Share with a Friend and Earn\n" + String.format("%s when they join", str)
            shareBinding.secondText.setText(message)
        } else {
            val message = "Share with a Friend and Earn\n₹50 when they join"
            shareBinding.secondText.setText(message)
        }
        shareBinding.firstText.setOnClickListener(MultiActionClickListener7(this, 0))
        shareBinding.thirdText.setOnClickListener { alertDialog?.dismiss() }
        shareBinding.iconImage.setOnClickListener { alertDialog?.dismiss() }
        val titleBuilder = AlertDialog.Builder(requireActivity())
        titleBuilder.setView(shareBinding.getRoot())
        titleBuilder.setCancelable(true)
        alertDialog = titleBuilder.create()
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
            "__activityResult phonepe ____" + resultCode + "___" + subscriptionViewModel.transactionId + "___" + requestCode
        )
        // Set before any branch, so it is 1 whatever the result turns out to be.
        currentStep = 1
        // This branch is taken when either code is 777, so a 777 result code is handled here even
        // under another request code.
        if (requestCode == 777 || resultCode == 777) {
            // PhonePe payment result
            Log.e("ttttt", "onActivityResult phonepe" + subscriptionViewModel + ".txnId____" + resultCode)
            // A zero result code shows the failure sheet with loadData false. That keeps the
            // gateway's retry options instead of reloading subscription details.
            if (resultCode == 0) {
                showFailureDialogWithCheck(false)
            } else if (data != null && data.extras != null) {
                // Each extra replaces the stored value only when it is non-empty, so a missing or
                // empty extra keeps the earlier transaction id, method name or gift details.
                if (data.extras!!.getString("txnId_Edu", "") != null) {
                    if (data.extras!!.getString("txnId_Edu", "").length != 0) {
                        subscriptionViewModel.transactionId =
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
                        Log.e("GiftEmail", "" + giftEmail)
                    }
                }
                if (data.extras!!.getString("GiftName", "") != null) {
                    if (data.extras!!.getString("GiftName", "").length != 0) {
                        giftName = data.extras!!.getString("GiftName", "")
                        Log.e("GiftName", "" + giftName)
                    }
                }
                if (data.extras!!.getString("GiftPhn", "") != null) {
                    if (data.extras!!.getString("GiftPhn", "").length != 0) {
                        giftPhone = data.extras!!.getString("GiftPhn", "")
                        Log.e("GiftPhn", "" + giftPhone)
                    }
                }
                // Analytics are sent before verification starts, with whatever gift and method
                // values are stored at that point.
                sendPurchaseAnalytics()

                verifyTransactionDetails(
                    subscriptionViewModel.transactionId,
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
                            subscriptionViewModel.transactionId =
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
                            Log.e("GiftEmail", "" + giftEmail)
                        }
                    }
                    if (data.extras!!.getString("GiftName", "") != null) {
                        if (data.extras!!.getString("GiftName", "").length != 0) {
                            giftName = data.extras!!.getString("GiftName", "")
                            Log.e("GiftName", "" + giftName)
                        }
                    }
                    if (data.extras!!.getString("GiftPhn", "") != null) {
                        if (data.extras!!.getString("GiftPhn", "").length != 0) {
                            giftPhone = data.extras!!.getString("GiftPhn", "")
                            Log.e("GiftPhn", "" + giftPhone)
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
                            subscriptionViewModel.transactionId,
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
                        binding.lottieVerifying.playAnimation()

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
                ProgressDialogHelper.showProgress(requireActivity())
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

    var courseAdapter: PlanListAdapter? = null



    var bannerAdapter: CourseListAdapter4? = null
    var couponCode3: String? = ""
    /**
     * The value -1 means no plan is selected yet. refreshPlanDetails indexes plansList with this
     * value.
     */

    /**
     * This applies a referral or coupon code to the current category and bundle, and replaces the
     * shown plans with the discounted ones the server returns. It does nothing when the fragment
     * is detached or offline.
     */
    fun applyReferral(referral: String, couponCode: String) {
        if (!isAdded) return

        // Check network connectivity
        if (!CommonUtil.isNetworkAvailable(requireContext())) return

        // Build request parameters
        val params: CommonParams = CommonParams.Builder()
            .add(userCacheManager.token, "token")
            .add("YOUR_API_KEY", "apiKey")
            .add(referral, "ReferralCode")
            .add(subscriptionViewModel.catId, "categoryId")
            .add(subscriptionViewModel.bundleId, "bundleId")
            .add(currencyType, "currencyType").build()
        Log.e("apicalled referl", "${inviteCode}___${this.couponCode}___${params.map}")

        // Make API call
        val call = RestClient.getApiService().applyReferral(params.map)
        call.enqueue(object : ResponseResolver<ApplyReferralResponse>(
            requireActivity(), true, true, "ApplyReferral", params.toString()) {
            override fun success(applyCouponResponse: ApplyReferralResponse?) {
                // The response can arrive after the fragment is detached, and binding and
                // requireActivity would fail then.
                if (!isAdded) return

                Log.e("applyReferral", "success: ,,,,,,,${applyCouponResponse?.isValid()}" +
                        "shc_${applyCouponResponse?.subsPaymentPlans?.size}")
                // Progress and the coupon entry are hidden before branching, so every outcome
                // leaves them hidden, including the exception path.
                binding.applyCouponLayout.couponContainer.visibility = View.GONE
                binding.applyProgress.visibility = View.GONE
                binding.couponProgressLayout.progressContainer.visibility = View.GONE
                isCourseMode = true
                couponCode3 = referral
                bundleTitle = applyCouponResponse?.bundleName ?: ""
                // isCouponApplied2 is set for any non-empty referral before validity is checked,
                // so it stays true even when the server rejects the code.
                if (!TextUtils.isEmpty(referral)) {
                    isCouponApplied2 = true
                }

                try {
                    if (applyCouponResponse != null && applyCouponResponse.isGiftCoupon()) {
                        val couponName = applyCouponResponse.bundleName
                        showGiftCouponSuccess(this@PlansPurchaseFragment, couponName)
                        // If plansList is null, nothing is copied into it, but applyCoupon still
                        // receives the response's plans.
                        if (applyCouponResponse.subsPaymentPlans.size > 0) {
                            plansList?.clear()
                            plansList?.addAll(applyCouponResponse.subsPaymentPlans)
                            applyCoupon(applyCouponResponse.subsPaymentPlans)
                        }
                    } else if (applyCouponResponse?.isValid()!!) {
                        inviteCode = referral
                        isCouponValid2 = true
                        couponCode2 = couponCode
                        if (applyCouponResponse.subsPaymentPlans.size > 0) {
                            plansList?.clear()
                            plansList?.addAll(applyCouponResponse.subsPaymentPlans)
                            applyCoupon(applyCouponResponse.subsPaymentPlans)
                        }
                    } else {
                        val sharedPreferences = subscriptionViewModel.defaultPreferences
                        val VALID_COUPON_CODE = sharedPreferences.getString("valid_coupon_code", "")

                        // The match is case-insensitive and only needs the stored code to begin
                        // with the referral. For example, a stored "SAVE10X" matches the referral
                        // "save10". An empty referral always matches, because the default is also
                        // empty, so an empty invalid referral always lands here.
                        if (VALID_COUPON_CODE?.startsWith(referral, ignoreCase = true) == true) {
                            // A stored coupon that no longer applies is dropped without further handling
                            Log.d("PaymentBase_", "VALID_COUPON_CODE==-removerrrrr4013")
                            subscriptionViewModel.defaultPreferences.edit()
                                .remove("valid_coupon_code").apply()
                            // Returning here also skips the "content_purchased" broadcast below.
                            // That broadcast only goes out when this branch is not taken.
                            return
                        } else {
                            // firebaseAnalytics must already be initialised before an invalid code
                            // that is not the stored one reaches this point.
                            firebaseAnalytics!!.logEvent("Sub_offer_applied_popup_failure", null)
                            Log.e("llllll", "VALID_COUPON_CODE==-removerrrrr4013" + VALID_COUPON_CODE + "__" + referral)
                            if (!TextUtils.isEmpty(referral)) {
                                showApplyCouponDialog(true)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("exception11", "" + e.message)
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setTitle(R.string.error)
                    builder.setMessage(R.string.something_went_wrong)
                    builder.setPositiveButton(R.string.okay) { dialog, _ -> dialog.dismiss() }
                    alertDialog = builder.create()
                    try {
                        // A dialog is only shown while the fragment is attached and its activity
                        // is neither finishing nor destroyed.
                        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                            alertDialog!!.show()
                        }
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                    }
                }
                // This compares the couponCode parameter, not the field this.couponCode. The
                // broadcast runs after every branch except the early return above, whether or not
                // the coupon was valid.
                if (couponCode == "0000" && isAdded) {
                    val intent = Intent("content_purchased")
                    LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
                }
            }

            override fun onError(apiError: APIError) {
                Log.e("apicalled referl", "" + apiError.message)
                binding.applyProgress.visibility = View.GONE
                binding.couponProgressLayout.progressContainer.visibility = View.GONE
            }
        })
    }

    /**
     * This redraws the course and bundle sections for the plan at selectedPlanIndex, then
     * refreshes the vertical course list.
     */
    fun refreshPlanDetails() {
        if(subscriptionViewModel.isBundleFlow){
            binding.bundleLayout.visibility = View.VISIBLE
            binding.planInfoLayout.coursesLayout.visibility = View.GONE
            binding.bottomSheetLayout.coursesLayout.visibility = View.GONE
        }
        else{
            binding.planInfoLayout.coursesLayout.visibility = View.VISIBLE
            binding.bundleLayout.visibility = View.GONE
        }
        if (selectedPlanIndex < (plansList?.size ?: 0)) {
            if (!TextUtils.isEmpty(plansList?.get(selectedPlanIndex)?.planName)) {
                Log.e("helloPlans1", "hello" + plansList?.get(selectedPlanIndex)?.filterForCourses?.size)
                if (plansList?.get(selectedPlanIndex)?.courseCount == 1) {
                    binding.bottomSheetLayout.tvCourseCount.text = "Includes 1 Course"
                    binding.planInfoLayout.tvCoursesIncluded.text =
                        String.format("Courses included for\n%s", getPlanTypeLabel())
                } else if (selectedPlanIndex < (plansList?.size
                        ?: 0) && plansList?.get(selectedPlanIndex)?.courseCount!! > 1
                ) {
                    binding.bottomSheetLayout.tvCourseCount.text = String.format(
                        "Includes %d+ Courses", plansList?.get(
                            selectedPlanIndex
                        )?.courseCount
                    )
                }
                // This overwrites the text set at 177 on every path. With courseCount 5 and a
                // label "For Class 10", the result is "Includes 5+ Courses for\nFor Class 10".
                binding.planInfoLayout.tvCoursesIncluded.text = String.format(
                    "%s",
                    if ((plansList?.get(selectedPlanIndex)?.courseCount ?: 0) == 1)
                        String.format("Courses included for\n%s", getPlanTypeLabel()) else
                        String.format("Includes %d+ Courses for\n%s", plansList?.get(
                            selectedPlanIndex
                        )?.courseCount, getPlanTypeLabel())
                )

                if (subscriptionViewModel.showCourseCount) {
                    binding.tvIncludedCourses.text = String.format(
                        "Includes %d+ Courses", plansList?.get(
                            selectedPlanIndex
                        )?.courseCount
                    )
                }
            } else {
                binding.bottomSheetLayout.coursesLayout.visibility = View.GONE
            }
        } else {
            binding.bottomSheetLayout.coursesLayout.visibility = View.GONE
        }
        var PlanPurchaseFragmentText= getPlanTypeLabel()
        if(!TextUtils.isEmpty(PlanPurchaseFragmentText)){
            // This removes every case-sensitive "For", leaving surrounding spaces. For example,
            // "For Class 10" becomes " Class 10".
            PlanPurchaseFragmentText=PlanPurchaseFragmentText!!.replace("For","")
        }
        binding.bottomSheetLayout.tvAboutInfinity.text = "About ValmeRix Infinity for\n${PlanPurchaseFragmentText}"

        // The shared category list is refilled in place, so any adapter built on it sees the new
        // plan's filters. The selected plan must have a non-null filterForCourses.
        subscriptionViewModel.courseCategories.clear()
        subscriptionViewModel.courseCategories.addAll(
            plansList?.get(selectedPlanIndex)?.filterForCourses!!
        )
        courseAdapter?.notifyDataSetChanged()

        // A plan without courses hides the course sections and stops here
        if (plansList?.get(selectedPlanIndex)?.courseCount == 0) {
            binding.bottomSheetLayout.coursesLayout.visibility = View.GONE
            binding.planInfoLayout.coursesLayout.visibility = View.GONE
            return
        }

        if (subscriptionViewModel.paymentData?.isBundlePlan == true) {
            // A new adapter is built on each refresh and takes the place of the one notified
            // above.
            courseAdapter = PlanListAdapter(subscriptionViewModel.courseCategories) { filterForCourse: ViewMorePlansModel.Filterforcourse? ->
                selectedFilterForCourse(filterForCourse)
            }

            if (subscriptionViewModel.isBundleFlow) {
                fetchBundleDetails(
                    plansList?.get(selectedPlanIndex)?.filterForCourses?.get(0)?.bundleId
                        ?: subscriptionViewModel.bundleId
                )
                if ((plansList?.get(selectedPlanIndex)?.courseCount ?: 0) > 0) {
                    binding.tvBundleCourseCount.text = String.format(
                        "Includes %s Courses", plansList?.get(
                            selectedPlanIndex
                        )?.courseCount
                    )
                } else {
                    // This is reached only when the plan's courseCount is null or negative, since
                    // 0 already returned above.
                    binding.tvBundleCourseCount.text =
                        String.format("Includes %s Course", subscriptionViewModel.paymentData?.courseCount)
                }
                // The category chooser is shown only when there is more than one category.
                if (subscriptionViewModel.courseCategories.size > 1) {
                    Log.e("ppppp", "_courseCategories_coursecount_true" + courseAdapter?.itemCount)
                    binding.rvCategories.visibility = View.VISIBLE
                    binding.rvCategories.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)

                    binding.rvCategories.adapter = courseAdapter
                    binding.planInfoLayout.rvBundleCourses.visibility = View.VISIBLE
                }
            }
            if (subscriptionViewModel.courseCategories.size > 1) {
                binding.bottomSheetLayout.rvCourseCategories.visibility = View.VISIBLE
                binding.rvCategories.visibility = View.VISIBLE
                binding.planInfoLayout.rvCourseCategories.visibility = View.VISIBLE
            } else {
                binding.planInfoLayout.rvCourseCategories.visibility = View.GONE
                binding.bottomSheetLayout.rvCourseCategories.visibility = View.GONE
                binding.rvCategories.visibility = View.GONE
            }

            // These horizontal lists do not take part in the parent's nested scrolling.
            binding.bottomSheetLayout.rvCourseCategories.isNestedScrollingEnabled = false
            binding.planInfoLayout.rvCourseCategories.isNestedScrollingEnabled = false
            binding.bottomSheetLayout.rvCourseCategories.layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            binding.planInfoLayout.rvCourseCategories.layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            binding.bottomSheetLayout.rvCourseCategories.adapter = courseAdapter
            binding.planInfoLayout.rvCourseCategories.adapter = courseAdapter
            Log.e("planpurchase", "called 6906 apiCallToGetCourseListWithBundleId")
            // Courses are loaded for the first category, so the list must not be empty here.
            apiCallToGetCourseListWithBundleId((subscriptionViewModel.courseCategories[0]).bundleId)
        } else {
            binding.planInfoLayout.rvCourseCategories.visibility = View.GONE
            binding.bottomSheetLayout.rvCourseCategories.visibility = View.GONE
        }


        if (isAdded) {
            updateVerticalCourseAdapter(subscriptionViewModel.courses)
        }
    }

    var bundleAdapter: CourseVerticalAdapter? = null
    var selectedPosition: Int = 0
    var isSdkReady: Boolean = false
    var isLoaded: Boolean = false
    var bottomSheetDialog2: BottomSheetDialog? = null
    val analyticsParams = Bundle()

    fun requestDirectPaymentLink() {
        // No link is requested without a category, or when the category id is "0".
        if (subscriptionViewModel.catId != null && !subscriptionViewModel.catId.equals("0", ignoreCase = true)) {
            val builder = CommonParams.Builder().apply {
                add(userCacheManager?.token, "token")
                add("YOUR_API_KEY", "apiKey")
                add(couponCode3, "RefferalCode")
                add(subscriptionViewModel.catId, "catId")
                add(subscriptionViewModel.catName, "catName")
                add(purchasedType, "PurchasedType")
                add(subscriptionViewModel.bundleId, "bundleId")
                add(currencyType, "currency")
            }
            CommonParams(builder).also { params ->
                RestClient.getApiService().createDirectPaymentLink(params.map)
                    .enqueue(object : ResponseResolver<DirectPaymentLink>(
                        requireActivity(),
                        true,
                        true,
                        "CreateDirectPaymentLink",
                        params.toString()
                    ) {
                        override fun success(directPaymentLinkData: DirectPaymentLink?) {
                            // A missing url still yields a shareable text, with a blank in place
                            // of the link.
                            val uRL = directPaymentLinkData?.url ?: " "
                            // The response can arrive after the fragment is detached, and
                            // requireActivity() would then throw.
                            if (isAdded) {
                                bottomSheetDialog2 = BottomSheetDialog(requireActivity())
                                val dialogAskSomeoneToPayBinding =
                                    DialogAskSomeoneToPayBinding.inflate(
                                        layoutInflater
                                    )
                                bottomSheetDialog2!!.setCancelable(true)
                                bottomSheetDialog2!!.setContentView(dialogAskSomeoneToPayBinding.root)
                                firebaseAnalytics!!.logEvent(
                                    "Sub_halfScr_popup_ask_someone_view",
                                    null
                                )
                                // Only non-infinity upgrades replace the message and hide the
                                // infinity label. Infinity upgrades keep the layout defaults.
                                if (!subscriptionViewModel.isInfinityUpgrade) {
                                    dialogAskSomeoneToPayBinding.tv3.text =
                                        "Upon payment, your account will be upgraded"
                                    dialogAskSomeoneToPayBinding.tvInfintyupgradetxt.setVisibility(
                                        View.GONE
                                    )

                                }
                                dialogAskSomeoneToPayBinding.tvSEndUpiReq.setOnClickListener {
                                    bottomSheetDialog2?.dismiss()
                                }
                                dialogAskSomeoneToPayBinding.tvShareAskToPayLink.setOnClickListener {
                                    val shareIntent = Intent(Intent.ACTION_SEND)
                                    shareIntent.type = "text/plain"
                                    shareIntent.putExtra(
                                        Intent.EXTRA_TEXT,
                                        "Please pay for my subscription using this link: $uRL"
                                    )
                                    startActivity(
                                        Intent.createChooser(
                                            shareIntent,
                                            getString(R.string.app_name)
                                        )
                                    )
                                }
                                // Re-checked at show time, and any exception from showing is
                                // swallowed so a closing screen does not crash.
                                try {
                                    if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                                        bottomSheetDialog2!!.show()
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }

                        override fun onError(error: APIError) {
                            // One retry for a failed link request
                            if (retryCount < 1 && subscriptionViewModel.bundleId != 0) {
                                retryCount++
                                requestDirectPaymentLink()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Same bookkeeping as handlePaymentFailure with a fixed reason, but without the phone
     * verification step.
     */
    fun handleTransactionCancelled() {
        if (subscriptionViewModel.paymentData != null) {
            Log.e("paypal22", "hello")
            // The retry state passed is the inverse of the payment data's isActive flag.
            updateRetryState(!subscriptionViewModel.paymentData?.isActive!!)
            saveFailedPaymentState()
        }
        cancelPayment("Transaction Cancelled")
        // The shown count restarts at 0 and the failed bundle id is stored before the alarm is
        // scheduled with the bundle name.
        subscriptionViewModel.defaultPreferences.edit()
            .putInt("failed_popup_shown_count", 0).apply()
        subscriptionViewModel.defaultPreferences.edit()
            .putInt("failed_bundle_id", subscriptionViewModel.bundleId).apply()
        scheduleFailureAlarm(bundleName ?: bundleTitle)
        facebookLogger!!.logEvent("Transaction Failed", analyticsBundle)
        firebaseAnalytics!!.logEvent("Transaction_Failed", analyticsParams)
    }

    fun fetchBundleDetails(bundleIdInt: Int) {
        if (CommonUtil.isNetworkAvailable(requireContext())) {
            // A zero bundle id skips the request, but the log line at the end still runs.
            if (bundleIdInt == 0) return
            val builder = CommonParams.Builder().apply {
                add("YOUR_API_KEY", "apiKey")
                add(userCacheManager?.token, "token")
                add(bundleIdInt, "bundleId")
            }
            CommonParams(builder).also {
                Log.e(" subscriptionVundleId", "$bundleIdInt")
                RestClient.getApiService().getPackageDetails(it.map).enqueue(
                    object : ResponseResolver<CourseListData>(
                        requireActivity(), "GetBundleDetails", it.toString()
                    ) {
                        override fun success(courseListData: CourseListData?) {
                            if (isAdded) {
                                // The response icon is loaded only when no brand image url is set
                                // and the response has one.
                                if (TextUtils.isEmpty(Constants.brandImageUrl) && isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed
                                    && !TextUtils.isEmpty(courseListData?.imageUrl)
                                ) {
                                    val requestCreator = Picasso.get().load(courseListData?.imageUrl)
                                    requestCreator.fit()
                                    requestCreator.placeholder(R.drawable.no_image_icon)
                                    requestCreator.into(binding.bundleHeader.ivBundleIcon)
                                }
                                if (!TextUtils.isEmpty(
                                        courseListData?.tag
                                    )
                                ) {
                                    binding.bundleHeader.ivBundleInfo.visibility = View.VISIBLE
                                    analyticsTag = courseListData?.tag
                                } else {
                                    binding.bundleHeader.ivBundleInfo.visibility = View.GONE
                                }
                                if (courseListData?.courses != null) {
                                    // An empty course list returns early, so the previous list,
                                    // adapter and visibility stay as they were.
                                    if (courseListData.courses!!.size == 0) return
                                    bundleList.clear()
                                    bundleList.addAll(
                                        courseListData.courses!!
                                    )
                                    binding.tvIncludedCourses.visibility = View.VISIBLE
                                    binding.rvIncludedCourses.visibility = View.VISIBLE
                                    binding.rvIncludedCourses.layoutManager =
                                        GridLayoutManager(
                                            requireActivity(),
                                            3
                                        )
                                    // The listener reads bundleAdapter when tapped, so it acts on
                                    // the adapter created below, not the current one.
                                    binding.tvSeeMore.setOnClickListener {
                                        bundleAdapter?.displayCount = bundleList.size
                                        // The adapter is told to refresh after displayCount grows,
                                        // so the hidden courses appear.
                                        bundleAdapter?.notifyDataSetChanged()
                                        binding.tvSeeMore.visibility = View.GONE
                                    }
                                    Log.e("sss", "ada$bundleAdapter")
                                    bundleAdapter = CourseVerticalAdapter(
                                        requireActivity(),
                                        bundleList
                                    )
                                    binding.rvIncludedCourses.adapter = bundleAdapter
                                    // Only the first nine items are shown until "see more" is tapped
                                    if (bundleList.size > 9) {
                                        bundleAdapter?.displayCount = 9
                                        binding.tvSeeMore.visibility = View.VISIBLE
                                    } else {
                                        binding.tvSeeMore.visibility = View.GONE
                                        bundleList.size.also {
                                            bundleAdapter?.displayCount = it
                                        }
                                    }
                                    bundleAdapter?.notifyDataSetChanged()
                                    return
                                }
                            }
                        }

                        override fun onError(error: APIError) {
                        }
                    })
            }
        }
        Log.e("llll", "apicalledd----")
    }

    /**
     * Unverified users are first asked for a phone number, via Truecaller when usable and not
     * already verified, else via PhoneVerifyActivity. The failure bookkeeping below runs either
     * way.
     */
    fun handlePaymentFailure(cancelReason: String) {
        val user = userCacheManager!!.userData
        if (user != null && !user.isPhoneVerified) {
            val sdk = truecallerSdk
            if (sdk != null && sdk.isUsable
                && !subscriptionViewModel.defaultPreferences.getBoolean(
                    "number_already_verified",
                    false
                )
            ) {
                firebaseAnalytics!!.logEvent("Phone_truecaller_view", null)
                truecallerSdk!!.getUserProfile(requireActivity())
            } else {
                val intent = Intent(requireActivity(), PhoneVerifyActivity::class.java)
                intent.putExtra("isSuccess", false)
                intent.putExtra("header", "Please share your contact details so that we can get back to you")
                if (subscriptionViewModel.paymentData != null) {
                    // Null title or icon are sent as empty strings, so the extras are always
                    // strings when payment data exists.
                    intent.putExtra(
                        "BundleTitle",
                        if (subscriptionViewModel.paymentData?.bundleTitle != null)
                            subscriptionViewModel.paymentData?.bundleTitle
                        else ""
                    )
                    intent.putExtra(
                        "BundleIcon",
                        if (subscriptionViewModel.paymentData?.bundleIcon != null)
                            subscriptionViewModel.paymentData?.bundleIcon
                        else ""
                    )
                }
                startActivity(intent)
            }
        }

        // Runs after any phone verification screen is started, so failure state is saved even
        // while that screen is open.
        if (subscriptionViewModel.paymentData != null) {
            Log.e("paypal22", "hello")
            updateRetryState(!subscriptionViewModel.paymentData?.isActive!!)
            saveFailedPaymentState()
        }
        cancelPayment(cancelReason)

        subscriptionViewModel.defaultPreferences.edit()
            .putInt("failed_popup_shown_count", 0).apply()
        subscriptionViewModel.defaultPreferences.edit()
            .putInt("failed_bundle_id", subscriptionViewModel.bundleId).apply()
        scheduleFailureAlarm(bundleName ?: bundleTitle)
        facebookLogger!!.logEvent("Transaction Failed", analyticsBundle)
        firebaseAnalytics!!.logEvent("Transaction_Failed", analyticsParams)
    }

    fun apiCallForSubscriptionData() {
        // The lock dialog shows only when a loader type is set. The subscription fetch below runs
        // either way.
        if (!TextUtils.isEmpty(loaderType)) {
            isSdkReady = true
            val dialogLockBinding = DialogLockBinding.inflate(layoutInflater)
            // Precedence, case-sensitive: "Feature" or "Messaging" gives "feature", else "Video"
            // gives "video", else "Test" gives "test", else "document". Example: "VideoTest" gives
            // "video", and "MessagingVideo" gives "feature".
            var purchasedContentType =
                if (loaderType!!.contains("Test", ignoreCase = false)) "test" else "document"
            if (loaderType!!.contains("Video", ignoreCase = false)) {
                purchasedContentType = "video"
            }
            if (!loaderType!!.contains("Feature", ignoreCase = false)) {
                if (loaderType!!.contains("Messaging", ignoreCase = false)) {
                    purchasedContentType = "feature"
                }
            } else {
                purchasedContentType = "feature"
            }
            dialogLockBinding.tvTitle.text = "Locked" + " " + purchasedContentType
            if (TextUtils.isEmpty(subscriptionViewModel.catName)) {
                // A blank category name falls back to the one stored in preferences.
                subscriptionViewModel.catName =
                    subscriptionViewModel.defaultPreferences.getString("catName", subscriptionViewModel.catName)!!
            }
            dialogLockBinding.tvMessage.text = "This ".plus(purchasedContentType)
                .plus(" can be accessed after unlocking this package.")
            lockDialog = android.app.AlertDialog.Builder(requireActivity())
                .setView(dialogLockBinding.root).create()
            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                val cd = ColorDrawable(Color.TRANSPARENT)
                val inset = InsetDrawable(cd, 5)
                lockDialog!!.window!!.setBackgroundDrawable(inset)
                lockDialog!!.show()
            }
            dialogLockBinding.tvAction.setOnClickListener {
                lockDialog?.dismiss()
            }
        }
        // Offline returns here after any lock dialog is shown, so neither the last bundle/category
        // nor the request cache is touched.
        if (!CommonUtil.isNetworkAvailable(requireContext())) return
        // The last bundle and category are stored before the cache check, whichever branch runs.
        subscriptionViewModel.defaultPreferences.edit()
            .putInt("subscription_last_bundleId", subscriptionViewModel.bundleId).apply()
        subscriptionViewModel.defaultPreferences.edit()
            .putString("subscription_last_CatId", subscriptionViewModel.catId).apply()
        val builder = CommonParams.Builder().apply {
            add(userCacheManager?.token, "token")
            add("YOUR_API_KEY", "apiKey")
            add(subscriptionViewModel.catId, "catid")
            add(subscriptionViewModel.catName, "catname")
            add(subscriptionViewModel.courseId, "course")
            add(subscriptionViewModel.bundleId, "bundleId")
            add(inviteCode, "invitecode")
            add(currencyType, "selectedcurrency")
            add(apiUrl, "url")
        }
        CommonParams(builder).also { papam ->
            couponCode3 = inviteCode
            try {
                // Elapsed milliseconds since the last network fetch. With no stored date the
                // default 0 makes this the full epoch time, far above one day, so a fetch happens.
                // Example: stored at 10:00, called at 09:00 next day gives 82,800,000, which is
                // under 86,400,000, so the cache is reused.
                val currentDate = System.currentTimeMillis() -
                        subscriptionViewModel.defaultPreferences.getLong("subscription_cached_hitting_date", 0)
                // Reuse the cached response when the same request was made within the last 24 hours
                if (papam.map.toString().equals(subscriptionViewModel.defaultPreferences.getString("subscription_last_request", ""), ignoreCase = true) && (currentDate != 0L) && currentDate < 86400000) {
                    val subscriptionData = subscriptionViewModel.defaultPreferences.getString("subscription_cached_data", "")
                    binding.progressBar.visibility = View.GONE
                    // If the cached string is empty, Gson returns null. That fails the non-null
                    // type here and lands in the catch below, so nothing is posted, but the
                    // progress bar stays hidden.
                    val list: SubscriptionPaymentData = Gson().fromJson(subscriptionData, object :
                        TypeToken<SubscriptionPaymentData>() {}.type)
                    subscriptionViewModel.subscriptionPaymentData.postValue(list)
                } else {
                    // The date and request key are written before the fetch is launched, so a
                    // repeat call within a day takes the cached branch whether or not this fetch
                    // succeeded.
                    subscriptionViewModel.defaultPreferences.edit()
                        .putLong("subscription_cached_hitting_date", System.currentTimeMillis())
                        .apply()
                    subscriptionViewModel.defaultPreferences.edit().putString("subscription_last_request", papam.map.toString()).apply()
                    val model = subscriptionViewModel
                    val map = papam.map
                    Log.e("eeeeeeeeee", "_____-getSubscriptionDetail___launched")
                    model.viewModelScope.launch {
                        model.fetchSubscriptionDetail(map)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun trackPurchaseEvent() {
        Log.e("HelloPAYUU", "4444__txn" + subscriptionViewModel.transactionId)
        // currencyType must be an ISO 4217 code in any case: "inr" becomes "INR". An empty or
        // unknown code makes Currency.getInstance throw IllegalArgumentException.
        facebookLogger!!.logPurchase(
            BigDecimal.valueOf(amount),
            Currency.getInstance(currencyType!!.uppercase(Locale.getDefault())),
            analyticsBundle
        )
        firebaseAnalytics!!.logEvent("purchase", analyticsParams)
        Log.e(logTag, "triggger-- PURCHASE_EVENT")
    }

    fun fetchUserInfo(
        isAfterPurchase: Boolean,
        isPurchaseInitiating: Boolean
    ) {
        // Returns without a request when offline or when the fragment is detached or its activity
        // is closing.
        if (!CommonUtil.isNetworkAvailable(requireContext()) || !isAdded || requireActivity().isFinishing || requireActivity().isDestroyed) return
        val param = CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(userCacheManager!!.userId, "userid")
            add(userCacheManager!!.token, "token")
        })
        RestClient.getApiService().getUserInfo(param.map)
            .enqueue(
                UserInfoResponseResolver(
                    this, isAfterPurchase, isPurchaseInitiating, requireActivity(), param.toString()
                )
            )
    }

    /**
     * Both an empty string and "0" mean no coupon is applied.
     */
    /**
     * -1 means no plan is selected.
     */

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updatePlanUi() {
        try {
            Log.e(
                "rrrrr" + subscriptionViewModel.defaultPreferences.getString("valid_coupon_code", ""),
                "__${couponCode}___${plansList!![selectedPlanIndex].getUsedEmoney()}___${plansList!![selectedPlanIndex].isDiscountHidden()}"
            )
            if (plansList!![selectedPlanIndex].isDiscountHidden() == true && binding.layoutAppliedCoupon.clAppliedCoupon.visibility ==View.GONE) {
                showMorePlansButton()
                binding.layoutPriceBreakup.viewDivider.setVisibility(View.GONE)
                Log.e("rrrrr", "___coupon___true")
            } else {
                Log.e("rrrrr", "__false")
                binding.layoutPriceBreakup.viewDivider.setVisibility(View.VISIBLE)
                binding.couponContainer.setVisibility(View.GONE)
            }
            Log.e("rrrrr", "cached true_visibility" + binding.layoutAppliedCoupon.clAppliedCoupon.visibility +"__"+ hasCouponDiscount )
            // This runs after the branch above so that an applied coupon always hides the divider
            // and the coupon container, whatever the plan's discount flag set.
            if (binding.layoutAppliedCoupon.clAppliedCoupon.visibility ==View.VISIBLE ) {
                Log.e("rrrrr", "cached true")
                binding.layoutPriceBreakup.viewDivider.setVisibility(View.GONE)
                binding.couponContainer.setVisibility(View.GONE)
            }
            binding.layoutPriceBreakup.rlDiscount.setVisibility(View.VISIBLE)
            // A coupon code of "0" counts as no coupon, as in the check below. Only a real code
            // has its discount saved, and the invite code is saved with it when it is not empty.
            if (!TextUtils.isEmpty(couponCode) && !couponCode.equals("0", ignoreCase = true)) {
                if (this.inviteCode != "")
                    subscriptionViewModel.defaultPreferences.edit()
                        .putString("valid_coupon_code", this.inviteCode).apply()
                subscriptionViewModel.defaultPreferences.edit()
                    .putString("valid_coupon_code_discount", couponCode).apply()
            }
            // The match is case-sensitive. An offer type containing "LAUNCH" leaves the label as
            // it is, "Lowest" gives "Discounted Price", and any other or empty type gives "Flash
            // Sale Price".
            if (!TextUtils.isEmpty(subscriptionViewModel.paymentData?.getOfferType()) && subscriptionViewModel.paymentData?.getOfferType()!!.contains("LAUNCH")
            ) {
                // launch offers keep the current price label
            } else {
                if (!TextUtils.isEmpty(subscriptionViewModel.paymentData?.getOfferType())) {
                    if (subscriptionViewModel.paymentData?.getOfferType()!!.contains("Lowest")) {
                        (binding.layoutPriceBreakup.tvPriceLabel as TextView).text = "Discounted Price"
                    }else{
                        (binding.layoutPriceBreakup.tvPriceLabel as TextView).text = "Flash Sale Price"
                    }
                }else{
                    (binding.layoutPriceBreakup.tvPriceLabel as TextView).text = "Flash Sale Price"
                }
            }


            if (selectedPlanIndex != -1) {
                if ((!TextUtils.isEmpty(plansList!![selectedPlanIndex].getUsedEmoney())
                            && plansList!![selectedPlanIndex].getUsedEmoney() != "0") ) {
                    binding.layoutPriceBreakup.rlEmoney.setVisibility(View.VISIBLE)
                    binding.layoutPriceBreakup.viewDivider.setVisibility(View.VISIBLE)
                    // Used e-money is rounded up to a whole unit, so "12.3" shows as "- " plus the
                    // symbol and 13.
                    binding.layoutPriceBreakup.tvEmoney.text = String.format(
                        "- %s%s",
                        currencySymbol,
                        Math.ceil(
                            plansList!![selectedPlanIndex].getUsedEmoney().toDouble()
                        )
                            .toInt()
                    )
                } else {
                    binding.layoutPriceBreakup.rlEmoney.setVisibility(View.GONE)
                }
            } else {
                binding.layoutPriceBreakup.rlEmoney.setVisibility(View.GONE)
            }
            binding.layoutPriceBreakup.tvDiscount.text = String.format("- %s%s", currencySymbol, calculatePrice())


            // The discount row is hidden only when there is no coupon and the plan hides its
            // discount. Any real coupon shows it.
            if (couponCode.isNullOrEmpty() || couponCode.equals("0", ignoreCase = true)) {
                if (plansList!![selectedPlanIndex].isDiscountHidden() == true) {
                    binding.layoutPriceBreakup.rlDiscount.setVisibility(View.GONE)
                } else {
                    binding.layoutPriceBreakup.rlDiscount.setVisibility(View.VISIBLE)
                }
            } else {
                binding.layoutPriceBreakup.rlDiscount.setVisibility(View.VISIBLE)
            }


            binding.layoutPriceBreakup.rlTotal.visibility = View.VISIBLE
            if (selectedPlanIndex != -1) {

                (binding.layoutPriceBreakup.tvPlanPrice as TextView).text =
                    String.format(" %s%s", currencySymbol, plansList!![selectedPlanIndex].getFinalPrice())
                // The struck-out price appears only when the showing price is not 1 and is above
                // the plan price. For example, showing 999 and price 499 give a struck "999",
                // because "#.##" drops a trailing ".0".
                if (plansList!![selectedPlanIndex].getShowingprice()!! != 1 && plansList!![selectedPlanIndex].getShowingprice().toDouble() > plansList!![
                        selectedPlanIndex
                    ].getPrice().toDouble()
                ) {
                    val strikeThroughMRP = currencySymbol + priceFormat
                        .format(plansList!![selectedPlanIndex].getShowingprice().toDouble())
                    val payableMoney =
                        currencySymbol + computeTotalPayable(plansList!![selectedPlanIndex].getFinalPrice().toDouble())
                    val spannable = SpannableString(strikeThroughMRP)
                    spannable.setSpan(StrikethroughSpan(), 0, strikeThroughMRP.length, 0)


                    (binding.layoutPriceBreakup.tvStrikePrice as TextView).text = (spannable)

                    (binding.layoutPriceBreakup.tvPayablePrice as TextView).text = payableMoney
                }
                if (plansList!![selectedPlanIndex].getIsMonthly() != null && plansList!![
                        selectedPlanIndex
                    ].getIsMonthly() == 1
                ) {
                    showMorePlansButton()
                    binding.tvHaveCouponCode.text = ("Coupon codes can\u2019t be applied on Monthly plans")
                    binding.tvHaveCouponCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_info_outline_black_24dp,
                        0,
                        0,
                        0
                    )
                    // For monthly plans the discount row is hidden even when the coupon rules
                    // above made it visible, because this step runs later.
                    binding.layoutPriceBreakup.rlDiscount.visibility = View.GONE
                } else {
                    binding.tvHaveCouponCode.text = (getString(R.string.have_referral_code))
                    binding.tvHaveCouponCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_discount_small,
                        0,
                        R.drawable.next_arrow,
                        0
                    )
                }
            }
            // moveToPayment runs only after every price field is filled. Any exception in the
            // steps above is printed and also skips it.
            moveToPayment()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    fun fetchConvertedAmount(newAmount: Double, setAmountToPlanItem: Boolean) {
        // The cached subscription data is cleared before the request is sent, whatever the
        // response turns out to be.
        subscriptionViewModel.defaultPreferences.edit().remove("subscription_cached_data").apply()
        val builder = CommonParams.Builder()
        builder.add(userCacheManager!!.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // Locale.ROOT keeps the uppercase currency code independent of the device language's case
        // rules.
        builder.add(if (!TextUtils.isEmpty(currencyType)) currencyType.uppercase(
            Locale.ROOT) else "", "oldcurrencyType")
        builder.add(couponSource, "newcurrencyType")
        builder.add(newAmount.toString(), "finalAmount")
        builder.add(actualAmount.toString(), "showingAmount")
        builder.add(additionalDiscount, "additionalDiscount")
        val params = CommonParams(builder)
        RestClient.getApiService().getConvertionAmount(params.getMap())
            .enqueue(
                ConversionAmountResolver(
                    requireActivity(),
                    this,
                    params.toString(),
                    setAmountToPlanItem
                )
            )
    }


    @SuppressLint("SetTextI18n", "ApplySharedPref")
    fun saveFailedPaymentState(){
        subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_payment_razor_pay",isFirstLoad).apply()
        subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_payment_paypal",isPaypalReady).apply()
        subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_payment_ip",subscriptionViewModel.paymentData?.getIpPayment()!!).apply()
        subscriptionViewModel.defaultPreferences.edit().putString("failed_bundle_image",subscriptionViewModel.paymentData?.getBundleImage()).apply()
        bundleName = if(!subscriptionViewModel.paymentData?.isBundleSpecific()!!) {
            getString(R.string.valmerix_infinity)
        } else {
            subscriptionViewModel.paymentData?.getBundleTitle()!!
        }
        Log.e("yysdhsd", "" + bundleName + ".." + couponType)
        // This turns a name such as "ValmeRix Infinity Package for X" into "Package for X".
        if (bundleName!!.contains("ValmeRix Infinity Package for")) {
            bundleName = bundleName!!.replace("ValmeRix Infinity ", "")
        }
        // Every case-sensitive "For" is removed, not just a leading one.
        if (couponType!!.contains("For")) {
            couponType = couponType!!.replace("For", "")
        }
        // A coupon type containing "Class" gives "Package for" plus the type, so "Class 10"
        // becomes "Package for Class 10". Otherwise the bundle name is used.
        val bundleTitle =
            if (couponType!!.contains("Class")) "Package for $couponType" else "$bundleName for $couponType"
        subscriptionViewModel.defaultPreferences.edit().putString("failed_bundle_title",bundleTitle).apply()
        Log.d("PaymentBase_", "updateFailedPreferencesOnBackPress: .ddcdcdcd$currencyType........."+currencySymbol)
        subscriptionViewModel.defaultPreferences.edit().putInt("failed_default_payment_gateway_phonepe",subscriptionViewModel.paymentData?.getDefaultPaymentGateway()?.getPhonePeGatewayId()!!).apply()
        subscriptionViewModel.defaultPreferences.edit().putInt("failed_default_payment_gateway_gpay",subscriptionViewModel.paymentData?.getDefaultPaymentGateway()?.getGpayGatewayId()!!).apply()
        subscriptionViewModel.defaultPreferences.edit()
            .putString("failed_courseid",subscriptionViewModel.courseId)
            .putString("failed_catid",subscriptionViewModel.catId)
            .putString("failed_cat_name",subscriptionViewModel.catName)
            .putInt("failed_purchased_type", purchasedType).apply()
        subscriptionViewModel.defaultPreferences.edit()
            .putString("failed_currency_type", currencyType)
            .putString("failed_bundle_end_date",bundleEndDate)
            .putString("failed_actual_amount", actualAmount.toString()).apply()
        subscriptionViewModel.defaultPreferences.edit()
            .putString("failed_invite_token", inviteCode)
            .putString("failed_final_amount", "" + amount).apply()
        subscriptionViewModel.defaultPreferences.edit()
            .putString("failed_gift_name", giftName)
            .putString("failed_gift_email",giftEmail)
            .putString("failed_gift_phone",giftPhone)
            .putString("failed_currency_symbol", currencySymbol).apply()
        Log.d("PaymentBase_", "updateFailedPreferencesOnBackPress: .ddcdcdcd......${subscriptionViewModel.defaultPreferences.getString("failed_currency_symbol", "_")}")
        subscriptionViewModel.defaultPreferences.edit().putString("support_contact_number",subscriptionViewModel.paymentData?.getSupportContactNumber()).apply()
        // The gateway settings are kept as JSON so they can be read back as one object.
        subscriptionViewModel.defaultPreferences.edit().putString("failed_sahred_pref_gateway",Gson().toJson(subscriptionViewModel.paymentData?.getDefaultPaymentGateway())).apply()
        subscriptionViewModel.defaultPreferences.edit().putInt("failed_bundle_id",subscriptionViewModel.bundleId).apply()

    }

    fun apiCallToGetCourseListWithBundleId(bundleId: Int) {
        val cachedCourses = subscriptionViewModel.defaultPreferences.getString("BundleCourse$bundleId", null)
        val type = object : TypeToken<ArrayList<Course>>() {}.type
        val lastApiHit = subscriptionViewModel.defaultPreferences.getLong("BundleCourseApiHit$bundleId", 0L)
        // the cached course list is reused for one day
        if (cachedCourses != null && cachedCourses.length != 0 && System.currentTimeMillis() - lastApiHit < 86400000L) {
            subscriptionViewModel.courses.clear()
            subscriptionViewModel.courses.addAll(Gson().fromJson<ArrayList<Course>>(cachedCourses, type))
            updateVerticalCourseAdapter(subscriptionViewModel.courses)
        } else {
            val context = requireContext()
            if (!CommonUtil.isNetworkAvailable(context)) {
                // When offline with no fresh cache, nothing is shown and courseList keeps its
                // previous contents.
                return
            }
            Log.e("planpurch", "apiCallToGetCourseListWithBundleId called $bundleId")
            val builder = CommonParams.Builder()
            builder.add(userCacheManager!!.token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(bundleId, "bundleId")
            // The requested bundle id is sent together with the main bundle and category.
            builder.add(subscriptionViewModel.bundleId, "bundleId_main")
            builder.add(subscriptionViewModel.catId, "cat_id_main")
            val params = CommonParams(builder)
            Log.e("planpurch", "apiCallToGetCourseListWithBundleId called " + params.getMap())
            RestClient.getRxApiService().getCourseListWithBundleId(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<InfinityBlanketCourseData> {
                    override fun onNext(infinityBlanketCourseData: InfinityBlanketCourseData) {
                        // The response can arrive after the fragment is detached. In that case it
                        // is dropped without updating the list or the cache.
                        if (isAdded) {
                            Log.e("planpurch", "apiCallToGetCourseL  listrespose " + infinityBlanketCourseData.getCourses().size)
                            subscriptionViewModel.courses.clear()
                            subscriptionViewModel.courses.addAll(infinityBlanketCourseData.getCourses())
                            // The timestamp and the list are written together, so the next call
                            // within a day reuses this response.
                            subscriptionViewModel.defaultPreferences.edit()
                                .putLong("BundleCourseApiHit$bundleId", System.currentTimeMillis()).apply()
                            subscriptionViewModel.defaultPreferences.edit()
                                .putString("BundleCourse$bundleId", Gson().toJson(infinityBlanketCourseData.getCourses()))
                                .apply()
                            updateVerticalCourseAdapter(subscriptionViewModel.courses)
                        }
                    }

                    override fun onComplete() {}

                    // Errors are ignored. The list and cache stay unchanged and a later call tries
                    // again.
                    override fun onError(e: Throwable) {}

                    override fun onSubscribe(d: Disposable) {}
                })
        }
    }

    lateinit var payNowtext: String
    var isPlansLoaded = false
    var convenienceFee: Double = 0.0
    var isGiftPurchase = false
    var isPaymentStarted = false

    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 120.456 gives "120.46" and 150.0
     * gives "150".
     */
    /**
     * -1 means no plan chosen yet; applyCoupon rewrites it to an index into the list it receives.
     */

    /**
     * Shows at most 9 courses; with 14 courses count is 9 and the toggle reads "View 5 more".
     */
    fun updateVerticalCourseAdapter(courses: ArrayList<Course>?) {
        // requireContext and requireActivity below throw once the fragment is detached.
        if (!isAdded) return

        var count: Int

        val layoutManager = GridLayoutManager(requireContext(), 3)
        val layoutManager2 = GridLayoutManager(requireContext(), 3)

        binding.courseListLayout.rvCourses.layoutManager = layoutManager
        if (courses != null && courses.size == 1) {
            String.format("Courses included for\n%s", getPlanTypeLabel())
        } else {
            String.format("Includes %d+ Courses for\n%s", courses?.size, getPlanTypeLabel())
        }
        (binding.courseGridLayout.rvCourses as RecyclerView).layoutManager = layoutManager2

        if (courses?.size!! <= 9) {
            count = courses?.size!!
            binding.courseListLayout.llViewMore.visibility = View.GONE
            binding.courseListLayout.viewLess.visibility = View.GONE
            (binding.courseGridLayout.cvViewMore as CardView).visibility = View.GONE
        } else {
            count = 9
            binding.courseListLayout.tvViewMore.text =
                String.format("View %s more", courses!!.size - 9)
            binding.courseListLayout.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_10dp, 0)
            binding.courseListLayout.llViewMore.visibility = View.VISIBLE
            binding.courseListLayout.viewLess.visibility = View.GONE
            binding.courseGridLayout.tvViewMore.text =
                String.format("View %s more", courses.size - 9)
            binding.courseGridLayout.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_10dp, 0)
            (binding.courseGridLayout.cvViewMore as CardView).visibility = View.VISIBLE
        }

        if (courses!!.size > 0) {
            // The adapter is built only on the first call; later calls change only its count and
            // rebind it.
            if (bannerAdapter == null) {
                bannerAdapter = CourseListAdapter4(
                    requireActivity(),
                    isCheckoutInProgress,
                    courses,
                ) { course: Course, option: String ->
                    if (option == "topic") {
                        val intent =
                            Intent(activity, com.valmerix.Course.CourseActivity::class.java)
                        intent.putExtra("sourceName", CommonUtil.mySubs_topic)
                        // optionTypeValue is sent only when this fragment's layout has a bookmark
                        // view.
                        if (view != null && requireView().findViewById<View?>(R.id.bookmark) != null) {
                            intent.putExtra("optionTypeValue", 1)
                        }
                        intent.putExtra("courseName", course.title)
                        intent.putExtra("courseId", course.courseId)
                        intent.putExtra("isSubscribed", course.isPrime)
                        intent.putExtra("price", course.price)
                        intent.putExtra("actualPrice", course.actualPrice)
                        intent.putExtra("isSubscribedCard", false)
                        intent.putExtra("slugUrl", course.slugUrl)

                        startActivity(intent)
                    } else {
                        val intent =
                            Intent(activity, com.valmerix.Course.CourseActivity::class.java)
                        intent.putExtra("courseName", course.title)
                        intent.putExtra("courseId", course.courseId)
                        intent.putExtra("isSubscribed", course.isPrime)
                        intent.putExtra("slugUrl", course.slugUrl)

                        startActivity(intent)
                    }
                }
            }
            bannerAdapter!!.count = count
            (binding.courseGridLayout.rvCourses as RecyclerView).adapter = bannerAdapter
            // The list and the grid share one adapter instance, so count and currency changes
            // reach both.
            binding.courseListLayout.rvCourses.adapter = bannerAdapter
            bannerAdapter?.notifyDataSetChanged()

            if (isCurrencyConverted) {
                // The currency update is posted to a later main-thread message instead of running
                // inline after notifyDataSetChanged.
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    bannerAdapter!!.updateCurrency(
                        currencySymbol,
                        false
                    )
                }, 10)
                // Cleared so a conversion is applied once, not on every adapter refresh.
                isCurrencyConverted = false
            }
            Log.e("plan  ", "updateVerticalCourseAdapter" + courses.size + "___" + count)
        }
    }

    /**
     * PaymentRequestResolver gets the request text and the Truecaller flag for handling the reply.
     */
    fun submitProblem(problemType: String, isTruecallerFlow: Boolean) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(4, "stepOneValue")
        builder.add(0, "stepTwoValue")
        builder.add(problemType, "textData")
        val body = CommonParams(builder)

        val call = RestClient.getApiService().submitProblemDuringPayment(body.map)

        call.enqueue(
            PaymentRequestResolver(
            requireActivity(),
            this,
            body.toString(),
            isTruecallerFlow))
    }

    /**
     * Reads transactionId from the view model, so that value must be set before this runs.
     */
    fun updateBackendWithTransaction() {
        val pg: String = CommonUtil.getPaymentThrough(paymentGatewayType)

        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(subscriptionViewModel.transactionId, "txnid")
        builder.add(subscriptionViewModel.courseId, "CourseId")
        // contentType and ContentId are always sent empty for plan purchases.
        builder.add("", "contentType")
        builder.add("", "ContentId")
        builder.add(subscriptionViewModel.catId, "CatId")
        builder.add(subscriptionViewModel.catName, "CatName")
        builder.add(purchasedType, "PurchasedType")
        builder.add(inviteCode, "ReferralCode")
        builder.add(pg, "PaymentThrough")
        builder.add(giftName, "GiftName")
        builder.add(giftEmail, "GiftEmail")
        builder.add(giftPhone, "GiftPhn")
        builder.add(subscriptionViewModel.bundleId, "bundleId")
        val body = CommonParams(builder)

        payUtilUseCases!!.updateBackendWithTransaction(body.map)
    }

    /**
     * The attempt counter restarts on each new payment.
     */
    fun startPayment2(paymentGatewayType: Int) {
        paymentAttempts = 0
        // Stored in the field because the callback below reads the field, not this parameter.
        this.paymentGatewayType = paymentGatewayType

        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(subscriptionViewModel.bundleId, "bundleid")
        builder.add(purchasedType, "PurchasedType")
        builder.add(subscriptionViewModel.catId, "CatId")
        builder.add(inviteCode, "ReferralCode")
        builder.add(amount, "amount")
        val body = CommonParams(builder)
        Log.e("ddddd", "_request__" + body.map)
        payUtilUseCases!!.createOrder(body.map, paymentGatewayType, purchasedType, actualAmount,
            convenienceFee, bundleEndDate,
            object : OrderCreatedListener {
                override fun onOrderCreated(transactionId: String) {
                    // Set before the update request is built, since that request reads
                    // transactionId back from the view model.
                    subscriptionViewModel.transactionId = transactionId
                    Log.e("ddddd", "_txn__" + subscriptionViewModel.transactionId)
                    Log.e(
                        "dddd", "___requesting    background____"
                    )
                    val pg: String = CommonUtil.getPaymentThrough(this@PlansPurchaseFragment.paymentGatewayType)

                    val bundle = Bundle()
                    bundle.putString("paymentoption", pg)
                    firebaseAnalytics!!.logEvent("sub_UpdateBackendWithTransaction", bundle)

                    val requestBuilder = CommonParams.Builder()
                    requestBuilder.add(userCacheManager?.token, "token")
                    requestBuilder.add("YOUR_API_KEY", "apiKey")
                    requestBuilder.add(subscriptionViewModel.transactionId, "txnid")
                    requestBuilder.add(subscriptionViewModel.courseId, "CourseId")
                    requestBuilder.add("", "contentType")
                    requestBuilder.add("", "ContentId")
                    requestBuilder.add(subscriptionViewModel.catId, "CatId")
                    requestBuilder.add(subscriptionViewModel.catName, "CatName")
                    requestBuilder.add(purchasedType, "PurchasedType")
                    requestBuilder.add(inviteCode, "ReferralCode")
                    requestBuilder.add(pg, "PaymentThrough")
                    requestBuilder.add(giftName, "GiftName")
                    requestBuilder.add(giftEmail, "GiftEmail")
                    requestBuilder.add(giftPhone, "GiftPhn")
                    requestBuilder.add(subscriptionViewModel.bundleId, "bundleId")
                    val request = CommonParams(requestBuilder)
                    Objects.toString(request.map)

                    payUtilUseCases!!.updateBackendWithTransaction(request.map)
                }
            }
        )
    }

    /**
     * The phone number is required here; a missing user or user data throws before any request.
     */
    fun startPhonePePayment() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager!!.userData!!.phoneNumber, "phonenumber")
        // Truncated to a whole number, e.g. 499.99 is sent as 499, unlike the Double sent by
        // startPayment2.
        builder.add(amount.toInt(), "amount")
        val body = CommonParams(builder)
        Log.e("ttt_", "___req" + body.map)
        payUtilUseCases!!.initPhonePePayment(
            body.map,
            object : PaymentGatewayListener {
                override fun onTransactionIdReceived(txnId_phonepe: String) {
                    Log.e("ttttt_", "_________" + txnId_phonepe)
                    // Set before updateBackendWithTransaction, which reads it.
                    subscriptionViewModel.transactionId = txnId_phonepe
                    updateBackendWithTransaction()
                }

                override fun onPaymentUrlReceived(intentUrl: String) {
                    Log.e("ppppp", "___phonepe opening" + intentUrl)
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(intentUrl)
                        // Limits the intent to the PhonePe app; if it is absent,
                        // startActivityForResult throws and the catch logs the install flag.
                        intent.setPackage("com.phonepe.app")
                        // Started from the activity, so request code 777 comes back to the
                        // activity's onActivityResult.
                        requireActivity().startActivityForResult(intent, 777)
                    } catch (e: Exception) {
                        firebaseAnalytics?.logEvent("phonepe_" + isPhonePeInstalled, null)
                    }
                }
            }
        )
    }

    fun verifyTransactionDetails(status: String?, txnId: String?, errorMsg: String,
                                 fromPayment: Boolean) {
        // Reset even when the method returns early below.
        isTruecallerVerified = false
        // Binding and requireActivity are unusable once detached or while the activity is closing.
        if (!isAdded || requireActivity().isFinishing() || requireActivity().isDestroyed()) {
            return
        }
        binding.verifyingLayout.visibility = View.VISIBLE
        binding.tvVerifyingMessage.text =
            CommonUtil.getVerifyingPaymentText(requireActivity())
        binding.verifyingAnimation.visibility = View.VISIBLE
        binding.verifyingAnimation.playAnimation()

        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(subscriptionViewModel.transactionId, "transactionId")
        // The error message is sent under the "ispaymentdoneatapp" key.
        builder.add(errorMsg, "ispaymentdoneatapp")
        val request = CommonParams(builder)

        Log.e(
            logTag + "helloooo",
            subscriptionViewModel.transactionId + "____________request__" + request.map
        )

        // The request always carries the view model's transactionId; status and txnId go only to
        // the observer.
        val call = RestClient.getRxApiService().getTransactionDetailsAfterPayment(request.map)

        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                TransactionStatusObserver(
                    this,
                    status,
                    txnId ?: "",
                    errorMsg,
                    fromPayment
                )
            )
    }

    /**
     * Lists at most 3 plans unless all plans are already shown or there are no more than 3.
     */
    fun applyCoupon(planItems: MutableList<ViewMorePlansModel.PlanItem>) {
        Log.e("plans", "applyCouponOnPlansapplyCouponOnPlans" + plansList?.size)
        facebookLogger!!.logEvent("Sub_offer_applied_popup_view")
        firebaseAnalytics!!.logEvent("Sub_offer_applied_popup_view", null)
        binding.offerLayout.offerContainer.visibility = View.VISIBLE

        if (isAllPlansShown) {
            setMorePlansAdapter(plansList!!.size, planItems)
            binding.offerLayout.viewMorePlans.visibility = View.GONE
        } else {
            if (planItems.size > 3) {
                binding.offerLayout.viewMorePlans.visibility = View.VISIBLE

                setMorePlansAdapter(3, planItems)
            } else {
                setMorePlansAdapter(plansList!!.size, planItems)
                binding.offerLayout.viewMorePlans.visibility = View.GONE
            }
        }

        var couponMessage = ""
        // A prior selection is matched to the new list by planId, and the index then points into
        // planItems.
        val discountPrice = if (selectedPlanIndex != -1) {
            val size = planItems.size
            var discountPrice = 0.0
            for (i in 0 until size) {
                if (planItems[i].planId == plansList!![selectedPlanIndex].planId) {
                    discountPrice = planItems[i].couponDiscount.toDouble()
                    planItems[i].setCouponApplied(true)
                    selectedPlanIndex = i
                    break
                }
            }
            discountPrice
        } else {
            Log.e("check22", "check11")

            var discountPrice = 0.0
            val size = planItems.size
            // With no prior selection, the first plan flagged selectedOption gets the coupon.
            for (i in 0 until size) {
                val isSelected: Boolean = planItems[i].selectedOption
                if (isSelected) {
                    Log.e("check33", "check11")

                    discountPrice = planItems[i].couponDiscount.toDouble()
                    planItems[i].setCouponApplied(true)
                    selectedPlanIndex = i
                    Log.e("referralDataSelecsition", "" + selectedPlanIndex)
                    break
                }
            }
            discountPrice
        }

        // Pricing runs only once a plan in planItems is chosen.
        if (selectedPlanIndex != -1 && planItems.size != 0) {
            // Kept as a whole number, e.g. a discount of 150.75 is stored as 150.0.
            discountAmount2 = discountPrice.toInt().toDouble()
            Log.e("price", "multpoffer disc" + discountPrice)

            // Works out the coupon amounts; the message is shown only when the minimum price is reached
            run pricing@{
                // The check is on a literal empty string, so this block always runs.
                if (TextUtils.isEmpty("")) {
                    val format: NumberFormat = priceFormat
                    // Discounts of 5 or less skip to the block after this branch.
                    if (!(discountPrice <= 5.0)) {
                        val size = planItems.size
                        val index = selectedPlanIndex
                        if (size <= index || planItems[index].discountedPrice != planItems[selectedPlanIndex].actualPrice) {
                            val remainingPrice = planItems[selectedPlanIndex].amount - discountPrice
                            // The remainder is floored at 0, e.g. amount 499 with discount 600
                            // leaves 0 and couponCode2 becomes "600".
                            if ((if (remainingPrice < 0.0) 0.0 else remainingPrice) == 0.0) {
                                couponCode2 = format.format(discountPrice)
                                // couponAmount is added only when it is non-empty and not "0";
                                // "120" plus "30" gives discountValue "150.0".
                                if (!TextUtils.isEmpty(couponAmount) && !couponAmount.equals("0", ignoreCase = true)) {
                                    var total = 0.0
                                    try {
                                        total = couponCode2!!.toDouble() + couponAmount!!.toDouble()
                                    } catch (e: NumberFormatException) {
                                    }
                                    discountValue = total.toString()
                                    additionalDiscount = discountValue
                                    // Each early return skips setPriceText and leaves
                                    // couponMessage empty for the dialog.
                                    return@pricing
                                }
                                val formattedDiscount = format.format(discountPrice)
                                discountValue = formattedDiscount
                                additionalDiscount = formattedDiscount
                                return@pricing
                            }
                            val planAmount = planItems[selectedPlanIndex].couponDiscount.toDouble()
                            var d = 0.0
                            try {
                                // The e-money used comes off the plan's coupon discount, e.g. 499 minus "100"
                                // gives "399"; unparsable text leaves 0.
                                d = planAmount - couponAmount!!.toDouble()
                            } catch (e: NumberFormatException) {
                            }
                            couponCode2 = format.format(d)
                            Log.e(
                                "couponOffAmount2", "" +
                                        couponCode2
                            )
                            additionalDiscount = format.format(planAmount)
                            return@pricing
                        }
                    }
                    val discountOffValue =
                        planItems[selectedPlanIndex].amount - discountPrice
                    // Same floor at 0 as above; when the plan is not fully covered, couponAmount
                    // is used as given.
                    if ((if (discountOffValue < 0.0) 0.0 else discountOffValue) == 0.0) {
                        couponCode2 = format.format(discountPrice)
                        discountValue = couponCode2 ?: ""
                        additionalDiscount = couponCode2
                    } else {
                        Log.e(
                            "couponOffAmount553311", "" +
                                    couponCode2
                        )
                        Log.e(
                            "couponOffAmount55331100", "" +
                                    planItems[selectedPlanIndex].amount
                        )
                        couponCode2 = couponAmount
                        discountValue = couponAmount ?: ""
                        additionalDiscount = couponAmount
                    }
                    Log.e("plan", "setting price from 3172 " + selectedPlanIndex + "__" + amount)

                    setPriceText(amount)

                    // The message is set only when this point is reached, not after the early
                    // returns above.
                    couponMessage =
                        "We have auto detected best offers and clubbed them together to give you the maximum discount possible. You have now reached the minimum price possible."
                }
            }

            try {
                // A dialog failure is caught so the price fields below still update.
                showCouponAppliedDialog(couponMessage)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (selectedPlanIndex != -1) {
                payNowtext = currencySymbol + planItems[selectedPlanIndex].finalPriceAfterUseEmoney
            }

            try {
                // toInt rejects decimal text such as "150.0", which falls through to the catch
                // below.
                if (!TextUtils.isEmpty(couponCode2)) {
                    discountAmount2 = couponCode2!!.toInt().toDouble()
                } else if (!TextUtils.isEmpty(discountValue)) {
                    discountAmount2 = discountValue!!.toInt().toDouble()
                }
                Log.e("plan price", "totalOffAmountr" + discountAmount2)
                //in this case price showing same as original price(after coupon applied
                if (amount == 0.0) {
                    // For an amount of 0, a nonzero final price is shown with the discount added
                    // back, e.g. 399 + 100 shows 499.
                    val finalPrice = planItems[selectedPlanIndex].finalPriceAfterUseEmoney.toInt()
                    if (finalPrice == 0) {
                        binding.tvPayNow.text = CommonUtil.getSpannableText(
                            currencySymbol +
                                    payNowtext
                        )
                    } else {
                        //for applied coupon
                        discountAmount =
                            finalPrice + discountAmount2
                        Log.e(
                            "plan", "setting price from 3229 " + selectedPlanIndex + "__" + amount
                        )
                        setPriceText(discountAmount)
                    }
                } else {
                    if (!TextUtils.isEmpty(couponCode2)) {
                        discountAmount2 = couponCode2!!.toInt().toDouble()
                    } else if (!TextUtils.isEmpty(discountValue)) {
                        discountAmount2 = discountValue!!.toInt().toDouble()
                    }
                    // Truncated amount plus discount, e.g. 299.5 + 100 gives 399.0; it is stored,
                    // not displayed here.
                    discountAmount = amount.toInt() + discountAmount2
                    Log.e("helloPrice11", "hello")
                }
            } catch (e: Exception) {
                Log.e(
                    "price",
                    e.cause.toString() + "__*******errr" + e.localizedMessage
                )
                e.printStackTrace()

                // On any parse or index failure the pay button falls back to payNowtext.
                binding.tvPayNow.text =
                    CommonUtil.getSpannableText(payNowtext)
                Log.e("helloPrice", "hello")
            }

            Log.e("helloPrice22", "hello")
            binding.tvPlanTitle.text =
                planItems[selectedPlanIndex].planTitle

            // The price section is revealed only after the title and amounts are set.
            binding.priceProgress.visibility = View.GONE
            binding.priceLayout.visibility = View.VISIBLE
        }
    }

    var applyEmoney = false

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



            if(!TextUtils.isEmpty(subscriptionViewModel.paymentData?.getEmoney())&&!subscriptionViewModel.paymentData?.getEmoney().equals("0",true)){
                val adTextKey = CommonUtil.AD_TEXT_KEY
                // the amount has to be a valid floating point number
                if(Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                        subscriptionViewModel.paymentData?.getEmoney())){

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
                            dialogView.findViewById<LottieAnimationView>(R.id.congratulationsView).playAnimation()
                            discountView.playAnimation()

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



    /**
     * Keeps the most recent transactions' analytics bundles as JSON in preferences, keyed by
     * transaction id. LinkedHashMap preserves insertion order, so the first key is always the
     * oldest. With 10 stored, one is dropped and the new one added, giving 10 again.
     */
    fun cacheTxnsForLater() {
        val cachedTransaction : String? =   subscriptionViewModel.defaultPreferences.getString("subscription_last_txns" ,"")
        // No cached value yields an empty map, and the new entry becomes its only item.
        var map: LinkedHashMap<String?, Map<String, Any?>?> = linkedMapOf()
        Log.e(logTag, "getTxnDetailsAfterPmntt cahc" +cachedTransaction)

        if (!TextUtils.isEmpty(cachedTransaction)) {

            val typeOfHashMap: Type = object : TypeToken<LinkedHashMap<String?, Map<String, Any?>?>?>() {}.type

            map = Gson().fromJson(cachedTransaction,typeOfHashMap)as LinkedHashMap<String?, Map<String, Any?>?>

            Log.e(logTag, "getTxnDetailsAfterPmntt cahc2" +map)

            // keep at most ten cached transactions, dropping the oldest
            if (map.size >= 10) {
                map.remove(map.keys.iterator().next())
            }
        }

        Log.e(logTag, "getTxnDetailsAfterPmntt map" + map)

        // Throws if transactionId is null. Re-caching an existing id overwrites it in its original
        // slot rather than moving it to the newest position.
        // The purchase's analytics values are kept as a plain map (Gson can't write a Bundle).
        map[subscriptionViewModel.transactionId!!] = analyticsParams.keySet().associateWith { analyticsParams.get(it) }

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
    override fun onValueAddedServiceApiResponse(payuResponse: PayuResponse) {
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
                    com.payu.india.PostParams.PaymentPostParams(null, "PPINTENT").getPaymentPostParams()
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
                    com.payu.india.PostParams.PaymentPostParams(null, "TEZ").getPaymentPostParams()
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
            if (!TextUtils.isEmpty(subscriptionViewModel.paymentData?.getCurrencySymbol()))
                subscriptionViewModel.paymentData?.getCurrencySymbol()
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
        analyticsParams.putString("CatName", subscriptionViewModel.catName)
        analyticsBundle.putString("CatName", subscriptionViewModel.catName)
    }



    /**
     * 0 opens a chooser and 1 targets WhatsApp directly. Other values do nothing. Without payment
     * data, the shared text is empty.
     */
    fun sharePlan(whichApp: Int) {
        var shareText = ""

        if (subscriptionViewModel.paymentData != null) {
            shareText = """
                     Check this  package for ${subscriptionViewModel.catName} - "${binding.layoutPackageHeader.tvPackageTitle.text}"
                     on Learnly  https://learnly.example/Subscription? subscriptionViewModel.bundleId=${subscriptionViewModel.paymentData?.getBundleId()}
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

    var isPreviewVisible = false
    var isCouponActive = false
    var pendingDiscount = 0.0
    var validCouponCode: String? = null
    var paymentMethod: String? = null
    var isCardPaymentEnabled = false
    var isPaypalEnabled = false
    var isDataLoaded = false
    var isInfinity = false
    var isCouponCodeValid = false
    var isPackageExpanded = false
    var faqViewToggled = false
    var isFaqCardExpanded = false
    var couponOffAmount = ""
    /**
     * Starts at -1. onClick only blocks a zero-amount payment when this is something other than
     * -1.
     */
    var currentPurchaseType = -1
    var shareText = ""
    var paymentAppType = 0
    /**
     * Shown as a wallet row only when it is a non-empty number other than the literal "0".
     */
    var walletBalance: String? = null

    @SuppressLint("ResourceType")
    override fun onClick(view: View) {
        // Every click, including plain expand and collapse toggles, is dropped when there is no
        // network.
        if (!CommonUtil.isNetworkAvailable(requireContext())) {
            CommonUtil.showNoInternet(requireActivity())
            return
        }
        val id = view.id
        if (id == R.id.tvWhyThisCourse) {
            // Visibility 0 is View.VISIBLE and 8 is View.GONE. The arrow icon is swapped together
            // with the visibility so the two always agree.
            if (binding.layoutInfinityDetails.llWhyThisCourseContent.visibility == View.VISIBLE) {
                binding.layoutInfinityDetails.llWhyThisCourseContent.visibility = View.GONE
                binding.layoutInfinityDetails.tvWhyThisCourse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bulb_infinity, 0, R.drawable.ic_arrow_down_black_infinity, 0)
            } else {
                binding.layoutInfinityDetails.tvWhyThisCourse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bulb_infinity, 0, R.drawable.ic_arrow_up_infinity, 0)
                binding.layoutInfinityDetails.llWhyThisCourseContent.visibility = View.VISIBLE
            }
        } else if (id == R.id.btnOk) {
            showPurchaseConfirm()
        } else if (id == R.id.btnContinue) {
            if (!TextUtils.isEmpty(null)) {
                startActivity(Intent(requireActivity(), HomeActivity::class.java))
                requireActivity().finish()
            } else {
                // -1 is Activity.RESULT_OK. Calling overridePendingTransition(0, 0) after finish()
                // removes the exit animation.
                requireActivity().setResult(-1)
                requireActivity().finish()
                requireActivity().overridePendingTransition(0, 0)
            }
        } else if (id == R.id.btnRetry || id == R.id.clPay || id == R.id.tvContinuePayment || id == R.id.cvContinuePayment) {
            if (CommonUtil.isNetworkAvailable(requireContext())) {
                // Any pending discount is cleared before a new payment attempt, so it cannot carry
                // over into this one.
                pendingDiscount = 0.0
                Log.e("payen", "final" + finalAmount + "__purchasetype=" + currentPurchaseType)
                firebaseAnalytics!!.logEvent("Sub_bottom_join_for_floating_click", null)
                binding.tvPayAmount.text.toString()
                showEmoneyAppliedDialog(false, false)
                // A zero amount with a chosen purchase type counts as "nothing selected". While
                // currentPurchaseType is still -1, the payment options open even at zero.
                if (finalAmount == 0.0 && currentPurchaseType != -1) {
                    Toast.makeText(requireActivity(), "Please select an option first", Toast.LENGTH_LONG).show()
                } else {
                    openPaymentOption("", "", "")
                }
            } else {
                CommonUtil.showNoInternet(requireActivity())
            }
        } else if (id == R.id.llApplyReferral || id == R.id.tvApplyReferral) {
            // The match is case-sensitive. While the label reads "Coupon codes", taps on the apply
            // row do nothing.
            if (binding.tvApplyReferral.text.toString().contains("Coupon codes", false)) {
                return
            }
            // Purchase type 1 gets an info dialog instead of the coupon-entry dialog.
            // ColorDrawable(0) is fully transparent, so only the dialog layout's own background
            // shows.
            if (currentPurchaseType == 1) {
                val dialog = Dialog(requireActivity())
                val bindingDialog = CouponDialogBinding.inflate(layoutInflater)
                dialog.setCancelable(true)
                dialog.setContentView(bindingDialog.rootLayout)
                bindingDialog.ivClose.setOnClickListener { dialog.dismiss() }
                dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                dialog.show()
                return
            }
            // The two entry points log different event names, so analytics can tell which one was
            // used.
            if (view.id == R.id.tvApplyReferral) {
                firebaseAnalytics!!.logEvent("Sub_input_have_a_referral_code", null)
            } else {
                firebaseAnalytics!!.logEvent("Sub_input_have_a_referral_code_end", null)
            }
            showApplyCouponDialog(false)
        } else if (id == R.id.llRefer) {
            // Sharing needs a stored user coupon code. shareText is a field that starts as "", so
            // with no payment data the first share sends an empty text, and later shares resend
            // the last built text.
            if (!TextUtils.isEmpty(subscriptionViewModel.defaultPreferences.getString("user_coupon_code", ""))) {
                if (subscriptionViewModel.paymentData != null) {
                    shareText = "I just joined LearnHub Infinity! You should try it too. You can also use my code " + subscriptionViewModel.paymentData?.inviteCode + " for a sweet discount as well. https://learnhub.example/Subscription?invite=" + subscriptionViewModel.paymentData?.inviteCode
                }
                val shareIntent = Intent("android.intent.action.SEND")
                shareIntent.type = "text/plain"
                shareIntent.putExtra("android.intent.extra.TEXT", shareText)
                startActivity(Intent.createChooser(shareIntent, "Share using"))
            } else {
                Toast.makeText(requireActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.tvApplyWallet) {
            showEmoneyAppliedDialog(true, false)
        } else if (id == R.id.tvCall2 || id == R.id.tvCall) {
            val phoneIntent = Intent("android.intent.action.DIAL")
            // Falls back to a fixed number when payment data has no phone. If no dialer app
            // resolves the intent, the tap does nothing.
            phoneIntent.data = Uri.parse("tel:" + (if (!TextUtils.isEmpty(subscriptionViewModel.paymentData?.phone)) subscriptionViewModel.paymentData?.phone else "5550100199"))
            if (phoneIntent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(phoneIntent)
            }
        } else if (id != R.id.tvMail && id != R.id.tvWhatsApp2 && id != R.id.tvWhatsApp) {
            if (id == R.id.llShare1 || id == R.id.llShareInviteCode) {
                if (subscriptionViewModel.paymentData != null) {
                    val shareText = "I just joined LearnHub Infinity! You should try it too. You can also use my code " + subscriptionViewModel.paymentData?.inviteCode + " for a sweet discount as well. https://learnhub.example/Subscription?invite=" + subscriptionViewModel.paymentData?.inviteCode
                    val shareIntent = Intent("android.intent.action.SEND")
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra("android.intent.extra.TEXT", shareText)
                    startActivity(Intent.createChooser(shareIntent, "Share using"))
                }
            } else if (id == R.id.llWhatsApp1) {
                if (subscriptionViewModel.paymentData != null) {
                    val shareText = "I just joined LearnHub Infinity! You should try it too. You can also use my code " + subscriptionViewModel.paymentData?.inviteCode + " for a sweet discount as well. https://learnhub.example/Subscription?invite=" + subscriptionViewModel.paymentData?.inviteCode
                    val shareIntent = Intent("android.intent.action.SEND")
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra("android.intent.extra.TEXT", shareText)
                    // setPackage restricts the share to WhatsApp. resolveActivity returns null
                    // when it is not installed, and the user gets a toast instead.
                    shareIntent.setPackage("com.whatsapp")
                    if (shareIntent.resolveActivity(requireActivity().packageManager) != null) {
                        startActivity(shareIntent)
                    } else {
                        Toast.makeText(requireActivity(), "Please install WhatsApp to use this", Toast.LENGTH_LONG).show()
                    }
                }
            } else if (id == R.id.cvViewAll) {
                // Expanded or collapsed state is read from the label text, compared
                // case-insensitively against view_less. Both labels are always set together, so
                // either one shows the state.
                if (!binding.layoutInfinityDetails.tvViewAllCourses.text.toString().equals(resources.getString(R.string.view_less), true) && !binding.layoutCoursesBottom.tvViewAll.text.toString().equals(resources.getString(R.string.view_less), true)) {
                    firebaseAnalytics!!.logEvent("Sub_courses_viewmore_click", null)
                    binding.layoutInfinityDetails.tvViewAllCourses.setText(R.string.view_less)
                    binding.layoutCoursesBottom.tvViewAll.setText(R.string.view_less)
                    // Expanding lifts the adapter limit to the full course count.
                    courseAdapter!!.itemLimit = subscriptionViewModel.courses.size
                    binding.layoutInfinityDetails.tvViewAllCourses.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_gray, 0)
                    binding.layoutCoursesBottom.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_gray, 0)
                    courseAdapter!!.notifyDataSetChanged()
                    firebaseAnalytics!!.logEvent("Sub_view_more_btn", null)
                    getString(R.string.view_more)
                } else {
                    firebaseAnalytics!!.logEvent("Sub_courses_viewless_click", null)
                    // On collapse, 6 to 9 courses already fit within the limit, so the view-all
                    // controls are hidden. Above 9 the label counts the rest, e.g. 14 courses
                    // gives "View 5 more".
                    if (subscriptionViewModel.courses.size > 5) {
                        if (subscriptionViewModel.courses.size <= 9) {
                            subscriptionViewModel.courses.size
                            binding.layoutInfinityDetails.llViewAll.visibility = View.GONE
                            binding.layoutCoursesBottom.cvViewAll.visibility = View.GONE
                        } else {
                            binding.layoutInfinityDetails.tvViewAllCourses.text = String.format("View %s more", subscriptionViewModel.courses.size - 9)
                            binding.layoutCoursesBottom.tvViewAll.text = String.format("View %s more", subscriptionViewModel.courses.size - 9)
                        }
                    }
                    binding.layoutInfinityDetails.tvViewAllCourses.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_10dp, 0)
                    binding.layoutCoursesBottom.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_10dp, 0)
                    // The collapsed list always shows at most 9 courses.
                    courseAdapter!!.itemLimit = 9
                    courseAdapter!!.notifyDataSetChanged()
                    firebaseAnalytics!!.logEvent("Sub_view_less_btn", null)
                    getString(R.string.view_less)
                }
            } else if (id == R.id.llViewAll) {
                firebaseAnalytics!!.logEvent("Sub_courses_viewmore_click", null)
                // This path swaps the view-all row for the separate view-less card, while the
                // labels switch to view_less as in the cvViewAll branch.
                binding.layoutInfinityDetails.llViewAll.visibility = View.GONE
                binding.layoutInfinityDetails.cvViewLessCourses.visibility = View.VISIBLE
                binding.layoutInfinityDetails.tvViewAllCourses.setText(R.string.view_less)
                binding.layoutCoursesBottom.tvViewAll.setText(R.string.view_less)
                val adapter = courseAdapter
                if (adapter != null) {
                    adapter.itemLimit = subscriptionViewModel.courses.size
                    binding.layoutInfinityDetails.tvViewAllCourses.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_gray, 0)
                    binding.layoutCoursesBottom.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_gray, 0)
                    courseAdapter!!.notifyDataSetChanged()
                }
                firebaseAnalytics!!.logEvent("Sub_view_more_btn", null)
                getString(R.string.view_more)
            } else if (id == R.id.cvViewLesssCourses) {
                firebaseAnalytics!!.logEvent("Sub_courses_viewless_click", null)
                // Restores the view-all row before the size checks, which may hide it again.
                binding.layoutInfinityDetails.llViewAll.visibility = View.VISIBLE
                binding.layoutInfinityDetails.cvViewLessCourses.visibility = View.GONE
                val limitedSize: Int
                // More than 9 courses gives a limit of 9 and a "View N more" label. 6 to 9 courses
                // shows them all and hides the view-all controls.
                if (subscriptionViewModel.courses.size > 5) {
                    if (subscriptionViewModel.courses.size <= 9) {
                        limitedSize = subscriptionViewModel.courses.size
                        binding.layoutInfinityDetails.llViewAll.visibility = View.GONE
                        binding.layoutCoursesBottom.cvViewAll.visibility = View.GONE
                    } else {
                        binding.layoutInfinityDetails.tvViewAllCourses.text = String.format("View %s more", subscriptionViewModel.courses.size - 9)
                        binding.layoutCoursesBottom.tvViewAll.text = String.format("View %s more", subscriptionViewModel.courses.size - 9)
                        limitedSize = 9
                    }
                } else {
                    limitedSize = 0
                }
                binding.layoutInfinityDetails.tvViewAllCourses.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_10dp, 0)
                binding.layoutCoursesBottom.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_10dp, 0)
                courseAdapter!!.itemLimit = limitedSize
                courseAdapter!!.notifyDataSetChanged()
                firebaseAnalytics!!.logEvent("Sub_view_less_btn", null)
                getString(R.string.view_less)
            } else if (id == R.id.llNeedHelp) {
                showContactUsDialog()
            } else if (id == R.id.cvViewMore1) {
                // The FAQ toggle state is also read from the label text. Expanded shows the whole
                // faqList (0 when the list is null), and collapsed shows 6 entries.
                if (binding.layoutInfinityDetails.tvViewMoreFaq.text.toString().equals(resources.getString(R.string.view_more), true)) {
                    binding.layoutInfinityDetails.tvViewMoreFaq.setText(R.string.view_less)
                    binding.layoutInfinityDetails.tvViewMoreFaq.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue, 0)
                    faqViewToggled = true
                    // Without payment data the expanded FAQ list shows no entries.
                    if (subscriptionViewModel.paymentData != null) {
                        val adapter = faqAdapter
                        if (adapter != null) {
                            val count: Int
                            if (subscriptionViewModel.faqList.value == null) {
                                count = 0
                            } else {
                                count = subscriptionViewModel.faqList.value?.size!!
                            }
                            adapter.visibleCount = count
                        }
                    } else {
                        faqAdapter?.visibleCount = 0
                    }
                } else if (binding.layoutInfinityDetails.tvViewMoreFaq.text.toString().equals(resources.getString(R.string.view_less), true)) {
                    binding.layoutInfinityDetails.tvViewMoreFaq.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_blue, 0)
                    binding.layoutInfinityDetails.tvViewMoreFaq.setText(R.string.view_more)
                    faqViewToggled = true
                    faqAdapter?.visibleCount = 6
                }
                faqAdapter?.notifyDataSetChanged()
            } else if (id == R.id.llAskToPay) {
                isAskToPayShown = false
                firebaseAnalytics!!.logEvent("Sub_ask_to_pay", null)
                // A bundleId of 0 counts as unset and is replaced by the saved subscription bundle
                // id, which is itself 0 when nothing was saved.
                if (subscriptionViewModel.bundleId == 0) {
                    subscriptionViewModel.bundleId = subscriptionViewModel.defaultPreferences.getInt("bundleId_id_subscription", 0)
                }
                requestDirectPaymentLink()
            } else if (id == R.id.llGiftBanner || id == R.id.llGiftToSomeone) {
                giftDialogShown = false
                firebaseAnalytics!!.logEvent("Sub_gift_infinity", null)
                val bundle = Bundle()
                bundle.putString("catId", subscriptionViewModel.catId)
                bundle.putString("catName", subscriptionViewModel.catName)
                bundle.putBoolean("shouldOpenGiftDialog", true)
                bundle.putString("courseId", subscriptionViewModel.courseId)
                bundle.putString("source", "Test limit popup")
                bundle.putString("ad_text", "Maximum test attempt limit reached")
                bundle.putInt("bundleId", subscriptionViewModel.bundleId)
                bundle.putBoolean("isInfinity", isInfinity)
                // Bundle.putString replaces the earlier "source" value, so this later one is what
                // the next screen receives.
                bundle.putString("source", "LearnHub Pricing Learn Tab")
                val intent = Intent(requireActivity(), PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            } else if (id == R.id.btnSendGift || id == R.id.llGiftFriend || id == R.id.tvGiftPlan) {
                startActivity(Intent(requireActivity(), com.valmerix.ui.gifting.ui.GiftMainActivity::class.java).putExtras(requireActivity().intent))
            } else if (id == R.id.tvRemoveCoupon) {
                // All coupon state is reset before showPurchaseConfirm and refreshPriceViews run,
                // so prices are rebuilt without the discount.
                isCouponActive = false
                firebaseAnalytics!!.logEvent("Sub_coupon_remove", null)
                isCouponCodeValid = false
                couponCode = ""
                couponMessage = ""
                Log.e("couponOffAmount3300", "hello")
                ProgressDialogHelper.showProgress(requireActivity())
                couponOffAmount = "0"
                isCouponApplied = true
                showPurchaseConfirm()
                updatePlanUi()
                binding.tvApplyReferral.setText(R.string.have_referral_code)
                binding.layoutCoupon.rlCouponApplied.visibility = View.GONE
                // Show the wallet row only when the balance is a non-zero number
                if (subscriptionViewModel.paymentData != null && !TextUtils.isEmpty(walletBalance) && !walletBalance.equals("0", true) && Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*", walletBalance!!)) {
                    binding.llWalletBalance.visibility = View.VISIBLE
                }
                validCouponCode = ""
                // The saved coupon code and its saved discount ("0") are written through the same
                // preferences editor, so any later read of these keys sees no coupon.
                subscriptionViewModel.defaultPreferences.edit().putString("valid_coupon_code", validCouponCode).putString("valid_coupon_code_discount", "0").apply()
            } else if (id == R.id.ivPreview) {
                isPreviewVisible = false
                // The preview overlay is hidden before the player starts. If initYouTubePlayer
                // throws IllegalStateException, the stack trace is printed and the click does not
                // crash the screen.
                binding.layoutPreview.rlPreview.visibility = View.GONE
                try {
                    initYouTubePlayer()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            } else if (id == R.id.tvShareWithFriends) {
                sharePlan(0)
            } else if (id == R.id.cvViewMore2) {
                binding.cvViewMore2.visibility = View.GONE
                binding.llMoreDetails.visibility = View.VISIBLE
            } else if (id == R.id.cvViewAllPlans) {
                firebaseAnalytics!!.logEvent("Sub_viewAllPlans_click", null)
                binding.layoutPlans.cvViewAllPlans.visibility = View.GONE
                Log.e("couponOffAmountEmoney33", "hello")
                // Throws when plansList is null, so plans must be loaded before this card can be
                // tapped.
                val arrayList = plansList!!
                setMorePlansAdapter(arrayList.size, arrayList)
                isAllPlansShown = true
            } else if (id == R.id.llPhonePe) {
                disableViewTemporarily(view)
                firebaseAnalytics!!.logEvent("Sub_PayWith_PhonePe", null)
                firebaseAnalytics!!.logEvent("PayScr_view", null)
                paymentMethod = "PhonePe"
                payWithPhonePe()
            } else if (id == R.id.llGpay) {
                disableViewTemporarily(view)
                firebaseAnalytics!!.logEvent("Sub_PayWith_Gpay", null)
                firebaseAnalytics!!.logEvent("PayScr_view", null)
                paymentMethod = "Google Pay"
                // paymentAppType is 3 for Google Pay and 2 for UPI. The PhonePe branch leaves the
                // previous value in place.
                paymentAppType = 3
                payWithGpay()
            } else if (id == R.id.llUpi) {
                disableViewTemporarily(view)
                firebaseAnalytics!!.logEvent("Sub_PayWith_UPI", null)
                firebaseAnalytics!!.logEvent("PayScr_view", null)
                paymentMethod = "UPI"
                paymentAppType = 2
                startUpiPayment()
            }
        }
        if (view.id == R.id.tvOtherOptions) {
            firebaseAnalytics!!.logEvent("Sub_PayWith_Others", null)
            openPaymentOption("", "", "")
        } else if (view.id == R.id.llPaypal) {
            paymentMethod = "PayPal"
            firebaseAnalytics!!.logEvent("Sub_paywith_paypal_click", null)
            firebaseAnalytics!!.logEvent("PayScr_view", null)
            // PayPal falls back to card payment when PayPal is disabled. When both are disabled,
            // only paymentMethod and the events change.
            if (isPaypalEnabled) {
                payWithPaypal()
            } else if (isCardPaymentEnabled) {
                startPayment(0)
            }
        } else if (view.id == R.id.llCardInternational) {
            paymentMethod = "pay via card"
            firebaseAnalytics!!.logEvent("Sub_paywith_card_click", null)
            firebaseAnalytics!!.logEvent("PayScr_view", null)
            // The user cache is cleared before the card choice is made. When card payment is
            // disabled, this path calls payWithPaypal without checking isPaypalEnabled.
            userCacheManager!!.clearCache()
            if (isCardPaymentEnabled) {
                ProgressDialogHelper.showProgress(requireActivity())
                startPayment(0)
            } else {
                payWithPaypal()
            }
        } else if (view.id == R.id.llOtherInternational) {
            firebaseAnalytics!!.logEvent("Sub_PayWith_Others", null)
            openPaymentOption("", "", "")
        } else if (view.id == R.id.tvChangeCurrency) {
            firebaseAnalytics!!.logEvent("Sub_otherOptions_changeCurrency_click", null)
            // Converts the current finalAmount, so it reflects whatever amount the last price
            // update set.
            fetchConvertedAmount(finalAmount, true)
        } else if (view.id != R.id.tvCategoryTitle && view.id != R.id.ivArrow) {
            if (view.id == R.id.tvGetWithPackage) {
                firebaseAnalytics!!.logEvent("Sub_all_you_get_package_card_click", null)
                if (isPackageExpanded) {
                    isPackageExpanded = false
                    binding.layoutInfinityDetails.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bulb_infinity, 0, R.drawable.ic_arrow_down_black_infinity, 0)
                    binding.layoutInfinityDetails.llPackageContent.visibility = View.GONE
                } else {
                    isPackageExpanded = true
                    binding.layoutInfinityDetails.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bulb_infinity, 0, R.drawable.ic_arrow_up_infinity, 0)
                    binding.layoutInfinityDetails.llPackageContent.visibility = View.VISIBLE
                    // Posted with a 20 ms delay instead of run inline, so it runs after this
                    // visibility change. The same delay is used for the FAQ and courses sections.
                    Handler().postDelayed(PlansRunnable(this, 1), 20L)
                    // Works as an accordion: opening one section collapses FAQ and included
                    // courses, so at most one of the three is open.
                    if (binding.layoutInfinityDetails.llFaqContent.visibility == View.VISIBLE) {
                        binding.layoutInfinityDetails.tvFaqTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_faq_infinity, 0, R.drawable.ic_arrow_down_black_infinity, 0)
                        binding.layoutInfinityDetails.llFaqContent.visibility = View.GONE
                    }
                    if (binding.layoutInfinityDetails.llIncludedCourses.visibility == View.VISIBLE) {
                        binding.layoutInfinityDetails.ivArrow.setImageResource(R.drawable.ic_arrow_down_black_infinity)
                        binding.layoutInfinityDetails.llIncludedCourses.visibility = View.GONE
                    }
                }
            } else if (view.id == R.id.llFAQTitle) {
                firebaseAnalytics?.logEvent("Sub_FAQs_card_click", null)
                // FAQ open or closed is taken from isFaqCardExpanded, not from the content's
                // current visibility.
                if (isFaqCardExpanded) {
                    isFaqCardExpanded = false
                    binding.layoutInfinityDetails.tvFaqTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_faq_infinity, 0, R.drawable.ic_arrow_down_black_infinity, 0)
                    binding.layoutInfinityDetails.llFaqContent.visibility = View.GONE
                } else {
                    isFaqCardExpanded = true
                    binding.layoutInfinityDetails.tvFaqTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_faq_infinity, 0, R.drawable.ic_arrow_up_infinity, 0)
                    binding.layoutInfinityDetails.llFaqContent.visibility = View.VISIBLE
                    Handler().postDelayed({ binding.mScroll.smoothScrollTo(0, binding.layoutInfinityDetails.llFaqContent.top) }, 20L)
                    if (binding.layoutInfinityDetails.llPackageContent.visibility == View.VISIBLE) {
                        binding.layoutInfinityDetails.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bulb_infinity, 0, R.drawable.ic_arrow_down_black_infinity, 0)
                        binding.layoutInfinityDetails.llPackageContent.visibility = View.GONE
                    }
                    if (binding.layoutInfinityDetails.llIncludedCourses.visibility == View.VISIBLE) {
                        binding.layoutInfinityDetails.ivArrow.setImageResource(R.drawable.ic_arrow_down_black_infinity)
                        binding.layoutInfinityDetails.llIncludedCourses.visibility = View.GONE
                    }
                }
            }
        } else {
            firebaseAnalytics!!.logEvent("Sub_include_courses_card_click", null)
            if (binding.layoutInfinityDetails.llIncludedCourses.visibility == View.VISIBLE) {
                binding.layoutInfinityDetails.ivArrow.setImageResource(R.drawable.ic_arrow_down_black_infinity)
                binding.layoutInfinityDetails.llIncludedCourses.visibility = View.GONE
                binding.layoutInfinityDetails.llStudentsCount.visibility = View.GONE
            } else {
                // Courses load on the first expand only. When category filters exist, the first
                // filter's bundleId is used instead of the view model's bundleId.
                if (subscriptionViewModel.courses.size == 0) {
                    if (subscriptionViewModel.categoryFilterList.size == 0) {
                        apiCallToGetCourseListWithBundleId(subscriptionViewModel.bundleId)
                    } else {
                        apiCallToGetCourseListWithBundleId((subscriptionViewModel.categoryFilterList[0] as ViewMorePlansModel.Filterforcourse).bundleId.toInt())
                    }
                } else {
                    updateVerticalCourseAdapter(subscriptionViewModel.courses)
                }
                binding.layoutInfinityDetails.ivArrow.setImageResource(R.drawable.ic_arrow_up_infinity)
                binding.layoutInfinityDetails.llIncludedCourses.visibility = View.VISIBLE
                Handler().postDelayed(PlansPurchaseRunnable2(this, 1), 20L)
                if (subscriptionViewModel.paymentData != null) {
                    val data = subscriptionViewModel.paymentData
                    // A student count of 0 hides the row. An empty catName, or a catName of "0",
                    // selects the sentence without a category name.
                    if (data == null || data.studentCount != 0) {
                        binding.layoutInfinityDetails.llStudentsCount.visibility = View.VISIBLE
                        if (!TextUtils.isEmpty(subscriptionViewModel.catName) && !subscriptionViewModel.catName.equals("0", true)) {
                            val studentCount = subscriptionViewModel.paymentData?.studentCount
                            binding.layoutInfinityDetails.tvStudentsCount.text = String.format("%s+ %s students are actively using LearnHub Infinity", CommonUtil.formatCount(studentCount!!.toString()), subscriptionViewModel.catName)
                        } else {
                            val studentCount = subscriptionViewModel.paymentData?.studentCount
                            binding.layoutInfinityDetails.tvStudentsCount.text = String.format("%s+ students are actively using LearnHub Infinity", CommonUtil.formatCount(studentCount!!.toString()))
                        }
                    } else {
                        binding.layoutInfinityDetails.llStudentsCount.visibility = View.GONE
                    }
                } else {
                    binding.layoutInfinityDetails.llStudentsCount.visibility = View.GONE
                }
                if (binding.layoutInfinityDetails.llFaqContent.visibility == View.VISIBLE) {
                    binding.layoutInfinityDetails.tvFaqTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_faq_infinity, 0, R.drawable.ic_arrow_down_black_infinity, 0)
                    binding.layoutInfinityDetails.llFaqContent.visibility = View.GONE
                }
                if (binding.layoutInfinityDetails.llPackageContent.visibility == View.VISIBLE) {
                    binding.layoutInfinityDetails.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bulb_infinity, 0, R.drawable.ic_arrow_down_black_infinity, 0)
                    binding.layoutInfinityDetails.llPackageContent.visibility = View.GONE
                }
            }
        }
    }

    var skipEMoneyPopup = false
    var isBackPopupShown = false
    var activeDialog: androidx.appcompat.app.AlertDialog? = null
    var campaignInfo: String? = null
    var contactUs: String? = null
    var darkModeSetting: String? = null
    var uiMode = 0
    var isFromBanner = false
    var scrollToReferral = false
    var shouldOpenAskPaymentDialog = false
    var shouldOpenApplyCouponDialog = false
    var shouldOpenGiftDialog = false
    var hasLoadedInitialData = false
    var isPremiumUser = false
    var isCouponDismissed = false
    var showCourses = false
    var source: String? = null
    var categoryTitle: String? = null
    var eMoneyBalance: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPlansPurchaseBinding.inflate(inflater, container, false)
        ContextCompat.registerReceiver(
            requireActivity(),
            connectivityChangeReceiver,
            IntentFilter("com.valmerix.CONNECTIVITY_CHANGE"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        inviteCode = ""

        subscriptionViewModel = SubscriptionViewModel(mainRepository)
        if (CommonUtil.isIndianUser(requireContext())) {
            Log.e("pppppp", "iniiii")
            payUtilUseCases = PayUtilUseCases(requireActivity(), subscriptionViewModel, this)
        }
        System.currentTimeMillis()
        binding.llPackageDetail.llPackageDetails.visibility = View.GONE
        facebookLogger = AppEventsLogger.newLogger(requireActivity())
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        subscriptionViewModel.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        subscriptionViewModel.catId = subscriptionViewModel.defaultPreferences.getString("catId", "0")!!
        subscriptionViewModel.catName = subscriptionViewModel.defaultPreferences.getString("catName", "0")!!

        facebookEventLogger = AppEventsLogger.newLogger(requireActivity())
        couponCode = subscriptionViewModel.defaultPreferences.getString("valid_coupon_code", "")
        Log.e("lllll", "oncreate" + couponCode)

        userCacheManager = UserCacheManager(requireActivity())

        subscriptionViewModel.defaultPreferences.edit().putString("temporaryCurrency", "").apply()
        subscriptionViewModel.defaultPreferences.edit().putString("temporaryCurrencySymbol", "").apply()

        val user = userCacheManager!!.getUserData()
        isPremiumUser = user != null && user.isPremiumUser()

        if (!TextUtils.isEmpty(null)) {
            Log.e("HOMEACT", "onCreate: ---linkType---null-giftCode-null")
            if (null != "gift" && null != "") {
                val dialogBinding = DialogGiftCodeBinding.inflate(layoutInflater)
                val bottomSheetDialog = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme2)
                bottomSheetDialog.setContentView(dialogBinding.root)
                bottomSheetDialog.setCancelable(false)
                dialogBinding.tvMessage.text = null
                dialogBinding.btnCancel.setOnClickListener { bottomSheetDialog.dismiss() }
                dialogBinding.btnApply.setOnClickListener { bottomSheetDialog.dismiss() }
                bottomSheetDialog.show()
            }
        }

        if (subscriptionViewModel.catId.equals("0", true) &&
            subscriptionViewModel.defaultPreferences.getString("catId", "0").equals("0", true) &&
            subscriptionViewModel.catName.equals("0", true) &&
            subscriptionViewModel.defaultPreferences.getString("catName", "0").equals("0", true)
        ) {
            val bundle = Bundle()
            bundle.putString("default_selection", "show_all_courses")
            bundle.putBoolean("isFromLeaveActivity", true)
            startActivity(Intent(requireActivity(), JoinNewCourseActivity::class.java).putExtras(bundle))
            requireActivity().finish()
        }

        val intent = requireActivity().intent
        subscriptionViewModel.courseId = intent.getStringExtra("courseId") ?: "0"
        selectedPlanIndex = intent.extras!!.getInt("selectedPlan", -1)
        isFromBanner = intent.extras!!.getBoolean("banner", false)
        scrollToReferral = intent.extras!!.getBoolean("scrollTo", false)
        inviteCode = intent.getStringExtra("inviteCode") ?: ""
        showCourses = intent.extras!!.getBoolean("showCourses", false)
        subscriptionViewModel.isInfinity = intent.extras!!.getBoolean("isInfinity", true)
        subscriptionViewModel.isPackage = intent.extras!!.getBoolean("isPackage", false)
        subscriptionViewModel.bundleId = intent.extras!!.getInt("bundleId", 0)
        subscriptionViewModel.catId = intent.extras!!.getString("catId", "0")
        subscriptionViewModel.isCourse.value = !subscriptionViewModel.isInfinity

        if (intent.hasExtra("catName")) {
            if (!TextUtils.isEmpty(intent.getStringExtra("catName")) &&
                !intent.getStringExtra("catName").equals("null", true)
            ) {
                binding.llPaidUI.tvQuickLinksTitle.text = intent.extras!!.getString("catName") + " Quick Links"
            } else {
                binding.llPaidUI.tvQuickLinksTitle.text = "Quick Links"
            }
            Log.e("ppppp", "" + intent.extras!!.getString("catName"))
        }
        Log.e(
            "ppppp",
            subscriptionViewModel.catId + "__" + subscriptionViewModel.isCourse.value.toString() + "__" + subscriptionViewModel.isInfinity
        )

        if (subscriptionViewModel.isPackage) {
            showPackageImage()
        } else if (subscriptionViewModel.isCourse.value == true) {
            binding.textView3.text = getString(R.string.unlock_all_tests_videos_and_notes)
            binding.rlInfinityDetail.setBackgroundResource(R.drawable.partner_bg_rect)
            binding.tvItemTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.almost_black))
            binding.textView3.setTextColor(ContextCompat.getColor(requireContext(), R.color.almost_black))
            binding.tvCourseTypeTag.visibility = View.VISIBLE
        } else {
            Log.e("planss", "padded item")
            binding.textView3.text = getString(R.string.unlock_all_tests_videos_and_notes)
            binding.ivItemImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.ivItemImage.setImageResource(R.mipmap.ic_infinity_newer)
            val left = requireActivity().resources.getDimension(R.dimen.plans_spacing_10).toInt()
            val top = requireActivity().resources.getDimension(R.dimen.plans_spacing_10).toInt()
            val right = requireActivity().resources.getDimension(R.dimen.plans_spacing_10).toInt()
            val bottom = requireActivity().resources.getDimension(R.dimen.plans_spacing_10).toInt()
            binding.ivItemImage.setPadding(left, top, right, bottom)
        }

        val url = intent.getStringExtra("url") ?: ""
        source = intent.extras!!.getString("source", "")
        val medium = intent.getStringExtra("medium") ?: ""
        val campaign = intent.getStringExtra("campaign") ?: ""
        val referrer = intent.getStringExtra("referrer") ?: ""
        val adText = intent.getStringExtra("ad_text") ?: ""
        val id = intent.getStringExtra("id") ?: ""
        loaderType = intent.getStringExtra("loader") ?: ""
        val builder = StringBuilder()
        if (!TextUtils.isEmpty(url)) {
            builder.append(url)
            builder.append(";")
        }
        if (!TextUtils.isEmpty(source)) {
            builder.append(source)
            builder.append(";")
        }
        if (!TextUtils.isEmpty(medium)) {
            builder.append(medium)
            builder.append(";")
        }
        if (!TextUtils.isEmpty(campaign)) {
            builder.append(campaign)
            builder.append(";")
        }
        if (!TextUtils.isEmpty(referrer)) {
            builder.append(referrer)
            builder.append(";")
        }
        if (!TextUtils.isEmpty(adText)) {
            builder.append(adText)
            builder.append(";")
        }
        if (!TextUtils.isEmpty(id)) {
            builder.append(id)
            builder.append(";")
        }
        campaignInfo = builder.toString()
        applyEmoney = intent.extras?.getBoolean("apply_emoney", false)!!
        contactUs = intent.extras?.getString("contactUs", "0")
        intent.extras!!.getBoolean("loader_icon_Invisible")
        shouldOpenAskPaymentDialog = intent.extras!!.getBoolean("shouldOpenAskPaymentDialog")
        shouldOpenApplyCouponDialog = intent.extras!!.getBoolean("shouldOpenApplyCouponDialog")
        shouldOpenGiftDialog = intent.extras!!.getBoolean("shouldOpenGiftDialog")

        setClickListeners()

        // The first commit holds no body for this scroll listener; scrolling changes nothing else.
        binding.mScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })
        binding.llInfinityOptionNew.rvOptions.isNestedScrollingEnabled = false
        binding.llPaidUI.rvQuickLinks.isNestedScrollingEnabled = false
        plansList = ArrayList()
        darkModeSetting = CommonUtil.getDarkModePreference(requireActivity())
        uiMode = resources.configuration.uiMode and 0x30
        if (uiMode == 16) {
            firebaseAnalytics!!.logEvent("Day_mode_subscription_view", null)
        }
        if (!darkModeSetting.equals("dark_mode_yes", true) && uiMode != 32) {
            val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(-1, -2)
            params.setMargins(20, 20, 20, 10)
            binding.llInfinityOptionNew.tvViewMoreFaqs.layoutParams = params
        } else {
            val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(-1, -2)
            params.setMargins(20, -10, 20, 10)
            binding.llInfinityOptionNew.tvViewMoreFaqs.layoutParams = params
        }
        if (!TextUtils.isEmpty(subscriptionViewModel.catName)) {
            if (!subscriptionViewModel.catName!!.contains("class")) {
                if (!subscriptionViewModel.catName!!.contains("Class")) {
                    binding.llInfinityOptionNew.tvAskToPay.text = "Ask someone else to pay"
                } else {
                    binding.llInfinityOptionNew.tvAskToPay.text = "Ask your Parents to Pay"
                }
            } else {
                binding.llInfinityOptionNew.tvAskToPay.text = "Ask your Parents to Pay"
            }
        } else {
            binding.llInfinityOptionNew.tvAskToPay.text = "Ask someone else to pay"
        }

        subscriptionViewModel.faqList.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                if (list.size != 0) {
                    subscriptionViewModel.defaultPreferences.edit()
                        .putString("FaqList" + subscriptionViewModel.bundleId, Gson().toJson(list)).apply()
                    Log.e("ffff", "__" + list.size)
                    faqAdapter = FaqAdapter(list, false, requireActivity())
                    binding.llInfinityOptionNew.elvFaqs.setAdapter(faqAdapter)
                    if (list.size > 6) {
                        hasMoreFaqs = true
                        faqAdapter?.visibleCount = 6
                    } else {
                        hasMoreFaqs = false
                        faqAdapter?.visibleCount = list.size
                        binding.llInfinityOptionNew.tvViewMoreFaqs.visibility = View.GONE
                    }
                    faqAdapter?.notifyDataSetChanged()
                    binding.llInfinityOptionNew.llFaqs.visibility = View.VISIBLE
                    binding.llInfinityOptionNew.elvFaqs.setOnGroupClickListener { _, _, _, _ -> false }
                    binding.llInfinityOptionNew.elvFaqs.setOnGroupExpandListener { group ->
                        // One answer open at a time.
                        for (i in 0 until (faqAdapter?.groupCount ?: 0)) if (i != group) binding.llInfinityOptionNew.elvFaqs.collapseGroup(i)
                    }
                } else {
                    binding.llInfinityOptionNew.llFaqs.visibility = View.GONE
                    binding.llInfinityOptionNew.tvFaqTitle.visibility = View.GONE
                }
            }
        }

        subscriptionViewModel.phonePeUpdateResponse.observe(viewLifecycleOwner) { response ->
            val bundle = Bundle()
            bundle.putString("api", "updatebackend_phonepe")
            bundle.putString("bundleId", "" + subscriptionViewModel.bundleId)
            bundle.putString("purchaseTYpe", "" + purchasedType)
            bundle.putString("screen", "subscriptionscreen")
            bundle.putString("txnId", "__" + subscriptionViewModel.transactionId)
            if (response.body() != null) {
                bundle.putString("resp_status", "null")
            } else {
                // retry the backend update at most three times
                if (attemptCount < 3) {
                    attemptCount++
                    updateBackendWithTransaction()
                }
                bundle.putString("statusmesssag", "null")
            }
        }

        subscriptionViewModel.paymentStatusResponse.observe(viewLifecycleOwner) { response ->
            // The gateway's answer is checked against the server's record of the transaction.
            lifecycleScope.launch(Dispatchers.Main) {
                verifyTransactionDetails(
                    if (response.isSuccessful) "success" else "failure",
                    subscriptionViewModel.transactionId, response.message(), true
                )
            }
        }

        subscriptionViewModel.subscriptionPaymentData.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                Log.e(
                    "sssssssssssss",
                    "handleresp=" + subscriptionViewModel.courseId + "___" + data.getCourseId() + "___" +
                        data.getBundleId() + "___" + subscriptionViewModel.isPackage
                )
                if (TextUtils.isEmpty(subscriptionViewModel.courseId)) {
                    subscriptionViewModel.courseId = data.getCourseId().toString()
                }
                val bundleIdText = data.getBundleId()
                subscriptionViewModel.bundleId = if (bundleIdText != null) bundleIdText.toInt() else subscriptionViewModel.bundleId
                binding.progressWheel.stopSpinning()
                binding.progressWheel.visibility = View.GONE
                if (!TextUtils.isEmpty(data.getCatName()) && !data.getCatName().equals("null", true)) {
                    binding.llPaidUI.tvQuickLinksTitle.text = data.getCatName() + " Quick Links"
                } else {
                    binding.llPaidUI.tvQuickLinksTitle.text = "Quick Links"
                }
                binding.llPackageDetail.tvPackageTitle.text = data.getTitle()
                if (data.isCourse() && data.isBundle()) {
                    val paramsBuilder = CommonParams.Builder()
                    val manager = userCacheManager
                    paramsBuilder.add(manager?.getToken(), "token")
                    paramsBuilder.add("YOUR_API_KEY", "apiKey")
                    paramsBuilder.add(subscriptionViewModel.bundleId, "bundleid")
                    paramsBuilder.add(subscriptionViewModel.courseId, "courseid")
                    val params = paramsBuilder.build()
                    Log.e("ggg", "___" + params.getMap())
                    val viewModel = subscriptionViewModel
                    val map = params.getMap()
                    viewModel.viewModelScope.launch { viewModel.fetchStudyPackages(map) }
                }
                lifecycleScope.launch(Dispatchers.Main) { SubscriptionFaqFetcher(this@PlansPurchaseFragment, data).fetch() }
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss()
                }
                plansList = data.getSubsPaymentPlans()
                binding.shimmerFrameLayout.visibility = View.GONE
                Log.d(
                    "PaymentBase_",
                    "setupCachedCoupon: ........" + inviteCode + "___" + couponCode + "___" + isCouponDismissed
                )
                Log.e("couponOffAmou1100", "hello" + inviteCode + "___" + couponCode)
                if (TextUtils.isEmpty(inviteCode)) {
                    Log.d("PaymentBase_", "setupCachedCoupon: ....1.")
                    if (!TextUtils.isEmpty(couponCode) && !isCouponDismissed) {
                        Log.d("PaymentBase_", "setupCachedCoupon: ....2.")
                        binding.llApplyReferral.visibility = View.GONE
                        firebaseAnalytics!!.logEvent("Sub_couponBox_view", null)
                        binding.llCachedCoupon.clCachedCoupon.visibility = View.VISIBLE
                    } else {
                        Log.d("PaymentBase_", "setupCachedCoupon: ....3.")
                        resetCouponUi()
                        binding.llCachedCoupon.clCachedCoupon.visibility = View.GONE
                    }
                    binding.llCachedCoupon.clApplyCoupon.setOnClickListener { applyReferral(couponCode ?: "", "0") }
                    binding.llCachedCoupon.ivRemoveCoupon.setOnClickListener {
                        // Removing the cached coupon forgets it and hides its box.
                        couponCode = ""
                        isCouponDismissed = true
                        subscriptionViewModel.defaultPreferences.edit().putString("valid_coupon_code", "").apply()
                        binding.llCachedCoupon.clCachedCoupon.visibility = View.GONE
                    }
                }
                binding.llCachedCoupon.tvCouponCode.text =
                    subscriptionViewModel.defaultPreferences.getString("valid_coupon_code", "")
                val couponDiscount = subscriptionViewModel.defaultPreferences.getString("valid_coupon_code_discount", "")
                Log.e("lllll", "___couponprice" + couponDiscount)
                if (!TextUtils.isEmpty(couponDiscount) && !couponDiscount.equals("0", true)) {
                    if (!TextUtils.isEmpty(couponDiscount)) {
                        hasCouponDiscount = true
                        if (TextUtils.isEmpty(currencySymbol)) {
                            currencySymbol = subscriptionViewModel.defaultPreferences.getString("total_emoney_currency", "")
                        }
                        val number: Number = java.lang.Double.valueOf(
                            subscriptionViewModel.defaultPreferences.getString("valid_coupon_code_discount", "")
                        )
                        val decimal = BigDecimal.valueOf(number.toDouble())
                        val strippedDecimal = if (decimal.signum() == 0) {
                            BigDecimal(BigInteger.ZERO, 0)
                        } else {
                            decimal.stripTrailingZeros()
                        }
                        val discountText = priceFormat.format(strippedDecimal)
                        binding.llCachedCoupon.tvCouponSaving.text =
                            "Save upto " + CommonUtil.formatCurrency(currencySymbol + discountText)
                    }
                } else {
                    Log.e("lllll", "___couponprice__0000___" + couponDiscount)
                    couponCode = ""
                    binding.llCachedCoupon.clCachedCoupon.visibility = View.GONE
                    resetCouponUi()
                    subscriptionViewModel.defaultPreferences.edit().putString("valid_coupon_code", "").apply()
                }
                if (data.hasQuickPayment()) {
                    binding.llInfinityOptionNew.llPaymentInfo.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(inviteCode)) {
                    val list = data.getSubsPaymentPlans()
                    applyCoupon(list)
                } else {
                    binding.llPricingPlan.llPlans.visibility = View.VISIBLE
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss()
                    }
                    if (isAllPlansShown) {
                        val list = plansList!!
                        setMorePlansAdapter(list.size, list)
                    } else {
                        val list = plansList!!
                        if (list.size > 3) {
                            setMorePlansAdapter(3, plansList)
                            binding.llPricingPlan.tvViewMorePlans.visibility = View.VISIBLE
                        } else {
                            val allPlans = plansList!!
                            setMorePlansAdapter(allPlans.size, allPlans)
                        }
                    }
                }
                Log.e("$$$$$$", "r/respons##&it. subscriptionViewModel.bundleId")
                subscriptionViewModel.defaultPreferences.edit()
                    .putInt("bundleId_id_subscription", subscriptionViewModel.bundleId).apply()
                if (shouldOpenAskPaymentDialog) {
                    binding.llInfinityOptionNew.llAskToPay.performClick()
                }
                if (data.getCatId() != 0) {
                    subscriptionViewModel.catId = data.getCatId().toString()
                }
                if (!TextUtils.isEmpty(data.getCatName()) && !data.getCatName().equals("0", true)) {
                    subscriptionViewModel.catName = data.getCatName()
                }
                if (subscriptionViewModel.catId.equals("0", true) || subscriptionViewModel.catName.equals("0", true)) {
                    val bundle = Bundle()
                    bundle.putString("default_selection", "show_all_courses")
                    bundle.putBoolean("isFromLeaveActivity", true)
                    startActivity(Intent(requireActivity(), JoinNewCourseActivity::class.java).putExtras(bundle))
                    requireActivity().finish()
                }
                // No body of this task is in the first commit; with the category now known, the
                // package's courses are loaded for the plan's course list.
                lifecycleScope.launch { apiCallToGetCourseListWithBundleId(subscriptionViewModel.bundleId) }
                if (data.isSubscribed() && (data.isInfinity() || !data.isBundle())) {
                    val endDate = data.getEndDate()
                    subscriptionViewModel.defaultPreferences.edit().putString("infinity_end_date", endDate).apply()
                    subscriptionViewModel.defaultPreferences.edit().putString("day_left_expired_banner", endDate).apply()
                }
                isSubscriptionActive = data.isSubscribed()
                Log.e("issubscribedhello", "hello" + data.getCourseId())
                if (isSubscriptionActive) {
                    binding.lrShimmer.visibility = View.VISIBLE
                    Log.e("#subscri", "catid" + subscriptionViewModel + ".catId")
                    val paramsBuilder = CommonParams.Builder()
                    paramsBuilder.add("YOUR_API_KEY", "apiKey")
                    paramsBuilder.add(userCacheManager!!.getToken(), "token")
                    paramsBuilder.add(subscriptionViewModel.catId, "catId")
                    val params = paramsBuilder.build()
                    Log.e("#subscri", params.toString())
                    RestClient.getRxApiService().getBuyTogethrContent(params.getMap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(BuyTogetherObserver(this))
                } else {
                    Log.e("issubscribedhello11", "hello11")
                    binding.llBuyTogether.visibility = View.GONE
                }
                val sdkInt = Build.VERSION.SDK_INT
                binding.llInfinityOptionNew.tvUsersJoined.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_group_joined_in_last_hour),
                    null,
                    null
                )
                subscriptionViewModel.appliedOffers.clear()
                subscriptionViewModel.defaultPreferences.edit().putString("invite_amount", data.getInviteAmount()).apply()
                if (data.hasQuickPayment()) {
                    if (subscriptionViewModel.isIndianUser) {
                        binding.llQuickPaymentInternational.root.visibility = View.GONE
                        binding.llQuickPaymentOption.clQuickPayment.visibility = View.VISIBLE
                    } else {
                        binding.llQuickPaymentInternational.root.visibility = View.VISIBLE
                        binding.llQuickPaymentOption.clQuickPayment.visibility = View.GONE
                    }
                } else {
                    binding.llQuickPaymentInternational.root.visibility = View.VISIBLE
                    binding.llQuickPaymentOption.clQuickPayment.visibility = View.GONE
                }
                val title = data.getTitle()
                bundleTitle = title ?: ""
                binding.tvItemTitle.text = data.getTitle()
                if (showCourses) {
                    binding.ivItemImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    binding.ivItemImage.setImageResource(R.mipmap.ic_infinity_newer)
                    val left = requireActivity().resources.getDimension(R.dimen.plans_spacing_20).toInt()
                    val top = requireActivity().resources.getDimension(R.dimen.plans_spacing_20).toInt()
                    val right = requireActivity().resources.getDimension(R.dimen.plans_spacing_20).toInt()
                    val bottom = requireActivity().resources.getDimension(R.dimen.plans_spacing_20).toInt()
                    binding.ivItemImage.setPadding(left, top, right, bottom)
                }
                if (!data.isBundle()) {
                    binding.tvItemTitle.text =
                        String.format(getString(R.string.edu_finity) + " %s", data.getCatName())
                    binding.ivItemImage.setImageResource(R.mipmap.ic_infinity_newer)
                }
                Log.e("eeeeee", "__" + data.getBundleIconPath())
                if (!data.isInfinity() && isAdded && !requireActivity().isFinishing &&
                    !requireActivity().isDestroyed && !TextUtils.isEmpty(data.getBundleIconPath())
                ) {
                    val picasso = Picasso.get()
                    val iconPath = data.getBundleIconPath()
                    val request = picasso.load(iconPath.replace("http:", "https:"))
                    request.fit()
                    request.centerInside()
                    request.placeholder(R.mipmap.no_image_icon)
                    request.into(binding.ivItemImage)
                }
                if (!isSubscriptionActive) {
                    firebaseAnalytics!!.logEvent("Sub_about_infinity_section_view", null)
                    binding.llReferralProcess.root.visibility = View.GONE
                    binding.tvPricingPlan.visibility = View.GONE
                    binding.tvExtendMessage.visibility = View.GONE
                    binding.llInfinityOptionNew.llNotSubscribed.visibility = View.VISIBLE
                    binding.llPaidUI.llSubscribedContent.visibility = View.GONE
                    binding.llPaidUI.layoutReferralBanner.llBanner.visibility = View.GONE
                    if (data.getUserJoinedCount() != 0) {
                        Log.e("userJoinedNumbers", "" + data.getUserJoinedCount())
                        if (!TextUtils.isEmpty(subscriptionViewModel.catName) && !subscriptionViewModel.catName.equals("0", true)) {
                            binding.llInfinityOptionNew.tvUsersJoined.text = String.format(
                                "%s+ %s students are actively using Learnova Infinity",
                                CommonUtil.formatCount(data.getUserJoinedCount().toString()),
                                subscriptionViewModel.catName
                            )
                        } else {
                            binding.llInfinityOptionNew.tvUsersJoined.text = String.format(
                                "%s+ students are actively using Learnova Infinity",
                                CommonUtil.formatCount(data.getUserJoinedCount().toString())
                            )
                        }
                    }
                    if (!TextUtils.isEmpty(loaderType)) {
                        Handler().postDelayed(PlansRunnable(this, 0), 3000L)
                    } else {
                        binding.rlPlaceholder.visibility = View.GONE
                    }
                    if (data.hasOfferTimer() && data.getOfferTimeLeft() <= 172800.0) {
                        planTimer?.cancel()
                        val millis = data.getOfferTimeLeft().toLong() * 1000
                        planTimer = object : CountDownTimer(millis, 1000L) {
                            // The offer's time left, every second; the line goes when it ends.
                            override fun onTick(millisUntilFinished: Long) {
                                val seconds = millisUntilFinished / 1000
                                binding.tvTimer.text = String.format(
                                    "Offer ends in %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60
                                )
                            }

                            override fun onFinish() {
                                binding.tvTimer.visibility = View.GONE
                            }
                        }
                        planTimer!!.start()
                    } else {
                        binding.tvTimer.visibility = View.GONE
                    }
                } else {
                    binding.llInfinityOptionNew.llNotSubscribed.visibility = View.GONE
                    binding.llPaidUI.llSubscribedContent.visibility = View.VISIBLE
                    binding.llPaidUI.layoutReferralBanner.llBanner.visibility = View.VISIBLE
                    if (sdkInt < 24) {
                        binding.llPaidUI.layoutReferralBanner.llBannerBackground.background =
                            ContextCompat.getDrawable(requireActivity(), R.drawable.ic_orange_bg_no_gradient)
                    } else {
                        binding.llPaidUI.layoutReferralBanner.llBannerBackground.background =
                            ContextCompat.getDrawable(requireActivity(), R.drawable.ic_orange_gradient_without_curve)
                    }
                    if (!TextUtils.isEmpty(data.getInviteAmount()) && !TextUtils.isEmpty(data.getInviteCode())) {
                        binding.llReferralProcess.root.visibility = View.VISIBLE
                        binding.llReferralProcess.tvInviteEarn.text = CommonUtil.fromHtml(
                            "Share your invite code and<br>earn " + data.getCurrencySymbol() + data.getInviteAmount() +
                                " for every<br>friend you invite"
                        )
                        binding.llReferralProcess.tvInviteCode.text = data.getInviteCode()
                        binding.llReferralProcess.tvStepOne.text =
                            CommonUtil.fromHtml("<b>Invite your friends<br></b> to study<br>on Learnova App")
                        binding.llReferralProcess.tvStepTwo.text =
                            CommonUtil.fromHtml("<b>Friend signs up<br></b>using your<br>invite link/code")
                        binding.llReferralProcess.tvStepThree.text = CommonUtil.fromHtml(
                            "You both get<br><b>" + data.getCurrencySymbol() + data.getInviteAmount() + " as Learnova<br>Money</b>"
                        )
                        if (scrollToReferral) {
                            binding.mScroll.post { binding.mScroll.smoothScrollTo(0, binding.llReferralProcess.root.top) }
                        }
                    }
                    binding.rlPlaceholder.visibility = View.GONE
                    binding.llInfinityOptionNew.tvUsersJoined.visibility = View.GONE
                    binding.tvPricingPlan.visibility = View.GONE
                    binding.tvExtendMessage.visibility = View.VISIBLE
                }
                if (!data.isInfinity() && data.isBundle()) {
                    Log.e("plans", "llCategoryCourses" + data.isInfinity() + "__" + data.isBundle())
                    binding.llInfinityOptionNew.llInfinityFeatures.visibility = View.GONE
                    binding.llInfinityOptionNew.llBundleFeatures.visibility = View.VISIBLE
                    binding.llInfinityOptionNew.llInfinityBenefits.visibility = View.GONE
                    binding.rlPlaceholder.visibility = View.GONE
                    binding.llReferralProcess.root.visibility = View.GONE
                    binding.llPaidUI.llQuickLinks.visibility = View.GONE
                    binding.llInfinityOptionNew.llCategoryInfo.visibility = View.GONE
                    binding.llInfinityOptionNew.llUserStats.visibility = View.GONE
                    binding.llInfinityOptionNew.tvUsersJoined.visibility = View.GONE
                    binding.llInfinityOptionNew.llSampleContent.visibility = View.GONE
                    binding.llPaidUI.rvCategoryCourses.visibility = View.GONE
                    val isCourse = data.isCourse()
                    Log.e("wwww", "****__$isCourse")
                    if (!isCourse) {
                        subscriptionViewModel.isPackage = true
                        AppConstants.bundleIconPath = data.getBundleIconPath()
                        showPackageImage()
                    }
                    val planIndex = selectedPlanIndex
                    if (planIndex != -1) {
                        val planCount: Int? = plansList?.size
                        if (planIndex < planCount!! && !isCourse) {
                            val selectedAmount = plansList?.get(selectedPlanIndex)?.getAmount()
                            if (selectedAmount != null) {
                                val planAmount = plansList?.get(selectedPlanIndex)?.getAmount()
                                if (planAmount == null || planAmount != 0) {
                                    binding.tvShareWithFriends.visibility = View.VISIBLE
                                    binding.llInfinityOptionNew.llFaqs.visibility = View.GONE
                                    binding.tvPricingPlan.visibility = View.VISIBLE
                                    binding.rlInfinityDetail.visibility = View.GONE
                                    binding.llPackageDetail.root.visibility = View.VISIBLE
                                    binding.llInfinityOptionNew.tvGift.text = "Gift this Package"
                                    binding.llInfinityOptionNew.llGiftInfo.visibility = View.GONE
                                    Log.e("wwww", "****__" + data.getFeatures() + "___" + data.getFeatureTitle())
                                    if (data.getFeatures() != null && !data.getFeatures().isEmpty()) {
                                        val featureAdapter = FeatureAdapter(requireActivity(), data.getFeatures())
                                        val layoutManager = LinearLayoutManager(requireActivity())
                                        binding.llInfinityOptionNew.rvFeatures.isNestedScrollingEnabled = false
                                        binding.llInfinityOptionNew.rvFeatures.layoutManager = layoutManager
                                        binding.llInfinityOptionNew.rvFeatures.adapter = featureAdapter
                                        if (data.getFeatures().size > 1) {
                                            binding.llInfinityOptionNew.tvViewAllFeatures.visibility = View.VISIBLE
                                            binding.llInfinityOptionNew.ivExpandFeatures.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (isCourse) {
                        binding.llInfinityOptionNew.llFaqs.visibility = View.GONE
                        binding.tvShareWithFriends.visibility = View.GONE
                        binding.tvPricingPlan.visibility = View.GONE
                        binding.rlInfinityDetail.visibility = View.VISIBLE
                        binding.llPackageDetail.root.visibility = View.GONE
                        binding.llInfinityOptionNew.tvGift.text = "Gift this Course"
                        Log.e("wwww1471", "__" + data.getFeatures())
                        if (data.getFeatures() != null && !data.getFeatures().isEmpty()) {
                            val featureAdapter = FeatureAdapter(requireActivity(), data.getFeatures())
                            val layoutManager = LinearLayoutManager(requireActivity())
                            layoutManager.orientation = LinearLayoutManager.VERTICAL
                            binding.llInfinityOptionNew.rvFeatures.layoutManager = layoutManager
                            binding.llInfinityOptionNew.rvFeatures.adapter = featureAdapter
                            if (data.getFeatures().size > 1) {
                                binding.llInfinityOptionNew.tvViewAllFeatures.visibility = View.VISIBLE
                                binding.llInfinityOptionNew.ivExpandFeatures.visibility = View.VISIBLE
                            } else {
                                binding.llInfinityOptionNew.ivExpandFeatures.visibility = View.GONE
                            }
                        }
                        if (data.getBundles() != null && data.getBundles().size != 0) {
                            if (data.getBundles().size == 1) {
                                binding.llSinglePackage.visibility = View.VISIBLE
                                val bundleItem = data.getBundles()[0]
                                bundleTitle = bundleItem.getBundleTitle()
                                binding.tvPackageTitle.text = bundleItem.getBundleTitle()
                                val imagePath = if (!TextUtils.isEmpty(bundleItem.getBundleImage())) {
                                    bundleItem.getBundleImage()
                                } else {
                                    bundleItem.getBundleIcon()
                                }
                                if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed &&
                                    !TextUtils.isEmpty(imagePath)
                                ) {
                                    val request = Picasso.get().load(imagePath)
                                    request.fit()
                                    request.centerCrop()
                                    request.placeholder(R.mipmap.no_image_icon)
                                    request.into(binding.ivPackageImage)
                                }
                                binding.llSinglePackage.setOnClickListener(
                                    com.android.wonderslate.appinapp.views.ViewClickHandler(4, bundleItem, this)
                                )
                            } else {
                                binding.llSinglePackage.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    binding.rlInfinityDetail.visibility = View.VISIBLE
                    binding.llPackageDetail.root.visibility = View.GONE
                    binding.llInfinityOptionNew.llUserStats.visibility = View.VISIBLE
                    binding.llInfinityOptionNew.tvUsersJoined.visibility = View.VISIBLE
                    binding.llAvailablePackage.visibility = View.GONE
                    binding.llInfinityOptionNew.llGiftInfo.visibility = View.VISIBLE
                    binding.tvShareWithFriends.visibility = View.GONE
                    binding.tvPricingPlan.visibility = View.GONE
                    binding.rlInfinityDetail.visibility = View.VISIBLE
                    binding.llPackageDetail.root.visibility = View.GONE
                    binding.llInfinityOptionNew.tvGift.text = getString(R.string.gift_valmerix_infinity)
                    binding.llInfinityOptionNew.llInfinityFeatures.visibility = View.VISIBLE
                    binding.llInfinityOptionNew.llBundleFeatures.visibility = View.GONE
                    binding.llInfinityOptionNew.llInfinityBenefits.visibility = View.VISIBLE
                    if (!data.isBundle()) {
                        binding.tvItemTitle.text = String.format("Learnova Infinity for %s", data.getCatName())
                    }
                    binding.tvUnlockMessage.text =
                        String.format("Unlimited Tests, Videos and\nNotes for %s", subscriptionViewModel.catName)
                }
                // The gift entry a person taps is tvGiftPlan: it shows the gift label chosen above.
                binding.planDetails.tvGiftPlan.text = binding.llInfinityOptionNew.tvGift.text
                if (data.isInfinity()) {
                    subscriptionViewModel.defaultPreferences.edit().putBoolean(AppConstants.KEY_IS_INFINITY, true).apply()
                } else {
                    subscriptionViewModel.defaultPreferences.edit().putBoolean(AppConstants.KEY_IS_INFINITY, false).apply()
                }
                bindSubscriptionData(data)
                if (applyEmoney || subscriptionViewModel.paymentData != null &&
                    !TextUtils.isEmpty(eMoneyBalance) && TextUtils.isEmpty(couponCode)
                ) {
                    showEmoneyAppliedDialog(TextUtils.isEmpty(inviteCode), true)
                }
                if (!TextUtils.isEmpty(contactUs) && contactUs.equals("1", true)) {
                    showContactUsDialog()
                }
            }
        }

        subscriptionViewModel.subscriptionDataResponse.observe(viewLifecycleOwner) { response ->
            if (response.code() == 200) {
                val data = response.body()
                Log.e("sssssssssssss 200", "" + data?.getCourseId())
                Log.e("sssssssssssss", "" + response.body())
                if (response.body() != null) {
                    val paymentData = response.body()
                    if (paymentData != null) {
                        subscriptionViewModel.subscriptionPaymentData.postValue(paymentData)
                    }
                }
            }
        }

        subscriptionViewModel.studyPackages.observe(viewLifecycleOwner) { list ->
            val packageCount = list?.size ?: 0
            if (packageCount > 0) {
                binding.llAvailablePackage.visibility = View.VISIBLE
                binding.rvStudyPackages.isNestedScrollingEnabled = false
                binding.rvStudyPackages.layoutManager =
                    LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                binding.rvStudyPackages.adapter = StudyPackageAdapter(requireActivity(), list)
            } else {
                binding.llAvailablePackage.visibility = View.GONE
            }
        }

        // cancel the scheduled subscription reminder alarms
        lifecycleScope.launch(Dispatchers.Main) {
            val notificationIntent = Intent(requireActivity(), MyNotificationPublisher::class.java)
            val broadcast = PendingIntent.getBroadcast(requireActivity(), 373, notificationIntent, 201326592)
            val broadcast1 = PendingIntent.getBroadcast(requireActivity(), 374, notificationIntent, 201326592)
            val broadcast2 = PendingIntent.getBroadcast(requireActivity(), 375, notificationIntent, 201326592)
            val broadcast3 = PendingIntent.getBroadcast(requireActivity(), 376, notificationIntent, 201326592)
            val broadcast4 = PendingIntent.getBroadcast(requireActivity(), 377, notificationIntent, 201326592)
            val alarmManager = requireActivity().getSystemService("alarm") as AlarmManager
            alarmManager.cancel(broadcast)
            alarmManager.cancel(broadcast1)
            alarmManager.cancel(broadcast2)
            alarmManager.cancel(broadcast3)
            alarmManager.cancel(broadcast4)
        }

        val navController = Navigation.findNavController(container!!)
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (subscriptionViewModel.paymentData != null && amount != 0.0) {
                    saveFailedPaymentState()
                    subscriptionViewModel.defaultPreferences.edit()
                        .putInt("payment_bundle_id", subscriptionViewModel.bundleId).apply()
                    Log.e("helloPaymentID33", "" + subscriptionViewModel.bundleId)
                    val isBundle = subscriptionViewModel.paymentData?.isBundle()!!
                    val name: String = if (!isBundle) {
                        getString(R.string.valmerix_infinity)
                    } else {
                        subscriptionViewModel.paymentData?.getTitle()!!
                    }
                    bundleName = name
                    subscriptionViewModel.defaultPreferences.edit()
                        .putString("payment_bundle_image", subscriptionViewModel.paymentData?.getBundleIconPath())
                        .apply()
                    val mainTitle: String?
                    if (bundleName!!.contains("Learnova Infinity Package for")) {
                        mainTitle = if (categoryTitle!!.contains("Class")) {
                            categoryTitle
                        } else {
                            bundleName!!.replace("Learnova Infinity Package for", "")
                        }
                        bundleName = bundleName!!.replace("Learnova Infinity ", "")
                    } else {
                        mainTitle = bundleName
                    }
                    if (categoryTitle!!.contains("For")) {
                        categoryTitle = categoryTitle!!.replace("For", "")
                    }
                    val paymentTitle = if (categoryTitle!!.contains("Class")) {
                        "Package for " + categoryTitle
                    } else {
                        bundleName + " for " + categoryTitle
                    }
                    subscriptionViewModel.defaultPreferences.edit().putString("payment_bundle_title_main", mainTitle).apply()
                    subscriptionViewModel.defaultPreferences.edit().putString("payment_bundle_title", paymentTitle).apply()
                    subscriptionViewModel.defaultPreferences.edit().putInt(
                        "payment_default_payment_gateway_phonepe",
                        subscriptionViewModel.paymentData?.getDefaultPaymentGateway()?.getPhonePeGatewayId()!!
                    ).apply()
                    subscriptionViewModel.defaultPreferences.edit().putInt(
                        "payment_default_payment_gateway_gpay",
                        subscriptionViewModel.paymentData?.getDefaultPaymentGateway()?.getGpayGatewayId()!!
                    ).apply()
                    subscriptionViewModel.defaultPreferences.edit()
                        .putString("payment_courseid", subscriptionViewModel.courseId)
                        .putString("payment_catid", subscriptionViewModel.catId)
                        .putString("payment_cat_name", subscriptionViewModel.catName)
                        .putInt("payment_purchased_type", purchasedType).apply()
                    subscriptionViewModel.defaultPreferences.edit()
                        .putString("payment_currency_type", currencyType)
                        .putString("payment_bundle_end_date", bundleEndDate)
                        .putString("payment_actual_amount", actualAmount.toString()).apply()
                    subscriptionViewModel.defaultPreferences.edit()
                        .putString("payment_invite_token", inviteCode)
                        .putString("payment_final_amount", amount.toString()).apply()
                    subscriptionViewModel.defaultPreferences.edit()
                        .putString("payment_gift_name", giftName)
                        .putString("payment_gift_email", giftEmail)
                        .putString("payment_gift_phone", giftPhone)
                        .putString("payment_currency_symbol", currencySymbol)
                        .putString(
                            "support_contact_number",
                            subscriptionViewModel.paymentData?.getSupportContactNumber()
                        ).apply()
                    val gatewayJson = Gson().toJson(subscriptionViewModel.paymentData?.getDefaultPaymentGateway())
                    subscriptionViewModel.defaultPreferences.edit().putString("payment_sahred_pref_gateway", gatewayJson).apply()
                    subscriptionViewModel.defaultPreferences.edit()
                        .putInt(AppConstants.KEY_SELECTED_PLAN_INDEX, selectedPlanIndex).apply()
                    subscriptionViewModel.defaultPreferences.edit()
                        .putString(AppConstants.KEY_SELECTED_PLAN, getPlanTypeLabel()).apply()
                }
                val backPressedTimes = subscriptionViewModel.defaultPreferences.getLong("infinity_back_pressed", 0L)
                val backPressedCount = subscriptionViewModel.defaultPreferences.getInt("infinity_back_pressed_count", 0)
                Log.e("ddddd", "____" + backPressedCount)
                if (binding.llUPIRazorPay.rlUpiPayment.visibility == View.VISIBLE) {
                    binding.llUPIRazorPay.rlUpiPayment.visibility = View.GONE
                    binding.mScroll.visibility = View.VISIBLE
                    binding.clPay.visibility = View.VISIBLE
                } else if (binding.llCardRazorPay.llCardPayment.visibility == View.VISIBLE) {
                    binding.llCardRazorPay.llCardPayment.visibility = View.GONE
                    binding.mScroll.visibility = View.VISIBLE
                    binding.clPay.visibility = View.VISIBLE
                } else {
                    val dialog = activeDialog
                    if (dialog != null && dialog.isShowing) {
                        activeDialog!!.dismiss()
                    } else if (!isSubscriptionActive && !isBackPopupShown &&
                        (backPressedCount == 3 || backPressedCount == 6 || backPressedCount == 9 ||
                            backPressedCount == 12 || backPressedCount == 15)
                    ) {
                        // every third back press shows one of the retention popups in turn
                        isBackPopupShown = true
                        Log.e("ddddd", "true " + backPressedCount)
                        when (backPressedCount) {
                            3 -> {
                                firebaseAnalytics!!.logEvent("Sub_halfScr_popup_1_coupon_view", null)
                                CommonUtil.showCouponPopup(
                                    requireActivity(),
                                    subscriptionViewModel.defaultPreferences,
                                    1,
                                    Runnable { binding.llCachedCoupon.clApplyCoupon.performClick() }
                                )
                            }
                            6 -> {
                                firebaseAnalytics!!.logEvent("Sub_halfScr_popup_2_refund_view", null)
                                CommonUtil.showRefundPopup(
                                    requireActivity(),
                                    Runnable { binding.btnBuyNow.performClick() }
                                )
                            }
                            9 -> {
                                firebaseAnalytics!!.logEvent("Sub_halfScr_popup_3_bnr_view", null)
                                if (!TextUtils.isEmpty(subscriptionViewModel.defaultPreferences.getString("banner_list_learn", ""))) {
                                    CommonUtil.showBannerPopup(
                                        requireActivity(),
                                        subscriptionViewModel.defaultPreferences,
                                        1,
                                        Runnable { binding.mScroll.smoothScrollTo(0, binding.offerLayout.root.top) }
                                    )
                                } else {
                                    subscriptionViewModel.defaultPreferences.edit().putInt("infinity_back_pressed_count", 0).apply()
                                }
                                val totalEmoney = subscriptionViewModel.defaultPreferences.getString("total_emoney", "")
                                if (!TextUtils.isEmpty(totalEmoney) && !totalEmoney.equals("0", true) &&
                                    !totalEmoney.equals("0.0", true) && !isSubscriptionActive
                                ) {
                                    subscriptionViewModel.defaultPreferences.getString("total_emoney_currency", "\u20b9")
                                    totalEmoney!!.replace(".0", "")
                                    if (skipEMoneyPopup) {
                                        skipEMoneyPopup = false
                                    }
                                }
                            }
                            12 -> {
                                val totalEmoney = subscriptionViewModel.defaultPreferences.getString("total_emoney", "")
                                if (!TextUtils.isEmpty(totalEmoney) && !totalEmoney.equals("0", true) &&
                                    !totalEmoney.equals("0.0", true) && !isSubscriptionActive
                                ) {
                                    val emoneyCurrency =
                                        subscriptionViewModel.defaultPreferences.getString("total_emoney_currency", "\u20b9")
                                    val eMoneyText = emoneyCurrency + totalEmoney!!.removeSuffix(".0")
                                    if (!skipEMoneyPopup) {
                                        CommonUtil.showEmoneyPopup(requireActivity(), subscriptionViewModel.defaultPreferences, eMoneyText)
                                    } else {
                                        skipEMoneyPopup = false
                                    }
                                }
                            }
                            15 -> showContactUsDialog()
                        }
                        val newCount = if (backPressedCount == 15) 0 else backPressedCount
                        subscriptionViewModel.defaultPreferences.edit().putInt("infinity_back_pressed_count", newCount).apply()
                    } else {
                        val newCount = if (backPressedCount == 15) 0 else backPressedCount + 1
                        subscriptionViewModel.defaultPreferences.edit().putInt("infinity_back_pressed_count", newCount).apply()
                        subscriptionViewModel.defaultPreferences.edit()
                            .putLong("infinity_back_pressed", backPressedTimes + 1L).apply()
                        requireActivity().finish()
                    }
                }
                navController.navigateUp()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        // The views are filled from the redirect, or else from the subscription details fetched now.
        handleRedirectIntent()
        if (CommonUtil.getDarkModePreference(requireContext()) == "dark_mode_no") {
            val animatorSet = AnimatorInflater.loadAnimator(FacebookSdk.getApplicationContext(), R.animator.anim_left_to_right) as AnimatorSet
            animatorSet.setTarget(binding.ivWhiteLight)
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(object : Runnable {
                // The shine sweeps across the header, then again every 2 s while the screen lives.
                override fun run() {
                    if (!isAdded) return
                    animatorSet.start()
                    handler.postDelayed(this, 2000L)
                }
            }, 2000L)
        }
        binding.flPayement.setOnClickListener { binding.btnBuyNow.performClick() }
        return binding.root
    }

    var paymentSheetController: Runnable? = null

    /**
     * Holds a price string; calculatePrice overwrites it with the rounded price.
     */

    /** Index of the selected plan, or -1 when none is selected. */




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
                youTubePlayer!!.release()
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
                youTubePlayer!!.pause()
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
        if (!TextUtils.isEmpty(subscriptionViewModel.transactionId)) {
            razorPayComplete(razorpayPaymentID, orderId, true)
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
            razorPayComplete("", orderId, false)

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
                    binding.verifyingAnimation.playAnimation()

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
            apiCallForSubscriptionData()
        }
    }

    // Initialises the YouTube player fragment, then cues or loads the video.
    fun initYouTubePlayer() {
        val yt = parentFragmentManager.findFragmentById(R.id.youtube_player_fragment1) as YouTubePlayerFragment?
        yt!!.initialize("", object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationFailure(
                arg0: YouTubePlayer.Provider,
                arg1: YouTubeInitializationResult
            ) {
            }

            override fun onInitializationSuccess(
                provider: YouTubePlayer.Provider,
                player: YouTubePlayer,
                wasRestored: Boolean
            ) {
                if (!wasRestored) {
                    youTubePlayer = player
                    try {
                        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL)
                        if (!isPreviewOpen) {
                            youTubePlayer!!.cueVideo(analyticsTag)
                        } else {
                            youTubePlayer!!.loadVideo(analyticsTag)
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
                if (subscriptionViewModel.paymentData?.isAdditionalDiscount!!) {
                    additionalDiscount = couponAmount
                }
            }
        if (isCouponValid) {
            isCouponApplied3 = true

            val accessMessage = if (subscriptionViewModel.paymentData?.isCourseAccess!!) {
                "You currently have access to this course till " + subscriptionViewModel.paymentData?.expiryDate
            } else {
                "You currently have access to this package till " + subscriptionViewModel.paymentData?.expiryDate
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

            val expiryDateStr = subscriptionViewModel.paymentData?.expiryDate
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
                        countDownTimer = object : CountDownTimer(diff, 1000L) {
                            // Days, hours, minutes and seconds left of the plan, every second.
                            override fun onTick(millisUntilFinished: Long) {
                                val seconds = millisUntilFinished / 1000
                                binding.expiryTimerView.text = String.format(
                                    "Expires in %dd %02d:%02d:%02d",
                                    seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60
                                )
                            }

                            override fun onFinish() {
                                binding.expiryTimerView.visibility = View.GONE
                            }
                        }.start()

                        binding.expiryTimerView.apply {
                            setOnClickListener(CourseClickListener2(3, this@PlansPurchaseFragment))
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

    // The plans screen's steps that the first commit calls but holds no body for.

    /** A pending payment: the status panel shows over the plans until the check answers. */
    fun showPaymentStatusScreen(showAll: Boolean) {
        binding.includeStatus.statusContainer.visibility = View.VISIBLE
        if (showAll) binding.plansLayout.visibility = View.GONE
    }

    /** Keeps whether the failed payment may be retried, for the failure popup. */
    fun updateRetryState(canRetry: Boolean) {
        subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_payment_retry", canRetry).apply()
    }

    /** Brings the pay bar into view once the prices are set. */
    fun moveToPayment() {
        binding.mScroll.post { binding.mScroll.smoothScrollTo(0, binding.clPay.top) }
    }

    /** The purchase is confirmed: on to the payment options. */
    fun showPurchaseConfirm() {
        openPaymentOption(giftName ?: "", giftEmail ?: "", giftPhone ?: "")
    }

    /** No coupon: the applied-coupon box goes and the entered code is forgotten. */
    fun resetCouponUi() {
        couponCodeText = ""
        isCouponApplied = false
        binding.layoutAppliedCoupon.clAppliedCoupon.visibility = View.GONE
    }

    /** Records whether the PayPal payment failed, as the failed-payment state does. */
    fun setPaypalFailed(failed: Boolean) {
        subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_payment_paypal", failed).apply()
    }

    /** A course category of the plan was picked: its courses are loaded. */
    fun selectedFilterForCourse(filterForCourse: ViewMorePlansModel.Filterforcourse?) {
        if (filterForCourse != null) apiCallToGetCourseListWithBundleId(filterForCourse.bundleId)
    }

    fun showApplyCouponDialog(isError: Boolean) {
        Log.e("llll", "openApplyCouponDialog__$isError")
        binding.couponCodeView.text.toString()
        // The parent is null because the dialog supplies the parent view.
        val mView = View.inflate(requireActivity(), R.layout.dialog_apply_coupon, null)

        val tvFailMsg = mView.findViewById<TextView>(R.id.tvCouponFailMsg)

        if (isError) {
            tvFailMsg.visibility = View.VISIBLE
        } else tvFailMsg.visibility =  View.GONE

        val etCouponCode = mView.findViewById<EditText>(R.id.etCoupon)
        val tvOr = mView.findViewById<TextView>(R.id.tvOR)
        val rvCoupons = mView.findViewById<RecyclerView>(R.id.rvCoupons)
        val progressBar = mView.findViewById<ProgressWheel>(R.id.progress_wheel)

        rvCoupons.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)

        val params = CommonParams.Builder()
            .add(userCacheManager.getToken(), "token")
            .add("YOUR_API_KEY", "apiKey")
            .add("inr", "currentCurrencyType").build()

        progressBar.visibility = View.VISIBLE
        progressBar.startSpinning()
        val call = RestClient.getApiService().getAvailableCoupons(params.map)
        call.enqueue(object : ResponseResolver<ArrayList<CouponItem>>(requireActivity(), true,
            "getAvailableCouponsDetails", params.toString()) {
            override fun onError(apiError: APIError) {
                progressBar.stopSpinning()
                progressBar.visibility = View.GONE
                tvOr.visibility = View.GONE
                rvCoupons.visibility = View.GONE
            }

            override fun success(couponItemArrayList: ArrayList<CouponItem>?) {
                // The response can arrive after the fragment is detached, and requireActivity()
                // throws then, so return before touching the activity.
                if (!isAdded)
                    return
                Log.e("bbresponse b", "-api" + couponItemArrayList?.size)
                progressBar.stopSpinning()
                progressBar.visibility = View.GONE
                // Only a non-null empty list hides the divider and the list; a null list takes the
                // else branch and still shows them.
                if (couponItemArrayList != null && couponItemArrayList.size == 0) {
                    tvOr.visibility = View.GONE
                    rvCoupons.visibility = View.GONE
                } else {
                    tvOr.visibility = View.VISIBLE
                    rvCoupons.visibility = View.VISIBLE
                    val couponAdapter = CouponAdapter(requireActivity(), couponItemArrayList,
                        View.OnClickListener { coupon ->
                            // A tapped coupon is applied like a typed code.
                            alertDialog?.dismiss()
                            applyReferral((coupon.tag as CouponItem).couponCode ?: "", "0")
                        })
                    rvCoupons.adapter = couponAdapter
                }
            }
        })

        mView.findViewById<TextView>(R.id.tvApplyCoupon).setOnClickListener {
            // A typed code is applied once the dialog closes; an empty one leaves it open.
            val code = etCouponCode.text.toString().trim()
            if (code.isNotEmpty()) {
                alertDialog?.dismiss()
                applyReferral(code, "0")
            }
        }

        alertDialog = AlertDialog.Builder(requireActivity())
            .setView(mView)
            .setCancelable(true)
            .create()
        val window = alertDialog!!.window
        // The transparent window background lets the layout's own background and corners show.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        try {
            // A dialog is shown only while the fragment is attached and its activity is neither
            // finishing nor destroyed, since showing on a dead window throws.
            if (!isAdded || requireActivity().isFinishing || requireActivity().isDestroyed) {
            } else {
                Log.e("bbb", "showing")
                alertDialog!!.show()
            }
        } catch (e:Exception) {
            Log.e("bbb","crashhh")
            e.printStackTrace()
        }

    }

    fun showCartBottomSheet(openVariantDialog : Boolean) {
        val inBinding = InfinityFaqBinding.inflate(layoutInflater)

        // Return before any dialog is built when plan details or the FAQ list are missing.
        if (subscriptionViewModel.getPlanDetails() == null) return

        subscriptionViewModel.faqList.value ?: return
        // These are two separate copies of the FAQ list, so the search watcher and the reset
        // listener can change one while the other keeps the full set.
        val faqDataList = ArrayList(subscriptionViewModel.faqList.value!!)
        val scrollViewList = ArrayList(subscriptionViewModel.faqList.value!!)
        val adapter = BundleFaqAdapter(faqDataList, true, requireActivity() )
        inBinding.recyclerView.adapter = adapter
        // At first every FAQ item is visible.
        adapter.visibleCount = faqDataList.size
        adapter.notifyDataSetChanged()

        // With no FAQs there is nothing to expand, so the toggle is hidden.
        if (faqDataList.size == 0){
            inBinding.toggleView.visibility = View.GONE
        }

        // Shared holder for the listeners below
        val dialogRef = Ref.ObjectRef<BottomSheetDialog>()
        val bottomSheetDialog = BottomSheetDialog(requireActivity())
        // The holder is filled before the listeners below are created, so each of them sees this
        // dialog.
        dialogRef.element = bottomSheetDialog
        bottomSheetDialog.setContentView(inBinding.root)
        // Outside taps and back do not dismiss the sheet; closing goes through btnClose and the
        // key listener.
        bottomSheetDialog.setCancelable(false)


        val textWatcher = SearchTextWatcher(adapter = adapter, binding = inBinding,
            originalList = faqDataList, scrollViewList = scrollViewList)
        inBinding.etSearch.addTextChangedListener(textWatcher)


        inBinding.btnReset.setOnClickListener { inBinding.etSearch.setText("") }
        inBinding.btnClose.setOnClickListener(DialogClickListener(inBinding, this, dialogRef))
        inBinding.toggleView.setOnClickListener(ClickRouter(inBinding, 5))

        this.bottomSheetDialog = AlertDialog.Builder(requireActivity())
            .setView(inBinding.root)
            .setCancelable(true)
            .create()

        bottomSheetDialog.setOnCancelListener(PlansPurchaseCancelListener(this, openVariantDialog))

        bottomSheetDialog.setOnKeyListener { _, keyCode, event ->
            // Back closes the sheet.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.action == android.view.KeyEvent.ACTION_UP) {
                dialogRef.element.dismiss()
                true
            } else false
        }

        try {
            if (!isAdded || requireActivity().isFinishing || requireActivity().isDestroyed) {

            } else {
                // The 2000 px peek height is set without animation, so the sheet opens at its full
                // height straight away.
                bottomSheetDialog.behavior.setPeekHeight(2000, false)
                bottomSheetDialog.behavior.maxHeight = 2000
                bottomSheetDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
