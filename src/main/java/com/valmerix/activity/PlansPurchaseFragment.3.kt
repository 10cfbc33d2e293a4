package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.R
import com.valmerix.StringRes
import com.valmerix.StyleIds
import com.valmerix.adapter.PlanAdapter
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.GiftingCongDgBinding
import com.valmerix.datamodels.GiftInfo
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.service.FailureStatusReceiver
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import java.util.Calendar
import kotlinx.coroutines.launch

@SuppressLint("DefaultLocale", "ApplySharedPref") class PlansPurchaseFragment : HiltFragmentBase(),
    View.OnClickListener, com.payu.india.Interfaces.c, PaymentRelatedDetailsListener,
    PaymentResultListener {

  var bundleTitle = ""
  var bundleName: String? = null

  var isCheckoutInProgress: Boolean = false
  var isCouponValid: Boolean = false
  var showSuccessDetails: Boolean = false

  var amount = 0.0
  var plansList: ArrayList<ViewMorePlansModel.PlanItem>? = null
  var discountAmount = 0.0

  var isPaymentInProgress: Boolean = false
  var discountAmount2 = 0.0
  var couponCode: String? = null
  var couponCode2: String? = ""
  var isCouponUsable: Boolean = false
  var attemptCount = 0
  var emoneyEnabled: Boolean = false
  var selectedPlanIndex: Int = -1
  var isAutoRenewEnabled: Boolean = false
  var currencySymbol: String? = null

  var purchasedType = -1
  var giftDialogShown = false
  var hasMoreFaqs: Boolean = false
  var isPlanLoaded: Boolean = false
  var isOfferShown: Boolean = false

  var userCacheManager: UserCacheManager? = null
  var firebaseAnalytics: FirebaseAnalytics? = null
  var countDownTimer: CountDownTimer? = null
  var handler: Handler? = null
  var priceAnimationRunnable: PlansPurchaseRunnable? = null

  fun showTransactionStatus(showAll: Boolean, transactionStatusModel: GiftInfo) {
    // Only a status containing "pending", in any case, marks checkout as in progress here; a null
    // or empty status gives false. For gifts, the status branches below set the flag again.
    isCheckoutInProgress =
      !TextUtils.isEmpty(transactionStatusModel.status) && transactionStatusModel.status?.contains("pending", true) == true
    bundleTitle = transactionStatusModel.bundletitle ?: ""
    val bundleImage = transactionStatusModel.bundleImage ?: ""

    if (transactionStatusModel.isGift) {
      dismissCurrentDialog()
      // The progress dialog is dismissed only while the host activity is neither finishing nor
      // destroyed.
      if (ProgressDialogHelper.isProgressShowing() && isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
        ProgressDialogHelper.dismissProgress()
      }

      binding.loadingAnimation.c()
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
                BottomSheetDialog(requireActivity(), StyleIds.AppBottomSheetDialogTheme2)
              val binding = GiftingCongDgBinding.inflate(layoutInflater)

              dialog.setCancelable(true) // Make bottom sheet dismissible

              // Set content view
              val container: ConstraintLayout = binding.container
              dialog.setContentView(container)

              BottomSheetBehavior<ConstraintLayout>()
              val behavior = BottomSheetBehavior.from(container)
              behavior.L(3)
              behavior.K = true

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

              val code = transactionStatusModel.receiverEmail
              binding.imageClose.text = code
              binding.subtitleText.text = transactionStatusModel.receiverPhone
              binding.cardContent.text = transactionStatusModel.giftCode
              val title = "Share steps with " + transactionStatusModel.receiverName
              binding.titleText.text = title

              // purchasedType values 1, 2 and 3 pick a message. Any other value, including the
              // initial -1, gives an empty string.
              val whatsappMessage = when (purchasedType) {
                1 -> if (bundleTitle.isNotEmpty()) {
                  String.format(
                    "I am gifting you %s for your better understanding of concepts. You can use this gift code: %s valid for 1 Month and be a part of ValmeRix Infinity.  %s",
                    bundleTitle,
                    transactionStatusModel.giftCode,
                    transactionStatusModel.link
                  )
                } else {
                  String.format(
                    "I am gifting you ValmeRix Infinity for your better understanding of concepts. You can use this  gift code: %s valid for 1 Month and be a part of ValmeRix Infinity.  %s",
                    transactionStatusModel.giftCode,
                    transactionStatusModel.link
                  )
                }
                2 -> if (bundleTitle.isNotEmpty()) String.format(
                  "I am gifting you %s for your better understanding of concepts. You can use this  gift code: %s valid for 1 Year and be a part of ValmeRix Infinity.  %s",
                  bundleTitle,
                  transactionStatusModel.giftCode,
                  transactionStatusModel.link
                ) else String.format(
                  "I am gifting you ValmeRix Infinity for your better understanding of concepts. You can use  gift code: %s valid for 1 Month and be a part of ValmeRix Infinity.  %s",
                  transactionStatusModel.giftCode,
                  transactionStatusModel.link
                )
                3 -> {
                  if (bundleTitle.isNotEmpty()) {
                    String.format(
                      "I am gifting you %s for your better understanding of concepts. You can use  gift code: %s valid for 2 Years and be a part of ValmeRix Infinity.  %s",
                      bundleTitle,
                      transactionStatusModel.giftCode,
                      transactionStatusModel.link
                    )
                  } else {
                    String.format(
                      "I am gifting you ValmeRix Infinity for your better understanding of concepts. You can use this  gift code: %s valid for 1 Month and be a part of ValmeRix Infinity.  %s",
                      transactionStatusModel.giftCode,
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
              binding.contentView.text = desc2
              // LinkMovementMethod makes links in the text tappable, and the transparent highlight
              // hides the tap highlight.
              binding.contentView.movementMethod = LinkMovementMethod.getInstance()
              binding.contentView.setHighlightColor(Color.TRANSPARENT)

              binding.titleText.setOnClickListener(
                com.android.wonderslate.appinapp.views.d(
                  5,
                  shareIntentMessage,
                  this
                )
              )
              binding.closeIcon.setOnClickListener(DialogDismissClickListener(dialog, 0))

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
          subscriptionViewModel.getDefaultPreferences().edit().putBoolean("failed_status", true)
            .apply()
          subscriptionViewModel.getDefaultPreferences().edit()
            .putInt("failed_bundle_id", subscriptionViewModel.bundleId).apply()
          subscriptionViewModel.getDefaultPreferences().edit()
            .putString("failed_bundle_image", bundleImage).apply()
          // The stored title is never empty, because it falls back to the Infinity string when the
          // bundle has no title.
          bundleName = if (bundleTitle.isNotEmpty()) bundleTitle else getString(StringRes.valmerix_infinity)
          subscriptionViewModel.getDefaultPreferences().edit()
            .putString("failed_bundle_title", bundleName).apply()
          Log.d("PaymentBase_", "success: ---$bundleName$amount")

          scheduleFailureAlarm(bundleTitle)
          Log.e("paypal33", "hello")
          showPaymentFailedScreen(true)
          cancelPayment("Transaction Failed")
        }
      }
    } else {
      if (isAdded) {
        dismissCurrentDialog()
        if (ProgressDialogHelper.isProgressShowing() && isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
          ProgressDialogHelper.dismissProgress()
        }
        binding.loadingAnimation.c()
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
            if (userCacheManager!!.loadUser() != null) {
              userCacheManager!!.clearUser()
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
          // A PaymentStatusRunnable with code 2 runs 5000 ms later on the main-thread handler.
          Handler().postDelayed(PaymentStatusRunnable(2, this, transactionStatusModel), 5000)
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
          subscriptionViewModel.getDefaultPreferences().edit().putBoolean("failed_status", true)
            .apply()
          subscriptionViewModel.getDefaultPreferences().edit()
            .putInt("failed_bundle_id", subscriptionViewModel.bundleId).apply()
          subscriptionViewModel.getDefaultPreferences().edit()
            .putString("failed_bundle_image", bundleImage).apply()
          bundleName = if (bundleTitle.isNotEmpty()) bundleTitle else getString(StringRes.valmerix_infinity)
          subscriptionViewModel.getDefaultPreferences().edit()
            .putString("failed_bundle_title", bundleName).apply()
          scheduleFailureAlarm(bundleTitle)
          showPaymentFailedScreen(false)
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

      priceAnimationRunnable = PlansPurchaseRunnable(this, decrease)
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
    binding.planDetails.btnRetry.setOnClickListener(RetryClickListener(this, 1))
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

    binding.couponApplied.tvRemoveCoupon.text = CommonUtil.fromHtml(getString(StringRes.remove))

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

      androidx.compose.animation.a.l(am, pendingIntent, alarmTime, 0, pendingIntent)
    }
  }

  var morePlansAdapter: PlanAdapter? = null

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
          subscriptionViewModel.getDefaultPreferences().getString("total_emoney_currency", "₹")
      }

      morePlansAdapter = PlanAdapter(
        requireActivity(), planArrayList, currencySymbol
      ) { _, viewId ->
        Log.e("clicked", "onItemClick $viewId")
        // Only taps on planLayout are handled. Taps are ignored while plansList is null.
        when (viewId) {
          R.id.planLayout -> {
            plansList?.let {
              Log.e("planClicked2233", "" + it.size)
              val n1 = morePlansAdapter!!.selectedPosition
              // changeSelectedPlan runs only when the adapter's selection differs from the current
              // index, so tapping the selected plan again does nothing.
              if (selectedPlanIndex != n1) {
                selectedPlanIndex = n1
                changeSelectedPlan(n1)
                Log.e("plan", "setdataOnclick called 6787___$selectedPlanIndex")
              } else {
                selectedPlanIndex = n1
              }
            }
          }

          else -> {}
        }
      }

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
        Log.e("couponOffAmountEmoney22", "" + couponCode2)

        Log.e("plan", "setdataOnclick called 6787___$selectedPlanIndex")
      }

      morePlansAdapter?.selectedPosition = selectedPlanIndex

      // During payment, a selected index past 2 shows every plan rather than n.
      if (selectedPlanIndex != -1 && selectedPlanIndex > 2 && isPaymentInProgress) {
        morePlansAdapter?.showPlans(planArrayList.size)
        Log.e("bbbb", "_4799_$isPaymentInProgress")
      } else if (selectedPlanIndex != -1 && isPaymentInProgress) {
        Log.e("bbbb", "_4800_$isPaymentInProgress")
        binding.btnBuyNow.performClick()
        morePlansAdapter?.showPlans(n)
        selectedPlanIndex = -1
      } else {
        morePlansAdapter?.showPlans(n)
      }

      // The adapter is attached only when it reports at least one plan shown.
      if ((morePlansAdapter?.shownCount ?: 0) > 0) {
        binding.morePlans.rvMorePlans.setAdapter(morePlansAdapter)
      }
    }
  }
}
