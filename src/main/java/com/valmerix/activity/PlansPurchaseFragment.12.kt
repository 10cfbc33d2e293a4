package com.valmerix.activity

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.Course.GiftDialogAcceptListener
import com.valmerix.R
import com.valmerix.adapter.FaqAdapter
import com.valmerix.adapter.FeatureAdapter
import com.valmerix.adapter.PlanBannerAdapter
import com.valmerix.adapter.TestListAdapter
import com.valmerix.constant.AppConstants
import com.valmerix.customViews.LoadingDialog
import com.valmerix.databinding.DialogGiftCodeBinding
import com.valmerix.databinding.PlanspurchasefragmentBinding
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.payment.adapters.StudyPackageAdapter
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.BundleCourseRequestTask
import com.valmerix.viewmodels.SubscriptionViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.math.BigInteger
import java.text.DecimalFormat
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : Hilt_PlansPurchaseFragment(), View.OnClickListener,
  com.payu.india.Interfaces.c, PaymentRelatedDetailsListener, PaymentResultListener {
  var attemptCount = 0

  @Inject
  lateinit var mainRepository: MainRepository

  var facebookEventLogger: com.facebook.appevents.j? = null
  var hasCouponDiscount = false
  var subscriptionViewModel: SubscriptionViewModel? = null
  var plansList: ArrayList<ViewMorePlansModel.PlanItem>? = null
  var skipEMoneyPopup = false
  var userCacheManager: UserCacheManager? = null
  var amount = 0.0
  var actualAmount = 0.0
  var isBackPopupShown = false
  var activeDialog: androidx.appcompat.app.g? = null
  var inviteCode: String? = null
  var campaignInfo: String? = null
  var contactUs: String? = null
  var couponCode: String? = null
  var bundleEndDate: String? = null
  var darkModeSetting: String? = null
  var uiMode = 0
  var planTimer: PlanExpiryTimer? = null
  var firebaseAnalytics: FirebaseAnalytics? = null
  var isFromBanner = false
  var scrollToReferral = false
  var applyEmoney = false
  var isCouponApplied = false
  var shouldOpenAskPaymentDialog = false
  var isSubscriptionActive = false
  var shouldOpenApplyCouponDialog = false
  var isCouponValid = false
  var shouldOpenGiftDialog = false
  var isCouponUsable = false
  var isAutoRenewEnabled = false
  var hasMoreFaqs = false
  var hasLoadedInitialData = false
  var facebookLogger: com.facebook.appevents.j? = null
  var isPremiumUser = false
  var isAllPlansShown = false
  var loaderType: String? = null
  var payUtilUseCases: PayUtilUseCases? = null
  var isCouponDismissed = false
  var showCourses = false
  var currencySymbol: String? = null
  var bannerAdapter: PlanBannerAdapter? = null
  var faqAdapter: FaqAdapter? = null
  var binding: PlanspurchasefragmentBinding? = null
  var testListAdapter: TestListAdapter? = null
  val priceFormat: DecimalFormat = DecimalFormat("#.##")
  var bundleTitle: String = ""
  var purchasedType: Int = -1
  var couponCodeText: String = ""
  var currencyType: String = ""
  var selectedPlanIndex: Int = -1
  var bundleName: String? = null
  var giftEmail: String? = null
  var giftPhone: String? = null
  var giftName: String? = null
  var source: String? = null
  var categoryTitle: String? = null
  var eMoneyBalance: String? = null
  private val connectivityChangeReceiver: BroadcastReceiver

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = PlanspurchasefragmentBinding.inflate(layoutInflater)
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
      payUtilUseCases = PayUtilUseCases(requireActivity(), requireViewModel(), requireActivity())
    }
    System.currentTimeMillis()
    requireBinding().llPackageDetail.llPackageDetails.visibility = View.GONE
    facebookLogger = com.facebook.appevents.j(requireActivity())
    firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
    requireViewModel().defaultPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
    requireViewModel().catId = requireViewModel().defaultPreferences.getString("catId", "0")!!
    requireViewModel().catName = requireViewModel().defaultPreferences.getString("catName", "0")!!

    facebookEventLogger = com.facebook.appevents.j(requireActivity())
    couponCode = requireViewModel().defaultPreferences.getString("valid_coupon_code", "")
    Log.e("lllll", "oncreate" + couponCode)

    userCacheManager = UserCacheManager(requireActivity())

    requireViewModel().defaultPreferences.edit().putString("temporaryCurrency", "").apply()
    requireViewModel().defaultPreferences.edit().putString("temporaryCurrencySymbol", "").apply()

    val user = userCacheManager!!.getUserData()
    isPremiumUser = user != null && user.isPremium()

    if (!TextUtils.isEmpty(null)) {
      Log.e("HOMEACT", "onCreate: ---linkType---null-giftCode-null")
      if (null != "gift" && null != "") {
        val dialogBinding = DialogGiftCodeBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme2)
        bottomSheetDialog.setContentView(dialogBinding.root)
        bottomSheetDialog.setCancelable(false)
        dialogBinding.tvMessage.text = null
        dialogBinding.btnCancel.setOnClickListener(DialogClickListener(bottomSheetDialog, 1))
        dialogBinding.btnApply.setOnClickListener(GiftDialogAcceptListener(this, bottomSheetDialog))
        bottomSheetDialog.show()
      }
    }

    if (requireViewModel().catId.equals("0", true) &&
      requireViewModel().defaultPreferences.getString("catId", "0").equals("0", true) &&
      requireViewModel().catName.equals("0", true) &&
      requireViewModel().defaultPreferences.getString("catName", "0").equals("0", true)
    ) {
      val bundle = Bundle()
      bundle.putString("default_selection", "show_all_courses")
      bundle.putBoolean("isFromLeaveActivity", true)
      startActivity(Intent(requireActivity(), JoinNewCourseActivity::class.java).putExtras(bundle))
      requireActivity().finish()
    }

    val intent = requireActivity().intent
    requireViewModel().courseId = intent.getStringExtra("courseId") ?: "0"
    selectedPlanIndex = intent.extras!!.getInt("selectedPlan", -1)
    isFromBanner = intent.extras!!.getBoolean("banner", false)
    scrollToReferral = intent.extras!!.getBoolean("scrollTo", false)
    inviteCode = intent.getStringExtra("inviteCode") ?: ""
    showCourses = intent.extras!!.getBoolean("showCourses", false)
    requireViewModel().isInfinity = intent.extras!!.getBoolean("isInfinity", true)
    requireViewModel().isPackage = intent.extras!!.getBoolean("isPackage", false)
    requireViewModel().bundleId = intent.extras!!.getInt("bundleId", 0)
    requireViewModel().catId = intent.extras!!.getString("catId", "0")
    requireViewModel().isCourse.value = !requireViewModel().isInfinity

    if (intent.hasExtra("catName")) {
      if (!TextUtils.isEmpty(intent.getStringExtra("catName")) &&
        !intent.getStringExtra("catName").equals("null", true)
      ) {
        requireBinding().llPaidUI.tvQuickLinksTitle.text = intent.extras!!.getString("catName") + " Quick Links"
      } else {
        requireBinding().llPaidUI.tvQuickLinksTitle.text = "Quick Links"
      }
      Log.e("ppppp", "" + intent.extras!!.getString("catName"))
    }
    Log.e(
      "ppppp",
      requireViewModel().catId + "__" + requireViewModel().isCourse.value.toString() + "__" + requireViewModel().isInfinity
    )

    if (requireViewModel().isPackage) {
      setupPackageUi()
    } else if (requireViewModel().isCourse.value == true) {
      requireBinding().textView3.text = getString(R.string.unlock_all_tests_videos_and_notes)
      requireBinding().rlInfinityDetail.setBackgroundResource(R.drawable.partner_bg_rect)
      requireBinding().tvItemTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.almost_black))
      requireBinding().textView3.setTextColor(ContextCompat.getColor(requireContext(), R.color.almost_black))
      requireBinding().tvCourseTypeTag.visibility = View.VISIBLE
    } else {
      Log.e("planss", "padded item")
      requireBinding().textView3.text = getString(R.string.unlock_all_tests_videos_and_notes)
      requireBinding().ivItemImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
      requireBinding().ivItemImage.setImageResource(R.mipmap.ic_infinity_newer)
      val left = requireActivity().resources.getDimension(com.intuit.sdp.R.dimen._10sdp).toInt()
      val top = requireActivity().resources.getDimension(com.intuit.sdp.R.dimen._10sdp).toInt()
      val right = requireActivity().resources.getDimension(com.intuit.sdp.R.dimen._10sdp).toInt()
      val bottom = requireActivity().resources.getDimension(com.intuit.sdp.R.dimen._10sdp).toInt()
      requireBinding().ivItemImage.setPadding(left, top, right, bottom)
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

    initListeners()

    requireBinding().mScroll.setOnScrollChangeListener(androidx.compose.ui.graphics.L(this, 4))
    requireBinding().llInfinityOptionNew.rvOptions.isNestedScrollingEnabled = false
    requireBinding().llPaidUI.rvQuickLinks.isNestedScrollingEnabled = false
    plansList = ArrayList()
    darkModeSetting = CommonUtil.getDarkModeSetting(requireActivity())
    uiMode = resources.configuration.uiMode and 0x30
    if (uiMode == 16) {
      firebaseAnalytics!!.logEvent("Day_mode_subscription_view", null)
    }
    if (!darkModeSetting.equals("dark_mode_yes", true) && uiMode != 32) {
      val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(-1, -2)
      params.setMargins(20, 20, 20, 10)
      requireBinding().llInfinityOptionNew.tvViewMoreFaqs.layoutParams = params
    } else {
      val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(-1, -2)
      params.setMargins(20, -10, 20, 10)
      requireBinding().llInfinityOptionNew.tvViewMoreFaqs.layoutParams = params
    }
    if (!TextUtils.isEmpty(requireViewModel().catName)) {
      if (!requireViewModel().catName!!.contains("class")) {
        if (!requireViewModel().catName!!.contains("Class")) {
          requireBinding().llInfinityOptionNew.tvAskToPay.text = "Ask someone else to pay"
        } else {
          requireBinding().llInfinityOptionNew.tvAskToPay.text = "Ask your Parents to Pay"
        }
      } else {
        requireBinding().llInfinityOptionNew.tvAskToPay.text = "Ask your Parents to Pay"
      }
    } else {
      requireBinding().llInfinityOptionNew.tvAskToPay.text = "Ask someone else to pay"
    }

    requireViewModel().faqList.observe(viewLifecycleOwner) { list ->
      if (list != null) {
        if (list.size != 0) {
          requireViewModel().defaultPreferences.edit()
            .putString("FaqList" + requireViewModel().bundleId, Gson().toJson(list)).apply()
          Log.e("ffff", "__" + list.size)
          faqAdapter = FaqAdapter(list, false, requireActivity())
          requireBinding().llInfinityOptionNew.elvFaqs.setAdapter(faqAdapter)
          if (list.size > 6) {
            hasMoreFaqs = true
            faqAdapter?.visibleCount = 6
          } else {
            hasMoreFaqs = false
            faqAdapter?.visibleCount = list.size
            requireBinding().llInfinityOptionNew.tvViewMoreFaqs.visibility = View.GONE
          }
          faqAdapter?.notifyDataSetChanged()
          requireBinding().llInfinityOptionNew.llFaqs.visibility = View.VISIBLE
          requireBinding().llInfinityOptionNew.elvFaqs.setOnGroupClickListener(FaqGroupClickListener(this))
          requireBinding().llInfinityOptionNew.elvFaqs.setOnGroupExpandListener(FaqGroupExpandListener(this))
        } else {
          requireBinding().llInfinityOptionNew.llFaqs.visibility = View.GONE
          requireBinding().llInfinityOptionNew.tvFaqTitle.visibility = View.GONE
        }
      }
    }

    requireViewModel().phonePeUpdateResponse.observe(viewLifecycleOwner) { response ->
      val bundle = Bundle()
      bundle.putString("api", "updatebackend_phonepe")
      bundle.putString("bundleId", "" + requireViewModel().bundleId)
      bundle.putString("purchaseTYpe", "" + purchasedType)
      bundle.putString("screen", "subscriptionscreen")
      bundle.putString("txnId", "__" + requireViewModel().transactionId)
      if (response.body() != null) {
        bundle.putString("resp_status", "null")
      } else {
        // retry the backend update at most three times
        if (attemptCount < 3) {
          attemptCount++
          updatePaymentStatusOnBackend()
        }
        bundle.putString("statusmesssag", "null")
      }
    }

    requireViewModel().paymentStatusResponse.observe(viewLifecycleOwner) { response ->
      // the task class is itself the coroutine body
      lifecycleScope.launch(
        kotlinx.coroutines.W.c,
        block = PaymentResponseTask(this, response, null) as suspend CoroutineScope.() -> Unit
      )
    }

    requireViewModel().subscriptionPaymentData.observe(viewLifecycleOwner) { data ->
      if (data != null) {
        Log.e(
          "sssssssssssss",
          "handleresp=" + requireViewModel().courseId + "___" + data.getCourseId() + "___" +
            data.getBundleId() + "___" + requireViewModel().isPackage
        )
        if (TextUtils.isEmpty(requireViewModel().courseId)) {
          requireViewModel().courseId = data.getCourseId().toString()
        }
        val bundleIdText = data.getBundleId()
        requireViewModel().bundleId = if (bundleIdText != null) bundleIdText.toInt() else requireViewModel().bundleId
        requireBinding().progressWheel.stopSpinning()
        requireBinding().progressWheel.visibility = View.GONE
        if (!TextUtils.isEmpty(data.getCatName()) && !data.getCatName().equals("null", true)) {
          requireBinding().llPaidUI.tvQuickLinksTitle.text = data.getCatName() + " Quick Links"
        } else {
          requireBinding().llPaidUI.tvQuickLinksTitle.text = "Quick Links"
        }
        requireBinding().llPackageDetail.tvPackageTitle.text = data.getTitle()
        if (data.isCourse() && data.isBundle()) {
          val paramsBuilder = CommonParams.Builder()
          val manager = userCacheManager
          paramsBuilder.add(manager?.getToken(), "token")
          paramsBuilder.add("YOUR_API_KEY", "apiKey")
          paramsBuilder.add(requireViewModel().bundleId, "bundleid")
          paramsBuilder.add(requireViewModel().courseId, "courseid")
          val params = paramsBuilder.build()
          Log.e("ggg", "___" + params.getMap())
          val viewModel = requireViewModel()
          val map = params.getMap()
          viewModel.viewModelScope.launch(
            block = BundleCourseRequestTask(viewModel, map, null) as suspend CoroutineScope.() -> Unit
          )
        }
        lifecycleScope.launch(
          kotlinx.coroutines.W.c,
          block = SubscriptionDataTask(this, data, null) as suspend CoroutineScope.() -> Unit
        )
        if (LoadingDialog.isShowing()) {
          LoadingDialog.dismiss()
        }
        plansList = data.getSubsPaymentPlans()
        requireBinding().shimmerFrameLayout.visibility = View.GONE
        Log.d(
          "PaymentBase_",
          "setupCachedCoupon: ........" + inviteCode + "___" + couponCode + "___" + isCouponDismissed
        )
        Log.e("couponOffAmou1100", "hello" + inviteCode + "___" + couponCode)
        if (TextUtils.isEmpty(inviteCode)) {
          Log.d("PaymentBase_", "setupCachedCoupon: ....1.")
          if (!TextUtils.isEmpty(couponCode) && !isCouponDismissed) {
            Log.d("PaymentBase_", "setupCachedCoupon: ....2.")
            requireBinding().llApplyReferral.visibility = View.GONE
            firebaseAnalytics!!.logEvent("Sub_couponBox_view", null)
            requireBinding().llCachedCoupon.clCachedCoupon.visibility = View.VISIBLE
          } else {
            Log.d("PaymentBase_", "setupCachedCoupon: ....3.")
            resetCouponUi()
            requireBinding().llCachedCoupon.clCachedCoupon.visibility = View.GONE
          }
          requireBinding().llCachedCoupon.clApplyCoupon.setOnClickListener(CouponClickListener(this, 1))
          requireBinding().llCachedCoupon.ivRemoveCoupon.setOnClickListener(CouponActionListener(this, 2))
        }
        requireBinding().llCachedCoupon.tvCouponCode.text =
          requireViewModel().defaultPreferences.getString("valid_coupon_code", "")
        val couponDiscount = requireViewModel().defaultPreferences.getString("valid_coupon_code_discount", "")
        Log.e("lllll", "___couponprice" + couponDiscount)
        if (!TextUtils.isEmpty(couponDiscount) && !couponDiscount.equals("0", true)) {
          if (!TextUtils.isEmpty(couponDiscount)) {
            hasCouponDiscount = true
            if (TextUtils.isEmpty(currencySymbol)) {
              currencySymbol = requireViewModel().defaultPreferences.getString("total_emoney_currency", "")
            }
            val number: Number = java.lang.Double.valueOf(
              requireViewModel().defaultPreferences.getString("valid_coupon_code_discount", "")
            )
            val decimal = BigDecimal.valueOf(number.toDouble())
            val strippedDecimal = if (decimal.signum() == 0) {
              BigDecimal(BigInteger.ZERO, 0)
            } else {
              decimal.stripTrailingZeros()
            }
            val discountText = priceFormat.format(strippedDecimal)
            requireBinding().llCachedCoupon.tvCouponSaving.text =
              "Save upto " + CommonUtil.formatCurrency(currencySymbol + discountText)
          }
        } else {
          Log.e("lllll", "___couponprice__0000___" + couponDiscount)
          couponCode = ""
          requireBinding().llCachedCoupon.clCachedCoupon.visibility = View.GONE
          resetCouponUi()
          requireViewModel().defaultPreferences.edit().putString("valid_coupon_code", "").apply()
        }
        if (data.hasQuickPayment()) {
          requireBinding().llInfinityOptionNew.llPaymentInfo.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(inviteCode)) {
          val list = data.getSubsPaymentPlans()
          applyInviteCodePlans(list)
        } else {
          requireBinding().llPricingPlan.llPlans.visibility = View.VISIBLE
          if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss()
          }
          if (isAllPlansShown) {
            val list = plansList!!
            showPlans(list.size, list)
          } else {
            val list = plansList!!
            if (list.size > 3) {
              showPlans(3, plansList)
              requireBinding().llPricingPlan.tvViewMorePlans.visibility = View.VISIBLE
            } else {
              val allPlans = plansList!!
              showPlans(allPlans.size, allPlans)
            }
          }
        }
        Log.e("$$$$$$", "r/respons##&it. subscriptionViewModel.bundleId")
        requireViewModel().defaultPreferences.edit()
          .putInt("bundleId_id_subscription", requireViewModel().bundleId).apply()
        if (shouldOpenAskPaymentDialog) {
          requireBinding().llInfinityOptionNew.llAskToPay.performClick()
        }
        if (data.getCatId() != 0) {
          requireViewModel().catId = data.getCatId().toString()
        }
        if (!TextUtils.isEmpty(data.getCatName()) && !data.getCatName().equals("0", true)) {
          requireViewModel().catName = data.getCatName()
        }
        if (requireViewModel().catId.equals("0", true) || requireViewModel().catName.equals("0", true)) {
          val bundle = Bundle()
          bundle.putString("default_selection", "show_all_courses")
          bundle.putBoolean("isFromLeaveActivity", true)
          startActivity(Intent(requireActivity(), JoinNewCourseActivity::class.java).putExtras(bundle))
          requireActivity().finish()
        }
        lifecycleScope.launch(
          block = SubscriptionDataUiTask(this, data, null) as suspend CoroutineScope.() -> Unit
        )
        if (data.isSubscribed() && (data.isInfinity() || !data.isBundle())) {
          val endDate = data.getEndDate()
          requireViewModel().defaultPreferences.edit().putString("infinity_end_date", endDate).apply()
          requireViewModel().defaultPreferences.edit().putString("day_left_expired_banner", endDate).apply()
        }
        isSubscriptionActive = data.isSubscribed()
        Log.e("issubscribedhello", "hello" + data.getCourseId())
        if (isSubscriptionActive) {
          requireBinding().lrShimmer.visibility = View.VISIBLE
          Log.e("#subscri", "catid" + requireViewModel() + ".catId")
          val paramsBuilder = CommonParams.Builder()
          paramsBuilder.add("YOUR_API_KEY", "apiKey")
          paramsBuilder.add(userCacheManager!!.getToken(), "token")
          paramsBuilder.add(requireViewModel().catId, "catId")
          val params = paramsBuilder.build()
          Log.e("#subscri", params.toString())
          RestClient.getApiService().getBuyTogethrContent(params.getMap())
            .subscribeOn(io.reactivex.rxjava3.schedulers.a.c)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BuyTogetherObserver(this))
        } else {
          Log.e("issubscribedhello11", "hello11")
          requireBinding().llBuyTogether.visibility = View.GONE
        }
        val sdkInt = Build.VERSION.SDK_INT
        requireBinding().llInfinityOptionNew.tvUsersJoined.setCompoundDrawablesRelativeWithIntrinsicBounds(
          null,
          ContextCompat.getDrawable(requireActivity(), R.drawable.ic_group_joined_in_last_hour),
          null,
          null
        )
        requireViewModel().appliedOffers.clear()
        requireViewModel().defaultPreferences.edit().putString("invite_amount", data.getInviteAmount()).apply()
        if (data.hasQuickPayment()) {
          if (requireViewModel().isIndianUser) {
            requireBinding().llQuickPaymentInternational.root.visibility = View.GONE
            requireBinding().llQuickPaymentOption.clQuickPayment.visibility = View.VISIBLE
          } else {
            requireBinding().llQuickPaymentInternational.root.visibility = View.VISIBLE
            requireBinding().llQuickPaymentOption.clQuickPayment.visibility = View.GONE
          }
        } else {
          requireBinding().llQuickPaymentInternational.root.visibility = View.VISIBLE
          requireBinding().llQuickPaymentOption.clQuickPayment.visibility = View.GONE
        }
        val title = data.getTitle()
        bundleTitle = title ?: ""
        requireBinding().tvItemTitle.text = data.getTitle()
        if (showCourses) {
          requireBinding().ivItemImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
          requireBinding().ivItemImage.setImageResource(R.mipmap.ic_infinity_newer)
          val left = requireActivity().resources.getDimension(com.intuit.sdp.R.dimen._20sdp).toInt()
          val top = requireActivity().resources.getDimension(com.intuit.sdp.R.dimen._20sdp).toInt()
          val right = requireActivity().resources.getDimension(com.intuit.sdp.R.dimen._20sdp).toInt()
          val bottom = requireActivity().resources.getDimension(com.intuit.sdp.R.dimen._20sdp).toInt()
          requireBinding().ivItemImage.setPadding(left, top, right, bottom)
        }
        if (!data.isBundle()) {
          requireBinding().tvItemTitle.text =
            String.format(getString(R.string.edu_finity) + " %s", data.getCatName())
          requireBinding().ivItemImage.setImageResource(R.mipmap.ic_infinity_newer)
        }
        Log.e("eeeeee", "__" + data.getBundleIconPath())
        if (!data.isInfinity() && isAdded && !requireActivity().isFinishing &&
          !requireActivity().isDestroyed && !TextUtils.isEmpty(data.getBundleIconPath())
        ) {
          val picasso = com.squareup.picasso.u.d()
          val iconPath = data.getBundleIconPath()
          val request = picasso.f(iconPath.replace("http:", "https:"))
          request.c = true
          request.a()
          request.h(R.mipmap.no_image_icon)
          request.f(requireBinding().ivItemImage, null)
        }
        if (!isSubscriptionActive) {
          firebaseAnalytics!!.logEvent("Sub_about_infinity_section_view", null)
          requireBinding().llReferralProcess.root.visibility = View.GONE
          requireBinding().tvPricingPlan.visibility = View.GONE
          requireBinding().tvExtendMessage.visibility = View.GONE
          requireBinding().llInfinityOptionNew.llNotSubscribed.visibility = View.VISIBLE
          requireBinding().llPaidUI.llSubscribedContent.visibility = View.GONE
          requireBinding().llPaidUI.layoutReferralBanner.llBanner.visibility = View.GONE
          if (data.getUserJoinedCount() != 0) {
            Log.e("userJoinedNumbers", "" + data.getUserJoinedCount())
            if (!TextUtils.isEmpty(requireViewModel().catName) && !requireViewModel().catName.equals("0", true)) {
              requireBinding().llInfinityOptionNew.tvUsersJoined.text = String.format(
                "%s+ %s students are actively using Learnova Infinity",
                CommonUtil.formatCount(data.getUserJoinedCount()),
                requireViewModel().catName
              )
            } else {
              requireBinding().llInfinityOptionNew.tvUsersJoined.text = String.format(
                "%s+ students are actively using Learnova Infinity",
                CommonUtil.formatCount(data.getUserJoinedCount())
              )
            }
          }
          if (!TextUtils.isEmpty(loaderType)) {
            Handler().postDelayed(DelayedLoaderRunnable(this, 0), 3000L)
          } else {
            requireBinding().rlPlaceholder.visibility = View.GONE
          }
          if (data.hasOfferTimer() && data.getOfferTimeLeft() <= 172800.0) {
            planTimer?.cancel()
            val millis = data.getOfferTimeLeft().toLong() * 1000
            planTimer = PlanExpiryTimer(data, this, millis)
            planTimer!!.start()
          } else {
            requireBinding().tvTimer.visibility = View.GONE
          }
        } else {
          requireBinding().llInfinityOptionNew.llNotSubscribed.visibility = View.GONE
          requireBinding().llPaidUI.llSubscribedContent.visibility = View.VISIBLE
          requireBinding().llPaidUI.layoutReferralBanner.llBanner.visibility = View.VISIBLE
          if (sdkInt < 24) {
            requireBinding().llPaidUI.layoutReferralBanner.llBannerBackground.background =
              ContextCompat.getDrawable(requireActivity(), R.drawable.ic_orange_bg_no_gradient)
          } else {
            requireBinding().llPaidUI.layoutReferralBanner.llBannerBackground.background =
              ContextCompat.getDrawable(requireActivity(), R.drawable.ic_orange_gradient_without_curve)
          }
          if (!TextUtils.isEmpty(data.getInviteAmount()) && !TextUtils.isEmpty(data.getInviteCode())) {
            requireBinding().llReferralProcess.root.visibility = View.VISIBLE
            requireBinding().llReferralProcess.tvInviteEarn.text = CommonUtil.fromHtml(
              "Share your invite code and<br>earn " + data.getCurrencySymbol() + data.getInviteAmount() +
                " for every<br>friend you invite"
            )
            requireBinding().llReferralProcess.tvInviteCode.text = data.getInviteCode()
            requireBinding().llReferralProcess.tvStepOne.text =
              CommonUtil.fromHtml("<b>Invite your friends<br></b> to study<br>on Learnova App")
            requireBinding().llReferralProcess.tvStepTwo.text =
              CommonUtil.fromHtml("<b>Friend signs up<br></b>using your<br>invite link/code")
            requireBinding().llReferralProcess.tvStepThree.text = CommonUtil.fromHtml(
              "You both get<br><b>" + data.getCurrencySymbol() + data.getInviteAmount() + " as Learnova<br>Money</b>"
            )
            if (scrollToReferral) {
              requireBinding().mScroll.post(androidx.fragment.app.n(this, 1))
            }
          }
          requireBinding().rlPlaceholder.visibility = View.GONE
          requireBinding().llInfinityOptionNew.tvUsersJoined.visibility = View.GONE
          requireBinding().tvPricingPlan.visibility = View.GONE
          requireBinding().tvExtendMessage.visibility = View.VISIBLE
        }
        if (!data.isInfinity() && data.isBundle()) {
          Log.e("plans", "llCategoryCourses" + data.isInfinity() + "__" + data.isBundle())
          requireBinding().llInfinityOptionNew.llInfinityFeatures.visibility = View.GONE
          requireBinding().llInfinityOptionNew.llBundleFeatures.visibility = View.VISIBLE
          requireBinding().llInfinityOptionNew.llInfinityBenefits.visibility = View.GONE
          requireBinding().rlPlaceholder.visibility = View.GONE
          requireBinding().llReferralProcess.root.visibility = View.GONE
          requireBinding().llPaidUI.llQuickLinks.visibility = View.GONE
          requireBinding().llInfinityOptionNew.llCategoryInfo.visibility = View.GONE
          requireBinding().llInfinityOptionNew.llUserStats.visibility = View.GONE
          requireBinding().llInfinityOptionNew.tvUsersJoined.visibility = View.GONE
          requireBinding().llInfinityOptionNew.llSampleContent.visibility = View.GONE
          requireBinding().llPaidUI.rvCategoryCourses.visibility = View.GONE
          val isCourse = data.isCourse()
          Log.e("wwww", "****__$isCourse")
          if (!isCourse) {
            requireViewModel().isPackage = true
            AppConstants.bundleIconPath = data.getBundleIconPath()
            setupPackageUi()
          }
          val planIndex = selectedPlanIndex
          if (planIndex != -1) {
            val planCount: Int? = plansList?.size
            if (planIndex < planCount!! && !isCourse) {
              val selectedAmount = plansList?.get(selectedPlanIndex)?.getAmount()
              if (selectedAmount != null) {
                val planAmount = plansList?.get(selectedPlanIndex)?.getAmount()
                if (planAmount == null || planAmount != 0) {
                  requireBinding().tvShareWithFriends.visibility = View.VISIBLE
                  requireBinding().llInfinityOptionNew.llFaqs.visibility = View.GONE
                  requireBinding().tvPricingPlan.visibility = View.VISIBLE
                  requireBinding().rlInfinityDetail.visibility = View.GONE
                  requireBinding().llPackageDetail.root.visibility = View.VISIBLE
                  requireBinding().llInfinityOptionNew.tvGift.text = "Gift this Package"
                  requireBinding().llInfinityOptionNew.llGiftInfo.visibility = View.GONE
                  Log.e("wwww", "****__" + data.getFeatures() + "___" + data.getFeatureTitle())
                  if (data.getFeatures() != null && !data.getFeatures().isEmpty()) {
                    val featureAdapter = FeatureAdapter(requireActivity(), data.getFeatures())
                    val layoutManager = LinearLayoutManager(requireActivity())
                    requireBinding().llInfinityOptionNew.rvFeatures.isNestedScrollingEnabled = false
                    requireBinding().llInfinityOptionNew.rvFeatures.layoutManager = layoutManager
                    requireBinding().llInfinityOptionNew.rvFeatures.adapter = featureAdapter
                    if (data.getFeatures().size > 1) {
                      requireBinding().llInfinityOptionNew.tvViewAllFeatures.visibility = View.VISIBLE
                      requireBinding().llInfinityOptionNew.ivExpandFeatures.visibility = View.VISIBLE
                    }
                  }
                }
              }
            }
          }
          if (isCourse) {
            requireBinding().llInfinityOptionNew.llFaqs.visibility = View.GONE
            requireBinding().tvShareWithFriends.visibility = View.GONE
            requireBinding().tvPricingPlan.visibility = View.GONE
            requireBinding().rlInfinityDetail.visibility = View.VISIBLE
            requireBinding().llPackageDetail.root.visibility = View.GONE
            requireBinding().llInfinityOptionNew.tvGift.text = "Gift this Course"
            Log.e("wwww1471", "__" + data.getFeatures())
            if (data.getFeatures() != null && !data.getFeatures().isEmpty()) {
              val featureAdapter = FeatureAdapter(requireActivity(), data.getFeatures())
              val layoutManager = LinearLayoutManager(requireActivity())
              layoutManager.h1(1)
              requireBinding().llInfinityOptionNew.rvFeatures.layoutManager = layoutManager
              requireBinding().llInfinityOptionNew.rvFeatures.adapter = featureAdapter
              if (data.getFeatures().size > 1) {
                requireBinding().llInfinityOptionNew.tvViewAllFeatures.visibility = View.VISIBLE
                requireBinding().llInfinityOptionNew.ivExpandFeatures.visibility = View.VISIBLE
              } else {
                requireBinding().llInfinityOptionNew.ivExpandFeatures.visibility = View.GONE
              }
            }
            if (data.getBundles() != null && data.getBundles().size != 0) {
              if (data.getBundles().size == 1) {
                requireBinding().llSinglePackage.visibility = View.VISIBLE
                val bundleItem = data.getBundles()[0]
                bundleTitle = bundleItem.getBundleTitle()
                requireBinding().tvPackageTitle.text = bundleItem.getBundleTitle()
                val imagePath = if (!TextUtils.isEmpty(bundleItem.getBundleImage())) {
                  bundleItem.getBundleImage()
                } else {
                  bundleItem.getBundleIcon()
                }
                if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed &&
                  !TextUtils.isEmpty(imagePath)
                ) {
                  val request = com.squareup.picasso.u.d().f(imagePath)
                  request.c = true
                  request.b()
                  request.h(R.mipmap.no_image_icon)
                  request.f(requireBinding().ivPackageImage, null)
                }
                requireBinding().llSinglePackage.setOnClickListener(
                  com.android.wonderslate.appinapp.views.c(4, bundleItem, this)
                )
              } else {
                requireBinding().llSinglePackage.visibility = View.GONE
              }
            }
          }
        } else {
          requireBinding().rlInfinityDetail.visibility = View.VISIBLE
          requireBinding().llPackageDetail.root.visibility = View.GONE
          requireBinding().llInfinityOptionNew.llUserStats.visibility = View.VISIBLE
          requireBinding().llInfinityOptionNew.tvUsersJoined.visibility = View.VISIBLE
          requireBinding().llAvailablePackage.visibility = View.GONE
          requireBinding().llInfinityOptionNew.llGiftInfo.visibility = View.VISIBLE
          requireBinding().tvShareWithFriends.visibility = View.GONE
          requireBinding().tvPricingPlan.visibility = View.GONE
          requireBinding().rlInfinityDetail.visibility = View.VISIBLE
          requireBinding().llPackageDetail.root.visibility = View.GONE
          requireBinding().llInfinityOptionNew.tvGift.text = getString(R.string.gift_valmerix_infinity)
          requireBinding().llInfinityOptionNew.llInfinityFeatures.visibility = View.VISIBLE
          requireBinding().llInfinityOptionNew.llBundleFeatures.visibility = View.GONE
          requireBinding().llInfinityOptionNew.llInfinityBenefits.visibility = View.VISIBLE
          if (!data.isBundle()) {
            requireBinding().tvItemTitle.text = String.format("Learnova Infinity for %s", data.getCatName())
          }
          requireBinding().tvUnlockMessage.text =
            String.format("Unlimited Tests, Videos and\nNotes for %s", requireViewModel().catName)
        }
        if (data.isInfinity()) {
          requireViewModel().defaultPreferences.edit().putBoolean(AppConstants.KEY_IS_INFINITY, true).apply()
        } else {
          requireViewModel().defaultPreferences.edit().putBoolean(AppConstants.KEY_IS_INFINITY, false).apply()
        }
        bindPaymentData(data)
        if (applyEmoney || requireViewModel().currentPaymentData() != null &&
          !TextUtils.isEmpty(eMoneyBalance) && TextUtils.isEmpty(couponCode)
        ) {
          applyEMoneyDiscount(TextUtils.isEmpty(inviteCode), true)
        }
        if (!TextUtils.isEmpty(contactUs) && contactUs.equals("1", true)) {
          showContactUsDialog()
        }
      }
    }

    requireViewModel().subscriptionDataResponse.observe(viewLifecycleOwner) { response ->
      if (response.code() == 200) {
        val data = response.body()
        Log.e("sssssssssssss 200", "" + data?.getCourseId())
        Log.e("sssssssssssss", "" + response.body())
        if (response.body() != null) {
          val paymentData = response.body()
          if (paymentData != null) {
            requireViewModel().subscriptionPaymentData.postValue(paymentData)
          }
        }
      }
    }

    requireViewModel().studyPackages.observe(viewLifecycleOwner) { list ->
      val packageCount = list?.size ?: 0
      if (packageCount > 0) {
        requireBinding().llAvailablePackage.visibility = View.VISIBLE
        requireBinding().rvStudyPackages.isNestedScrollingEnabled = false
        requireBinding().rvStudyPackages.layoutManager =
          LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        requireBinding().rvStudyPackages.adapter = StudyPackageAdapter(requireActivity(), list)
      } else {
        requireBinding().llAvailablePackage.visibility = View.GONE
      }
    }

    // cancel the scheduled subscription reminder alarms
    lifecycleScope.launch(kotlinx.coroutines.W.c) {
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

    val navController = androidx.navigation.G.a(container!!)
    val backPressedCallback = object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        if (requireViewModel().currentPaymentData() != null && amount != 0.0) {
          onPaymentAbandoned()
          requireViewModel().defaultPreferences.edit()
            .putInt("payment_bundle_id", requireViewModel().bundleId).apply()
          Log.e("helloPaymentID33", "" + requireViewModel().bundleId)
          val isBundle = requireViewModel().currentPaymentData()?.isBundle()!!
          val name: String = if (!isBundle) {
            getString(R.string.valmerix_infinity)
          } else {
            requireViewModel().currentPaymentData()?.getTitle()!!
          }
          bundleName = name
          requireViewModel().defaultPreferences.edit()
            .putString("payment_bundle_image", requireViewModel().currentPaymentData()?.getBundleIconPath())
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
          requireViewModel().defaultPreferences.edit().putString("payment_bundle_title_main", mainTitle).apply()
          requireViewModel().defaultPreferences.edit().putString("payment_bundle_title", paymentTitle).apply()
          requireViewModel().defaultPreferences.edit().putInt(
            "payment_default_payment_gateway_phonepe",
            requireViewModel().currentPaymentData()?.getDefaultPaymentGateway()?.getPhonePe()!!
          ).apply()
          requireViewModel().defaultPreferences.edit().putInt(
            "payment_default_payment_gateway_gpay",
            requireViewModel().currentPaymentData()?.getDefaultPaymentGateway()?.getGPay()!!
          ).apply()
          requireViewModel().defaultPreferences.edit()
            .putString("payment_courseid", requireViewModel().courseId)
            .putString("payment_catid", requireViewModel().catId)
            .putString("payment_cat_name", requireViewModel().catName)
            .putInt("payment_purchased_type", purchasedType).apply()
          requireViewModel().defaultPreferences.edit()
            .putString("payment_currency_type", currencyType)
            .putString("payment_bundle_end_date", bundleEndDate)
            .putString("payment_actual_amount", actualAmount.toString()).apply()
          requireViewModel().defaultPreferences.edit()
            .putString("payment_invite_token", inviteCode)
            .putString("payment_final_amount", amount.toString()).apply()
          requireViewModel().defaultPreferences.edit()
            .putString("payment_gift_name", giftName)
            .putString("payment_gift_email", giftEmail)
            .putString("payment_gift_phone", giftPhone)
            .putString("payment_currency_symbol", currencySymbol)
            .putString(
              "support_contact_number",
              requireViewModel().currentPaymentData()?.getSupportContactNumber()
            ).apply()
          val gatewayJson = Gson().toJson(requireViewModel().currentPaymentData()?.getDefaultPaymentGateway())
          requireViewModel().defaultPreferences.edit().putString("payment_sahred_pref_gateway", gatewayJson).apply()
          requireViewModel().defaultPreferences.edit()
            .putInt(AppConstants.KEY_SELECTED_PLAN_INDEX, selectedPlanIndex).apply()
          requireViewModel().defaultPreferences.edit()
            .putString(AppConstants.KEY_SELECTED_PLAN, selectedPlanInfo()).apply()
        }
        val backPressedTimes = requireViewModel().defaultPreferences.getLong("infinity_back_pressed", 0L)
        val backPressedCount = requireViewModel().defaultPreferences.getInt("infinity_back_pressed_count", 0)
        Log.e("ddddd", "____" + backPressedCount)
        if (requireBinding().llUPIRazorPay.rlUpiPayment.visibility == View.VISIBLE) {
          requireBinding().llUPIRazorPay.rlUpiPayment.visibility = View.GONE
          requireBinding().mScroll.visibility = View.VISIBLE
          requireBinding().clPay.visibility = View.VISIBLE
        } else if (requireBinding().llCardRazorPay.llCardPayment.visibility == View.VISIBLE) {
          requireBinding().llCardRazorPay.llCardPayment.visibility = View.GONE
          requireBinding().mScroll.visibility = View.VISIBLE
          requireBinding().clPay.visibility = View.VISIBLE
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
                  requireViewModel().defaultPreferences,
                  1,
                  CouponPopupCallback(this@PlansPurchaseFragment, 0)
                )
              }
              6 -> {
                firebaseAnalytics!!.logEvent("Sub_halfScr_popup_2_refund_view", null)
                CommonUtil.showRefundPopup(
                  requireActivity(),
                  androidx.compose.ui.graphics.colorspace.p(this@PlansPurchaseFragment, 2)
                )
              }
              9 -> {
                firebaseAnalytics!!.logEvent("Sub_halfScr_popup_3_bnr_view", null)
                if (!TextUtils.isEmpty(requireViewModel().defaultPreferences.getString("banner_list_learn", ""))) {
                  CommonUtil.showBannerPopup(
                    requireActivity(),
                    requireViewModel().defaultPreferences,
                    1,
                    androidx.compose.ui.graphics.colorspace.q(this@PlansPurchaseFragment, 3)
                  )
                } else {
                  requireViewModel().defaultPreferences.edit().putInt("infinity_back_pressed_count", 0).apply()
                }
                val totalEmoney = requireViewModel().defaultPreferences.getString("total_emoney", "")
                if (!TextUtils.isEmpty(totalEmoney) && !totalEmoney.equals("0", true) &&
                  !totalEmoney.equals("0.0", true) && !isSubscriptionActive
                ) {
                  requireViewModel().defaultPreferences.getString("total_emoney_currency", "\u20b9")
                  totalEmoney!!.replace(".0", "")
                  if (skipEMoneyPopup) {
                    skipEMoneyPopup = false
                  }
                }
              }
              12 -> {
                val totalEmoney = requireViewModel().defaultPreferences.getString("total_emoney", "")
                if (!TextUtils.isEmpty(totalEmoney) && !totalEmoney.equals("0", true) &&
                  !totalEmoney.equals("0.0", true) && !isSubscriptionActive
                ) {
                  val emoneyCurrency =
                    requireViewModel().defaultPreferences.getString("total_emoney_currency", "\u20b9")
                  val eMoneyText = emoneyCurrency + totalEmoney!!.replace(".0", "")
                  if (!skipEMoneyPopup) {
                    CommonUtil.showEMoneyPopup(requireActivity(), requireViewModel().defaultPreferences, eMoneyText)
                  } else {
                    skipEMoneyPopup = false
                  }
                }
              }
              15 -> showContactUsDialog()
            }
            val newCount = if (backPressedCount == 15) 0 else backPressedCount
            requireViewModel().defaultPreferences.edit().putInt("infinity_back_pressed_count", newCount).apply()
          } else {
            val newCount = if (backPressedCount == 15) 0 else backPressedCount + 1
            requireViewModel().defaultPreferences.edit().putInt("infinity_back_pressed_count", newCount).apply()
            requireViewModel().defaultPreferences.edit()
              .putLong("infinity_back_pressed", backPressedTimes + 1L).apply()
            requireActivity().finish()
          }
        }
        navController.i()
      }
    }
    requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
    initViews()
    if (CommonUtil.getDarkModeSetting(activity) == "dark_mode_no") {
      val animatorSet = AnimatorInflater.loadAnimator(com.facebook.l.a(), R.animator.anim_left_to_right) as AnimatorSet
      animatorSet.setTarget(requireBinding().ivWhiteLight)
      val handler = Handler(Looper.getMainLooper())
      handler.postDelayed(ShineAnimationRunnable(this, animatorSet, handler), 2000L)
    }
    requireBinding().flPayement.setOnClickListener(PaymentClickListener(this, 0))
    return requireBinding().root
  }
}
