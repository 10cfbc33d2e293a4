package com.valmerix.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.s
import com.valmerix.Course.CourseClickListener3
import com.valmerix.R
import com.valmerix.activity.FragmentClickListener
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.MultiActionClickListener7
import com.valmerix.activity.StreakDetailActivityNew
import com.valmerix.activity.StudyActivity
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.adapter.CategoryFilterAdapter
import com.valmerix.adapter.GetStartedAdapter
import com.valmerix.adapter.LearnCourseAdapter
import com.valmerix.adapter.PromoAdapter
import com.valmerix.adapter.QuestionCardAdapter
import com.valmerix.adapter.QuestionListAdapter
import com.valmerix.adapter.RecentContentAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ActivitySavedDocVideoBinding
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.datamodels.BannerAd
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.CourseList
import com.valmerix.datamodels.PromoItem
import com.valmerix.datamodels.QuestionResponse
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UserData
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewPagerLooping.LoopingPagerAdapter
import com.valmerix.viewPagerLooping.scroller.AutoScroller
import com.valmerix.viewmodels.DiscussTabViewModel
import com.facebook.appevents.j
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Interfaces.c
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * This fragment is the Learn tab of HomeActivity. It builds the course list with its category
 * filter, recently viewed content, the get-started block, the banner carousel, promos, question
 * cards, and the streak, referral and payment sections. Most clicks go through onClick, since the
 * fragment is the View.OnClickListener.
 */
