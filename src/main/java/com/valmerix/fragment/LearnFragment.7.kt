package com.valmerix.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.valmerix.ColorRes
import com.valmerix.Course.ActionClickListener2
import com.valmerix.StyleIds
import com.valmerix.activity.ChallengeDismissListener
import com.valmerix.activity.HomeActivity
import com.valmerix.adapter.CourseAdapter
import com.valmerix.adapter.CourseCategoryAdapter
import com.valmerix.adapter.MultiClickListener
import com.valmerix.callback.HomeCallback
import com.valmerix.constant.Constants
import com.valmerix.databinding.ChallengeDurationBinding
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.databinding.ReportUserBinding
import com.valmerix.datamodels.BannerItem
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.UserProfile
import com.valmerix.util.DisplayUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.utilsk.NotificationUtils
import com.valmerix.viewPagerLooping.BannerPager
import com.valmerix.viewPagerLooping.scroller.AutoScroller
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.PayuResponse

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
class LearnFragment : Fragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener,
    HomeActivity.ExitInterceptor, Serializable, PaymentRelatedDetailsListener, com.payu.india.Interfaces.c {

    var courseAdapter: CourseCategoryAdapter? = null
    val clearBannerReceiver = ClearBannerReceiver(this)

    lateinit var binding: FragmentLearnBinding
    var hostActivity: FragmentActivity? = null
    var attachedContext: Context? = null
    var userCacheManager: UserCacheManager? = null
    var learnAdapter: CourseAdapter? = null
    var userCategories : ArrayList<CourseDictionary.UserCategoriesOfInterest> ?= null
    var userProfile: UserProfile? = null
    var activationItems: ArrayList<Any?>? = null

    var purchaseState = 0
    var inviteToken : String?=null
    var couponCode : String?=null
    lateinit var prefs: SharedPreferences
    lateinit var analytics: FirebaseAnalytics
    var discussViewModel: DiscussTabViewModel? = null
    var hasAction: Boolean = false
    var categoryId: String? = null
    var categoryName: String? = null
    var canShowPopup = false
    var lastScrollY = 0
    var infinityTimeSeconds: Long = 0
    var remainingSeconds: Long = 0
    var isFirstLoad = false
    var isLoading = false
    var isRefreshing = false

    // Challenge popup fields
    var isBannerVisible = false
    var endDay: String? = null
    var endMonth: String? = null
    var categoryHeading: String? = null

    /**
     * Timers are cancelled so their ticks do not touch a destroyed fragment. The local receivers
     * are unregistered through attachedContext, which is still set because onDetach runs after
     * onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (bannerCountDownTimer != null) {
            bannerCountDownTimer!!.cancel()
        }
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        dialog?.dismiss()
        attachedContext?.let { ctx ->
            val lbm = LocalBroadcastManager.getInstance(ctx)
            lbm.unregisterReceiver(clearBannerReceiver)
            lbm.unregisterReceiver(optionReceiver)
            lbm.unregisterReceiver(logoutReceiver)
            lbm.unregisterReceiver(refreshReceiver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Objects.toString(prefs)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared last, after onDestroy has used it to unregister the local receivers.
        attachedContext = null
    }

    override fun onPause() {
        super.onPause()
        binding.llBannerAd.visibility
        if (binding.llBannerAd.visibility == View.GONE){
            androidx.privacysandbox.ads.adservices.java.internal.a.i(prefs, "BANNER_VISIBLE_ON_LEARN", false)
        }

        prefs.edit().putString("catId", categoryId).apply()
        prefs.edit().putString("catName", categoryName).apply()
        saveListData("get_started_block", Gson().toJson(activationItems))
        // Must mirror the registration in onResume; unregistering a receiver that was never
        // registered throws.
        if (activity != null) {
            requireActivity().unregisterReceiver(purchaseReceiver)
        }

        // Saves the remaining seconds so the next onResume carries on from this point instead of
        // restarting at two days.
        if (prefs.getBoolean("infinity_tIMER_show", false)) {
            val currentDate = Date(System.currentTimeMillis())
            val formatter = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
            formatter.format(currentDate)
            prefs.edit().putLong("infinity_time_long", infinityTimeSeconds).apply()
        }
        if (bannerCountDownTimer != null) {
            bannerCountDownTimer!!.cancel()
        }
        if (courseCountdown != null) {
            courseCountdown!!.cancel()
        }
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }

        if (bottomSheetDialog != null && bottomSheetDialog!!.isShowing) bottomSheetDialog?.dismiss()

        carouselHandler.removeCallbacks(carouselRunnable)
    }

    override fun onPaymentRelatedDetailsResponse(payuResponse: PayuResponse) {
        androidx.privacysandbox.ads.adservices.java.internal.a.i(prefs, "payu_date_fetched", true)
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // The profile is read from the cache and written back; the manager is created lazily on
        // first resume.
        val manager = userCacheManager
        if (manager != null) {
            userProfile = manager.getUserProfile()
            userCacheManager!!.saveUserProfile(userProfile)
        } else {
            userCacheManager = UserCacheManager(hostActivity)
            userProfile = userCacheManager!!.getUserProfile()
            userCacheManager!!.saveUserProfile(userProfile)
        }

        // Refresh the list and scroll to enrolled courses only once courses are loaded; an empty
        // map skips both.
        if (courseMap.isNotEmpty()) {
            refreshCourseList(true)
            binding.scroll.apply {
                scrollToY(binding.llEnrolledCourses.top)
            }
        }

        if (!TextUtils.isEmpty(categoryId) ){
            // categoryId must parse as an Int, because toInt throws on any other text. Only 23..27
            // (both bounds exclusive) keep a banner link; every other category clears it.
            if (categoryId!!.toInt() > 22 && categoryId!!.toInt() < 28)
                bannerLink = "https://www.youtube.com/@examplechannel"
            else
                bannerLink=null
        }

        learnAdapter?.notifyDataSetChanged()

        // The delayed adapter refresh runs only when there are activation items to show.
        if (!activationItems.isNullOrEmpty()) {
            notifyAdapterDelayed()
        }

        if (activity != null) {
            // Registered on the activity in onResume and unregistered in onPause. Both need an
            // attached activity, so the pair stays balanced.
            requireActivity().registerReceiver(purchaseReceiver, IntentFilter("purchased_broadcast"))
        }
        if (prefs != null && attachedContext != null) {
            loadWeakTopicData()
            prefs.getStringSet("viewed_test_list", HashSet())!!.size
            prefs.getStringSet("viewed_video_list", HashSet())!!.size
            prefs.getStringSet("viewed_doc_list", HashSet())!!.size

            // The offline-subscription flag is used once. It raises the same "purchased_broadcast"
            // that purchaseReceiver listens for, then clears the flag so the broadcast is not
            // repeated.
            if (prefs.getBoolean("offline_subscription__recieved",false)){
                Objects.toString(clearBannerReceiver)
                val intent = Intent("purchased_broadcast")
                hostActivity!!.sendBroadcast(intent)
                androidx.privacysandbox.ads.adservices.java.internal.a.i(prefs, "offline_subscription__recieved", false)
            }

            showStudentCount()

            // Overwritten from prefs with default "0", so the toInt below gets "0" when nothing
            // was saved in onPause.
            categoryId = prefs.getString("catId", "0")
            // categoryName must be non-null here. The value "0" marks it unset and pulls the saved
            // name instead.
            if (categoryName!!.equals("0", ignoreCase = true)) {
                categoryName = prefs.getString("catName", "0")
            }

            if (userProfile?.getStreak() != null) {
                updateStreakCard()
            }

            val categoryNumber = categoryId!!.toInt()
            // Categories 18..27 inclusive always see the promo; every other category sees it only
            // when the user is premium.
            if (categoryNumber in 18..27) {
                binding.lWebsitePromo.promoLayout.visibility = View.VISIBLE
            } else {
                binding.lWebsitePromo.promoLayout.visibility =
                    if (userProfile?.isPremium == true)View.VISIBLE else View.GONE
            }

        }
        loadDailyStreak()
        if (prefs.getBoolean("infinity_tIMER_show", false)) {
            val formatter = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
            // The stored value is in seconds, so it is scaled to milliseconds before the limit
            // check; 172800000 ms is 48 h. A stored 90000 s becomes 90,000,000 ms, is under the
            // limit and is kept. Zero or anything over two days resets the countdown to a full
            // 172800 s.
            val savedDateMillis: Long = (prefs.getLong("infinity_time_long", 0)) * 1000
            val sDate = prefs.getString("infinity_time_date", "")
            if (savedDateMillis > 172800000 || savedDateMillis == 0L) {
                val dueDate: Calendar = Calendar.getInstance()
                val curDate = Date() // Current date
                dueDate.setTime(curDate)
                dueDate.add(Calendar.DAY_OF_MONTH, 2)
                val dueStringDate = formatter.format(dueDate.getTime())

                infinityTimeSeconds = 172800 // two days in seconds
                prefs.edit().putLong("infinity_time_long", infinityTimeSeconds).apply()
                androidx.appcompat.graphics.drawable.d.j(prefs, "infinity_time_date", dueStringDate)
            }
            // Read again after the possible reset so the timer starts from the fresh two-day value
            // rather than the stale one.
            var infinityDueDateMillis: Long = (prefs.getLong("infinity_time_long", 0)) * 1000
            var infinityStringDueDate = prefs.getString("infinity_time_date", "")
            // The countdown banner only shows while isDataReady is false; once it is true the
            // layout stays hidden even with time left.
            if (!isDataReady) {
                if (infinityDueDateMillis > 0) {
                    binding.infinity.timerLayout.visibility = View.VISIBLE
                    // Cancel any running timer before replacing it, or two timers would tick
                    // against the same views.
                    if (bannerCountDownTimer != null) bannerCountDownTimer!!.cancel()
                    bannerCountDownTimer =
                        CountdownTickerTimer(this, 0, infinityDueDateMillis)
                    bannerCountDownTimer!!.start()
                } else {
                    binding.infinity.timerLayout.visibility = View.GONE
                }
            } else {
                binding.infinity.timerLayout.visibility = View.GONE
            }
        }
        if (activity != null) {
            (activity as HomeActivity).titleView.visibility = View.VISIBLE
        }

        val perAmount = prefs.getString("per_month_cost", "99")
        val currentText = prefs.getString("total_emoney_currency", "₹")
        // With the defaults this reads "Premium Plans starting at ₹99/month".
        binding.perMonthBanner.planPriceText.text = "Premium Plans starting at ".plus(currentText).plus(perAmount).plus("/month")

        val clickCount = prefs.getInt("my_course_list_click_count", 0)
        // The course adapter is refreshed only on the first and second recorded clicks.
        if (clickCount == 1 || clickCount == 2) {
            courseAdapter?.notifyDataSetChanged()
        }

        // Auto-advance is scheduled only with more than one banner, after 6000 ms. onPause removes
        // the callback so it does not run while paused.
        if (bannerItems != null && bannerItems!!.size > 1)  {
            carouselHandler.postDelayed(carouselRunnable,6000)
        }

        val emoney = prefs.getString("total_emoney_currency", "")
        // Created once and reused. ViewModelProvider(this) scopes it to this fragment, so it
        // survives configuration changes.
        if (discussViewModel == null) {
            discussViewModel = ViewModelProvider(this)[DiscussTabViewModel::class.java]
        }
        discussViewModel!!.loadData("courseId_list")


        discussViewModel!!.courseIds.observe(viewLifecycleOwner, Observer {
            if (userProfile?.isPremium != true) {
                binding.tvSuggestion.isSelected = true
            }
            binding.layoutPartnerCourse.visibility = View.GONE
        })

        if (prefs.getBoolean(Constants.partnerCourseKey,false)){
            purchaseState = prefs.getInt(Constants.selectedPlanPositionKey, 0)
            androidx.appcompat.graphics.drawable.d.l(StringBuilder("for "), categoryName,
                binding.llBannerPlan.forCategoryText)
            // Prices are filled only when the saved payment category matches the current
            // categoryId.
            if (categoryId == prefs.getString("payment_catid", "")) {
                val actual = androidx.privacysandbox.ads.adservices.java.internal.a.d(prefs, "payment_actual_amount", "",
                    androidx.compose.foundation.gestures.d.h(emoney))
                val finalAmount = androidx.privacysandbox.ads.adservices.java.internal.a.d(prefs, "payment_final_amount", "",
                    androidx.compose.foundation.gestures.d.h(emoney))
                // Drops the last two characters of the stored amount. The string needs at least
                // two characters, or substring throws.
                val actualValue = SpannableStringBuilder(actual.substring(0, actual.length - 2))
                actualValue.setSpan(StrikethroughSpan(), 0, actualValue.length, 0)
                binding.llBannerPlan.actualAmountText.text = actualValue
                binding.llBannerPlan.finalAmountText.text = finalAmount.substring(0, finalAmount.length - 2)
            }

            inviteToken = prefs.getString("payment_invite_token", "")
            couponCode = prefs.getString(Constants.couponDiscountKey, "")
            // purchaseState 0 hides the coupon row. Otherwise, an empty invite token falls back to
            // the default promo code with its "save" line, and a non-empty token shows the applied
            // coupon and its discount instead.
            if (purchaseState == 0) {
                binding.llBannerPlan.couponLayout.visibility = View.GONE
            } else {
                if (inviteToken == "") {
                    binding.llBannerPlan.couponLayout.visibility = View.VISIBLE
                    inviteToken = "PROMO200"
                    binding.llBannerPlan.couponCodeText.text = "'PROMO200'"
                    androidx.appcompat.widget.Q.n(" Save upto ", emoney, "200", binding.llBannerPlan.discountText)
                    binding.llBannerPlan.couponAppliedText.visibility = View.GONE
                    binding.llBannerPlan.saveLayout.visibility = View.VISIBLE
                }else {

                    binding.llBannerPlan.couponAppliedText.visibility = View.VISIBLE
                    binding.llBannerPlan.saveLayout.visibility = View.GONE
                    binding.llBannerPlan.couponLayout.visibility = View.VISIBLE
                    binding.llBannerPlan.couponCodeText.text = "'".plus(inviteToken).plus("'")
                    binding.llBannerPlan.discountText.text = " coupon applied"

                    androidx.appcompat.widget.Q.n("- ", emoney, couponCode, binding.llBannerPlan.couponAppliedText)

                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val notificationManager = NotificationManagerCompat.from(requireContext())
        if (!NotificationUtils.areNotificationsEnabled(notificationManager)) {
            if (!prefs.getBoolean("IS_SHOW_NOTIF_PERMISSION", false)) {
                showNotifPermissionDialog()
            } else {
                // Once the flag is set, the prompt comes back on every fourth view creation: the
                // counter goes 0→1→2→3, and at 3 it resets to 0 and shows the dialog.
                if (prefs.getInt("NOTIF_PERMISSION_COUNT", 0) == 3) {
                    prefs.edit().putInt("NOTIF_PERMISSION_COUNT", 0).apply()
                    showNotifPermissionDialog()
                } else {
                    prefs.edit()
                        .putInt("NOTIF_PERMISSION_COUNT", prefs.getInt("NOTIF_PERMISSION_COUNT", 0) + 1).apply()
                }
            }
        } else {
            // With notifications enabled, the flag and counter are cleared so the cycle starts
            // fresh if they are disabled later.
            androidx.privacysandbox.ads.adservices.java.internal.a.i(prefs, "IS_SHOW_NOTIF_PERMISSION", false)
            androidx.privacysandbox.ads.adservices.java.internal.a.h(prefs, "NOTIF_PERMISSION_COUNT", 0)
        }

        val isCouponApply = (requireActivity() as HomeActivity).isCouponApplied
        val isShowPop = prefs.getBoolean("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", false)
        val sevenDayChallengeSelectedTime = prefs.getInt("SEVEN_DAY_CHALLENGE_SELECTED_TIME", 0)

        if (isBannerVisible ){
            Log.d("HomeActivity", "onViewCreated: .....isShowPop...")
            analytics.logEvent("Popup_7D_Chllnge_view", null)
            val sevenDayBinding = ChallengeDurationBinding.inflate(layoutInflater)
            val challengeDialog = BottomSheetDialog(requireContext(), StyleIds.AppBottomSheetDialogTheme2)
            challengeDialog.setContentView(sevenDayBinding.root)
            // Not cancelable, so only the confirm and skip buttons close the sheet.
            challengeDialog.setCancelable(false)

            lastScrollY = 10

            // Option two starts selected, and each option view is kept in step with its radio
            // button.
            sevenDayBinding.optionOne.setSelected(false)
            sevenDayBinding.optionTwo.setSelected(true)
            sevenDayBinding.optionThree.setSelected(false)
            sevenDayBinding.radioOne.setChecked(false)
            sevenDayBinding.radioTwo.setChecked(true)
            sevenDayBinding.radioThree.setChecked(false)
            sevenDayBinding.confirmButton.setOnClickListener(ChallengeDismissListener(6, this, challengeDialog))

            sevenDayBinding.skipButton.setOnClickListener(MultiClickListener(2, this, challengeDialog))

            sevenDayBinding.optionOne.setOnClickListener(FiveMinuteChallengeClickListener(this, sevenDayBinding))
            sevenDayBinding.radioOne.setOnClickListener(TabClickListener(sevenDayBinding))

            sevenDayBinding.optionTwo.setOnClickListener(ChallengeDurationClickListener(this, sevenDayBinding))
            sevenDayBinding.radioTwo.setOnClickListener(ViewClickListener(sevenDayBinding))

            sevenDayBinding.optionThree.setOnClickListener(LearnChallengeDurationClickListener(this, sevenDayBinding))
            sevenDayBinding.radioThree.setOnClickListener(ForwardClickListener(sevenDayBinding))

            Log.d("HomeActivity","showSevenDayChallengeDialog: ------$sevenDayChallengeSelectedTime")

            // Showing a dialog on a finishing or destroyed activity fails, so this is guarded, and
            // any exception from show is ignored.
            if (!hostActivity!!.isFinishing() && !hostActivity!!.isDestroyed()) {
                try {
                    challengeDialog.show()
                } catch (_: Exception) {
                }
            }

        }

        Log.d("HomeActivity", "onViewCreated: -----$canShowPopup")
        // Runs 2000 ms after view creation. The shown-flag is set only if canShowPopup is true
        // when the runnable fires, so with it false the popup is tried again on the next view
        // creation.
        if (!prefs.getBoolean("IS_SEVEN_DAY_POP_SHOWN", false)) {
            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                override fun run() {
                    Log.d("HomeActivity", "run: ..." + canShowPopup)
                    if (canShowPopup) {
                        androidx.privacysandbox.ads.adservices.java.internal.a.i(prefs, "IS_SEVEN_DAY_POP_SHOWN", true)
                        prefs.edit().putString("POP_SHOWN_DATE", endDay).apply()
                        prefs.edit().putString("START_MONTH_SHOW_DATE", endMonth).apply()
                        prefs.edit().putString("POP_SHOWN_DATE", categoryHeading).apply()

                        // Whitespace splitting keeps only the first token of the user name for the
                        // greeting below.
                        val values = userCacheManager!!.userName.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        val binding = ReportUserBinding.inflate(LayoutInflater.from(hostActivity))
                        val dialog = AlertDialog.Builder(activity)
                            .setView(binding.getRoot())
                            .setCancelable(true)
                            .create()
                        binding.messageText.text = androidx.compose.animation.core.j0.h(StringBuilder("Unstoppable "),
                            values[0], ", remember consistency is the key to winning.")
                        binding.okButton.setOnClickListener(ActionClickListener2(dialog, 6))
                        if (dialog.window != null) {
                            // The transparent InsetDrawable gives the dialog a 20 px margin on
                            // every side.
                            val insetDrawable = InsetDrawable(
                                ColorDrawable(Color.TRANSPARENT), 20
                            )
                            dialog.window!!.setBackgroundDrawable(insetDrawable)
                        }
                        dialog.show()
                    }
                }
            }, 2000)
        }
    }

    fun setupBannerPager(){
        binding.bannerPager.adapter = bannerPager
        // Set scroll duration and smooth transition


        binding.bannerPager.setScrollDurationFactor(8.0)

        // Add padding and margin
        binding.bannerPager.setClipToPadding(false)
        // With clipToPadding false, the 60 px side padding lets neighbouring banners peek in; page
        // margin below spaces them 35 px apart.
        binding.bannerPager.setPadding(60, 0, 60, 0) // left, top, right, bottom

        // Page transformers, built but not set on the pager
        val transformers = listOf(
            androidx.viewpager2.widget.c(),
            PageTransformer()
        )

        binding.bannerPager.setPageMargin(35) // px
        binding.bannerPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // An offset of 0 means the pager has settled on a page, so the timer is
                // recalculated once per settle rather than on every scroll frame.
                if (positionOffset == 0f) { // Page is fully scrolled
                    if (position > -1 && position < bannerItems!!.size) {
                        val bannerDataResponse = bannerItems!![position]
                        if (TextUtils.isEmpty(bannerDataResponse.date)) {
                            binding.tvTimer2.visibility = View.INVISIBLE
                        } else {
                            try {
                                val simpleDateFormat = Constants.usDateTimeFormat
                                val banDueTime = simpleDateFormat.parse(
                                    bannerDataResponse.date!!
                                )
                                val currentTimeMillis = System.currentTimeMillis()
                                // The timer runs only for banners due within the next 48 h
                                // (172800000 ms). A banner due in 30 h gives 108,000,000 ms and
                                // shows the countdown. A past due date leaves the visibility
                                // unchanged.
                                if (currentTimeMillis < banDueTime!!.time) {
                                    val timeDiff = banDueTime.time - currentTimeMillis
                                    if (timeDiff < 172800000) {
                                        // The old countdown is cancelled before a new one is made,
                                        // so only the current banner's timer ticks.
                                        if (courseCountdown != null) {
                                            courseCountdown!!.cancel()
                                        }
                                        courseCountdown = SubscriptionHelper(this@LearnFragment, timeDiff)
                                        courseCountdown!!.start()
                                        binding.tvTimer2.setVisibility(View.VISIBLE)
                                    } else {
                                        binding.tvTimer2.visibility = View.INVISIBLE
                                    }
                                }
                            }catch (e : Exception){
                                e.printStackTrace()
                                binding.tvTimer2.visibility = View.INVISIBLE
                            }
                        }
                    }
                }            }

            override fun onPageSelected(position: Int) {

                // isAdded is required because the dot colours read activity!!, which would throw
                // after detach.
                if (position > -1 && position < bannerItems!!.size &&

                    isAdded) {
                    val mSlideCount = bannerItems!!.size
                    val dots = arrayOfNulls<TextView>(mSlideCount)
                    // The dots are rebuilt from scratch on every selection, so their count always
                    // matches bannerItems.
                    binding.layoutDots.removeAllViews()
                    val dotPadding = DisplayUtil.dpToPx(2)

                    for (i in 0 until mSlideCount) {
                        dots[i] = TextView(activity)
                        dots[i]!!.setPadding(0, 0, dotPadding, 0)
                        dots[i]!!.text = Html.fromHtml("&#8226;")
                        dots[i]!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
                        dots[i]!!.setTextColor(
                            ContextCompat.getColor(
                                activity!!,
                                ColorRes.transparent_black_50
                            )
                        )
                        binding.layoutDots.addView(dots[i])
                    }
                    // Highlights only the dot at the selected position; the others stay 50%
                    // transparent black.
                    if (dots.size > 0)
                        dots[position]!!.setTextColor(
                            ContextCompat.getColor(
                                activity!!,
                                ColorRes.pure_black_only
                            )
                        )

                }
                if (position > -1 && position < bannerItems!!.size) {
                    val bannerDataResponse = bannerItems!![position]
                    if (TextUtils.isEmpty(bannerDataResponse.date)) {
                        binding.tvTimer2.visibility = View.INVISIBLE
                    } else {
                        try {
                            val simpleDateFormat = Constants.usDateTimeFormat
                            val banDueTime = simpleDateFormat.parse(
                                bannerDataResponse.date!!
                            )
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis < banDueTime!!.time) {
                                val timeDiff = banDueTime.time - currentTimeMillis
                                if (timeDiff < 172800000) {
                                    if (courseCountdown != null) {
                                        courseCountdown!!.cancel()
                                    }
                                    courseCountdown = SubscriptionHelper(this@LearnFragment, timeDiff)
                                    courseCountdown!!.start()
                                    binding.tvTimer2.setVisibility(View.VISIBLE)
                                } else {
                                    binding.tvTimer2.visibility = View.INVISIBLE
                                }
                            }
                        }catch (e : Exception){
                            e.printStackTrace()
                            binding.tvTimer2.visibility = View.INVISIBLE
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })



        // Auto-scrolls every 6000 ms, tied to the fragment lifecycle.
        val autoScroller = AutoScroller(binding.bannerPager, lifecycle,6000)
    }

    var carouselHandler: Handler = Handler(Looper.getMainLooper())
    val carouselRunnable: Runnable = CarouselRunnable(this)

    /**
     * Timer fields are nullable so lifecycle methods can cancel only what was started.
     */
    var bannerCountDownTimer: CountdownTickerTimer? = null
    var courseCountdown: SubscriptionHelper? = null
    var countDownTimer: CountDownTimer? = null
    var isDataReady = false
    var dialog: AlertDialog? = null
    lateinit var gson: Gson

    /**
     * LinkedHashMap keeps courses in insertion order for the list.
     */
    val courseMap = LinkedHashMap<String, Course>()
    var bottomSheetDialog: BottomSheetDialog? = null
    var errorView: View? = null
    var bannerTitle: String? = null
    var bannerImageUrl: String? = null
    var bannerLink: String? = null
    var bannerDescription: String? = null
    var listener: HomeCallback? = null
    var bannerPager: BannerPager?= null
    var bannerItems: ArrayList <BannerItem>? = null

    val optionReceiver = OptionReceiver(this)

    val logoutReceiver = LogoutReceiver(this)

    val purchaseReceiver = PurchaseReceiver(this)

    val refreshReceiver = RefreshReceiver(this)
}
