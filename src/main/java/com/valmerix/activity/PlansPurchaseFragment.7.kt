package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.valmerix.R
import com.valmerix.adapter.CourseVerticalAdapter
import com.valmerix.constant.Constants
import com.valmerix.databinding.DialogAskSomeoneToPayBinding
import com.valmerix.databinding.DialogLockBinding
import com.valmerix.datamodels.CourseListData
import com.valmerix.datamodels.DirectPaymentLink
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import com.truecaller.android.sdk.TruecallerSDK
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

/**
 * Receives results from both the PayU and Razorpay payment SDKs as well as view clicks.
 */
@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : HiltFragmentBase(), View.OnClickListener,
    com.payu.india.Interfaces.c, PaymentRelatedDetailsListener, PaymentResultListener {

    var bundleAdapter: CourseVerticalAdapter? = null
    var analyticsTag: String? = null
    var selectedPosition: Int = 0
    var userCacheManager: UserCacheManager? = null
    var amount: Double = 0.0
    var isSdkReady: Boolean = false
    var inviteCode: String? = null
    var apiUrl: String? = null
    var retryCount: Int = 0
    var couponCode: String? = null
    var lockDialog: AlertDialog? = null
    var truecallerSdk: TruecallerSDK? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var isLoaded: Boolean = false
    var isPaymentInProgress: Boolean = false
    var facebookLogger: com.facebook.appevents.j? = null
    var bottomSheetDialog2: BottomSheetDialog? = null
    var loaderType: String? = null
    var couponCode3: String? = ""
    var purchasedType: Int = -1
    var couponCodeText: String? = ""
    var currencyType: String? = ""
    val bundleList = ArrayList<CourseListData.CourseItem>()
    var bundleName: String? = null
    val analyticsParams: Bundle
    val analyticsBundle: Bundle
    val logTag: String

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

                        override fun failure(error: APIError) {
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
        if (subscriptionViewModel.getPaymentData() != null) {
            Log.e("paypal22", "hello")
            // The retry state passed is the inverse of the payment data's isActive flag.
            updateRetryState(!subscriptionViewModel.getPaymentData()?.isActive!!)
            saveFailedPaymentState()
        }
        cancelPayment("Transaction Cancelled")
        // The shown count restarts at 0 and the failed bundle id is stored before the alarm is
        // scheduled with the bundle name.
        subscriptionViewModel.defaultPreferences.edit()
            .putInt("failed_popup_shown_count", 0).apply()
        subscriptionViewModel.defaultPreferences.edit()
            .putInt("failed_bundle_id", subscriptionViewModel.bundleId).apply()
        scheduleFailureAlarm(bundleName)
        facebookLogger!!.b("Transaction Failed", analyticsBundle)
        firebaseAnalytics!!.logEvent("Transaction_Failed", analyticsParams)
    }

    fun fetchBundleDetails(bundleIdInt: Int) {
        if (CommonUtil.isInternetAvailable(requireContext())) {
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
                                    val requestCreator = com.squareup.picasso.u.d().f(courseListData?.imageUrl)
                                    requestCreator.c_3 = true
                                    requestCreator.h(R.drawable.no_image_icon)
                                    requestCreator.f(binding.bundleHeader.ivBundleIcon, null)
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
                                        bundleAdapter?.f()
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
                                    bundleAdapter?.f()
                                    return
                                }
                            }
                        }

                        override fun failure(error: APIError) {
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
                if (subscriptionViewModel.getPaymentData() != null) {
                    // Null title or icon are sent as empty strings, so the extras are always
                    // strings when payment data exists.
                    intent.putExtra(
                        "BundleTitle",
                        if (subscriptionViewModel.getPaymentData()?.bundleTitle != null)
                            subscriptionViewModel.getPaymentData()?.bundleTitle
                        else ""
                    )
                    intent.putExtra(
                        "BundleIcon",
                        if (subscriptionViewModel.getPaymentData()?.bundleIcon != null)
                            subscriptionViewModel.getPaymentData()?.bundleIcon
                        else ""
                    )
                }
                startActivity(intent)
            }
        }

        // Runs after any phone verification screen is started, so failure state is saved even
        // while that screen is open.
        if (subscriptionViewModel.getPaymentData() != null) {
            Log.e("paypal22", "hello")
            updateRetryState(!subscriptionViewModel.getPaymentData()?.isActive!!)
            saveFailedPaymentState()
        }
        cancelPayment(cancelReason)

        subscriptionViewModel.defaultPreferences.edit()
            .putInt("failed_popup_shown_count", 0).apply()
        subscriptionViewModel.defaultPreferences.edit()
            .putInt("failed_bundle_id", subscriptionViewModel.bundleId).apply()
        scheduleFailureAlarm(bundleName)
        facebookLogger!!.b("Transaction Failed", analyticsBundle)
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
            lockDialog = AlertDialog.Builder(requireActivity())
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
        if (!CommonUtil.isInternetAvailable(requireContext())) return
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
                    subscriptionViewModel.subscriptionData.postValue(list)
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
        facebookLogger!!.c(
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
        if (!CommonUtil.isInternetAvailable(requireContext()) || !isAdded || requireActivity().isFinishing || requireActivity().isDestroyed) return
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

}