@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
class LearnFragment : Fragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener,
    HomeActivity.ExitInterceptor, Serializable, PaymentRelatedDetailsListener, c {

    var carouselHandler: Handler? = null
    var carouselScroller: SnapSmoothScroller? = null
    lateinit var headerView: View
    var hostActivity: FragmentActivity? = null
    lateinit var progressView: View
    var isBannerHidden = false
    var learnAdapter: GetStartedAdapter? = null
    lateinit var emptyStateView: View
    lateinit var errorView: View
    lateinit var courses: ArrayList<Course>
    var userProfile: UserData? = null
    lateinit var courses2: ArrayList<Course>
    lateinit var categoryAdapter: QuestionCardAdapter
    var inviteToken: String? = null
    lateinit var courseListAdapter: QuestionListAdapter
    lateinit var recentContents: ArrayList<Content>
    lateinit var courseAdapter: LearnCourseAdapter
    lateinit var popularContents: ArrayList<Content>
    lateinit var userCacheManager: UserCacheManager
    lateinit var contentList: ArrayList<Content>
    var purchaseState = 0
    lateinit var prefs: SharedPreferences
    lateinit var recommendedTests: ArrayList<Test>
    lateinit var offlineDataPrefs: SharedPreferences
    lateinit var bannerPrefs: SharedPreferences
    lateinit var activationStates: LinkedHashMap<String, Boolean>
    lateinit var onboardingPrefs: SharedPreferences
    lateinit var binding: FragmentLearnBinding
    lateinit var analytics: FirebaseAnalytics
    lateinit var dateFormat: SimpleDateFormat
    var bannerIndex = 0
    lateinit var activationItems: ArrayList<Any?>
    var activationStep = 0
    lateinit var gridLayoutManager: GridLayoutManager
    var bannerClickCount = 0
    lateinit var categoryName: String
    lateinit var categoryId: String
    lateinit var recentContents2: ArrayList<Content>
    lateinit var gson: Gson
    var hostContext: Context? = null
    var courseCountdown: SettingsHelper? = null
    var countDownTimer: CountDownTimer? = null
    /**
     * Holds the launch count read from the "apprater" preferences, not a time span. The checks
     * below compare it with 1, 2, 5 and 7.
     */
    var elapsedMillis: Long = 0
    var isBannerVisible = false
    lateinit var bannerTitle: String
    lateinit var userCategories: ArrayList<CourseDictionary.UserCategoriesOfInterest>
    var bannerSubtitle: String = ""
    var isSubscribed = false
    lateinit var bannerImageUrl: String
    lateinit var bannerLink: String
    lateinit var bannerItems2: ArrayList<PromoItem>
    lateinit var bannerAdapter: PromoAdapter
    var isBannerLooping = false
    var hasAction = false
    var bannerPager: LoopingPagerAdapter? = null
    var bannerClickCounts: HashMap<String, Int>? = null
    lateinit var categoryAdapter2: CategoryFilterAdapter
    lateinit var appEventsLogger: j
    var calendar2: Calendar? = null
    var isDataReady = false
    var scrollView: NestedScrollView? = null
    var isBannerReady = false
    lateinit var recentAdapter: RecentContentAdapter
    val courseMap: LinkedHashMap<String, Course> = LinkedHashMap()
    val courseItems: ArrayList<Any?> = ArrayList()
    var userName: String? = null
    lateinit var bannerItems: ArrayList<BannerAd>
    var page = 0
    var endMonth: String? = null
    var isFirstLoad = false
    val weakQuestions = ArrayList<QuestionResponse.Question>()
    val incorrectQuestions = ArrayList<QuestionResponse.Question>()

    /**
     * Builds the whole tab in one pass. It reads preferences and cached user data, creates the
     * collections, wires adapters and listeners, and starts the ViewModel fetches. It then sets
     * section visibility from subscription state and launch count, and returns binding.rootView.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentLearnBinding.inflate(inflater)
        hostActivity = getActivity()
        gson = Gson()
        carouselHandler = Handler()
        popularContents = ArrayList()
        recommendedTests = ArrayList()
        recentContents = ArrayList()
        contentList = ArrayList()
        bannerItems2 = ArrayList()
        bannerItems = ArrayList()
        bannerClickCounts = HashMap()
        activationItems = ArrayList()
        calendar2 = Calendar.getInstance()
        dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        AnimationUtils.loadAnimation(hostActivity, R.anim.zoom_out)
        if (getActivity() != null) ContextCompat.getColor(getActivity()!!, R.color.white)
        ContextCompat.getColor(getActivity()!!, R.color.pure_black)
        ContextCompat.getColor(getActivity()!!, R.color.gray_lighter)
        ContextCompat.getColor(getActivity()!!, R.color.colorPrimary)
        // The "scrollTo" argument only decides whether the delayed post at the end of setup runs.
        if (arguments != null) isBannerLooping = requireArguments().getBoolean("scrollTo", false)
        carouselScroller = SnapSmoothScroller(getActivity())
        s().a(binding.rvSuggestions)
        s().a(binding.rvRecentlyViewed)
        bannerPrefs = getActivity()?.getSharedPreferences("user_level", Context.MODE_PRIVATE)!!
        // -1 is the default when nothing is stored under these keys.
        bannerIndex = bannerPrefs.getInt("content", -1)
        activationStep = bannerPrefs.getInt("test", -1)
        appEventsLogger = j(getActivity()!!)
        analytics = FirebaseAnalytics.getInstance(getActivity()!!)
        offlineDataPrefs = requireActivity().getSharedPreferences("offline_notifications", Context.MODE_PRIVATE)!!
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        onboardingPrefs = requireActivity().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE)
        // "0" is the stored default and stands for no category. Later checks skip category
        // analytics, content loading and the payment-date fetch when the value they read is "0" or
        // empty.
        categoryId = prefs.getString("catId", "0")!!
        categoryName = prefs.getString("catName", "0")!!
        isDataReady = prefs.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)
        userCacheManager = UserCacheManager(getActivity())
        userProfile = userCacheManager.getUserData()
        isSubscribed = userProfile != null && userProfile!!.isSubscribed()
        isBannerHidden = userProfile != null && userProfile!!.isBannerHidden()
        // When any arguments are present, the "isSubscribed" argument replaces the value from the
        // cached profile, and a bundle without that key yields false.
        if (arguments != null) isSubscribed = requireArguments().getBoolean("isSubscribed")
        bannerLink = prefs.getString("valmerixAppLink", "")!!
        bannerTitle = prefs.getString("telegramLink", "")!!
        bannerSubtitle = prefs.getString("instagramLink", "")!!
        bannerImageUrl = prefs.getString("youtubeLink", "")!!
        isBannerVisible = prefs.getBoolean("is_signup", false)
        setupSocialLinks()
        // These must exist before the adapters below receive them: RecentContentAdapter takes
        // recentContents2 and CategoryFilterAdapter takes userCategories. Reading an uninitialised
        // lateinit property throws.
        userCategories = ArrayList()
        courses = ArrayList()
        recentContents2 = ArrayList()
        activationStates = LinkedHashMap()
        val root = binding.rootView
        scrollView = root.findViewById<View>(R.id.mScroll) as NestedScrollView
        setupLayout()
        // The banner pager advances every 5000 ms; the scroller is given the fragment lifecycle.
        AutoScroller(binding.vpBanner, lifecycle, 5000)
        binding.swipeRefresh.setOnRefreshListener(LearnRefreshListener(this, 0))
        emptyStateView = root.findViewById(R.id.recommend_scale)
        headerView = root.findViewById(R.id.tryValmeRix)
        progressView = root.findViewById(R.id.referral)
        errorView = root.findViewById(R.id.infinity)
        binding.layoutStudyCard.btnOpen.setOnClickListener(FragmentClickListener(this, 6))
        // A one-element array, so the anonymous listener can write the state in
        // onScrollStateChanged and read it in onScrolled.
        val previousState = intArrayOf(0)

        // Hides the home bottom bar while the course list scrolls down and shows it again on a fast scroll up
        binding.rvCourses.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                previousState[0] = newState
            }
        override fun onScrolled(
            recyclerView: RecyclerView, dx: Int, dy: Int
        ) {
            // Scroll state 0 is SCROLL_STATE_IDLE and 2 is SCROLL_STATE_SETTLING, so the bar is
            // not hidden while the user is still dragging (state 1). 8 is GONE and 0 is VISIBLE.
            // Upward movement shows the bar only when one callback moves more than 10 px: a dy of
            // -12 shows it, while -5 leaves it as it is.
            if (dy > 0 && (previousState[0] == 0 || previousState[0] == 2)) {
                (hostContext as HomeActivity).bottomNavigation.setVisibility(8)

            } else
                if (dy < -10) (hostContext as HomeActivity).bottomNavigation.setVisibility(0)
        }
    }
    )

    binding.layoutStreak.streakProgress.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
            analytics.logEvent("LearnScr_streak_progress_click", null)
            startActivity(Intent(getActivity(), StreakDetailActivityNew::class.java))
        }
    })


        binding.nestedScroll.setOnScrollChangeListener(
            androidx.core.view.inputmethod.d(
                this
            )
        )


        (binding.layoutCourseHeader.rgCourseView as RadioGroup).setOnCheckedChangeListener(this)


        // This starts as the same list object as courses, not a copy. The filter callback later
        // points it back at courses for "all", or at a new filtered list.
        courses2 = courses
        // courseMap and courseItems are vals, so this adapter and the ones built by the filter
        // callback share the same instances.
        courseAdapter = LearnCourseAdapter(
            hostActivity, courseMap, courseItems,
            androidx.compose.ui.graphics.colorspace.n(this, 3)
        )


        binding.rvCourses.setNestedScrollingEnabled(false)
        binding.rvCourses.setLayoutManager(LinearLayoutManager(getActivity()))
        binding.rvCourses.setAdapter(courseAdapter)
        courseListAdapter = QuestionListAdapter(getActivity(), incorrectQuestions, 1)
        categoryAdapter = QuestionCardAdapter(getActivity(), weakQuestions, 1)
        (binding.layoutQuestions.rvQuestionCards as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                getActivity(), RecyclerView.HORIZONTAL, false
            )
        )
        s().a(binding.layoutQuestions.rvQuestionCards as RecyclerView)
        (binding.layoutQuestions.rvQuestionCards as RecyclerView).setAdapter(categoryAdapter)
        (binding.layoutQuestions.rvQuestionCards as RecyclerView).setNestedScrollingEnabled(false)
        s().a(binding.layoutQuestions.rvQuestionList as RecyclerView)
        (binding.layoutQuestions.rvQuestionList as RecyclerView).setAdapter(courseListAdapter)
        (binding.layoutQuestions.rvQuestionList as RecyclerView).setNestedScrollingEnabled(false)

        // recentAdapter shares recentContents2 with the recently viewed observer, which refills it
        // in place.
        recentAdapter = RecentContentAdapter(
            getActivity(), LearnItemClickListener(this, 1), recentContents2
        )
        binding.layoutStreak.tvStreakDetails.setOnClickListener(this)
        (binding.layoutStreak.llStreakCount as LinearLayout).setOnClickListener(this)
        binding.layoutStreak.streakProgress.setOnClickListener(this)
        (binding.layoutReferral.rlReferralBanner as RelativeLayout).setOnClickListener(this)


        binding.tvViewAllRecent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                analytics.logEvent("Learn_Screen_RecentViewed_viewAll", null)
                val intent = Intent(hostActivity, StudyActivity::class.java)
                startActivity(intent)
            }
        })
        binding.rvRecentlyViewed.setNestedScrollingEnabled(false)
        binding.rvRecentlyViewed.setAdapter(recentAdapter)

        categoryAdapter2 = CategoryFilterAdapter(
            userCategories, 1,
            object : ItemClickCallback {
                // Position 0 always means "all", so the name stored at index 0 of userCategories
                // is never used.
                override fun onItemClick(position: Int, view: View) {
                    // Hide the "see more" button and mark the ninth course once a filter is chosen
                    if (binding.btnSeeMore.getVisibility() == View.VISIBLE) {
                        // This runs only while the see-more button is still visible, that is, on
                        // the first filter tap after it was shown. Until courses2 is reassigned
                        // below, courses2 and courses are the same list.
                        if (courses2.size > 8) courses[8].setExpanded(true)
                        binding.btnSeeMore.setVisibility(View.GONE)
                    }
                    binding.btnShowAll.setVisibility(View.VISIBLE)

                    // Set the selected category
                    val selectedCategory =
                        if (position == 0) "all" else userCategories[position].getCategoryName()

                    // Filter the courses based on the selected category
                    val filteredCourses: ArrayList<Course>
                    if (selectedCategory.equals("all", ignoreCase = true)) {
                        filteredCourses = courses
                    } else {
                        filteredCourses = ArrayList()
                        // A course is added at most once, because the inner loop stops at its
                        // first matching category. Names compare case-insensitively, and courses
                        // with null or empty categories never match a specific filter.
                        for (course in courses) {
                            if (course.getCategories() != null && course.getCategories().size != 0) {
                                for (category in course.getCategories()) {
                                    if (category.getName().equals(selectedCategory, ignoreCase = true)) {
                                        filteredCourses.add(course)
                                        break
                                    }
                                }
                            }
                        }
                    }

                    // Update the filtered courses
                    courses2 = filteredCourses
                    Log.d("courses", "onfilterclick $userCategories")
                    // Each tap builds a fresh adapter over the shared courseMap and courseItems.
                    // The selection reaches it through selectedCategory below, not through
                    // filteredCourses.
                    courseAdapter = LearnCourseAdapter(
                        getActivity(), courseMap, courseItems,
                        LearnItemClickListener(this@LearnFragment, 0)
                    )
                    binding.rvCourses.setNestedScrollingEnabled(false)

                    // When isFirstLoad is true the single-column list is kept with isGrid false;
                    // otherwise the courses switch to a three-column grid.
                    if (isFirstLoad) {
                        courseAdapter.isGrid = false
                        androidx.appcompat.widget.P.s(1, binding.rvCourses)
                    } else {
                        courseAdapter.isGrid = true
                        binding.rvCourses.setLayoutManager(GridLayoutManager(hostActivity, 3))
                    }

                    courses.size

                    // Set the course type based on the selected category
                    courseAdapter.selectedCategory =
                        if (position == 0) "all" else userCategories[position].getCategoryName()

                    // This is called after isGrid and selectedCategory are set, so it sees the new
                    // values.
                    updateCourseList(false)

                    // Log event
                    analytics.logEvent("LearnScr_MyCourse_filter_click", null)
                }
            }
        )

        binding.rvCategoryFilters.setNestedScrollingEnabled(false)
        binding.rvCategoryFilters.setLayoutManager(
            LinearLayoutManager(
                getActivity(),
                RecyclerView.HORIZONTAL,
                false
            )
        )
        binding.rvCategoryFilters.setAdapter(categoryAdapter2)
        binding.rvPromos.setNestedScrollingEnabled(false)
        binding.rvPromos.setLayoutManager(
            LinearLayoutManager(
                getActivity(),
                RecyclerView.HORIZONTAL,
                false
            )
        )
        bannerAdapter = PromoAdapter(getActivity(), bannerItems2)
        binding.rvPromos.setAdapter(bannerAdapter)
        binding.rvSuggestions.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This is set on the first scroll of the suggestions list and is not reset in this
                // method.
                if (!hasAction) hasAction = true
            }
        })
        bannerPager = LoopingPagerAdapter(hostContext).also { bannerPager = it }
        bannerPager!!.onItemClickListener = object : LoopingPagerAdapter.OnItemClickListener {
            override fun onItemClick(pos: Int, view: View) {
                // Anything outside bannerItems, including -1, is ignored before any counting,
                // saving or logging.
                if (pos <= -1 || pos >= bannerItems.size) return
                val bannerItem = bannerItems[pos]
                // Look up how often this banner has been clicked before
                if (bannerItem != null) {
                    // When the map holds at least one entry, every pass of this loop leaves
                    // bannerClickCount at the stored count for this banner's type, or 0 if that
                    // type has no entry. With an empty map the loop never runs and the field keeps
                    // whatever value it held before.
                    try {
                        if (bannerClickCounts != null) {
                            for ((key, value) in bannerClickCounts!!) {
                                if (key.equals(bannerItem.getType())) {
                                    bannerClickCount = value
                                } else {
                                    bannerClickCount = if (bannerClickCounts!![bannerItems[pos]
                                            .getType()] != null
                                    ) {
                                        bannerClickCounts!![bannerItems[pos].getType()]!!
                                    } else {
                                        0 // Default value
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Counts are kept per banner type, not per position, so banners sharing a type
                // share one counter. The whole map is written as JSON under
                // "saved_banner_ad_click" on every click, so a stored 2 becomes 3.
                bannerClickCounts!!.put(bannerItems[pos].getType(), bannerClickCount + 1)
                savePreference("saved_banner_ad_click", gson.toJson(bannerClickCounts))
                // The comparison uses the count read before this click was added. With
                // getMaxClicks() of 3, the first three clicks read 0, 1 and 2, and the fourth
                // reads 3 and triggers loadBannerAds().
                if (bannerItem != null && bannerClickCount >= bannerItem.getMaxClicks()) {
                    loadBannerAds()
                }
                if (bannerItem != null) {
                    val bannerType = bannerItem.getType()
                    CommonUtil.trackAdClick(getActivity(), "Learn Tab Banner Ad")
                    val bundle = Bundle()
                    bundle.putString("Type", bannerType)
                    if (getActivity() != null) {
                        val firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity()!!)
                        firebaseAnalytics.logEvent("LearnTab_banner_ad_click", bundle)
                    }
                    val uri = Uri.parse(bannerItem.getUrl())
                    CommonUtil.openLink(uri, getActivity(), "Learn Tab Banner Ad")
                }
            }
        }
        setupBannerPager()
        // The greeting is set only when a name is stored; otherwise "You" is used in the
        // recommended content title.
        if (!TextUtils.isEmpty(CommonUtil.getUserName(getActivity()).also { userName = it })) {

            androidx.compose.animation.f.n(
                userName,
                ", what do you want to do today?",
                binding.layoutGreeting.tvGreeting as TextView
            )
        } else {
            userName = "You"
        }
        binding.btnSeeMore.setOnClickListener(this)
        (binding.layoutWebsite.rlWebsite as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val classDialog = ActivitySavedDocVideoBinding.bind(
                    LayoutInflater.from(hostActivity).inflate(R.layout.website_dialog, null, false)
                )
                val dialog: Dialog =
                    AlertDialog.Builder(getContext()).setView(classDialog.rootLayout as LinearLayout?).create()
                // The dialog is shown only while the fragment is attached; the click event is
                // logged either way.
                if (isAdded()) {
                    if (dialog.window != null) {
                        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
                        // A transparent background inset by 70 px on each side leaves a margin
                        // around the dialog.
                        val insetDrawable = InsetDrawable(colorDrawable, 70)
                        dialog.window!!.setBackgroundDrawable(insetDrawable)
                    }
                    analytics.logEvent("LearnScr_websitebnr_popup_view", null)
                    dialog.show()
                }
                analytics.logEvent("LearnScr_website_pr_click", null)
            }
        })
        binding.btnShowAll.setOnClickListener(this)

        binding.btnInvite.setOnClickListener(this)
        (binding.layoutSocial.ivTelegram as ImageView).setOnClickListener(this)
        (binding.layoutSocial.ivInstagram as ImageView).setOnClickListener(this)
        (binding.layoutSocial.ivYoutube as ImageView).setOnClickListener(this)
        (binding.layoutSocial.ivWebsite as ImageView).setOnClickListener(this)
        binding.layoutPayment.planMonthly.setOnClickListener(this)
        binding.layoutPayment.planQuarterly.setOnClickListener(this)
        binding.layoutPayment.planHalfYearly.setOnClickListener(this)
        binding.layoutPayment.planYearly.setOnClickListener(this)
        binding.layoutPayment.btnAskSomeone.setOnClickListener(this)
        binding.layoutShare.btnShare.setOnClickListener(this)
        (binding.layoutGreeting.ivNotifications as ImageView).setOnClickListener(this)
        (binding.layoutGreeting.ivProfile as ImageView).setOnClickListener(this)
        (binding.layoutGreeting.ivSearch as ImageView).setOnClickListener(this)
        binding.layoutShare.btnCopyLink.setOnClickListener(this)
        (binding.layoutSwitchApp.ivClose as ImageView).setOnClickListener(this)
        binding.btnRecommend.setOnClickListener(this)
        (binding.layoutStreak.llStreakCalendar as LinearLayout).setOnClickListener(this)
        binding.layoutStreak.tvStreakDetails.setOnClickListener(this)
        (binding.layoutReferral.cvReferral as CardView).setOnClickListener(this)
        binding.btnUpgrade.setOnClickListener(this)
        (binding.layoutSubscribe.clSubscribe as ConstraintLayout).setOnClickListener(this)
        binding.layoutCourseHeader.btnEditCourses.setOnClickListener(this)

        binding.btnContactUs.setOnClickListener(this)
        binding.btnImprove.setOnClickListener(this)
        binding.btnFeedback.setOnClickListener(this)
        (binding.layoutGift.llGiftContent as LinearLayout).setOnClickListener(this)
        binding.layoutPayment.btnApplyCoupon.setOnClickListener(this)
        binding.layoutPayment.btnPayNow.setOnClickListener(this)
        binding.layoutPayment.btnCard.setOnClickListener(this)
        binding.layoutPayment.btnEmi.setOnClickListener(this)
        binding.layoutPayment.btnUpi.setOnClickListener(this)
        binding.layoutPayment.btnNetBanking.setOnClickListener(this)
        binding.layoutPayment.btnWallet.setOnClickListener(this)
        binding.layoutPayment.btnGooglePay.setOnClickListener(this)
        binding.layoutPayment.btnPhonePe.setOnClickListener(this)
        binding.layoutPayment.btnPaytm.setOnClickListener(this)
        binding.layoutPayment.btnAmazonPay.setOnClickListener(this)
        binding.layoutPayment.btnBhim.setOnClickListener(this)
        binding.layoutPayment.btnMobikwik.setOnClickListener(this)
        binding.layoutPayment.btnFreecharge.setOnClickListener(this)
        (binding.layoutCourseHeader.ivCourseInfo as ImageView).setOnClickListener(this)


        (requireActivity() as HomeActivity).backPressInterceptor = this
        binding.layoutReminder.btnReminder.setOnClickListener(this)
        // The default of 0 fails every launch-count threshold except the even-count share text,
        // because 0 is even.
        elapsedMillis = getActivity()!!.getSharedPreferences("apprater", Context.MODE_PRIVATE)
            .getLong("launch_count", 0)
        if (!TextUtils.isEmpty(categoryName) && !categoryName.equals("0", ignoreCase = true)) {
            // Names are lower-cased with the default locale before matching, so every label must
            // be lower-case. Unmatched names log nothing.
            when (categoryName.lowercase(Locale.getDefault())) {

                "ssc cgl"                                           -> {
                    appEventsLogger.a("LearnScr_ssccgl")
                    analytics.logEvent("ssccgl_Learn", null)
                }

                "gatecivil"                                         -> {
                    appEventsLogger.a("LearnScr_gatecivil")
                    analytics.logEvent("gatecivil_Learn", null)
                }

                "computer science engineering (cse)"                -> {
                    appEventsLogger.a("LearnScr_GATE_CSE")
                    analytics.logEvent("GATE_CSE_Learn", null)
                }

                "electronics and communication engineering (ece)"   -> {
                    appEventsLogger.a("LearnScr_GATE_Elec")
                    analytics.logEvent("GATE_Elec_Learn", null)
                }

                "police"                                            -> {
                    appEventsLogger.a("LearnScr_police")
                    analytics.logEvent("police_Learn", null)
                }

                "ugcnet"                                            -> {
                    appEventsLogger.a("LearnScr_ugcnet")
                    analytics.logEvent("ugcnet_Learn", null)
                }

                "commerce"                                          -> {
                    appEventsLogger.a("LearnScr_Commerce")
                    analytics.logEvent("Commerce_Learn", null)
                }

                "physics"                                           -> {
                    appEventsLogger.a("LearnScr_JAM_Phy")
                    analytics.logEvent("JAM_Phy_Learn", null)
                }

                "mathematics"                                       -> {
                    appEventsLogger.a("LearnScr_JAM_Maths")
                    analytics.logEvent("JAM_Maths_Learn", null)
                }

                "electrical engineering (ee)"                       -> {
                    appEventsLogger.a("LearnScr_GATE_EEE")
                    analytics.logEvent("GATE_EEE_Learn", null)
                }

                "act"                                               -> {
                    appEventsLogger.a("LearnScr_act")
                    analytics.logEvent("act_Learn", null)
                }

                "cat"                                               -> {
                    appEventsLogger.a("LearnScr_CAT")
                    analytics.logEvent("CAT_Learn", null)
                }

                "gre"                                               -> {
                    appEventsLogger.a("LearnScr_gre")
                    analytics.logEvent("gre_Learn", null)
                }

                "jee"                                               -> {
                    appEventsLogger.a("LearnScr_JEE")
                    analytics.logEvent("JEE_Learn", null)
                }

                "nda"                                               -> {
                    appEventsLogger.a("LearnScr_nda")
                    analytics.logEvent("nda_Learn", null)
                }

                "sat"                                               -> {
                    appEventsLogger.a("LearnScr_sat")
                    analytics.logEvent("sat_Learn", null)
                }

                "ssc"                                               -> {
                    appEventsLogger.a("LearnScr_SSC")
                    analytics.logEvent("SSC_Learn", null)
                }

                "bpsc"                                              -> {
                    appEventsLogger.a("LearnScr_bpsc")
                    analytics.logEvent("bpsc_Learn", null)
                }

                "chsl"                                              -> {
                    appEventsLogger.a("LearnScr_chsl")
                    analytics.logEvent("chsl_Learn", null)
                }

                "clat"                                              -> {
                    appEventsLogger.a("LearnScr_CLAT")
                    analytics.logEvent("CLAT_Learn", null)
                }

                "cuet"                                              -> {
                    appEventsLogger.a("LearnScr_cuet")
                    analytics.logEvent("cuet_Learn", null)
                }

                "gmat"                                              -> {
                    appEventsLogger.a("LearnScr_GMAT")
                    analytics.logEvent("GMAT_Learn", null)
                }

                "hpsc"                                              -> {
                    appEventsLogger.a("LearnScr_hpsc")
                    analytics.logEvent("hpsc_Learn", null)
                }

                "jamb"                                              -> {
                    appEventsLogger.a("LearnScr_mcat")
                    analytics.logEvent("mcat_Learn", null)
                }

                "mcat"                                              -> {
                    appEventsLogger.a("LearnScr_mcat")
                    analytics.logEvent("mcat_Learn", null)
                }

                "neet"                                              -> {
                    appEventsLogger.a("LearnScr_NEET")
                    analytics.logEvent("NEET_Learn", null)
                }

                "upsc"                                              -> {
                    appEventsLogger.a("LearnScr_UPSC")
                    analytics.logEvent("UPSC_Learn", null)
                }

                "wbsc"                                              -> {
                    appEventsLogger.a("LearnScr_wbsc")
                    analytics.logEvent("wbsc_Learn", null)
                }

                "ielts"                                             -> {
                    appEventsLogger.a("LearnScr_ielts")
                    analytics.logEvent("ielts_Learn", null)
                }

                "mppsc"                                             -> {
                    appEventsLogger.a("LearnScr_mppsc")
                    analytics.logEvent("mppsc_Learn", null)
                }

                "ncert"                                             -> {
                    appEventsLogger.a("LearnScr_ncert")
                    analytics.logEvent("ncert_Learn", null)
                }

                "uppsc"                                             -> {
                    appEventsLogger.a("LearnScr_uppsc")
                    analytics.logEvent("uppsc_Learn", null)
                }

                "civil engineering (ce)"                            -> {
                    appEventsLogger.a("LearnScr_GATE_Civil")
                    analytics.logEvent("GATE_Civil_Learn", null)
                }

                "chemistry"                                         -> {
                    appEventsLogger.a("LearnScr_JAM_Chem")
                    analytics.logEvent("JAM_Chem_Learn", null)
                }

                "class 10"                                          -> {
                    appEventsLogger.a("LearnScr_C10")
                    analytics.logEvent("C10_Learn", null)
                }

                "class 1"                                           -> {
                    appEventsLogger.a("LearnScr_C1")
                    analytics.logEvent("C1_Learn", null)
                }

                "class 2"                                           -> {
                    appEventsLogger.a("LearnScr_C2")
                    analytics.logEvent("C2_Learn", null)
                }

                "class 3"                                           -> {
                    appEventsLogger.a("LearnScr_C3")
                    analytics.logEvent("C3_Learn", null)
                }

                "class 4"                                           -> {
                    appEventsLogger.a("LearnScr_C4")
                    analytics.logEvent("C4_Learn", null)
                }

                "class 5"                                           -> {
                    appEventsLogger.a("LearnScr_C5")
                    analytics.logEvent("C5_Learn", null)
                }

                "class 6"                                           -> {
                    appEventsLogger.a("LearnScr_C6")
                    analytics.logEvent("C6_Learn", null)
                }

                "class 7"                                           -> {
                    appEventsLogger.a("LearnScr_C7")
                    analytics.logEvent("C7_Learn", null)
                }

                "class 8"                                           -> {
                    appEventsLogger.a("LearnScr_C8")
                    analytics.logEvent("C8_Learn", null)
                }

                "class 9"                                           -> {
                    appEventsLogger.a("LearnScr_C9")
                    analytics.logEvent("C9_Learn", null)
                }

                "banking exams"                                     -> {
                    appEventsLogger.a("LearnScr_BankingExams")
                    analytics.logEvent("Banking_Learn", null)
                }

                "ca foundation"                                     -> {
                    appEventsLogger.a("LearnScr_CA")
                    analytics.logEvent("CA_Foundation_Learn", null)
                }

                "mechanical engineering"                            -> {
                    appEventsLogger.a("LearnScr_GATE_Mech")
                    analytics.logEvent("GATE_Mech_Learn", null)
                }

                else                                                -> {

                }
            }

        }
        // These id checks run independently of the name switch above, so one category can log
        // events from both.
        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("31", ignoreCase = true)) {
            appEventsLogger.a("LearnScr_Humanities")
            analytics.logEvent("Humanities_Learn", null)
        }
        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("136", ignoreCase = true)) {
            appEventsLogger.a("JAM_Phy_Learn")
            analytics.logEvent("JAM_Phy_Learn", null)
        }
        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("137", ignoreCase = true)) {
            appEventsLogger.a("JAM_Maths_Learn")
            analytics.logEvent("JAM_Maths_Learn", null)
        }
        binding.tvRecommendedTitle.text = "Recommended Content for $userName"
        // This is constructed directly rather than through a ViewModelProvider, so each new view
        // gets a fresh instance and fresh fetches.
        val viewModel = DiscussTabViewModel(hostActivity!!.application)
        viewModel.fetchSection("enrolled_courses")

        viewModel.fetchSection("recently_viewed")



        // Observers are bound to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        viewModel.enrolledCourses.observe(
            viewLifecycleOwner,
            LearnFragmentObserver(this, 1)
        )

        viewModel.recentlyViewed.observe(viewLifecycleOwner, object : Observer<Any> {
            override fun onChanged(o: Any?) {
                // A null or empty result hides the section. Otherwise recentContents2 is refilled
                // in place, because recentAdapter holds that same list.
                val recentContents = o as ArrayList<Content>?
                if (recentContents == null || recentContents.size == 0) {
                    binding.llRecentlyViewed.setVisibility(View.GONE)
                } else {
                    recentContents2.clear()
                    recentContents2.addAll(recentContents)
                    binding.llRecentlyViewed.setVisibility(View.VISIBLE)
                    // More than one item gives two horizontal rows and a single item gives one: 5
                    // items lay out as 3 columns of 2.
                    if (recentContents2.size > 1) {
                        gridLayoutManager = GridLayoutManager(
                            getActivity(), 2,
                            GridLayoutManager.HORIZONTAL,
                            false
                        )
                    } else gridLayoutManager = GridLayoutManager(
                        getActivity(), 1,
                        GridLayoutManager.HORIZONTAL,
                        false
                    )
                    binding.rvRecentlyViewed.setLayoutManager(gridLayoutManager)
                    recentAdapter.notifyDataSetChanged()
                }
            }
        })

        val value = prefs.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)
        // A fresh signup ("is_signup") hides the get-started block outright. A completed
        // activation hides it without fetching. Otherwise the block is fetched and observed.
        if (isBannerVisible) {
            hideGetStartedBlock()
        } else if (!value) {
            viewModel.fetchSection("get_started_block")
            viewModel.getStartedBlock.observe(viewLifecycleOwner, object : Observer<Any> {
                override fun onChanged(o: Any?) {
                    val getStarted = o as ArrayList<CourseList.Item>?
                    if (getStarted == null || getStarted.size == 0) {
                        hideGetStartedBlock()
                    } else {
                        // The flag is read again at delivery time, because it may have changed
                        // after the observer was registered.
                        val value = prefs.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)
                        activationItems.clear()
                        activationItems.addAll(getStarted)
                        // The block is hidden when the list holds every step (its size equals
                        // getTotal() of the first item) or when activation is complete. For
                        // example, a total of 4 with 4 items hides it, while 3 items shows it. The
                        // empty check above guarantees that index 0 exists.
                        if (getStarted.size == getStarted[0].getTotal() || value) {
                            binding.layoutGetStarted.rootView.setVisibility(View.GONE)
                        } else {
                            val bundle = Bundle()
                            val name = categoryName
                            bundle.putString("catName", name)
                            analytics.logEvent("LearnScr_getStarted_view", bundle)
                            binding.layoutGetStarted.rootView.setVisibility(View.VISIBLE)
                            populateGetStarted(this@LearnFragment)
                            learnAdapter?.notifyDataSetChanged()
                            updateGetStartedProgress()
                        }
                    }
                }
            })
        } else {
            binding.layoutGetStarted.rootView.setVisibility(View.GONE)
        }
        loadBannerAds()
        loadLearnData()
        // The rating prompt needs a subscriber, at least 7 recorded launches and no earlier
        // "recommend_rating_given". Otherwise the section is hidden and its children cannot take
        // focus.
        if (isSubscribed && elapsedMillis >= 7 && !prefs.getBoolean(
                "recommend_rating_given",
                false
            )
        ) {
            emptyStateView.setVisibility(View.VISIBLE)
        } else {
            emptyStateView.setVisibility(View.GONE)
            binding.llRecommendSection.setDescendantFocusability(
                ViewGroup.FOCUS_BLOCK_DESCENDANTS
            )
        }
        // Even launch counts get the subscriber share text or the money offer, and odd counts get
        // the plain share text. For example, a count of 4 with a stored "converted_earn_emoney"
        // shows the earn text, and a count of 3 shows "Share App with a Friend".
        if (elapsedMillis != 1L && elapsedMillis % 2 == 0L) {
            if (isSubscribed) {
                binding.tvShareApp.setText(R.string.share_app)
            } else {
                val emoney = prefs.getString("converted_earn_emoney", "")
                if (!TextUtils.isEmpty(emoney)) {
                    androidx.appcompat.widget.Q.n("Earn ", emoney, " StudyHub Money", binding.tvShareApp)
                } else binding.tvShareApp.text = "Earn ₹50 StudyHub Money"
            }
        } else binding.tvShareApp.text = "Share App with a Friend"
        // After more than five launches the switch-app card alternates between visits. The flag
        // flips on each onCreateView: a false flag shows the card and stores true, and the next
        // view hides it and stores false.
        if (elapsedMillis > 5) {
            if (!CommonUtil.getBooleanPref(getActivity(), "isTryValmeRixVisible")) {
                CommonUtil.setBooleanPref(getActivity(), "isTryValmeRixVisible", true)
                (binding.layoutSwitchApp.cvSwitchApp as CardView).setVisibility(View.VISIBLE)
                analytics.logEvent("LearnScr_SwitchER_view", null)
                binding.layoutShare.cardShareApp.setVisibility(View.GONE)
                binding.dividerShare.setVisibility(View.GONE)
                (binding.layoutSwitchApp.cvSwitchApp as CardView).setOnClickListener(MultiActionClickListener7(this, 4))
            } else {
                CommonUtil.setBooleanPref(getActivity(), "isTryValmeRixVisible", false)
                (binding.layoutSwitchApp.cvSwitchApp as CardView).setVisibility(View.GONE)
                binding.layoutShare.cardShareApp.setVisibility(View.VISIBLE)
            }
        } else {
            binding.dividerShare.setVisibility(View.GONE)
            binding.layoutShare.cardShareApp.setVisibility(View.GONE)
            (binding.layoutSwitchApp.cvSwitchApp as CardView).setVisibility(View.GONE)
        }

        // This runs 1000 ms after setup, and only when the "scrollTo" argument was true.
        if (isBannerLooping) binding.nestedScroll.postDelayed(
            androidx.emoji2.text.o(
                this, 8
            ), 1000
        )

        val emoney = prefs.getString("total_emoney", "")
        val emoneyCurrency = prefs.getString("total_emoney_currency", "₹")
        // The money card shows only for non-subscribers whose balance is non-empty and not "0".
        // The currency symbol defaults to "₹".
        if (!TextUtils.isEmpty(emoney) && !emoney.equals("0", ignoreCase = true) && !isSubscribed) {
            (binding.layoutEmoney.cvEmoney as CardView).setVisibility(View.VISIBLE)
            (binding.layoutEmoney.tvEmoneyAmount as TextView).text =
                Html.fromHtml("$emoneyCurrency<b>$emoney<b>")
            (binding.layoutEmoney.cvEmoney as CardView).setOnClickListener(CourseClickListener3(this, 5))
        } else (binding.layoutEmoney.cvEmoney as CardView).setVisibility(View.GONE)

        if (!TextUtils.isEmpty(categoryName) && !categoryName.equals("0", ignoreCase = true)) {
            loadCategoryContent(categoryName)
        }
        // The payment date is fetched only while "payu_date_fetched" is false and a real category
        // id is stored.
        if (!prefs.getBoolean("payu_date_fetched", false) && !TextUtils.isEmpty(categoryId) && !categoryId.equals(
                "0",
                ignoreCase = true
            )
        ) {
            fetchPayuDate()
        }
        val darkmodeString = CommonUtil.getDarkModePref(getActivity())
        val nightMode = hostContext!!.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        if (darkmodeString.equals("dark_mode_yes", ignoreCase = true) || nightMode == Configuration.UI_MODE_NIGHT_YES) {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(20, -10, 20, 10)
        }
        if (isSubscribed) binding.btnUpgrade.setVisibility(View.GONE)
        else binding.btnUpgrade.setVisibility(View.VISIBLE)
        updateStreakSection()
        updateReferralSection()
        val appliedCode = prefs.getString("user_coupon_code", "")
        // A stored coupon code takes precedence over the default offer.
        if (TextUtils.isEmpty(appliedCode)) loadDefaultOffer()
        else applyCouponCode(appliedCode!!)
        loadTestSection()
        loadQuestionSection()
        var name = ""
        // This is the first name for the welcome toast: the first space-separated word of the
        // profile's full name, so "First Last" gives "First". Any exception, including a null
        // profile reaching !!, falls back to the cached user name handled the same way, and then
        // to "".
        name = try {
            if (userProfile!!.getFullName().split(" ").size > 1) userProfile!!.getFullName().split(" ")[0] else userProfile!!
                .getFullName()
        } catch (e: Exception) {
            if (!TextUtils.isEmpty(
                    userCacheManager.getUserName()
                )
            ) if (userCacheManager.getUserName().split(" ").size > 1) userCacheManager.getUserName()
                .split(" ")[0] else userCacheManager.getUserName() else ""
        }
        // The welcome toast is shown only after a signup.
        if (isBannerVisible) {
            androidx.privacysandbox.ads.adservices.java.internal.a.i(prefs, "is_signup", false)
            val layout = LayoutInflater.from(hostActivity)
                .inflate(R.layout.toast_signup_success, null)
            val toast = Toast(hostActivity!!.applicationContext)

            // The toast is pinned to the top at full width, 200 px below the top edge, and uses a
            // custom layout.
            toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 200)

            toast.duration = Toast.LENGTH_LONG
            toast.view = layout
            val tvMessage = layout.findViewById<TextView>(R.id.tvMessage)
            tvMessage.text = "$name, Welcome to StudyHub"
            toast.show()
        }

        updateTimerSection()
        updateOfferSection()
        updateFooterSection()
        if (!isSubscribed) {
            binding.btnImprove.setVisibility(View.GONE)
            binding.btnFeedback.setVisibility(View.GONE)
            (binding.layoutGift.llGiftBanner as LinearLayout).setVisibility(View.GONE)
            binding.layoutSubscribe.root.setVisibility(View.VISIBLE)
            binding.layoutPayment.rootView.setVisibility(View.VISIBLE)
            // Parents are asked to pay only when the stored category name contains "class" or
            // "Class" and the home screen's category title contains "Class".
            if ((!TextUtils.isEmpty(categoryName) && (categoryName.contains("class") || categoryName.contains(
                    "Class"
                ))) && !TextUtils.isEmpty(
                    (getActivity() as HomeActivity).tvCategoryTitle.getText()
                ) && (getActivity() as HomeActivity).tvCategoryTitle.getText().toString().contains("Class")
            ) {
                binding.layoutPayment.tvAskToPay.text = "Ask your parents to pay"
            } else binding.layoutPayment.tvAskToPay.text = "Ask someone else to pay"
            setupPaymentOptions()
        } else {
            // This converts 25 dp to pixels: at density 2.0 it gives 50 px of top and bottom
            // padding.
            val px = (25 * getActivity()!!.getResources().getDisplayMetrics().density).toInt()
            (binding.layoutGift.llGiftContent as LinearLayout).setPadding(0, px, 0, px)
            (binding.layoutGift.llGiftBanner as LinearLayout).setVisibility(View.VISIBLE)
            analytics.logEvent("LearnScr_gift_bnr_view", null)
            (binding.layoutGift.llGiftBackground as LinearLayout).setBackground(
                ContextCompat.getDrawable(
                    getActivity()!!,
                    R.drawable.ic_orange_gradient_without_curve
                )
            )
            binding.btnImprove.setVisibility(View.VISIBLE)
            binding.btnFeedback.setVisibility(View.VISIBLE)
            // Rotates the feedback prompt text on each visit
            val text = arrayOf("How can we improve?", "Share your feedback", "Report a problem")
            // The index rotates 0, 1, 2, 0 across visits. A stored 2 shows "Report a problem" and
            // saves 0. A stored value of 3 or more leaves the text unchanged and also saves 0.
            val currentPage: Int = prefs.getInt("improveTextIndex", 0)
            if (currentPage < 3) binding.tvImproveText.text = text.get(currentPage)
            page = currentPage
            if (++page > text.size - 1) page = 0
            prefs.edit().putInt("improveTextIndex", page).apply()
            binding.layoutSubscribe.root.setVisibility(View.GONE)
            binding.layoutPayment.rootView.setVisibility(View.GONE)
        }
        //COUPON PAYMENT LAYOUT
        binding.layoutCoupon.btnRedeemEmoney.setOnClickListener(object : View.OnClickListener {
            // The three coupon buttons build the same bundle with these differences: this one and
            // the pay-with-money button send the stored invite token, the apply-code button sends
            // a fixed code, and only the pay-with-money button omits "banner".
            override fun onClick(view: View) {
                // The token is read at click time, so the latest stored value is sent.
                inviteToken = prefs.getString("payment_invite_token", "")

                val bundle = Bundle()
                val catId = categoryId
                bundle.putString("catId", catId)
                val name = categoryName
                bundle.putString("catName", name)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab ValmeRix Money")
                bundle.putString("ad_text", (binding.layoutEmoney.tvEmoneyAmount as TextView).text.toString())
                bundle.putBoolean("apply_emoney", true)
                bundle.putString("inviteCode", inviteToken)
                // purchaseState is passed on as the selected plan.
                val selectedPlan = purchaseState
                bundle.putInt("selectedPlan", selectedPlan)
                bundle.putBoolean("banner", true)
                Log.d("coupon_applied", "onClick: $inviteToken")
                val intent = Intent(getActivity(), SubscriptionPaymentActivity_Depricated::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })

        binding.layoutCoupon.btnApplyCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                inviteToken = prefs.getString("payment_invite_token", "")

                val bundle = Bundle()
                val catId = categoryId
                bundle.putString("catId", catId)
                val name = categoryName
                bundle.putString("catName", name)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab ValmeRix Money")
                bundle.putString("ad_text", (binding.layoutEmoney.tvEmoneyAmount as TextView).text.toString())
                bundle.putBoolean("apply_emoney", true)
                // A fixed code is sent in place of the stored invite token.
                bundle.putString("inviteCode", "VALMERIX200")
                val selectedPlan = purchaseState
                bundle.putInt("selectedPlan", selectedPlan)
                bundle.putBoolean("banner", true)
                Log.d("coupon_applied", "onClick: $inviteToken")
                val intent = Intent(getActivity(), SubscriptionPaymentActivity_Depricated::class.java)
                intent.putExtras(bundle)
                startActivity(intent)

            }
        })

        // This sends the same bundle as the buttons above, without the "banner" flag.
        binding.layoutCoupon.btnPayWithEmoney.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                inviteToken = prefs.getString("payment_invite_token", "")

                val bundle = Bundle()
                val catId = categoryId
                bundle.putString("catId", catId)
                val name = categoryName
                bundle.putString("catName", name)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab ValmeRix Money")
                bundle.putString("ad_text", (binding.layoutEmoney.tvEmoneyAmount as TextView).text.toString())
                bundle.putBoolean("apply_emoney", true)
                bundle.putString("inviteCode", inviteToken)
                val selectedPlan = purchaseState
                bundle.putInt("selectedPlan", selectedPlan)
                Log.d("coupon_applied", "onClick: $inviteToken")
                val intent = Intent(getActivity(), SubscriptionPaymentActivity_Depricated::class.java)
                intent.putExtras(bundle)
                startActivity(intent)

            }
        })

        return root
    }
}
