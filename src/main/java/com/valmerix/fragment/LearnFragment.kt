package com.valmerix.fragment

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valmerix.Course.CourseActivity
import com.valmerix.DrawableRes
import com.valmerix.activity.HomeActivity
import com.valmerix.adapter.ActivationAdapter
import com.valmerix.adapter.CategoryAdapter2
import com.valmerix.adapter.CategoryAdapter4
import com.valmerix.adapter.ContentAdapter4
import com.valmerix.adapter.CourseAdapter
import com.valmerix.adapter.CourseDetailsAdapter
import com.valmerix.adapter.DiscussAdapter2
import com.valmerix.adapter.DocHorizontalAdapterSecondary
import com.valmerix.callback.HomeCallback
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.datamodels.BannerItem
import com.valmerix.datamodels.BlockDataResponse
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.LearnDataModel
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UserActivation
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewPagerLooping.BannerPager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
class LearnFragment() : Fragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener,
    HomeActivity.ExitInterceptor, Serializable, PaymentRelatedDetailsListener, com.payu.india.Interfaces.c {

    var isScrolled = false
    var bannerHandler: Handler? = null
    var isBannerReady = false
    var smoothScroller: SnapSmoothScroller? = null
    var headerView: View? = null
    var isUserInfoCalled = false
    var fragmentActivity: FragmentActivity? = null
    var footerView: View? = null
    var isInfinityActive = false
    var activationAdapter: ActivationAdapter? = null
    var emptyView: View? = null
    var isExpanded = false
    var progressView: View? = null
    var isSubjectExpanded = false
    var courses: ArrayList<Course>? = null
    var userProfile: UserProfile? = null
    var recommendedCourses: ArrayList<Course>? = null
    var categoryAdapter4: CategoryAdapter4? = null
    var couponCode: String? = null
    var contentAdapter: ContentAdapter4? = null
    var offerSource: String? = null
    var contentList: ArrayList<Content>? = null
    var categoryAdapter: CategoryAdapter2? = null
    var docList: ArrayList<Content>? = null
    var userCacheManager: UserCacheManager? = null
    var videoList: ArrayList<Content>? = null
    var selectedTab = 0
    var prefs: SharedPreferences? = null
    var recommendedTests: ArrayList<Test>? = null
    var defaultPrefs: SharedPreferences? = null
    var userPrefs: SharedPreferences? = null
    var activationTasks: LinkedHashMap<String?, Boolean>? = null
    var settingsPrefs: SharedPreferences? = null
    var binding: FragmentLearnBinding? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var bottomSheet: com.google.android.material.bottomsheet.h? = null
    var isFirstLoad = false
    var discussViewModel: DiscussTabViewModel? = null
    var dateFormat: SimpleDateFormat? = null
    var activationStepCount = 0
    var activationItems: ArrayList<Any?>? = null
    var activationPromptCount = 0
    var isActivationShown = false
    var gridLayoutManager: GridLayoutManager? = null
    var scrollPosition = 0
    var coursesAdapter: CourseListAdapter? = null
    var visibleItemCount = 0
    var courseList: List<Course>? = null
    var categoryName: String? = null
    var categoryId: String? = null
    var courseName: String? = null
    var courseType: String? = null
    var recentContents: ArrayList<Content>? = null
    var gson: Gson? = null
    var appContext: Context? = null
    var infinityTimer: InfinityCountDownTimer? = null
    var endCalendar: Calendar? = null
    var subscriptionHelper: SubscriptionHelper? = null
    var countDownTimer: CountDownTimer? = null
    var startTime = 0L
    var remainingTime = 0L
    var isDataLoaded = false
    var alertDialog: AlertDialog? = null
    var planId: String? = null
    var userCategories: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null
    var planPrice: String? = null
    var isInfinityPurchased = false
    var planDuration: String? = null
    var isCoursesLoaded = false
    var planName: String? = null
    var isContentLoaded = false
    var learnData: ArrayList<LearnDataModel>? = null
    var isTestsLoaded = false
    var docAdapter: DocHorizontalAdapterSecondary? = null
    var isDocsLoaded = false
    var disabled = false
    var isVideosLoaded = false
    var listener: HomeCallback? = null
    var isRecommendedLoaded = false
    var bannerPager: BannerPager? = null
    var isCategoriesLoaded = false
    var bannerClickCounts: HashMap<String, Int>? = null
    var isDiscussLoaded = false
    var discussAdapter: DiscussAdapter2? = null
    var isOffersLoaded = false
    var appEventsLogger: com.facebook.appevents.j? = null
    var calendar: Calendar? = null
    var activationDismissed = false
    var scrollView: NestedScrollView? = null
    var hasResumedOnce = false
    var isVisibleToUser = false
    var courseAdapter: CourseAdapter? = null
    val courseMap = LinkedHashMap<String, Course>()
    val courseItems = ArrayList<Any?>()

    init {
        LinkedHashSet<Any>()
    }

    var pageNumber = 1
    var selectedPosition = -1
    val courseId = "0"
    var userName: String? = ""
    var banners: ArrayList<BannerItem>? = ArrayList()

    init {
        ArrayList<Any>()
        ArrayList<Any>()
    }

    var bannerIndex = 0
    val homeCategories = ArrayList<String>()
    var lastVisiblePosition = -1
    var bannerDisplayState = 0

    // Hides all infinity offers and banners once the purchase is complete.
    val infinityPurchaseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // This receiver dereferences binding and prefs without checks, so it must be unregistered
        // before either becomes null.
        override fun onReceive(context: Context, intent: Intent) {
            val fragment = this@LearnFragment
            // Both flags are set together so later checks of either one see the purchase.
            fragment.isInfinityPurchased = true
            fragment.isInfinityActive = true
            fragment.binding!!.infinityOffer.cardOffer.visibility = View.GONE
            fragment.binding!!.infinityStrip.visibility = View.GONE
            fragment.binding!!.saleBanner.root.visibility = View.GONE
            fragment.binding!!.discountLayout.llDiscount.visibility = View.GONE
            fragment.binding!!.upgradeBanner.root.visibility = View.GONE
            fragment.binding!!.trialLayout.cardTrial.visibility = View.GONE
            fragment.binding!!.infinityOffer.timerLayout.visibility = View.GONE
            val timer: CountDownTimer? = fragment.infinityTimer
            if (timer != null) {
                // Stops the countdown so no further ticks run after the offer views are hidden.
                timer.cancel()
            }
            // commit() writes synchronously, so the stored end date is gone before this callback
            // returns.
            fragment.prefs!!.edit().remove("infinity_end_date").commit()
            android.support.v4.media.a.i(fragment.prefs, "banner_list_api_hit")
            fragment.binding!!.bannerLayout.visibility = View.GONE
            androidx.privacysandbox.ads.adservices.java.internal.a.i(fragment.prefs, "BANNER_VISIBLE_ON_LEARN", false)
            // Clearing the cached banner data alongside the visibility flag stops the banner block
            // from being rebuilt from stale data.
            fragment.prefs!!.edit().remove("banner_data").commit()
            fragment.binding!!.infinityCard.btnUpgrade.visibility = View.GONE
        }
    }

    val userNameReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val fragment = this@LearnFragment
            // Broadcasts that arrive after the view is destroyed are ignored.
            if (fragment.binding != null) {
                fragment.userName = CommonUtil.Companion.getUserName(fragment.activity)
                androidx.compose.animation.f.n(
                    fragment.userName,
                    ", what do you want to do today?", fragment.binding!!.header.tvUserGreeting
                )
            }
        }
    }

    val activationOptionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val stringExtra = intent.getStringExtra("option")
            // The option name is stored as completed. A missing "option" extra stores a null key,
            // because the map allows nullable keys.
            this@LearnFragment.activationTasks!!.put(stringExtra, true)
        }
    }

    val userInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val fragment = this@LearnFragment
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            androidx.compose.foundation.text.w.l(fragment.userCacheManager, builder, "userid")
            val params: CommonParams = androidx.appcompat.widget.P.h(fragment.userCacheManager, builder, "token", builder)
            RestClient.getApiService().getUserInfo(params.asMap())
                .enqueue(UserInfoCallback(fragment, fragment.activity, params.toString()))
        }
    }

    var bannerTitle: String? = ""
    var bannerSubtitle: String? = ""
    var bannerUrl: String? = ""

    val enrolledCoursesReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@LearnFragment.loadEnrolledCourses()
        }
    }

    val categoryChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.getStringExtra("catName")
            // The greeting is always redrawn, but the category name is reloaded from preferences
            // only while it is still "0".
            this@LearnFragment.setWelcomeText()
        }
    }

    // Advances the banner carousel by one item every six seconds, wrapping back to the first banner.
    val bannerScrollRunnable: Runnable = object : Runnable {
        override fun run() {
            val fragment = this@LearnFragment
            try {
                val layoutManager = fragment.binding!!.bannerRecyclerView.layoutManager as LinearLayoutManager?
                if (layoutManager != null) {
                    val lastIndex = fragment.banners!!.size - 1
                    val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // Moves to the next banner until the last one, then wraps. Example with three
                    // banners: lastIndex is 2, so position 2 targets 0. When nothing is fully
                    // visible, the position is -1 and the target becomes 0.
                    if (position < lastIndex) {
                        fragment.smoothScroller!!.targetPosition = position + 1
                    } else {
                        fragment.smoothScroller!!.targetPosition = 0
                    }
                    layoutManager.startSmoothScroll(fragment.smoothScroller!!)
                    // The runnable re-posts itself, so it runs until removed from bannerHandler.
                    // Posting it a second time doubles the scroll rate. A null layout manager ends
                    // the loop because nothing is re-posted.
                    fragment.bannerHandler!!.postDelayed(fragment.bannerScrollRunnable, 6000L)
                }
            } catch (e: Exception) {
                // Auto-scrolling is best effort; failures stop the carousel.
            }
        }
    }

    var isFirstBannerLoad = true
    val blocks = ArrayList<BlockDataResponse.Block>()
    val subBlocks = ArrayList<BlockDataResponse.Block>()

    init {
        HashMap<Any, Any>()
    }

    val selectedItems = ArrayList<Any?>()

    companion object {
        // Every element of activationItems must be a UserActivation.Task. Type ids 1 to 6 each map
        // to one preference key, and the stored flag defaults to false. Other ids add nothing, and
        // repeated ids rewrite the same key.
        fun updateActivationTasks(fragment: LearnFragment) {
            val list = fragment.activationItems
            // A null or empty list leaves activationTasks unchanged.
            if (list != null && list.size != 0) {
                for (i in 0 until fragment.activationItems!!.size) {
                    if ((fragment.activationItems!![i] as UserActivation.Task).typeId == 1) {
                        fragment.activationTasks!!.put(
                            "user_activation_read_doc",
                            fragment.prefs!!.getBoolean("user_activation_read_doc", false)
                        )
                    }
                    if ((fragment.activationItems!![i] as UserActivation.Task).typeId == 3) {
                        fragment.activationTasks!!.put(
                            "user_activation_watch_video",
                            fragment.prefs!!.getBoolean("user_activation_watch_video", false)
                        )
                    }
                    if ((fragment.activationItems!![i] as UserActivation.Task).typeId == 2) {
                        fragment.activationTasks!!.put(
                            "user_activation_attempt_test",
                            fragment.prefs!!.getBoolean("user_activation_attempt_test", false)
                        )
                    }
                    if ((fragment.activationItems!![i] as UserActivation.Task).typeId == 4) {
                        fragment.activationTasks!!.put(
                            "user_activation_course",
                            fragment.prefs!!.getBoolean("user_activation_course", false)
                        )
                    }
                    if ((fragment.activationItems!![i] as UserActivation.Task).typeId == 5) {
                        fragment.activationTasks!!.put(
                            "user_activation_dynamic_test",
                            fragment.prefs!!.getBoolean("user_activation_dynamic_test", false)
                        )
                    }
                    if ((fragment.activationItems!![i] as UserActivation.Task).typeId == 6) {
                        fragment.activationTasks!!.put(
                            "user_activation_explore_course",
                            fragment.prefs!!.getBoolean("user_activation_explore_course", false)
                        )
                    }
                }
            }
        }

        fun scheduleRecommendedCourseAlarms(
            fragment: LearnFragment, activity: FragmentActivity, course1: Course, course2: Course?
        ) {
            val intent1 = Intent(activity, CourseActivity::class.java)
            val notificationIntent1 = Intent(activity, MyNotificationPublisher::class.java).apply {
                putExtra("courseId", course1.courseId)
                putExtra("intent", intent1)
                putExtra("title", "Recommended Course for You!")
                putExtra("text", course1.name)
                putExtra("icon", DrawableRes.course_noti)
                putExtra("offlineNotificationTypeID", "3176")
                putExtra("offlineNotificationName", "OLN_Recommended_Course_for_You")
            }

            // Both notification intents target the same receiver and differ only in extras, which
            // do not count when matching PendingIntents. The separate request codes 3464 and 3536
            // keep the two alarms apart; with one shared code, FLAG_UPDATE_CURRENT would overwrite
            // the first alarm's extras.
            val pendingIntent1 = PendingIntent.getBroadcast(
                activity, 3464, notificationIntent1,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // A null AlarmManager is treated like a missing exact-alarm permission on API 31+, so
            // the user is sent to the settings screen. Below API 31 a null manager just skips
            // scheduling.
            val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12+ (API 31+)
                if (alarmManager?.canScheduleExactAlarms() == true) {
                    // Cancelling first leaves only one pending alarm for this PendingIntent,
                    // however many times this method runs.
                    alarmManager.cancel(pendingIntent1)
                    // Fires 600000 ms (10 minutes) after scheduling.
                    alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + 600000L,
                        pendingIntent1
                    )
                } else {
                    // Without the exact-alarm permission, no alarm is set for the first course on
                    // this call; the user only gets the system screen to grant it.
                    fragment.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                }
            } else {
                // Below API 31
                try {
                    alarmManager?.cancel(pendingIntent1)
                    alarmManager?.setExact(
                        AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + 600000L,
                        pendingIntent1
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Second alarm: course2
            if (course2 != null) {
                val intent2 = Intent(activity, CourseActivity::class.java)
                val notificationIntent2 = Intent(activity, MyNotificationPublisher::class.java).apply {
                        putExtra("courseId", course2.courseId)
                        putExtra("intent", intent2)
                        putExtra("title", "Recommended Course for You!")
                        putExtra("text", course2.name)
                        putExtra("icon", DrawableRes.course_noti)
                        putExtra("offlineNotificationTypeID", "3176")
                        putExtra("offlineNotificationName", "OLN_Recommended_Course_for_You")
                }

                val pendingIntent2 = PendingIntent.getBroadcast(
                    activity, 3536, notificationIntent2,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // On API 31+ without the exact-alarm permission, the second alarm is skipped
                // silently, with no settings prompt.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (alarmManager?.canScheduleExactAlarms() == true) {
                            alarmManager.cancel(pendingIntent2)
                            // Fires 3600000 ms (one hour) after scheduling, 50 minutes after the
                            // first alarm.
                            alarmManager.setExact(
                                AlarmManager.RTC_WAKEUP,
                                System.currentTimeMillis() + 3600000L,
                                pendingIntent2
                            )
                        }
                    } else {
                        alarmManager?.cancel(pendingIntent2)
                        alarmManager?.setExact(
                            AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + 3600000L,
                            pendingIntent2
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        fun populateCourseSection(
            fragment: LearnFragment,
            courseDetails: CourseDetailsObject,
            binding: RecyclerView,
            title: TextView,
            subtitle: TextView,
            thirdBlock: LinearLayout
        ) {
            try {
                // A null or empty content list hides the up-next block, its divider and the third
                // block, and sets no adapter.
                if (courseDetails.contents != null && courseDetails.contents.size != 0) {
                    fragment.binding!!.upNext.root.visibility = View.VISIBLE
                    fragment.binding!!.view1.visibility = View.VISIBLE
                    thirdBlock.visibility = View.VISIBLE

                    val adapter = CourseDetailsAdapter(
                        courseDetails,
                        fragment.activity,
                        courseDetails.contents,
                        courseDetails.course.courseId,
                        courseDetails.course.courseId,
                        fragment.categoryId,
                        fragment.categoryName,
                        courseDetails.course.name,
                        courseDetails.count,
                        courseDetails.isPaid,
                        true
                    )
                    title.text = courseDetails.course.name
                    subtitle.text = courseDetails.subtitle
                    val layoutManager = LinearLayoutManager(
                        fragment.activity, LinearLayoutManager.HORIZONTAL, false
                    )
                    binding.layoutManager = layoutManager
                    androidx.recyclerview.widget.z(0).a(binding)
                    binding.adapter = adapter
                } else {
                    fragment.binding!!.view1.visibility = View.GONE
                    thirdBlock.visibility = View.GONE
                    fragment.binding!!.upNext.root.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Whenever the up-next title, subtitle and view-all link are all visible, the
            // recommended-content section is hidden. This holds whichever branch ran above.
            if (fragment.binding!!.upNext.title.visibility == View.VISIBLE
                && fragment.binding!!.upNext.subtitle.visibility == View.VISIBLE
                && fragment.binding!!.upNext.viewAll.visibility == View.VISIBLE
            ) {
                fragment.binding!!.recommendedContent.visibility = View.GONE
            }
        }
    }

    fun refreshActivationAdapter() {
        val adapter: RecyclerView.Adapter<*>? = activationAdapter
        if (adapter != null) {
            adapter.notifyDataSetChanged()
            // The size is captured now. Items added before the delayed runnable starts are not
            // counted.
            val size = activationItems!!.size
            activationItems!!.size
            // Single-element arrays let the runnable update these counters across its runs. Both
            // start at zero.
            val completedSteps = intArrayOf(0)
            val shownSteps = intArrayOf(0)
            // The no-argument Handler binds to the calling thread's looper, so this must be called
            // on a looper thread. Progress updates begin one second later.
            Handler().postDelayed(ActivationProgressRunnable(this, completedSteps, shownSteps, size), 1000L)
        }
    }

    fun setWelcomeText() {
        val tvGreeting = binding!!.welcome.tvGreeting
        androidx.appcompat.widget.Q.n("Hi ", userName, "!", tvGreeting)
        // "0" stands for no category, so the saved catName is used instead, which also defaults to
        // "0". categoryName must be non-null here.
        if (categoryName!!.equals("0", ignoreCase = true)) {
            categoryName = prefs!!.getString("catName", "0")
        }
        val tvGetStarted = binding!!.welcome.tvGetStarted
        androidx.appcompat.widget.Q.n("Lets get started for ", categoryName, " with ValmeRix", tvGetStarted)
    }

    // True while the activation checklist is still worth showing to the user.
    override fun shouldInterceptExit(): Boolean {
        // Counts completed activation tasks; the exit check below compares this against the number
        // of tracked tasks.
        val completedCount = countCompletedItems()
        val size = activationTasks!!.size
        // Needs more than one tracked task and a checklist not yet dismissed. A completed count
        // above the task count also ends interception.
        if (size > 1 && completedCount <= activationTasks!!.size && !activationDismissed) {
            val stepCount = activationStepCount
            if (stepCount > -1) {
                val promptCount = activationPromptCount
                // Both counters must be non-negative, so -1 in either one turns interception off.
                // After that, exit is intercepted while fewer than 8 steps are done, or fewer than
                // 2 prompts were shown. Example: step 9 with prompt 1 intercepts, but step 9 with
                // prompt 2 does not.
                if (promptCount > -1 && (stepCount < 8 || promptCount < 2)) {
                    return true
                }
            }
        }
        return false
    }
}
