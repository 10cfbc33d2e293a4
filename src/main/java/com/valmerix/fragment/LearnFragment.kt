/*
 * Builds and drives the home screen's learn tab: one fragment inflates a large binding, makes
 * itself the click listener for most cards, and fills each section from cached lists and network
 * calls. onCreateView reads preferences and the cached profile, creates the lists and adapters,
 * then starts the loaders; their callbacks clear and refill those same lists and notify the
 * adapters. The get-started checklist, enrolled courses, recommendations, banners, streaks and
 * plan renewal keep their state in fields and SharedPreferences, and several schedule exact
 * AlarmManager notifications through MyNotificationPublisher. Local broadcasts registered in
 * onCreate and a purchase broadcast registered in onResume reload or hide sections. onPause and
 * onDestroy undo those registrations and stop the timers.
 */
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
import com.valmerix.activity.HomeActivity
import com.valmerix.adapter.ContentAdapter4
import com.valmerix.adapter.CourseAdapter
import com.valmerix.adapter.CourseDetailsAdapter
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
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.io.Serializable
import com.valmerix.activity.ChangeAddRemoveClassActivity
import com.valmerix.util.NavigationUtil
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import com.valmerix.Course.ActionClickListener2
import com.valmerix.Course.ActionClickListener3
import com.valmerix.adapter.ActivationStepClickListener
import com.valmerix.adapter.CourseCategoryAdapter
import com.valmerix.adapter.MultiClickListener
import com.valmerix.datamodels.QuestionItem
import com.valmerix.datamodels.ResultResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.widget.ImageView
import com.valmerix.R
import com.valmerix.activity.ContentPageActivity_Depricated
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.activity.TestModeChooseActivity
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.constant.Constants
import com.valmerix.datamodels.BundleCourseResponse
import com.valmerix.datamodels.BundleIdEntry
import com.valmerix.datamodels.ExpiryInfo
import com.valmerix.datamodels.RecommendationResponse
import com.valmerix.sqlite.StreakContract
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Collections
import java.util.Date
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.valmerix.activity.DynamicPopularTestActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.adapter.CourseListAdapter3
import com.valmerix.adapter.ContentAdapter3
import com.valmerix.sqlite.ListProviderContract
import com.payu.india.Model.PayuResponse
import java.util.Locale
import java.util.Objects
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmerix.Course.MultiActionClickListener3
import com.valmerix.activity.MultiActionClickListener6
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.contentLearn.ContentClickListener
import com.valmerix.contentLearn.ReportOrSupportClickListener
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.text.Html
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.valmerix.activity.FragmentClickListener
import com.valmerix.activity.MultiActionClickListener7
import com.valmerix.activity.StreakDetailActivityNew
import com.valmerix.activity.StudyActivity
import com.valmerix.adapter.CategoryFilterAdapter
import com.valmerix.adapter.LearnCourseAdapter
import com.valmerix.adapter.PromoAdapter
import com.valmerix.adapter.QuestionCardAdapter
import com.valmerix.adapter.DocHorizontalAdapterSecondary
import com.valmerix.adapter.RecentContentAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.PromoItem
import com.valmerix.viewPagerLooping.LoopingPagerAdapter
import com.valmerix.viewPagerLooping.scroller.AutoScroller
import com.payu.india.Interfaces.ValueAddedServiceApiListener
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import androidx.core.app.NotificationManagerCompat
import androidx.viewpager.widget.ViewPager
import com.valmerix.activity.ChallengeDismissListener
import com.valmerix.databinding.ChallengeDurationBinding
import com.valmerix.databinding.DialogStreakMessageBinding
import com.valmerix.util.DisplayUtil
import java.util.HashSet
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import com.valmerix.activity.ActionClickListener6
import com.valmerix.activity.MultiActionClickListener2
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.databinding.DialogNotificationPermissionBinding
import java.text.ParseException
import java.util.concurrent.TimeUnit
import com.facebook.appevents.AppEventsLogger






/**
 * Implements HomeActivity's exit interception (shouldInterceptExit decides, handleExit shows the
 * reminder sheet), the click and radio listeners its views use, and two PayU listeners.
 * onCreateView sets the fragment as HomeActivity's backPressInterceptor.
 */
@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
class LearnFragment() : Fragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener,
    HomeActivity.ExitInterceptor, Serializable, PaymentRelatedDetailsListener, ValueAddedServiceApiListener {

    var isScrolled = false
    /**
     * Created in onCreateView on the main thread. onResume posts bannerScrollRunnable on it when
     * more than one banner item exists, and onPause removes that callback, so the carousel only
     * advances while the tab is resumed.
     */
    @JvmField var bannerHandler: Handler? = null
    @JvmField var isBannerReady = false
    /**
     * One scroller instance reused by every run of bannerScrollRunnable; each run sets its target
     * position before handing it to the layout manager.
     */
    var smoothScroller: SnapSmoothScroller? = null
    var isUserInfoCalled = false
    var fragmentActivity: FragmentActivity? = null
    var footerView: View? = null
    var isInfinityActive = false
    var emptyView: View? = null
    var isExpanded = false
    var isSubjectExpanded = false
    @JvmField var userProfile: UserProfile? = null
    var recommendedCourses: ArrayList<Course>? = null
    var couponCode: String? = null
    var contentAdapter: ContentAdapter4? = null
    var offerSource: String? = null
    var docList: ArrayList<Content>? = null
    var videoList: ArrayList<Content>? = null
    var selectedTab = 0
    var defaultPrefs: SharedPreferences? = null
    var userPrefs: SharedPreferences? = null
    /**
     * Checklist steps keyed by their preference name, each mapped to whether that step is done.
     * updateActivationTasks fills it from the stored flags and activationOptionReceiver marks a
     * step done; shouldInterceptExit reads its size.
     */
    var activationTasks: LinkedHashMap<String?, Boolean>? = LinkedHashMap()
    var settingsPrefs: SharedPreferences? = null
    lateinit var binding: FragmentLearnBinding
    /** The categories whose courses the tab loads (FragmentChangeObserver 0). */
    val selectedCategories = ArrayList<String?>()
    var firebaseAnalytics: FirebaseAnalytics? = null
    var bottomSheet: BottomSheetDialog? = null
    /**
     * Layout flag shared by setupGridToggle and the category filter. True means the list layout
     * was picked last, so the next toggle tap switches to the three-column grid; false makes the
     * next tap pick the list. It starts false, so the first toggle tap chooses the list.
     */
    var isFirstLoad = false
    var discussViewModel: DiscussTabViewModel? = null
    /**
     * Together with activationPromptCount this limits shouldInterceptExit: both must be above -1,
     * and the exit is intercepted only while this is below 8 or the prompt count is below 2.
     */
    var activationStepCount = 0
    var activationPromptCount = 0
    var isActivationShown = false
    var scrollPosition = 0
    /**
     * Adapter of the category-course grid, built by loadCategoryCourses only when more than five
     * courses come back; with five or fewer the list uses CourseListAdapter2 and this keeps its
     * last value.
     */
    var coursesAdapter: CourseListAdapter? = null
    var visibleItemCount = 0
    /**
     * The course list of the latest non-empty category-course answer.
     */
    @JvmField var courseList: List<Course>? = null
    @JvmField var categoryName: String? = null
    @JvmField var categoryId: String? = null
    var courseName: String? = null
    var courseType: String? = null
    var appContext: Context? = null
    var endCalendar: Calendar? = null
    @JvmField var countDownTimer: CountDownTimer? = null
    var startTime = 0L
    var remainingTime = 0L
    var isDataLoaded = false
    var alertDialog: AlertDialog? = null
    var planId: String? = null
    var planPrice: String? = null
    var isInfinityPurchased = false
    var planDuration: String? = null
    var isCoursesLoaded = false
    var planName: String? = null
    var isContentLoaded = false
    var learnData: ArrayList<LearnDataModel>? = null
    var isTestsLoaded = false
    var isDocsLoaded = false
    var disabled = false
    var isVideosLoaded = false
    /**
     * The host, cast in onAttach; it stays null when the host does not implement HomeCallback.
     */
    @JvmField var listener: HomeCallback? = null
    var isRecommendedLoaded = false
    /**
     * Looping adapter built in onCreateView and given to binding.bannerPager by setupBannerPager;
     * its click handler counts taps per banner type.
     */
    @JvmField var bannerPager: LoopingPagerAdapter? = null
    /** The bundle of the exam most of the user's courses belong to ("" until the courses load). */
    @JvmField var bundleId = ""
    /** 1, then 2 after one empty reload of the enrolled courses; the third empty answer opens the exam picker. */
    @JvmField var emptyFetchCount = 1
    /** How many documents and videos, and how many tests, the user has opened. */
    @JvmField var viewedContentCount = 0
    @JvmField var attemptedTestCount = 0
    var isCategoriesLoaded = false
    /**
     * Tap counts per banner type. Each banner tap increments its type's entry and writes the whole
     * map as JSON to "saved_banner_ad_click".
     */
    @JvmField var bannerClickCounts: HashMap<String, Int>? = null
    var isDiscussLoaded = false
    var isOffersLoaded = false
    var activationDismissed = false
    var scrollView: NestedScrollView? = null
    var hasResumedOnce = false
    var isVisibleToUser = false
    /**
     * Course id to course for the enrolled list. LearnCourseAdapter receives this same map and
     * courseItems, so refreshCourseList clears and refills both in place instead of handing the
     * adapter new objects.
     */
    @JvmField val courseMap = LinkedHashMap<String, Course>()
    /**
     * Course ids in display order: the keys of courseMap, with recently opened ids moved to the
     * front by refreshCourseList.
     */
    @JvmField val courseItems = ArrayList<Any?>()

    init {
        LinkedHashSet<Any>()
    }

    var pageNumber = 1
    var selectedPosition = -1
    /**
     * Fixed course id sent by loadWeakTopicTests; onClick's btnImprove branch declares its own
     * courseId and does not read this one.
     */
    val courseId = "0"
    var userName: String? = ""
    var banners: ArrayList<BannerItem>? = ArrayList()

    init {
        ArrayList<Any>()
        ArrayList<Any>()
    }

    /**
     * Read from the "user_level" preference file under "content" in onCreateView; -1 when absent.
     */
    var bannerIndex = 0
    val homeCategories = ArrayList<String>()
    var lastVisiblePosition = -1
    var bannerDisplayState = 0

    // Hides all infinity offers and banners once the purchase is complete.
    val infinityPurchaseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Registered in onResume for "purchased_broadcast" and unregistered in onPause, so it only
        // runs while the tab is resumed. Both infinity flags are set before any view is touched.
        override fun onReceive(context: Context, intent: Intent) {
            val fragment = this@LearnFragment
            fragment.isInfinityPurchased = true
            fragment.isInfinityActive = true
            fragment.binding!!.infinityOffer.cardOffer.visibility = View.GONE
            fragment.binding!!.infinityStrip.visibility = View.GONE
            fragment.binding!!.saleBanner.root.visibility = View.GONE
            fragment.binding!!.discountLayout.llDiscount.visibility = View.GONE
            fragment.binding!!.upgradeBanner.root.visibility = View.GONE
            fragment.binding!!.trialLayout.cardTrial.visibility = View.GONE
            fragment.binding!!.infinityOffer.timerLayout.visibility = View.GONE
            // A null timer means no offer countdown was started; otherwise its ticks end here.
            val timer: CountDownTimer? = fragment.bannerCountDownTimer
            if (timer != null) {
                timer.cancel()
            }
            // Removing "banner_list_api_hit" makes loadBannerAds read a stamp of 0, so its next
            // call that gets past the subscription check fetches the banner list again. The end
            // date and cached banner data are removed with commit, which completes before the next
            // line runs.
            fragment.prefs!!.edit().remove("infinity_end_date").commit()
            fragment.prefs.edit().remove("banner_list_api_hit").apply()
            fragment.binding!!.bannerLayout.visibility = View.GONE
            fragment.prefs.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", false).apply()
            fragment.prefs!!.edit().remove("banner_data").commit()
            fragment.binding!!.infinityCard.btnUpgrade.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the header greeting from the name CommonUtil returns for the activity.
     */
    val userNameReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val fragment = this@LearnFragment
            if (fragment.binding != null) {
                fragment.userName = CommonUtil.Companion.getUserName(fragment.activity)
                fragment.binding!!.header.tvUserGreeting.text = fragment.userName + ", what do you want to do today?"
            }
        }
    }

    /**
     * Marks the step named by the "option" extra as done; a missing extra puts a null key, which
     * LinkedHashMap accepts.
     */
    val activationOptionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val stringExtra = intent.getStringExtra("option")
            this@LearnFragment.activationTasks!!.put(stringExtra, true)
        }
    }

    /**
     * Asks the server for the user's profile. CommonParams.Builder.add takes the value first and
     * the key second, and UserInfoCallback handles the answer.
     */
    val userInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val fragment = this@LearnFragment
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(fragment.userCacheManager.getUserId(), "userid")
            val params: CommonParams = builder.add(fragment.userCacheManager.getToken(), "token").build()
            RestClient.getApiService().getUserInfo(params.getMap())
                .enqueue(UserInfoCallback(fragment, fragment.activity, params.toString()))
        }
    }

    /**
     * These fields, like bannerImageUrl, hold link preferences read in onCreateView rather than
     * banner text: bannerTitle holds "telegramLink" and bannerSubtitle holds "instagramLink".
     * onClick opens them, and updateInfoIcons shows one icon for each link that is not empty.
     */
    var bannerTitle: String? = ""
    var bannerSubtitle: String? = ""
    var bannerUrl: String? = ""

    val enrolledCoursesReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@LearnFragment.loadEnrolledCourses()
        }
    }

    /**
     * The "catName" extra is read but dropped. setWelcomeText takes the stored name instead, and
     * only while categoryName is still "0".
     */
    val categoryChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.getStringExtra("catName")
            this@LearnFragment.setWelcomeText()
        }
    }

    // Advances the banner carousel by one item every six seconds, wrapping back to the first banner.
    val bannerScrollRunnable: Runnable = object : Runnable {
        // Example with four banners: a first fully visible item at 1 makes the target 2, and at 3,
        // the last index, the target wraps to 0. When no item is fully visible the position is -1,
        // which is below the last index, so the target becomes 0. The runnable reposts itself only
        // after a scroll has started, so a missing layout manager ends the loop without an
        // exception.
        override fun run() {
            val fragment = this@LearnFragment
            try {
                val layoutManager = fragment.binding!!.bannerRecyclerView.layoutManager as LinearLayoutManager?
                if (layoutManager != null) {
                    val lastIndex = fragment.banners!!.size - 1
                    val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (position < lastIndex) {
                        fragment.smoothScroller!!.targetPosition = position + 1
                    } else {
                        fragment.smoothScroller!!.targetPosition = 0
                    }
                    layoutManager.startSmoothScroll(fragment.smoothScroller!!)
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

    /**
     * Static helpers that take the fragment as an argument and act on its fields and binding.
     */
    companion object {
        /** Shows the study packages (StudyPackagesObserver2 has just saved them) in the tab's banner list. */
        @JvmStatic
        fun setupBannerList(fragment: LearnFragment, packages: ArrayList<*>) {
            // The cast is unchecked. Generic types are erased, so a list of another element type
            // passes here and only fails when an element is read as GiftBannerItem.
            @Suppress("UNCHECKED_CAST")
            val studyPackages = packages as List<com.valmerix.datamodels.GiftBannerItem>
            fragment.binding.bannerRecyclerView.layoutManager =
                LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false)
            fragment.binding.bannerRecyclerView.adapter =
                com.valmerix.payment.adapters.StudyPackageAdapter(fragment.requireActivity(), studyPackages)
            fragment.binding.bannerLayout.visibility = View.VISIBLE
        }

        // Every element of activationItems is a checklist block. Type ids 1 to 6 each map
        // to one preference key, and the stored flag defaults to false. Other ids add nothing, and
        // repeated ids rewrite the same key.
        @JvmStatic
        fun updateActivationTasks(fragment: LearnFragment) {
            val list = fragment.activationItems
            if (list != null && list.size != 0) {
                // Example: types 3, 1, 3 produce two entries, watch_video then read_doc. The
                // second 3 rewrites the existing key, and LinkedHashMap keeps a rewritten key at
                // its first position.
                for (i in 0 until fragment.activationItems!!.size) {
                    if (fragment.activationItems[i].getType().toInt() == 1) {
                        fragment.activationTasks!!.put(
                            "user_activation_read_doc",
                            fragment.prefs!!.getBoolean("user_activation_read_doc", false)
                        )
                    }
                    if (fragment.activationItems[i].getType().toInt() == 3) {
                        fragment.activationTasks!!.put(
                            "user_activation_watch_video",
                            fragment.prefs!!.getBoolean("user_activation_watch_video", false)
                        )
                    }
                    if (fragment.activationItems[i].getType().toInt() == 2) {
                        fragment.activationTasks!!.put(
                            "user_activation_attempt_test",
                            fragment.prefs!!.getBoolean("user_activation_attempt_test", false)
                        )
                    }
                    if (fragment.activationItems[i].getType().toInt() == 4) {
                        fragment.activationTasks!!.put(
                            "user_activation_course",
                            fragment.prefs!!.getBoolean("user_activation_course", false)
                        )
                    }
                    if (fragment.activationItems[i].getType().toInt() == 5) {
                        fragment.activationTasks!!.put(
                            "user_activation_dynamic_test",
                            fragment.prefs!!.getBoolean("user_activation_dynamic_test", false)
                        )
                    }
                    if (fragment.activationItems[i].getType().toInt() == 6) {
                        fragment.activationTasks!!.put(
                            "user_activation_explore_course",
                            fragment.prefs!!.getBoolean("user_activation_explore_course", false)
                        )
                    }
                }
            }
        }

        // Schedules "recommended course" notifications: course1 ten minutes from now (600000 ms)
        // and, when given, course2 one hour from now (3600000 ms). Each uses its own PendingIntent
        // request code, so the two alarms coexist. FLAG_UPDATE_CURRENT lets a repeat call replace
        // the extras, and the cancel before setExact drops any earlier alarm for the same intent.
        @JvmStatic
        fun scheduleRecommendedCourseAlarms(
            fragment: LearnFragment, activity: FragmentActivity, course1: Course, course2: Course?
        ) {
            val intent1 = Intent(activity, CourseActivity::class.java)
            val notificationIntent1 = Intent(activity, MyNotificationPublisher::class.java).apply {
                putExtra("courseId", course1.courseId)
                putExtra("intent", intent1)
                putExtra("title", "Recommended Course for You!")
                putExtra("text", course1.title)
                putExtra("icon", R.drawable.course_noti)
                putExtra("offlineNotificationTypeID", "3176")
                putExtra("offlineNotificationName", "OLN_Recommended_Course_for_You")
            }

            val pendingIntent1 = PendingIntent.getBroadcast(
                activity, 3464, notificationIntent1,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12+ (API 31+)
                if (alarmManager?.canScheduleExactAlarms() == true) {
                    alarmManager.cancel(pendingIntent1)
                    alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + 600000L,
                        pendingIntent1
                    )
                } else {
                    // On Android 12 and later without exact-alarm permission, course1's alarm is
                    // not set and the system screen for granting exact alarms opens instead;
                    // course2's alarm below is then skipped without any prompt.
                    fragment.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                }
            } else {
                // Below API 31
                try {
                    // Before Android 12 no permission check is needed; a failure from the alarm
                    // service is only printed.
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
                        putExtra("text", course2.title)
                        putExtra("icon", R.drawable.course_noti)
                        putExtra("offlineNotificationTypeID", "3176")
                        putExtra("offlineNotificationName", "OLN_Recommended_Course_for_You")
                }

                // Same publisher extras as course1 but its own request code, so course1's pending
                // alarm is not replaced.
                val pendingIntent2 = PendingIntent.getBroadcast(
                    activity, 3536, notificationIntent2,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (alarmManager?.canScheduleExactAlarms() == true) {
                            alarmManager.cancel(pendingIntent2)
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
        // Shows the "up next" row for a course. A non-empty content list fills the given
        // RecyclerView with a horizontal, snapping CourseDetailsAdapter and shows the three
        // surrounding views; an empty or null list hides them. Any exception is printed, and the
        // visibility check below still runs.
        @JvmStatic
        fun populateCourseSection(
            fragment: LearnFragment,
            courseDetails: CourseDetailsObject,
            binding: RecyclerView,
            title: TextView,
            subtitle: TextView,
            thirdBlock: LinearLayout
        ) {
            try {
                if (courseDetails.contentList != null && courseDetails.contentList.size != 0) {
                    fragment.binding!!.upNext.root.visibility = View.VISIBLE
                    fragment.binding!!.view1.visibility = View.VISIBLE
                    thirdBlock.visibility = View.VISIBLE

                    val adapter = CourseDetailsAdapter(
                        courseDetails,
                        fragment.activity,
                        courseDetails.contentList,
                        courseDetails.course.courseId,
                        courseDetails.course.courseId,
                        fragment.categoryId,
                        fragment.categoryName,
                        courseDetails.course.title,
                        courseDetails.visitCount,
                        courseDetails.isPaid,
                        true
                    )
                    title.text = courseDetails.course.title
                    subtitle.text = courseDetails.courseDate
                    val layoutManager = LinearLayoutManager(
                        fragment.activity, LinearLayoutManager.HORIZONTAL, false
                    )
                    binding.layoutManager = layoutManager
                    LinearSnapHelper().attachToRecyclerView(binding)
                    binding.adapter = adapter
                } else {
                    fragment.binding!!.view1.visibility = View.GONE
                    thirdBlock.visibility = View.GONE
                    fragment.binding!!.upNext.root.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // When the up-next title, subtitle and "view all" are all visible, the recommended
            // content row is hidden.
            if (fragment.binding!!.upNext.title.visibility == View.VISIBLE
                && fragment.binding!!.upNext.subtitle.visibility == View.VISIBLE
                && fragment.binding!!.upNext.viewAll.visibility == View.VISIBLE
            ) {
                fragment.binding!!.recommendedContent.visibility = View.GONE
            }
        }
    }

    /**
     * Redraws the checklist adapter and, a second later, runs ProgressUpdateTask with the item
     * count and two one-element int arrays it can change as counters. The no-argument Handler
     * binds to the calling thread's Looper, so this has to run on the main thread. Nothing happens
     * before setupChecklist has created learnAdapter.
     */
    fun refreshActivationAdapter() {
        val adapter: RecyclerView.Adapter<*>? = learnAdapter
        if (adapter != null) {
            adapter.notifyDataSetChanged()
            val size = activationItems!!.size
            activationItems!!.size
            val completedSteps = intArrayOf(0)
            val shownSteps = intArrayOf(0)
            Handler().postDelayed(ProgressUpdateTask(this, completedSteps, shownSteps, size), 1000L)
        }
    }

    /**
     * A category name of "0" means none was chosen yet, so it is replaced by the stored "catName"
     * (itself "0" when absent) before the prompt text is built.
     */
    fun setWelcomeText() {
        val tvGreeting = binding!!.welcome.tvGreeting
        tvGreeting.text = "Hi " + userName + "!"
        if (categoryName!!.equals("0", ignoreCase = true)) {
            categoryName = prefs!!.getString("catName", "0")
        }
        val tvGetStarted = binding!!.welcome.tvGetStarted
        tvGetStarted.text = "Lets get started for " + categoryName + " with ValmeRix"
    }

    // True while the activation checklist is still worth showing to the user.
    override fun shouldInterceptExit(): Boolean {
        val completedCount = countCompletedItems()
        val size = activationTasks!!.size
        // Example: six tasks, three done, not dismissed, step count 5 and prompt count 0; since 5
        // < 8, the exit is intercepted. With step count 9 and prompt count 2, neither limit holds
        // and the host exits normally. A map with one task or none never intercepts.
        if (size > 1 && completedCount <= activationTasks!!.size && !activationDismissed) {
            val stepCount = activationStepCount
            if (stepCount > -1) {
                val promptCount = activationPromptCount
                if (promptCount > -1 && (stepCount < 8 || promptCount < 2)) {
                    return true
                }
            }
        }
        return false
    }


    lateinit var courses2: ArrayList<Course>
    lateinit var courses: ArrayList<Course>
    lateinit var userCacheManager: UserCacheManager
    @JvmField var gson: Gson = Gson()
    var isDataReady = false
    var isFabVisible = false
    var elapsedMillis: Long = 0
    lateinit var analytics: FirebaseAnalytics
    lateinit var headerView: View
    lateinit var activationStates: LinkedHashMap<String, Boolean>
    lateinit var prefs: SharedPreferences
    lateinit var activationItems: ArrayList<BlockDataResponse.BlockItem>
    var isCourseEnabled: Boolean = false
    var hasAction: Boolean = false
    var correctAnswerCount: Int = -1
    lateinit var bannerPrefs: SharedPreferences
    lateinit var gridLayoutManager: GridLayoutManager
    lateinit var emptyStateView: View
    val notificationIds = ArrayList<Any>()
    lateinit var recentContents2: ArrayList<Content>


    /**
     * Runs after shouldInterceptExit returned true and returns at once when the fragment is
     * detached. It saves the checklist, then fills the "leaving so soon" sheet half a second later
     * on the main thread. The sheet is kept in bottomSheetDialog, which onPause dismisses.
     */
    final override fun handleExit() {
        if (!isAdded || getActivity() == null) return
        val json: String = Gson().toJson(activationItems)
        saveListData("get_started_block", json)
        bottomSheetDialog = BottomSheetDialog(getActivity()!!, R.style.AppBottomSheetDialogTheme2)
        val sheetView: View = LayoutInflater.from(getActivity()!!).inflate(R.layout.dialog_exit_activation, null)
        val tvContentTitle = sheetView.findViewById<TextView>(R.id.tvContentTitle)
        val btnContinue = sheetView.findViewById<TextView>(R.id.tvContinue)
        val btnQuit = sheetView.findViewById<TextView>(R.id.tvQuit)
        val btnGo = sheetView.findViewById<TextView>(R.id.tvGo)
        val tvMessage = sheetView.findViewById<TextView>(R.id.tvMessage)

        // The retry button and card of my courses go through onClick, which reloads the enrolled
        // courses.
        binding.placeholder.actionButton.setOnClickListener(this)
        binding.placeholder.actionCard.setOnClickListener(this)
        Handler().postDelayed({
            tvContentTitle.setText("Leaving so soon?")
            val step = countCompletedItems()
            // Remaining steps: with no checklist items, the stored states minus the completed
            // ones; otherwise the item count minus the first item's completed count. Example: six
            // items whose first reports four completed gives 2, so the message reads "2 Steps
            // away"; 1 gives "1 Step", and 0 shows the all-set text.
            var totalStep = if (activationItems == null || activationItems.size == 0) activationStates.size - step else activationItems.size - activationItems[0].getCompletedCount()
            if (totalStep != 0) {
                tvMessage.setText("You are just One Step away from profile activation!"
                        .replace("One Step", if (totalStep == 1) "1 Step" else "$totalStep Steps"))
            } else {
                tvMessage.setText(requireActivity().resources.getString(R.string.you_are_all_set))
            }
            // nextStep becomes the first key of activationStates, in insertion order, whose
            // preference flag is false. It stays empty when every flag is true or the map is
            // empty.
            var nextStep = ""
            var type = ""
            var index = 2
            val it = activationStates.keys
            try {
                for (key in it) {
                    if (!prefs.getBoolean(key, false)) {
                        nextStep = key
                        break
                    }
                }
            } catch (_: Exception) {
            }
            // Maps the pending step to the label that is logged and passed on, and to the index
            // ActivationStepClickListener receives. A test step keeps the default index 2, and an
            // unknown or empty step gets 0.
            when (nextStep) {
                "user_activation_read_doc" -> {
                    type = "Document"
                    index = 1
                }

                "user_activation_dynamic_test" -> {
                    type = "Dynamic Test"
                    index = 5
                }

                "user_activation_watch_video" -> {
                    type = "Video"
                    index = 3
                }

                "user_activation_course" -> {
                    type = "Course"
                    index = 4
                }

                "user_activation_attempt_test" -> {
                    type = "Test"
                    analytics.logEvent("Test_leavingSoon_popup_view", null)
                }

                "user_activation_explore_course" -> {
                    index = 6
                    type = "Explore Course"
                }

                else -> index = 0
            }
            btnGo.let {
                // Without checklist items, the button offers to complete activation and hands the
                // tap to ActionClickListener2.
                if (activationItems == null || activationItems.size == 0) {
                    it.setText(requireActivity().resources.getString(R.string.complete_activation))
                    it.setOnClickListener(ActionClickListener2(this, 8))
                } else {
                    // A pending item of type 7 takes priority when its URL contains the host
                    // string checked below; its own button text and URL then drive the button.
                    var idx = -1
                    idx =
                        if (activationItems?.any { it.getType().toInt() == 7 && it.isCompleted() == false } == true) {
                            activationItems?.indexOfFirst { it.getType().toInt() == 7 && it.isCompleted() == false } ?: -1
                        } else {
                            -1
                        }
                    if (idx != -1 && !TextUtils.isEmpty(activationItems[idx].getUrl()) && activationItems[idx].getUrl()
                            ?.contains("learnapp.example") == true
                    ) {
                        val url = activationItems[idx].getUrl() ?: ""
                        it.setText(activationItems[idx].getButtonText())
                        it.setOnClickListener(ExitPopupClickListener(idx, this, bottomSheetDialog!!, type, url))
                    } else if (!TextUtils.isEmpty(nextStep)) {
                        // The button text is the string resource named like the step key.
                        // getIdentifier returns 0 when no such resource exists, getString then
                        // throws, and the catch falls back to the continue-learning text; an empty
                        // resource text also falls back.
                        try {
                            val resId =
                                resources.getIdentifier(nextStep, "string", requireActivity().packageName)
                            it.setOnClickListener(
                                ActivationStepClickListener(
                                    this,
                                    index,
                                    2,
                                    type
                                )
                            )
                            it.setText(getString(resId))
                            if (TextUtils.isEmpty(it.getText().toString())) it.setText(getActivity()!!.getString(R.string.continue_learning))
                        } catch (_: Exception) {
                            if (getActivity() != null) it.setText(getActivity()!!.getString(R.string.continue_learning))
                        }
                    }
                }
            }

            val listWithFalseFirst = ArrayList(activationStates.keys)
            val listWithTrueFirst = ArrayList(activationStates.keys)
            for (key in listWithFalseFirst) {
                if (prefs.getBoolean(key, false)) {
                    listWithTrueFirst.remove(key)
                    listWithTrueFirst.add(0, key)
                }
            }
            // Continue and quit are wired to this fragment; the quit listener also gets the type
            // of the pending step.
            btnContinue.setOnClickListener(ActionClickListener3(this, 7))
            btnQuit.setOnClickListener(MultiClickListener(3, this, type))

            // The sheet shows only while the activity is neither finishing nor destroyed, and the
            // view event is logged only in that case.
            bottomSheetDialog!!.setContentView(sheetView)
            bottomSheetDialog!!.setCancelable(false)
            bottomSheetDialog!!.setCanceledOnTouchOutside(true)
            try {
                if (getActivity() != null && !getActivity()!!.isFinishing && !getActivity()!!.isDestroyed) {
                    val bundle = Bundle()
                    bundle.putString("type", type)
                    analytics.logEvent("Act_checklist_Exitpop_view", bundle)
                    bottomSheetDialog!!.show()
                }
            } catch (_: Exception) {
            }
        }, 500)
    }

    /**
     * Toggles the enrolled-course list between a three-column grid and a vertical list. Each tap
     * flips courseAdapter.isGrid, swaps the icon and layout manager, changes the view-more card's
     * top margin and flips isFirstLoad.
     */
    fun setupGridToggle() {
        binding.ivGridToggle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (isFirstLoad) {
                    analytics.logEvent("LearnScr_myCourses_grid_view", null)
                    binding.ivGridToggle.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_list_icon))
                    binding.rvEnrolledCourses.setLayoutManager(GridLayoutManager(activity, 3))
                    courseAdapter.isGrid = !courseAdapter.isGrid
                    courseAdapter.notifyDataSetChanged()
                    // The grid branch moves the view-more card up by 180 px through a negative top
                    // margin; the list branch uses 235 px.
                    val params = binding.cvViewMore1.layoutParams as LinearLayout.LayoutParams
                    params.setMargins(0, -180, 0, 0)
                    binding.cvViewMore1.layoutParams = params
                    isFirstLoad = false
                } else {
                    val params = binding.cvViewMore1.layoutParams as LinearLayout.LayoutParams
                    params.setMargins(0, -235, 0, 0)
                    courseAdapter.isGrid = !courseAdapter.isGrid
                    binding.ivGridToggle.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_grid_icon))
                    isFirstLoad = true
                    binding.rvEnrolledCourses.layoutManager = LinearLayoutManager(requireActivity())
                    courseAdapter.notifyDataSetChanged()
                }
            }
        })
    }


    /**
     * Decides what the level card area shows while active. On every third launch, or once the
     * streak activation progress reaches 100, the correct-answers card is set up; otherwise the
     * streak activation card shows and the other two hide. Inactive hides the streak activation
     * card.
     */
    fun updateLevelCard(isActive: Boolean) {
        if (isActive) {
            if (elapsedMillis % 3 == 0L || binding.streakActivation.progressBar.progress == 100) {
                toggleCorrectQuestionOrder()
                if (binding.streakProgress.content.visibility == View.VISIBLE) {
                    binding.correctQuestions.card.visibility = View.GONE
                }
                // -1 marks "not yet read", so the stored count is fetched from "user_level" only
                // once per fragment instance.
                if (correctAnswerCount == -1) {
                    correctAnswerCount = bannerPrefs.getInt("correct_answers", 0)
                }
                // Example: 23 stored correct answers gives 23 % 10 = 3, so the text asks for 7
                // more; a count of 0 asks for 10.
                correctAnswerCount %= 10
                var toLevelUp = 10 - correctAnswerCount
                binding.correctQuestions.text.text = "Give " + toLevelUp + " more Correct Answers in Tests to Level Up!"
                binding.correctQuestions.card.setOnClickListener(
                    ActionClickListener2(
                        this,
                        7
                    )
                )
            } else {
                binding.streakActivation.card.visibility = View.VISIBLE
                binding.streakProgress.content.visibility = View.GONE
                binding.correctQuestions.card.visibility = View.GONE
            }
        } else {
            binding.streakActivation.card.visibility = View.GONE
        }
    }

    /**
     * Fetches the user's enrolled courses with their progress. The loading placeholder appears
     * only while no courses are held, so a reload with courses already on screen keeps them
     * visible; EnrolledCoursesResolver handles the answer.
     */
    fun loadEnrolledCourses() {
        if (courses.size == 0) {
            binding.placeholder.errorLayout.visibility = View.VISIBLE
            binding.placeholder.Desc.text = CommonUtil.getEmptyCoursesText(getActivity())
            binding.placeholder.progressWheel.startSpinning()
            binding.placeholder.progressWheel.visibility = View.VISIBLE
            binding.placeholder.contentContainer.visibility = View.GONE
        }

        // CommonParams.Builder.add takes the value first and the key second, the order every
        // request in this class follows.
        val builder = CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.getUserId(), "UserId")
        builder.add(1, "ShowCourseProgress")
        val params = builder.add(userCacheManager.getToken(), "token").build()
        RestClient.getApiService().getEnrolledCourses(params.getMap())
            .enqueue(EnrolledCoursesResolver(this, getActivity(), params.toString()))
    }

    /**
     * Fetches the featured items of the promo row. Items whose title and description are both
     * empty are dropped first, so a response of three items with one blank shows two; an empty
     * result hides the row, and errors change nothing.
     */
    fun loadStaticContent() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        var params = CommonParams(builder)
        RestClient.getApiService().getUserStaticContent(params.getMap()).enqueue(object :
            ResponseResolver<ResultResponse>(getActivity(), "Get_UserStaticContent_CatId", params.toString()) {
            override fun success(result: ResultResponse) {
                val it = result.getItems().iterator()
                while (it.hasNext()) {
                    val item = it.next()
                    if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getDescription()))
                        it.remove()
                }
                // bannerItems2 is the list PromoAdapter holds, so it is refilled in place and the
                // adapter notified.
                bannerItems2.clear()
                if (result.getItems() == null || result.getItems().size == 0) {
                    binding.llFeaturedContent.visibility = View.GONE
                } else {
                    bannerItems2.addAll(result.getItems())
                    bannerAdapter.notifyDataSetChanged()
                    binding.llFeaturedContent.visibility = View.VISIBLE
                }
            }

            override fun onError(error: APIError) {
            }
        })
    }

    /**
     * Fetches the get-started checklist steps. A successful load replaces activationItems, caches
     * them as "get_started_block" and refreshes the step flags and the adapter; errors leave the
     * current checklist as it was.
     */
    fun loadStartedBlocks() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)
        RestClient.getApiService().startedBlockList(params.getMap()).enqueue(object :
            ResponseResolver<BlockDataResponse?>(getActivity(), "startedBlockList", params.toString()) {
            // A 200 goes to BlockDataResponseHandler (drops the steps whose kind the user already opened).
            override fun onResponse(call: retrofit2.Call<BlockDataResponse?>, response: retrofit2.Response<BlockDataResponse?>) {
                if (response.code() == 200) BlockDataResponseHandler(this@LearnFragment).invoke(response)
                else super.onResponse(call, response)
            }

            // A detached fragment ignores the answer, since binding and the lists belong to its
            // view.
            override fun success(data: BlockDataResponse?) {
                if (!isAdded) return
                if (data == null || data.getBlockItems() == null || data.getBlockItems().isEmpty()) {
                    binding.userActivation.card.visibility = View.GONE
                    return
                }
                val json: String = Gson().toJson(data.getBlockItems())
                saveListData("get_started_block", json)
                activationItems.clear()
                activationItems.addAll(data.getBlockItems())
                // Old tutorialvideos items are cleared on each success, so repeated loads don't
                // accumulate them.
                notificationIds.clear()
                notificationIds.addAll(data.tutorialvideos)
                // Moves the child at index 2 of llContainer to index 6 of the shortened list, past
                // four siblings: children A0..A9 become A0 A1 A3 A4 A5 A6 A2 A7 A8 A9. llContainer
                // needs at least seven children or addView throws, and each success moves whatever
                // then sits at index 2.
                val getStartedItem: View = binding.llContainer.getChildAt(2)
                binding.llContainer.removeViewAt(2)
                binding.llContainer.addView(getStartedItem, 6)
                learnAdapter?.notifyDataSetChanged()
                // The step flags are rebuilt from the new items before the adapter refresh reads
                // them.
                updateActivationTasks(this@LearnFragment)
                refreshActivationAdapter()
            }

            override fun onError(error: APIError) {
            }
        })
    }

    /**
     * Fetches offline notification data for category "0"; OfflineNotificationResolver handles it,
     * and refreshOfflineStatus decides when this runs.
     */
    fun loadOfflineNotifications() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = builder.add("0", "catId").build()
        RestClient.getApiService().getOfflineNotifications(params.getMap()).enqueue(
            OfflineNotificationResolver(
                this,
                getActivity(),
                params.toString()
            )
        )
    }

    /**
     * Fetches the recently viewed row. A success caches the list as "recently_viewed" and refills
     * recentContents2, the list RecentContentAdapter holds; an error hides the row only when
     * nothing is shown.
     */
    fun loadRecentlyViewed() {
        val builder = CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
        val params = builder.add(userCacheManager.getToken(), "token").build()
        RestClient.getApiService().getRecentlyViewedContent(params.getMap())
            .enqueue(object : ResponseResolver<ArrayList<Content>?>(
                getActivity(),
                "Recent_ViewedContent", params.toString()
            ) {
                override fun onError(error: APIError) {
                    if (recentContents2 == null || recentContents2.size == 0)
                        binding.recentlyViewed.visibility = View.GONE
                }

                override fun success(result: ArrayList<Content>?) {
                    if (!isAdded) return
                    if (result == null || result.size == 0) {
                        binding.recentlyViewed.visibility = View.GONE
                    } else {
                        saveListData("recently_viewed", gson.toJson(result))
                        recentContents2.clear()
                        recentContents2.addAll(result)
                        // More than one item fills a two-row horizontal grid
                        if (recentContents2.size > 1) {
                            val lastIndex = recentContents2.size - 1
                            // Example: five items in two rows fill three columns across, because a
                            // horizontal GridLayoutManager fills each column's rows first; a
                            // single item uses one row.
                            gridLayoutManager = GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false)
                        } else {
                            gridLayoutManager = GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false)
                        }
                        binding.rvRecentlyViewed.setLayoutManager(gridLayoutManager)
                        binding.recentlyViewed.visibility = View.VISIBLE
                        analytics.logEvent("LearnScr_continue_where_you_left_view", null)
                        recentAdapter.notifyDataSetChanged()
                    }
                }
            })
    }

    var nextItemType: String = ""
    lateinit var lastOpenedCourseId: String


    lateinit var recentContents: ArrayList<Content>
    lateinit var offlineDataPrefs: SharedPreferences
    lateinit var userCategories: ArrayList<CourseDictionary.UserCategoriesOfInterest>
    lateinit var recommendedTests: ArrayList<Test>
    lateinit var calendar2: Calendar
    var isLoading = false
    var carouselPosition = 0

    /**
     * Fetches recommended content, tests and courses in one call and uses the lists three ways: it
     * fills the tab's lists, caches them, and schedules a weekly notification when the top item
     * differs from the last one announced. RecommendationRefresher then runs on the UI thread.
     */
    fun loadRecommendations() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params: CommonParams = CommonParams(builder)
        userCacheManager.token
        RestClient.getApiService().getRecommendations(params.getMap())
            .enqueue(object :
                ResponseResolver<RecommendationResponse?>(getActivity(), "Recommendations", params.toString()) {
                override fun success(responseBody: RecommendationResponse?) {
                    if (!isAdded) {
                        return
                    }
                    // recentContents is cleared even when the answer has no content, so an empty
                    // answer leaves no earlier recommendations behind.
                    recentContents.clear()
                    if (responseBody!!.contents != null && responseBody.contents.size != 0) {
                        binding.recommendedTabs.contentIndicator.visibility = View.VISIBLE
                        saveListData("recommended_content", Gson().toJson(responseBody.contents))
                        recentContents.addAll(responseBody.contents)
                        // A blank Content is appended to the response list only after the cache
                        // was written and recentContents copied, so neither of them holds it.
                        responseBody.contents.add(Content())
                        binding.recommendedContent.visibility = View.VISIBLE
                        var gridLayoutManager: GridLayoutManager
                        if (recentContents.size > 1) {
                            gridLayoutManager = GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false)
                        } else {
                            gridLayoutManager = GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false)
                        }
                        // The grid layout is set but the adapter is detached here; this method
                        // attaches no new one.
                        binding.rvRecommendedContent.setNestedScrollingEnabled(false)
                        binding.rvRecommendedContent.setLayoutManager(gridLayoutManager)
                        binding.rvRecommendedContent.adapter = null
                        val content: Content = responseBody.contents[0]
                        val json: String = Gson().toJson(content)
                        val weeklyContent: String? = prefs.getString("weekly_content", "")

                        // The top item's JSON is compared, ignoring case, with the one last
                        // announced. A notification is scheduled only when they differ, and the
                        // new JSON is stored first, so the same item is not announced twice.
                        if (TextUtils.isEmpty(weeklyContent) || !json.equals(weeklyContent, ignoreCase = true)) {
                            prefs.edit().putString("weekly_content", json).apply()
                            val intent: Intent = Intent(activity, ContentPageActivity_Depricated::class.java)
                            intent.setClass(requireActivity(), NavigationUtil.contentPage(content.contentType))
                            val intent2: Intent = Intent(activity, MyNotificationPublisher::class.java)
                            intent2.putExtra("conId", content.conId)
                            intent2.putExtra("contentType", content.contentType)
                            intent2.putExtra("intent", intent)
                            // Title and icon follow the content type: empty gets the general title
                            // with no icon, "p" or "t" the document texts, and any other type the
                            // video texts.
                            if (TextUtils.isEmpty(content.contentType)) {
                                intent2.putExtra("title", "Doc/Video of the week is here!")
                                intent2.putExtra("offlineNotificationTypeID", "3254")
                                intent2.putExtra("offlineNotificationName", "OLN_DocVid_of_the_week_is_here")
                            } else if (content.contentType.equals("p", ignoreCase = true) || content.contentType.equals("t", ignoreCase = true)
                            ) {
                                intent2.putExtra("title", "Document of the week is here!")
                                intent2.putExtra("icon", R.drawable.document_noti)
                                intent2.putExtra("offlineNotificationTypeID", "3172")
                                intent2.putExtra("offlineNotificationName", "OLN_Document_of_the_week_is_here")
                            } else {
                                intent2.putExtra("title", "Video of the week is here!")
                                intent2.putExtra("icon", R.drawable.video_noti)
                                intent2.putExtra("offlineNotificationTypeID", "3252")
                                intent2.putExtra("offlineNotificationName", "OLN_Video_of_the_week_is_here")
                            }
                            intent2.putExtra("text", content.title)
                            // The same number serves as notification id and request code;
                            // FLAG_UPDATE_CURRENT with that code replaces the extras of an earlier
                            // weekly alarm instead of adding a second one.
                            intent2.putExtra("notification_id", 270)
                            // FLAG_IMMUTABLE exists from API 23, so older versions pass only
                            // FLAG_UPDATE_CURRENT.
                            val broadcast: PendingIntent? = if (Build.VERSION.SDK_INT >= 23) {
                                PendingIntent.getBroadcast(
                                    activity,
                                    270,
                                    intent2,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                )
                            } else {
                                PendingIntent.getBroadcast(
                                    activity,
                                    270, intent2, PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            }
                            // Next Wednesday, 10:00
                            val instance: Calendar = Calendar.getInstance()
                            // Example: on a Monday (day 2) the Calendar stays in this week and
                            // moves to its Wednesday, two days ahead. From Wednesday (day 4) on it
                            // first jumps seven days and then takes that week's Wednesday, so a
                            // Thursday gives the Wednesday six days later. Week boundaries follow
                            // the locale's first day, and seconds and milliseconds keep their
                            // current values.
                            if (instance.get(Calendar.DAY_OF_WEEK) >= 4) {
                                instance.timeInMillis = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 7
                            }
                            instance.set(Calendar.DAY_OF_WEEK, 4)
                            instance.set(Calendar.HOUR_OF_DAY, 10)
                            instance.set(Calendar.MINUTE, 0)
                            val alarmManager: AlarmManager? = activity!!.getSystemService(
                                Context.ALARM_SERVICE
                            ) as AlarmManager?
                            if (Build.VERSION.SDK_INT >= 31) {
                                // Android 12 and later need exact-alarm permission; without it the
                                // system screen for granting it opens and this week's alarm is not
                                // set.
                                if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, instance.timeInMillis, broadcast!!)
                                } else {
                                    startActivity(Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"))
                                }
                            } else if (alarmManager != null) {
                                alarmManager.setExact(AlarmManager.RTC_WAKEUP, instance.timeInMillis, broadcast!!)
                            }
                        }
                    } else {
                        binding.recommendedContent.visibility = View.GONE
                    }
                    // Tests follow the content pattern: the list is refilled and cached as
                    // "recommended_test", a blank entry is appended to the response only, and a
                    // changed top test is announced.
                    recommendedTests.clear()
                    if (responseBody.tests != null && responseBody.tests.size != 0) {
                        saveListData(
                            "recommended_test",
                            Gson().toJson(responseBody.tests)
                        )
                        recommendedTests.addAll(responseBody.tests)
                        responseBody.tests.add(Test());
                        (binding.recommendedTabs.testIndicator as ImageView).visibility = View.VISIBLE
                        val test: Test = responseBody.tests[0]
                        val json2: String = Gson().toJson(test)
                        val weeklyTest: String? = prefs.getString("weekly_test", "")

                        if (TextUtils.isEmpty(weeklyTest) || !json2.equals(weeklyTest, ignoreCase = true)) {
                            prefs.edit().putString("weekly_test", json2).apply()
                            val intent3: Intent = Intent(activity, TestModeChooseActivity::class.java)
                            val intent4: Intent = Intent(activity, MyNotificationPublisher::class.java)
                            intent4.putExtra("quizId", test.testId)
                            intent4.putExtra("courseId", test.courseId)
                            intent4.putExtra("intent", intent3)
                            intent4.putExtra("title", "Test of the Week is here!")
                            intent4.putExtra("text", test.testName)
                            intent4.putExtra("icon", R.drawable.test_noti)
                            intent4.putExtra("notification_id", 170)
                            intent4.putExtra("offlineNotificationTypeID", "3170")
                            intent4.putExtra(
                                "offlineNotificationName",
                                "OLN_Test_of_the_Week_is_here"
                            )
                            // Request code and notification id 170 keep the test alarm apart from
                            // the content alarm (270) and the course alarm (370).
                            val broadcast2: PendingIntent? = PendingIntent.getBroadcast(
                                activity,
                                170,
                                intent4,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            // Next Sunday, 10:00
                            val instance2: Calendar = Calendar.getInstance()
                            if (instance2.get(Calendar.DAY_OF_WEEK) >= 1) {
                                instance2.timeInMillis = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 7
                            }
                            instance2.set(Calendar.DAY_OF_WEEK, 1)
                            instance2.set(Calendar.HOUR_OF_DAY, 10)
                            instance2.set(Calendar.MINUTE, 0)
                            val alarmManager2: AlarmManager? = activity!!.getSystemService(
                                Context.ALARM_SERVICE
                            ) as AlarmManager?
                            if (Build.VERSION.SDK_INT >= 31) {
                                if (alarmManager2 != null && alarmManager2.canScheduleExactAlarms()) {
                                    alarmManager2.setExact(AlarmManager.RTC_WAKEUP, instance2.timeInMillis, broadcast2!!)
                                } else {
                                    startActivity(Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"))
                                }
                            } else if (alarmManager2 != null) {
                                alarmManager2.setExact(AlarmManager.RTC_WAKEUP, instance2.timeInMillis, broadcast2!!)
                            }
                        }
                    } else {
                        // With no tests, an empty JSON array is stored under "recommended_tests",
                        // a preference key separate from the "recommended_test" list that
                        // saveListData writes above; recommendedTests stays empty.
                        val json3: String = gson.toJson(ArrayList<Test?>())
                        prefs.edit().putString("recommended_tests", json3).apply()
                    }
                    // Courses only drive the weekly course notification; unlike content and tests,
                    // nothing is cached or shown here.
                    if (responseBody.courses != null && responseBody.courses.size != 0) {
                        val course: Course = responseBody.courses[0]
                        val json4: String = Gson().toJson(course)
                        val prevCourseJson: String? = prefs.getString("weekly_course", "")

                        if (TextUtils.isEmpty(prevCourseJson) || !json4.equals(
                                prevCourseJson,
                                ignoreCase = true
                            )
                        ) {
                            prefs.edit().putString("weekly_course", json4).apply()
                            val intent5: Intent = Intent(activity, CourseActivity::class.java)
                            val intent6: Intent = Intent(activity, MyNotificationPublisher::class.java)
                            intent6.putExtra("courseId", course.courseId)
                            intent6.putExtra("intent", intent5)
                            intent6.putExtra("title", "Course of the Week is here!")
                            intent6.putExtra("text", course.title)
                            intent6.putExtra("icon", R.drawable.course_noti)
                            intent6.putExtra("offlineNotificationTypeID", "3174")
                            intent6.putExtra(
                                "offlineNotificationName",
                                "OLN_Course_of_the_Week_is_here"
                            )
                            intent6.putExtra("notification_id", 370)
                            val broadcast3: PendingIntent? = PendingIntent.getBroadcast(
                                activity,
                                370,
                                intent6,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            // Next Friday, 10:00
                            val instance3: Calendar = Calendar.getInstance()
                            // Same weekday logic as the Wednesday alarm, with day 6: from Friday
                            // on the base jumps a week, so a Saturday gives the Friday six days
                            // later.
                            if (instance3.get(Calendar.DAY_OF_WEEK) >= 6) {
                                instance3.timeInMillis = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 7
                            }
                            instance3.set(Calendar.DAY_OF_WEEK, 6)
                            instance3.set(Calendar.HOUR_OF_DAY, 10)
                            instance3.set(Calendar.MINUTE, 0)
                            val alarmManager3: AlarmManager? = activity!!.getSystemService(
                                Context.ALARM_SERVICE
                            ) as AlarmManager?
                            if (Build.VERSION.SDK_INT >= 31) {
                                if (alarmManager3 != null && alarmManager3.canScheduleExactAlarms()) {
                                    alarmManager3.setExact(AlarmManager.RTC_WAKEUP, instance3.timeInMillis, broadcast3!!)
                                } else {
                                    startActivity(Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"))
                                }
                            } else if (alarmManager3 != null) {
                                alarmManager3.setExact(AlarmManager.RTC_WAKEUP, instance3.timeInMillis, broadcast3!!)
                            }
                        }
                    }
                    // The activity can be gone when the answer arrives, so the refresher is posted
                    // only while it exists.
                    if (activity != null) {
                        activity!!.runOnUiThread(RecommendationRefresher(this@LearnFragment))
                    }
                }

                // A failed call hides the recommended content row and leaves the tests and weekly
                // notifications unchanged.
                override fun onError(apiError: APIError) {
                    binding.recommendedContent.visibility = View.GONE
                }
            })
    }

    /**
     * Fetches weak-topic tests. The request time is stored first, so it is recorded even when the
     * call fails. Parameters are page "0", days "0" and the courseId field; the call runs on the
     * io scheduler, and WeakTopicTestCallback receives the result on the main thread.
     */
    fun loadWeakTopicTests() {
        prefs.edit().putLong("weak_topic_test_api_hit_date", System.currentTimeMillis())
            .apply()
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add("0", "pageNumber")
        builder.add("0", "days")
        builder.add("" + courseId, "courseId")
        val params: CommonParams = CommonParams(builder)
        RestClient.getRxApiService().getWeakTopic_Test(params.getMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WeakTopicTestCallback(this@LearnFragment))
    }

    /**
     * Fetches streak data between two yyyy-MM-dd dates; StreakDataCallback handles the answer.
     */
    fun loadStreakData(startDate: String?, endDate: String?) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(startDate, "startDate")
        builder.add(endDate, "endDate")
        val params: CommonParams = CommonParams(builder)
        RestClient.getApiService().getStreakDataForDates(params.getMap())
            .enqueue(StreakDataCallback(this@LearnFragment, getActivity(), params.toString()))
    }

    /**
     * Fetches the user's own share code. onCreateView calls this only when none is stored, and
     * CouponCodeCallback handles the answer.
     */
    fun loadUserCoupons() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params: CommonParams = CommonParams(builder)
        RestClient.getApiService().getUserSpecificCouponCode(params.getMap())
            .enqueue(CouponCodeCallback(this@LearnFragment, getActivity(), params.toString()))
    }

    /**
     * Fetches the courses of the user's category and fills the "unlock courses" section. The call
     * runs on io and is observed on the main thread; errors and completion are ignored, so a
     * failed call leaves the section as it was.
     */
    fun loadCategoryCourses() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params: CommonParams = CommonParams(builder)
        params.getMap().toString()
        RestClient.getRxApiService().getCatCoursesForUser(params.getMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.rxjava3.core.Observer<Any> {

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: Any) {
                    // The Rx observer is typed Any, so the answer is cast here; a different type
                    // throws ClassCastException.
                    val response1: BundleCourseResponse = response as BundleCourseResponse
                    if (response1.courses.size == 0) {
                        binding.categoryCoursesLayout.categoryCoursesContainer.visibility = View.GONE
                        return
                    }
                    carouselPosition = response1.courses.size
                    courseList = response1.courses
                    // One course reads "Unlock 1 course"; twelve read "Unlock 12+ courses".
                    if (carouselPosition == 1) {
                        binding.categoryCoursesLayout.tvUnlockCourses.text = "Unlock 1 course for $categoryName with one plan"
                    } else {
                        binding.categoryCoursesLayout.tvUnlockCourses.text =
                            "Unlock ${carouselPosition}+ courses for $categoryName with one plan"
                    }
                    val list: List<Course> = response1.courses
                    // More than 5 courses: 3-column grid showing at most 9, with a "View more" toggle
                    if (list.size > 5) {
                        // Example: 14 courses show 9 and "View 5 more"; 7 courses show all 7 with
                        // no view-more row. Five or fewer skip this branch entirely.
                        val size: Int = if (list.size > 9) {
                            binding.categoryCoursesLayout.tvViewMore.text =
                                "View " + (list.size - 9) + " more"
                            binding.categoryCoursesLayout.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_keyboard_arrow_down_10dp,
                                0
                            )
                            binding.categoryCoursesLayout.viewMoreLayout.visibility = View.VISIBLE
                            9
                        } else {
                            binding.categoryCoursesLayout.viewMoreLayout.visibility = View.GONE
                            list.size
                        }
                        coursesAdapter = CourseListAdapter(
                            list, ItemClickCallback2 { position, _ -> NavigationUtil.openCourse(activity, list[position].getCourseId()) }
                        )
                        // visibleCount caps CourseListAdapter.getItemCount, so the grid lists at
                        // most the first nine courses.
                        coursesAdapter!!.visibleCount = size
                        binding.categoryCoursesLayout.rvCategoryCourses.layoutManager = GridLayoutManager(activity, 3)
                        binding.categoryCoursesLayout.rvCategoryCourses.adapter = coursesAdapter
                        return
                    }
                    // With five courses or fewer, a two-row horizontal grid shows every course.
                    binding.categoryCoursesLayout.rvCategoryCourses.layoutManager =
                        GridLayoutManager(
                            activity,
                            2,
                            RecyclerView.HORIZONTAL,
                            false
                        )
                    binding.categoryCoursesLayout.rvCategoryCourses.adapter = CourseListAdapter2(
                        activity, ItemClickCallback2 { position, _ -> NavigationUtil.openCourse(activity, list[position].getCourseId()) }, list
                    )
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Loads offline notification data when none is cached, or when the stored index has reached
     * the cached list's last item. Example: for a list of 5, index 4 fetches and index 2 does not.
     * A cached "[]" has last index -1, so it fetches only when the stored index is -1.
     */
    fun refreshOfflineStatus() {
        val value = offlineDataPrefs.getString("offline_data", "")
        val index: Int = prefs.getInt("next_notification_index", 0)
        if (!TextUtils.isEmpty(value)) {
            val list: ArrayList<Any?> =
                gson.fromJson<ArrayList<Any?>>(value, object : TypeToken<ArrayList<Any?>>() {}.type)
            list.size
            if (index == list.size - 1) {
                loadOfflineNotifications()
            }
            return
        }
        loadOfflineNotifications()
    }

    /**
     * The recommended-items dialog of showRecommendedDialog; onDestroy dismisses it.
     */
    @JvmField var dialog: AlertDialog? = null
    /**
     * Sets the renewal card from the purchased bundles, sorted by id. The first bundle of the
     * current category decides: within 21 days of expiry a countdown starts, within 60 days after
     * expiry the renew card shows, and otherwise the card hides. Without a match, the first bundle
     * that has expiry info decides the same way, and when none has any, nothing changes.
     */
    fun updateStreakCard() {
        var activeBundleId: String? = null
        var activeExpiryDate: String? = null
        nextItemType = ""
        lastOpenedCourseId = ""
        userProfile!!.purchasedBundles.toTypedArray().toString()
        if (userProfile!!.purchasedBundles != null) {
            // Sorting happens in place, so the profile's own bundle list is reordered too.
            Collections.sort<BundleIdEntry?>(
                userProfile!!.purchasedBundles,
                compareBy { it?.id }
            )
        }
        // Category ids are compared as strings, ignoring case. The first match in id order wins,
        // and its expiry date decides.
        for (bundleIdEntry in userProfile!!.purchasedBundles) {
            if (bundleIdEntry.categoryId.toString().equals(categoryId, ignoreCase = true)) {
                activeBundleId = bundleIdEntry.bundleId.toString()
                activeExpiryDate = bundleIdEntry.expiryDate
                break
            }
        }
        if (activeBundleId == null) {
            for (bundleIdEntry2 in userProfile!!.purchasedBundles) {
                val expiryInfo: ExpiryInfo? = buildSubscriptionStatus(bundleIdEntry2.expiryDate)
                if (expiryInfo != null) {
                    // A bundle not yet completed also records its id and category as
                    // lastOpenedCourseId and nextItemType before the card is shown.
                    if (expiryInfo.isIn21Days) {
                        if (!bundleIdEntry2.isCompleted) {
                            lastOpenedCourseId = bundleIdEntry2.id.toString()
                            nextItemType = bundleIdEntry2.categoryId.toString()
                        }
                        startRenewCountdown(expiryInfo.timeDiff)
                        return
                    } else if (expiryInfo.isIn60Days) {
                        if (!bundleIdEntry2.isCompleted) {
                            lastOpenedCourseId = bundleIdEntry2.id.toString()
                            nextItemType = bundleIdEntry2.categoryId.toString()
                        }
                        showRenewCard()
                        return
                    } else {
                        binding.renewLayout.renewCard.visibility = View.GONE
                        return
                    }
                }
            }
        } else {
            val expiryInfo2: ExpiryInfo? = buildSubscriptionStatus(activeExpiryDate)
            if (expiryInfo2 != null) {
                if (expiryInfo2.isIn21Days) {
                    startRenewCountdown(expiryInfo2.timeDiff)
                    return
                } else if (expiryInfo2.isIn60Days) {
                    showRenewCard()
                    return
                } else {
                    binding.renewLayout.renewCard.visibility = View.GONE
                    for (bundleIdEntry3 in userProfile!!.purchasedBundles) {
                        val expiryInfo3: ExpiryInfo? = buildSubscriptionStatus(bundleIdEntry3.expiryDate)
                        if (expiryInfo3 != null) {
                            if (expiryInfo3.isIn21Days) {
                                if (!bundleIdEntry3.isCompleted) {
                                    lastOpenedCourseId = bundleIdEntry3.id.toString()
                                    nextItemType = bundleIdEntry3.categoryId.toString()
                                }
                                startRenewCountdown(expiryInfo3.timeDiff)
                                return
                            } else if (expiryInfo3.isIn60Days) {
                                if (!bundleIdEntry3.isCompleted) {
                                    lastOpenedCourseId = bundleIdEntry3.id.toString()
                                    nextItemType = bundleIdEntry3.categoryId.toString()
                                }
                                showRenewCard()
                                return
                            } else {
                                binding.renewLayout.renewCard.visibility = View.GONE
                                return
                            }
                        }
                    }
                }
            } else {
                binding.renewLayout.renewCard.visibility = View.GONE
                return
            }
        }
    }

    /**
     * Loads streak information. The last streak is fetched only when the local streak provider
     * holds no rows. Today's daily streak is fetched on every call, with the date in the API
     * format and a display form passed to DailyStreakCallback.
     */
    fun loadDailyStreak() {
        if (!isAdded || activity == null) {
            return
        }
        val streakCursor = activity!!.contentResolver.query(
            StreakContract.StreakEntry.CONTENT_URI,
            arrayOf(
                "date",
                "duration",
                "streak_count",
                "total_learning_days"
            ), null, null, null
        )
        // Fetch the last streak only when nothing is stored locally yet
        if (streakCursor != null && streakCursor.count > 0) {
            // The cursor is used only for its row count and is closed on both paths.
            streakCursor.close()
        } else {
            streakCursor?.close()
            val builder = CommonParams.Builder()
            builder.add(userCacheManager.token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            val params: CommonParams = CommonParams(builder)
            RestClient.getApiService().getLastStreakData(params.getMap())
                .enqueue(LastStreakCallback(this, activity, params.toString()))
        }
        // Both strings format the same moment, using formats defined in Constants.
        val date: Date = Date(System.currentTimeMillis())
        val displayDate: String = Constants.dayMonthYearFormat.format(date)
        val apiDate: String = Constants.isoDateFormat.format(date)
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(apiDate, "date")
        val params: CommonParams = CommonParams(builder)

        RestClient.getApiService().getDailyStreakData(params.getMap())
            .enqueue(DailyStreakCallback(this, activity, params.toString(), displayDate))
    }
    /**
     * The checklist adapter built by setupChecklist; it is null until the get-started block is
     * shown, which is why callers reach it with ?.
     */
    var learnAdapter: CourseAdapter? = null
    var mainView: View? = null
    var canShowDialog = false
    lateinit var calendar: Calendar
    var isInfinityVisible = false
    /**
     * The open group of the plan options list; the expand listener collapses it when another group
     * opens. Starts at 0.
     */
    var expandedGroupIndex = 0
    var endDay: String? = null
    var endMonth: String? = null
    var startMonth: String? = null

    /**
     * Computes a two-week window around today and fetches streak data for its first seven days.
     * endDay and endMonth, the day and month of the window's end, are kept for the seven-day popup
     * in onViewCreated.
     */
    fun loadStreakDates() {
        calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val start_day = SimpleDateFormat("dd", Locale.getDefault())
        val start_month = SimpleDateFormat("MM", Locale.getDefault())
        val endDate = Date()
        val startDay = start_day.format(endDate)
        calendar.setTime(endDate) // Set start date to today
        val todayDate = calendar.getTime()
        // Example: on the 15th the start is the 9th and, after adding 14, the end is the 23rd,
        // eight days ahead; the request covers the 9th to the 15th. Month ends roll over, so
        // February 28th of a non-leap year gives March 8th as the end.
        calendar.add(Calendar.DAY_OF_MONTH, -6) // Go back to start from 6 days ago
        val startDate = calendar.getTime()
        calendar.add(Calendar.DAY_OF_MONTH, 14) // Move forward to 8 days after today
        val secondEndDate = calendar.getTime()
        val startDateStr = simpleDateFormat.format(startDate)
        val todayStr = simpleDateFormat.format(todayDate)
        val endDateStr = simpleDateFormat.format(secondEndDate)

        // Convert to dd month format
        endMonth = start_month.format(secondEndDate)
        startMonth = start_month.format(startDate)
        val endDayStr = start_day.format(secondEndDate)
        Objects.toString(todayDate)
        Objects.toString(startDate)
        Objects.toString(secondEndDate)
        endDay = endDayStr
        Log.d("HomeActivity", "getDateForStreaks: " + todayStr + "----" + startDateStr + endDateStr)
        // Until the popup has been shown, the data is fetched on every call. Afterwards it is
        // fetched only when the two stored values are equal and the stored day is earlier than
        // today's day of the month.
        if (!prefs.getBoolean("IS_SEVEN_DAY_POP_SHOWN", false)) {
            Log.d(
                "HomeActivity",
                "getDateForStreaks: -IS_SEVEN_DAY_POP_SHOWN-" + prefs.getBoolean("IS_SEVEN_DAY_POP_SHOWN", false)
            )
            loadStreakData(startDateStr, todayStr)
        } else {
            Log.d("HomeActivity", "getDateForStreaks: ----------else_default")
            val savedDate = prefs.getString("POP_SHOWN_DATE", "0")
            Log.d("HomeActivity", "getDateForStreaks: savedDate$savedDate")
            try {
                // Both stored strings are parsed as integers; a non-numeric value throws
                // NumberFormatException, the catch prints it, and no fetch happens.
                if (prefs.getString("START_MONTH_SHOW_DATE", "0")!!
                        .toInt() == prefs.getString("POP_SHOWN_DATE", "0")!!
                        .toInt()
                ) {
                    if ((savedDate!!.toInt() < startDay.toInt())) {
                        Log.d(
                            "HomeActivity",
                            "getDateForStreaks: ....savedDate${savedDate}startDay$startDay"
                        )
                        Log.d("HomeActivity", "getDateForStreaks: .....<saved Date")
                        loadStreakData(startDateStr, todayStr)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Counts the keys of activationStates whose preference flag is true; an empty map gives 0.
     */
    fun countCompletedItems(): Int {
        var count = 0
        for (key in activationStates.keys) {
            if (prefs.getBoolean(key, false)) {
                count++
            }
        }
        return count
    }

    /**
     * Uses the cached weak-topic data unless CommonUtil says a refresh is due; a missing cache
     * also triggers the network load.
     */
    fun loadWeakTopicData() {
        val userStatus = CommonUtil.AD_TEXT_KEY
        if (CommonUtil.isCacheRefreshNeeded(prefs)) {
            loadWeakTopicTests()
        } else {
            val cachedData = prefs.getString("weak_topic_test_caching", null)
            if (cachedData != null) {
                val listData: LearnDataModel = gson!!.fromJson<LearnDataModel>(
                    cachedData,
                    object :
                        TypeToken<LearnDataModel>() {
                    }.type
                )
                showPracticeSummary(listData)
            } else {
                loadWeakTopicTests()
            }
        }
    }

    /**
     * Loads the tab's own sections when its view is made: my courses, featured items, recently viewed,
     * offline reminders and the get-started steps (the token login's "profile_updated" may come before
     * the tab exists).
     */
    fun loadLearnData() {
        // Each loader queues its own request, so these run in parallel and their answers may
        // arrive in any order.
        loadEnrolledCourses()
        loadStaticContent()
        loadRecentlyViewed()
        refreshOfflineStatus()
        loadStartedBlocks()
    }

    /** Reloads the tab after the user's courses or profile changed. */
    fun reloadFragmentData() {
        loadLearnData()
    }

    fun hideGetStartedBlock() {
        binding.layoutGetStarted.root.visibility = View.GONE
    }

    /** The grid toggle of my courses and the plan options list. */
    fun setupLayout() {
        setupGridToggle()
        setupExpandableListeners()
    }

    /** A tap on one of the tab's banners, by name. */
    fun logBannerClick(banner: String) {
        val bundle = Bundle()
        bundle.putString("banner", banner)
        analytics.logEvent("LearnTab_banner_click", bundle)
    }

    /** Opens practice and revise for [courseId]. */
    fun startPracticeTest(courseId: String) {
        analytics.logEvent("LearnScr_practice_click", null)
        startActivity(Intent(activity, com.valmerix.activity.PracticeReviseActivity::class.java).putExtra("courseId", courseId)
            .putExtra("courseName", prefs.getString("practiceReviseCourseName", "")))
    }

    fun savePreference(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /** The referral card opens the referral screen through onClick. */
    fun updateReferralSection() {
        (binding.layoutReferral.cvReferral as CardView).setOnClickListener(this)
    }

    /** The time-limited offer is for users without a plan. */
    fun updateOfferSection() {
        binding.infinityOffer.cardOffer.visibility = if (isSubscribed) View.GONE else View.VISIBLE
    }

    /** The footer's contact row: the social icons with a link. */
    fun updateFooterSection() {
        updateInfoIcons()
    }

    /** The payment options of the plan card go through onClick. */
    fun setupPaymentOptions() {
        // Every payment button goes to onClick, which opens the payment screen with the chosen
        // plan.
        val options = listOf(
            binding.layoutPayment.btnApplyCoupon, binding.layoutPayment.btnPayNow, binding.layoutPayment.btnUpi,
            binding.layoutPayment.btnGooglePay, binding.layoutPayment.btnPhonePe, binding.layoutPayment.btnPaytm,
            binding.layoutPayment.btnAmazonPay, binding.layoutPayment.btnBhim, binding.layoutPayment.btnCard,
            binding.layoutPayment.btnNetBanking, binding.layoutPayment.btnWallet, binding.layoutPayment.btnEmi,
            binding.layoutPayment.btnMobikwik, binding.layoutPayment.btnFreecharge
        )
        for (option in options) option.setOnClickListener(this)
    }

    /** Opens a recommended document or video from the get-started dialog. */
    fun openRecommendedContent(content: Content, label: String) {
        // setClass replaces the class given to the constructor, so NavigationUtil.contentPage
        // decides which screen opens for the content type.
        val bundle = Bundle()
        bundle.putString("catName", categoryName)
        analytics.logEvent("LearnScr_getStarted_" + label + "_open", bundle)
        val intent = Intent(activity, ContentPageActivity_Depricated::class.java)
        intent.setClass(requireActivity(), NavigationUtil.contentPage(content.contentType))
        intent.putExtra("conId", content.conId)
        intent.putExtra("contentType", content.contentType)
        intent.putExtra("click_src", "Learn Tab Get Started")
        startActivity(intent)
    }

    /** The page of a content, by its type as push notifications open it: videos (v, c) play, the rest read. */
    fun setupChecklist() {
        // The local value is the same list object as the field, so reorders made by
        // showRecommendedDialog are seen by later taps. Each tap passes the step type at that
        // position together with the position.
        val activationItems = activationItems
        learnAdapter = CourseAdapter(activity, ItemClickCallback2 { position, _ ->
            showRecommendedDialog(activationItems[position].getType().toInt(), position)
        }, activationItems)
        binding.userActivation.rvChecklist.isNestedScrollingEnabled = false
        binding.userActivation.rvChecklist.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // The checklist is set up again when the server's steps arrive: one snap helper per list.
        if (binding.userActivation.rvChecklist.onFlingListener == null)
            // attachToRecyclerView throws when the list already has a fling listener, and the null
            // check keeps repeat setups from reaching that case.
            LinearSnapHelper().attachToRecyclerView(binding.userActivation.rvChecklist)
        binding.userActivation.rvChecklist.adapter = learnAdapter
        setWelcomeText()
        refreshActivationAdapter()
    }

    /**
     * Stores a JSON list in the list content provider under listName: an existing row is updated,
     * otherwise a new row is inserted. With no activity nothing is written, and any exception is
     * printed.
     */
    fun saveListData(listName: String, listData: String) {
        try {
            val values = ContentValues()
            values.put("list_name", listName)
            values.put("list_data", listData)
            val selectionArgs = arrayOf("list_name")
            val contentUri: Uri = ListProviderContract.CONTENT_URI
            val uri: Uri = Uri.withAppendedPath(contentUri, listName)
            // The lookup URI is the provider's base URI with the list name appended. The
            // projection asks only for "list_name", because only the row count is used.
            val query: Cursor? =
                if (activity != null) requireActivity().contentResolver.query(
                    uri,
                    selectionArgs,
                    null,
                    null,
                    null
                ) else null
            if (query != null && query.count != 0) {
                query.close()
                requireActivity().contentResolver.update(uri, values, null, null)
            } else {
                query?.close()
                if (activity != null) requireActivity().contentResolver.insert(contentUri, values)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the learn-tab banner ads to users without a plan. Stored tap counts are observed
     * first. Then, once 24 hours have passed since the last fetch, the list is fetched again;
     * before that, the cached list is loaded. Example: a stamp of 0 is always more than a day old,
     * so a first call fetches.
     */
    fun loadBannerAds() {
        val userStatus = CommonUtil.AD_TEXT_KEY
        if (CommonUtil.isSubscribed(userCacheManager, categoryId)) {
            return
        }
        if (discussViewModel == null)
            discussViewModel = ViewModelProvider(this).get(DiscussTabViewModel::class.java)
        discussViewModel?.loadData("saved_banner_ad_click")
        discussViewModel?.savedBannerAdClick?.observe(
            viewLifecycleOwner,
            MapObserver(this)
        )
        val currentTime = System.currentTimeMillis()
        val lastHitTimestamp = prefs.getLong("banner_list_api_hit", 0)

        // Check if 24 hours (86,400,000 milliseconds) have passed
        if (Math.round((currentTime - lastHitTimestamp).toFloat()) >= 24 * 60 * 60 * 1000) {
            // The profile's token is preferred. When it is empty the cached token is used, and
            // when reading that throws, the empty token is sent.
            val token =
                if (userProfile != null) userProfile!!.getToken() else ""
            val mToken =
                if (!TextUtils.isEmpty(token))
                    token
                else
                    try {
                        userCacheManager!!.getToken()
                    } catch (e: Exception) {
                        token
                    }
            val builder = CommonParams.Builder().add(mToken, "token").add("YOUR_API_KEY", "apiKey")
            val param = CommonParams(builder)
            RestClient.getApiService().showLearnTabBannerAdsList(param.getMap())
                .enqueue(LearnBannerResponseResolver(this, activity, param.toString()))
        } else {
            // Within the 24 hours, the cached banner list is loaded and handed to
            // LearnBannerObserver.
            discussViewModel?.loadData("saved_banner_ad_learn")
            discussViewModel?.savedBannerAdLearn?.observe(
                viewLifecycleOwner,
                LearnBannerObserver(this)
            )
        }
    }

    /**
     * Handles a tap on a checklist step by type: 1 documents, 2 tests, 3 videos, 4 courses, 5
     * popular tests, 6 explore. Only types 1, 3 and 4 can show the list dialog; the others open a
     * screen instead. After every tap the checklist is saved and the adapter refreshed.
     */
    fun showRecommendedDialog(type: Int, clickedPosition: Int) {
        if (getActivity() == null || !isAdded()) return
        var flag = false
        // Each branch sets canShowDialog and flag, and the dialog below shows only when both are
        // true.
        canShowDialog = false
        val inflater = LayoutInflater.from(getActivity())
        val dialogView = inflater.inflate(R.layout.dialog_recommended_list, null)
        val tvHeader: TextView = dialogView.findViewById(R.id.tvHeader)
        val rvRecommendedList: RecyclerView = dialogView.findViewById(R.id.rvRecommendedList)
        rvRecommendedList.setLayoutManager(LinearLayoutManager(getActivity()))
        var lbl: String

        if (type == 1) { // Recommended Docs
            val mbundle = Bundle()
            mbundle.putString("catName", categoryName)
            analytics!!.logEvent("LearnScr_getStarted_doc_click", mbundle)
            canShowDialog = true
            tvHeader.text = "Recommended docs for you"
            val rmcDocs = ArrayList<Content>()

            // Documents are items of type "t" or "p", taken in contentList order. At most the
            // first five are listed; when there are none, a toast shows instead of the dialog.
            for (content in contentList!!) {
                if (!TextUtils.isEmpty(content.getContentType()) &&
                    (content.getContentType().equals("t", ignoreCase = true) || content.getContentType().equals("p", ignoreCase = true))
                ) {
                    rmcDocs.add(content)
                }
            }

            // Ensure we only take the top 5 documents
            val finalRmcDocs = rmcDocs.subList(0, Math.min(rmcDocs.size, 5))
            val myAdapter = ArrayList<Content>(finalRmcDocs)
            if (myAdapter.size == 0) {
                canShowDialog = false
                Toast.makeText(attachedContext, "No Docs found", Toast.LENGTH_SHORT).show()
            } else {
                canShowDialog = true
                if (myAdapter.size >= 4) {
                    myAdapter[3].getTitle()
                }
                if (getActivity() != null) {
                    rvRecommendedList.setAdapter(
                        ContentAdapter3(
                            activity,
                            ActivationDocClickListener(this, myAdapter, clickedPosition),
                            myAdapter
                        )
                    )
                }
            }
            lbl = "document"
            flag = true
        } else if (type == 2) { // Recommended Test
            val mbundle = Bundle()
            mbundle.putString("catName", categoryName)
            analytics!!.logEvent("LearnScr_getStarted_test_click", mbundle)
            // Tests open RecommendedTestActivity with the recommended tests as JSON and show no
            // dialog.
            canShowDialog = false
            if (recommendedTests!!.size >= 4) {
                recommendedTests!![3].getTestName()
            }
            val len = recommendedTests!!.size
            gson = Gson()
            val intentBundle =
                run {
                    analytics.logEvent("LearnScr_header_tests_click", null)
                    Bundle()
                }
            intentBundle.putString("recommended_test", gson!!.toJson(recommendedTests))
            intentBundle.putBoolean("isFromRecommendedCourse", true)
            startActivity(Intent(activity, RecommendedTestActivity::class.java)
                .putExtras(intentBundle))

            BlockDataResponse.BlockItem()
            // The tapped step moves to the second-to-last slot, not the end: [A, B, C, D] with A
            // tapped becomes [B, C, A, D]. A one-item list is left as it is.
            val item = activationItems[clickedPosition]
            if (activationItems.size > 1) {
                activationItems.removeAt(clickedPosition)
                activationItems.add(activationItems.size - 1, item)
            }
            lbl = "test"
            flag = true
        } else if (type == 3) { // Recommended Videos
            val mbundle = Bundle()
            mbundle.putString("catName", categoryName)
            analytics!!.logEvent("LearnScr_getStarted_video_click", mbundle)
            tvHeader.text = "Recommended videos for you"
            val rmcVideos = ArrayList<Content>()
            for (content in contentList!!) {
                if (!TextUtils.isEmpty(content.getContentType()) &&
                    (content.getContentType().equals("c", ignoreCase = true) || content.getContentType().equals("v", ignoreCase = true))
                ) {
                    rmcVideos.add(content)
                }
            }

            // Safely slice the list, ensuring no out-of-bounds error

            val finalRmcVideos = rmcVideos.subList(0, Math.min(rmcVideos.size, 5))
            val myAdapter = ArrayList<Content>(finalRmcVideos)

            // Without videos, the recommended documents screen opens with the enrolled courses,
            // recommended content and popular content as JSON.
            if (myAdapter.size == 0) {
                canShowDialog = false
                val gson = Gson()
                val intentBundle = Bundle()
                intentBundle.putString("enrolled_course", gson.toJson(courses))
                intentBundle.putString("recommended_content", gson.toJson(recentContents))
                intentBundle.putString("trending_content", gson.toJson(popularContents))
                intentBundle.putBoolean("viewed", true)
                startActivity(
                    Intent(
                        hostActivity,
                        RecommendedDocActivity::class.java
                    ).putExtras(intentBundle)
                )
            } else {
                canShowDialog = true
                rvRecommendedList.setAdapter(
                    ContentAdapter3(
                        activity,
                        ItemClickCallback2 { position, _ -> openRecommendedContent(myAdapter[position], "video") },
                        myAdapter
                    )
                )
            }
            lbl = "video"
            flag = true
        } else if (type == 5) { // Popular Tests
            // Popular tests open their own screen. flag stays false, so no dialog shows, and the
            // step moves like the test step above.
            val intent = Intent(
                activity,
                DynamicPopularTestActivity::class.java
            )
            canShowDialog = true
            startActivity(intent)

            BlockDataResponse.BlockItem()
            val checkbox = activationItems[clickedPosition]
            activationItems.let {
                if (it.size > 1) {
                    it.removeAt(clickedPosition)
                    it.add(it.size - 1, checkbox)
                }
            }
            lbl = ""
        } else if (type == 4) { // Choose Course
            val mbundle = Bundle()
            mbundle.putString("catName", categoryName)
            analytics!!.logEvent("LearnScr_getStarted_course_click", mbundle)
            // The dialog lists the enrolled courses under the "courses joined" heading; a tap
            // opens that course.
            canShowDialog = true
            tvHeader.text = binding.tvCoursesJoined.text
            rvRecommendedList.setAdapter(CourseListAdapter3(
                activity,
                "learn_frag",
                courses,
                ItemClickCallback2 { position, _ -> NavigationUtil.openCourse(activity, courses[position].getCourseId()) }
            ))
            lbl = "Course"
            flag = true
        } else if (type == 6) { // Explore Course
            canShowDialog = false
            val mbundle = Bundle()
            mbundle.putString("catName", categoryName)
            analytics!!.logEvent("LearnScr_getStarted_explore_course_click", mbundle)
            tvHeader.text = binding.tvCoursesJoined.text
            val bundle = Bundle()
            bundle.putBoolean("default_selection", false)
            bundle.putBoolean("show_all_courses", false)
            bundle.putBoolean("show_category_courses", true)
            bundle.putBoolean("isFromLeaveActivity", true)
            startActivity(
                Intent(
                    activity,
                    JoinNewCourseActivity::class.java
                ).putExtras(bundle)
            )

            // Opening the explore screen counts as done at once: the step is marked in
            // activationStates and in preferences.
            activationStates["user_activation_explore_course"] = true
            prefs.edit().putBoolean("user_activation_explore_course", true).apply()

            lbl = "Explore Course"
            flag = true
        } else {
            // Unknown types set flag but leave canShowDialog false, so they only save and refresh.
            lbl = ""
            flag = true
        }

        // Save activation items data
        this.saveListData("get_started_block", Gson().toJson(activationItems))
        // the rows show the steps in their new order, so that a row's tap follows its label
        refreshActivationAdapter()

        // Log analytics for the popup view
        val analyticsBundle = Bundle()
        // The logged label is empty for popular tests and unknown types.
        analyticsBundle.putString("type", lbl)
        analytics!!.logEvent("act_checklist_popup_view", analyticsBundle)
        dialog = AlertDialog.Builder(getActivity())
            .setView(dialogView)
            .setCancelable(true)
            .create()
        try {
            // The dialog is built on every tap but shows only while the activity is alive and the
            // branch allowed it.
            if (getActivity() != null && !getActivity()!!.isFinishing() && !getActivity()!!.isDestroyed() && flag && canShowDialog) {
                dialog!!.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onValueAddedServiceApiResponse(response: PayuResponse?) {

    }

    /**
     * Requests PayU payment data for the current category with fixed purchase values;
     * PaymentParamsObserver receives the result on the main thread. onCreateView keeps calling
     * this until onPaymentRelatedDetailsResponse stores "payu_date_fetched".
     */
    fun fetchPayUBizData() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add("0", "CourseId")
        builder.add("", "contentType")
        builder.add("", "ContentId")
        builder.add(categoryId, "CatId")
        builder.add(categoryName, "CatName")
        builder.add(2, "PurchasedType")
        builder.add("", "ReferralCode")
        builder.add("Netbanking", "PaymentThrough")
        builder.add(0, "bundleid")
        val params = CommonParams(builder)
        RestClient.getRxApiService().getPayUBizData(params.getMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PaymentParamsObserver(this))
    }

    /**
     * Keeps at most one group of the plan options list open.
     */
    fun setupExpandableListeners() {
        binding.infinityOptions.optionsList.setOnGroupClickListener(object :
            ExpandableListView.OnGroupClickListener {
            override fun onGroupClick(
                parent: ExpandableListView?,
                v: View?,
                groupPosition: Int,
                id: Long
            ): Boolean {
                // Returning false leaves expanding and collapsing to ExpandableListView.
                return false
            }
        })

        binding.infinityOptions.optionsList.setOnGroupExpandListener(object :
            ExpandableListView.OnGroupExpandListener {
            override fun onGroupExpand(groupPosition: Int) {
                // Example: with group 0 open, expanding group 2 collapses 0 and records 2;
                // expanding 2 again later collapses nothing. collapseGroup on a group that is
                // already closed changes nothing.
                if (expandedGroupIndex != -1 && groupPosition != expandedGroupIndex) {
                    binding.infinityOptions.optionsList.collapseGroup(expandedGroupIndex)
                }
                expandedGroupIndex = groupPosition
            }
        })

    }

    /**
     * Context from onAttach, cleared in onDetach. onCreate and onDestroy use it for the local
     * broadcast manager, so onCreate registers nothing when it is null.
     */
    var attachedContext: Context? = null
    lateinit var errorView: View
    /**
     * Remaining offer time in seconds, written to "infinity_time_long" by onResume and onPause.
     */
    @JvmField var infinityTimeSeconds = 0L
    var isBannerHidden = false
    var isLoadingTests = false

    // Registered for "content_purchased"
    val contentPurchasedReceiver: BroadcastReceiver = ClearBannerReceiver()

    // Registered for "user_activated"
    val userActivatedReceiver: BroadcastReceiver = OptionReceiver()

    // Registered for "profile_updated"
    val profileUpdateReceiver: BroadcastReceiver = LogoutReceiver()

    // Registered for "enrolled_course"
    val enrolledCourseReceiver: BroadcastReceiver = RefreshReceiver()

    // Registered for "firstTimeCategoryCourse"
    val categoryCourseReceiver: BroadcastReceiver = CategoryReceiver()

    /**
     * Applies a category change. It stores the categoryId field as it is now together with the new
     * name, reloads the category courses, sets up the plan cards, and schedules five launch-offer
     * notifications once. Only the name comes from the broadcast.
     */
    fun updateCategory(catName: String?) {
        prefs.edit().putString("catId", this.categoryId).apply()
        prefs.edit().putString("catName", catName).apply()
        loadCategoryCourses()
        // The id is captured once, so every click listener below receives the same value even if
        // categoryId changes later.
        val capturedCatId = this.categoryId
        // Users whose profile hides banners get the plan cards hidden instead.
        if (!isBannerHidden) {
            binding.perMonthBanner.bannerButton.visibility = View.VISIBLE
            binding.vContinueWhereULeft.visibility = View.GONE
            binding.cvValmeRixPricing.visibility = View.VISIBLE
            errorView.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(catName)) {
                val messageIndex = prefs.getInt("message_index", 0)
                // A stored message index of 2 or 5 selects the older ad card; any other value
                // selects the current one.
                if (messageIndex == 2 || messageIndex == 5) {
                    binding.infinityOld.oldRoot.visibility = View.VISIBLE
                    binding.infinity.infinityRoot.visibility = View.GONE
                    CommonUtil.showInfinityAdCard(activity,
                        binding.infinityOld.oldAdCard,
                        binding.infinityOld.oldAdContainer,
                        binding.infinityOld.oldAdTitle,
                        binding.infinityOld.oldAdSubtitle,
                        binding.infinityOld.oldAdLabel,
                        binding.infinityOld.oldAdImage,
                        binding.infinityOld.oldAdFooter,
                        binding.infinity.adCaption,
                        catName
                    )
                    analytics.logEvent("Learn_Tab_Infinity_old_Ad_Visible", Bundle().apply {
                        putString("Ad_Text_old", binding.infinityOld.oldAdTitle.text.toString())
                    })
                } else {
                    binding.infinityOld.oldRoot.visibility = View.GONE
                    binding.infinity.infinityRoot.visibility = View.VISIBLE
                    CommonUtil.showInfinityAdCard(activity,
                        binding.infinity.adCard,
                        binding.infinity.adContainer,
                        binding.infinity.adTitle,
                        binding.infinity.adSubtitle,
                        binding.infinity.adLabel,
                        binding.infinity.adImage,
                        binding.infinity.adFooter,
                        binding.infinity.adCaption,
                        catName
                    )
                    analytics.logEvent("Learn_Tab_Infinity_Ad_Visible", Bundle().apply {
                        putString("Ad_Text", binding.infinity.adTitle.text.toString())
                    })
                }
            } else {
                binding.infinity.infinityRoot.visibility = View.VISIBLE
                binding.infinityOld.oldRoot.visibility = View.GONE
                binding.infinity.adTitle.setText(R.string.all_that_you_need_to_study)
                binding.infinity.adSubtitle.setText(R.string.all_tests_all_videos_all_notes)
            }
            // Each card gets a listener with the captured id and name; for the first two, a null
            // id or name becomes an empty string.
            binding.infinity.adCard.setOnClickListener(MultiActionClickListener6(
                this, capturedCatId ?: "",
                catName ?: "", 1
            ))
            binding.infinityOld.oldAdCard.setOnClickListener(MultiActionClickListener3(
                    this,
                    capturedCatId ?: "",
                    catName ?: "", 2))
            binding.cvValmeRixPricing.setOnClickListener(ContentClickListener(
                this, capturedCatId,
                catName, 1))
            binding.perMonthBanner.bannerCard.setOnClickListener(ReportOrSupportClickListener(
                    this,
                        capturedCatId, catName, 1))
        } else {
            binding.perMonthBanner.bannerButton.visibility = View.GONE
            errorView.visibility = View.GONE
            binding.cvValmeRixPricing.visibility = View.GONE
        }

        // The referral banner is filled by CommonUtil with the activation state, whichever way the
        // branch above went.
        CommonUtil.showInfinityBanner(activity,
            binding.referral.titleText,
            binding.referral.subtitleText,
            binding.referral.actionButton,
            binding.referral.bannerLayout,
            isDataReady
        )

        // The five notifications are scheduled only when no back-press time is stored, activation
        // is incomplete and "infinity_notifications_set" is not yet stored. An empty name, a name
        // of "0" or a missing activity returns from the whole method.
        if (prefs.getLong("infinity_back_pressed", 0) == 0L && !isDataReady && !prefs.getBoolean(
                "infinity_notifications_set",
                false
            )
        ) {
            try {
                val activity = activity
                if (TextUtils.isEmpty(catName) || catName.equals("0", ignoreCase = true) || activity == null) return

                val calendar = Calendar.getInstance()
                val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

                val homeIntent = Intent(activity, SubscriptionPaymentActivity_Depricated::class.java)
                val notification = Intent(activity, MyNotificationPublisher::class.java).apply {
                    putExtra("intent", homeIntent)
                    putExtra("title", "StudyNest Infinity Launch Offer")
                    putExtra(
                        "text",
                        "All that you would need for your perfect score in $catName, now available at one place. Get it all today with the launch offer"
                    )
                    putExtra("offlineNotificationTypeID", "3178")
                    putExtra("offlineNotificationName", "OLN_ValmeRix_Infinity_Launch_Offer")
                }
                // Request codes 373 to 377, one per notification, keep the alarms separate; the
                // cancel before each setExact replaces any earlier alarm with the same code.
                var offlineNotificationPendingIntent = PendingIntent.getBroadcast(
                    activity, 373, notification,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // Example: the first alarm falls tomorrow at 14:00, the date being taken from now
                // plus 24 hours before the clock fields are set. The others follow two days ahead
                // at 19:00, three at 16:00, five at 09:00 and seven at 11:00.
                calendar.timeInMillis = System.currentTimeMillis() + 24 * 60 * 60 * 1000
                calendar.set(Calendar.HOUR_OF_DAY, 14) // 14:00 (2 PM)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                if (Build.VERSION.SDK_INT >= 31) {
                    if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                        alarmManager.cancel(offlineNotificationPendingIntent)
                        alarmManager.setExact(
                            AlarmManager.RTC_WAKEUP,
                            calendar.timeInMillis,
                            offlineNotificationPendingIntent
                        )
                    } else {
                        // On Android 12 and later without exact-alarm permission, the first alarm
                        // opens the system screen for granting it instead of being set.
                        startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                    }
                } else {
                    if (alarmManager != null) {
                        alarmManager.cancel(offlineNotificationPendingIntent)
                        alarmManager.setExact(
                            AlarmManager.RTC_WAKEUP,
                            calendar.timeInMillis,
                            offlineNotificationPendingIntent
                        )
                    }
                }
                val notification2 = Intent(activity, MyNotificationPublisher::class.java).apply {
                    putExtra("intent", homeIntent)
                    putExtra("title", "Score More in Less Time")
                    putExtra(
                        "text",
                        "Choose StudyNest Infinity today as your Study Partner for $catName and see yourself score more in less time!"
                    )
                    putExtra("offlineNotificationTypeID", "3180")
                    putExtra("offlineNotificationName", "OLN_Score_More_in_Less_Time")
                }

                offlineNotificationPendingIntent = PendingIntent.getBroadcast(
                    activity,
                    374,
                    notification2,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                calendar.timeInMillis = System.currentTimeMillis() + 172800000
                calendar.set(Calendar.HOUR_OF_DAY, 19) // 19:00 (7 PM)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                if (alarmManager != null) {
                    alarmManager.cancel(offlineNotificationPendingIntent)
                    alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        calendar.timeInMillis,
                        offlineNotificationPendingIntent
                    )
                }

                val notification3 = Intent(activity, MyNotificationPublisher::class.java).apply {
                    putExtra("intent", homeIntent)
                    putExtra("title", "For Your Perfect Score in $catName")
                    putExtra(
                        "text",
                        "All exclusive content for making you reach perfection in $catName. Tap here & unlock it all!"
                    )
                    putExtra("offlineNotificationTypeID", "3182")
                    putExtra("offlineNotificationName", "OLN_For_Your_Perfect_Score_in")
                }

                offlineNotificationPendingIntent = PendingIntent.getBroadcast(
                    activity,
                    375,
                    notification3,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                calendar.timeInMillis = System.currentTimeMillis() + 259200000
                calendar.set(Calendar.HOUR_OF_DAY, 16) // 16:00 (4 PM)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                if (alarmManager != null) {
                    alarmManager.cancel(offlineNotificationPendingIntent)
                    alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        calendar.timeInMillis,
                        offlineNotificationPendingIntent
                    )
                }

                val notification4 = Intent(activity, MyNotificationPublisher::class.java).apply {
                    putExtra("intent", homeIntent)
                    putExtra("title", "All you need for $catName!")
                    putExtra(
                        "text",
                        "Learn, Practice, Test & Analyze for $catName in the best way possible with StudyNest Infinity. Now Stay ahead in your prep with all you would need at one place!"
                    )
                    putExtra("offlineNotificationTypeID", "3184")
                    putExtra("offlineNotificationName", "OLN_All_you_need_for")
                }

                offlineNotificationPendingIntent = PendingIntent.getBroadcast(
                    activity,
                    376,
                    notification4,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                calendar.timeInMillis = System.currentTimeMillis() + 432000000
                calendar.set(Calendar.HOUR_OF_DAY, 9) // 09:00 (9 AM)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                if (alarmManager != null) {
                    alarmManager.cancel(offlineNotificationPendingIntent)
                    alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        calendar.timeInMillis,
                        offlineNotificationPendingIntent
                    )
                }

                val notification5 = Intent(activity, MyNotificationPublisher::class.java).apply {
                    putExtra("intent", homeIntent)
                    putExtra(
                        "title",
                        "Unlock 500+ Tests, Videos & Notes for $catName"
                    )
                    putExtra(
                        "text",
                        "Amazing Notes, Tests and Videos that will help you do much better in $catName. Unlock them all now with StudyNest Infinity!"
                    )
                    putExtra("offlineNotificationTypeID", "3186")
                    putExtra("offlineNotificationName", "OLN_Unlock_500+_Tests_Videos_Notes")
                }

                offlineNotificationPendingIntent = PendingIntent.getBroadcast(
                    activity,
                    377,
                    notification5,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                calendar.timeInMillis = System.currentTimeMillis() + 604800000
                calendar.set(Calendar.HOUR_OF_DAY, 11) // 11:00 (11 AM)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                if (alarmManager != null) {
                    alarmManager.cancel(offlineNotificationPendingIntent)
                    alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        calendar.timeInMillis,
                        offlineNotificationPendingIntent
                    )
                }
                // The flag is stored only after all five alarms were set. An exception before this
                // point leaves it unset, so a later call tries again.
                prefs.edit().putBoolean("infinity_notifications_set", true).apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        when (catName) {
            "JEE" -> {
            }

            "NEET" -> {
            }

            "CLAT" -> {
            }

            "IIT JAM" -> {
            }
        }
    }

    /**
     * Keeps the context for broadcast registration and takes the host as HomeCallback when it
     * implements that interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
        try {
            listener = context as HomeCallback
        } catch (e: Exception) {
            // the host does not implement HomeCallback
        }
    }

    /**
     * Any choice in the course-view radio group swaps the prompt for the details layout.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        binding.choiceLayout.promptLayout.visibility = View.GONE
        binding.choiceLayout.detailsLayout.visibility = View.VISIBLE
    }

    /**
     * One handler for most of the tab's views; taps that arrive without an activity are ignored.
     */
    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View) {
        if (activity != null) {
            when (view.id) {
                // Retry after a failed load of my courses.
                R.id.actionButton, R.id.actionCard -> loadEnrolledCourses()
                R.id.tvStreakDetails, R.id.llStreakCount, R.id.streakProgress, R.id.llStreakCalendar ->
                    StreakDetailsBottomSheet().show(childFragmentManager, "streak_details")
                R.id.btnSeeMore -> {
                    // "See more" raises the item cap to the number of course ids, then hides
                    // itself.
                    courseAdapter.maxItems = courseItems.size
                    courseAdapter.notifyDataSetChanged()
                    binding.btnSeeMore.visibility = View.GONE
                }
                R.id.btnShowAll -> {
                    // "Show all" clears the filter: the visible list points back at all courses,
                    // and the adapter is set on the list again.
                    courses2 = courses
                    courseAdapter.selectedCategory = "all"
                    refreshCourseList(false)
                    binding.btnShowAll.visibility = View.GONE
                }
                // Each social icon opens the link stored for it; an empty link becomes an empty
                // Uri, which CommonUtil.openLink receives as it is.
                R.id.ivTelegram -> CommonUtil.openLink(Uri.parse(bannerTitle ?: ""), activity, "Learn Tab Telegram")
                R.id.ivInstagram -> CommonUtil.openLink(Uri.parse(bannerSubtitle ?: ""), activity, "Learn Tab Instagram")
                R.id.ivYoutube -> CommonUtil.openLink(Uri.parse(bannerImageUrl ?: ""), activity, "Learn Tab Youtube")
                R.id.ivWebsite -> CommonUtil.openLink(Uri.parse(bannerLink ?: ""), activity, "Learn Tab Website")
                // The plan cards choose the plan the payment screen opens with.
                R.id.planMonthly -> purchaseState = 0
                R.id.planQuarterly -> purchaseState = 1
                R.id.planHalfYearly -> purchaseState = 2
                R.id.planYearly -> purchaseState = 3
                R.id.btnPayNow, R.id.btnApplyCoupon, R.id.btnUpi, R.id.btnGooglePay, R.id.btnPhonePe,
                R.id.btnPaytm, R.id.btnAmazonPay, R.id.btnBhim, R.id.btnCard, R.id.btnNetBanking,
                R.id.btnWallet, R.id.btnEmi, R.id.btnMobikwik, R.id.btnFreecharge,
                R.id.btnUpgrade, R.id.clSubscribe, R.id.llGiftContent -> {
                    // The chosen plan index goes to the payment screen under "selectedPlan"; it is
                    // 0 when no plan card was tapped.
                    val bundle = Bundle()
                    bundle.putInt("selectedPlan", purchaseState)
                    analytics.logEvent("LearnScr_plan_click", bundle)
                    startActivity(Intent(getActivity(), SubscriptionPaymentActivity_Depricated::class.java).putExtras(bundle))
                }
                // Sharing the app carries the user's code, so friends who join credit the user.
                R.id.btnShare, R.id.btnInvite, R.id.cvReferral, R.id.rlReferralBanner, R.id.btnAskSomeone -> {
                    val code = prefs.getString("user_coupon_code", "")
                    // Example: with code ABC stored, the text ends in ": use my code ABC"; without
                    // a code, only the share text is sent.
                    val text = getString(R.string.share_app) + (if (TextUtils.isEmpty(code)) "" else ": use my code $code")
                    startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, text), null))
                }
                R.id.btnCopyLink -> {
                    // Copies the stored share code; an empty code copies an empty string.
                    val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                    clipboard.setPrimaryClip(android.content.ClipData.newPlainText("code", prefs.getString("user_coupon_code", "")))
                    Toast.makeText(getActivity(), "Copied", Toast.LENGTH_SHORT).show()
                }
                R.id.ivClose -> binding.layoutSwitchApp.cvSwitchApp.visibility = View.GONE
                R.id.btnEditCourses -> startActivity(Intent(getActivity(), ChangeAddRemoveClassActivity::class.java))
                R.id.ivNotifications -> startActivity(Intent(getActivity(), com.valmerix.activity.NotificationActivity::class.java))
                R.id.ivSearch -> startActivity(Intent(getActivity(), com.valmerix.activity.SearchActivity::class.java))
                R.id.btnRecommend -> startActivity(Intent(getActivity(), com.valmerix.activity.RecommendedCourseActivity::class.java))
                // Practice and revise, for the course practised last or else the first joined course.
                R.id.btnImprove -> {
                    val courseId = prefs.getString("practiceReviseCourseId", null) ?: courses.firstOrNull()?.getCourseId()
                    if (courseId != null) com.valmerix.commondialog.CommonDialogHolder(requireActivity()).show(getString(R.string.practice_and_revise),
                        getString(R.string.practice_message), getString(R.string.practice), getString(R.string.cancel),
                        true, DialogActionListener(this, courseId))
                }
                R.id.btnFeedback -> CommonUtil.showRatingDialog(requireActivity())
                // The call-back screen is started by its class-name string rather than a class
                // reference.
                R.id.btnContactUs -> startActivity(Intent().setClassName(requireActivity(), "com.valmerix.activity.ScheduleCallBackActivity"))
                // The study reminder card opens home menu's reminder sheet; the greeting's picture, home's profile tab.
                R.id.btnReminder -> HomeActivity.showPracticeReminderSheet(requireActivity() as HomeActivity, false)
                // Selecting the profile item of HomeActivity's bottom navigation switches tabs.
                R.id.ivProfile -> (requireActivity() as HomeActivity).bottomNavigation.selectedItemId = R.id.navigation_profile
            }
        }
    }

    /**
     * Registers the five local receivers once per fragment instance; onDestroy unregisters them
     * with the same context. Nothing is registered when onAttach left no context.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hostContext = attachedContext
        if (hostContext != null) {
            val broadcastManager = LocalBroadcastManager.getInstance(hostContext)
            broadcastManager.registerReceiver(contentPurchasedReceiver, IntentFilter("content_purchased"))
            broadcastManager.registerReceiver(userActivatedReceiver, IntentFilter("user_activated"))
            broadcastManager.registerReceiver(profileUpdateReceiver, IntentFilter("profile_updated"))
            broadcastManager.registerReceiver(enrolledCourseReceiver, IntentFilter("enrolled_course"))
            broadcastManager.registerReceiver(categoryCourseReceiver, IntentFilter("firstTimeCategoryCourse"))
        }
    }

    /**
     * Handles "content_purchased" by reloading the category courses.
     */
    private inner class ClearBannerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadCategoryCourses()
        }
    }
    /**
     * Handles "user_activated" by reloading the checklist steps, but only while the fragment is
     * added.
     */
    private inner class OptionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (isAdded) {
                loadStartedBlocks()
            }
        }
    }
    /**
     * Handles "profile_updated" by reloading the tab's own sections.
     */
    private inner class LogoutReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            reloadFragmentData()
        }
    }
    /**
     * Handles "enrolled_course" the same way, reloading the tab's own sections.
     */
    private inner class RefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            reloadFragmentData()
        }
    }
    /**
     * Handles "firstTimeCategoryCourse" by applying the category name from the "catName" extra.
     */
    private inner class CategoryReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateCategory(intent.getStringExtra("catName"))
        }
    }


    /**
     * The activity as it was in onCreateView.
     */
    var hostActivity: FragmentActivity? = null
    lateinit var progressView: View
    lateinit var categoryAdapter: QuestionCardAdapter
    var inviteToken: String? = null
    lateinit var courseListAdapter: DocHorizontalAdapterSecondary
    /**
     * Adapter of the enrolled-course list, sharing courseMap and courseItems; it is replaced when
     * a category filter is chosen.
     */
    lateinit var courseAdapter: LearnCourseAdapter
    lateinit var popularContents: ArrayList<Content>
    lateinit var contentList: ArrayList<Content>
    /**
     * Plan card chosen last: 0 to 3, monthly to yearly, set through onClick, or the saved
     * partner-plan position in onResume.
     */
    var purchaseState = 0
    lateinit var onboardingPrefs: SharedPreferences
    lateinit var dateFormat: SimpleDateFormat
    /**
     * Read from "user_level" under "test"; -1 when absent.
     */
    var activationStep = 0
    var bannerClickCount = 0
    var isBannerVisible = false
    /**
     * True when the cached profile says subscribed, unless fragment arguments say otherwise.
     */
    var isSubscribed = false
    lateinit var bannerItems2: ArrayList<PromoItem>
    lateinit var bannerAdapter: PromoAdapter
    var isBannerLooping = false
    lateinit var categoryAdapter2: CategoryFilterAdapter
    lateinit var appEventsLogger: AppEventsLogger
    lateinit var recentAdapter: RecentContentAdapter
    lateinit var bannerItems: ArrayList<BannerItem>
    /**
     * Next index of the rotating feedback text, 0 to 2.
     */
    var page = 0
    /**
     * Filled by showPracticeSummary from the incorrect-questions list and shown by
     * categoryAdapter.
     */
    val weakQuestions = ArrayList<LearnDataModel.DocItem>()
    /**
     * Filled by showPracticeSummary from the weak-topics list and shown by courseListAdapter.
     */
    val incorrectQuestions = ArrayList<LearnDataModel.DocItem>()

    /**
     * Builds the whole tab in one pass. It reads preferences and cached user data, creates the
     * collections, wires adapters and listeners, and starts the ViewModel fetches. It then sets
     * section visibility from subscription state and launch count, and returns binding.root.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentLearnBinding.inflate(inflater)
        hostActivity = getActivity()
        gson = Gson()
        bannerHandler = Handler()
        // These lists are created before any adapter or observer below refers to them; the loaders
        // later clear and refill them in place.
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
        // The "scrollTo" argument asks for the page to scroll to the enrolled courses once it is
        // built.
        if (arguments != null) isBannerLooping = requireArguments().getBoolean("scrollTo", false)
        smoothScroller = SnapSmoothScroller(requireActivity())
        LinearSnapHelper().attachToRecyclerView(binding.rvSuggestions)
        LinearSnapHelper().attachToRecyclerView(binding.rvRecentlyViewed)
        // Preference file holding the banner index, the activation step and the correct-answer
        // count.
        bannerPrefs = getActivity()?.getSharedPreferences("user_level", Context.MODE_PRIVATE)!!
        bannerIndex = bannerPrefs.getInt("content", -1)
        activationStep = bannerPrefs.getInt("test", -1)
        appEventsLogger = AppEventsLogger.newLogger(getActivity()!!)
        analytics = FirebaseAnalytics.getInstance(getActivity()!!)
        offlineDataPrefs = requireActivity().getSharedPreferences("offline_notifications", Context.MODE_PRIVATE)!!
        // Default preferences hold most of the tab's state: category, activation flags, caches and
        // time stamps.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        onboardingPrefs = requireActivity().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE)
        // "0" stands for no category, and several sections check for it.
        categoryId = prefs.getString("catId", "0")!!
        categoryName = prefs.getString("catName", "0")!!
        isDataReady = prefs.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)
        userCacheManager = UserCacheManager(getActivity())
        userProfile = userCacheManager.getUserData()
        isSubscribed = userProfile != null && userProfile!!.isSubscribed()
        isBannerHidden = userProfile != null && userProfile!!.isBannerHidden()
        // When arguments exist, their "isSubscribed" decides, and a bundle without that key gives
        // false.
        if (arguments != null) isSubscribed = requireArguments().getBoolean("isSubscribed")
        // The four link fields are read before updateInfoIcons, which shows one icon for each link
        // that is not empty.
        bannerLink = prefs.getString("valmerixAppLink", "")!!
        bannerTitle = prefs.getString("telegramLink", "")!!
        bannerSubtitle = prefs.getString("instagramLink", "")!!
        bannerImageUrl = prefs.getString("youtubeLink", "")!!
        // True right after sign-up. It hides the get-started block and triggers the welcome toast
        // and the seven-day challenge sheet; the toast code clears the stored flag.
        isBannerVisible = prefs.getBoolean("is_signup", false)
        updateInfoIcons()
        userCategories = ArrayList()
        courses = ArrayList()
        recentContents2 = ArrayList()
        activationStates = LinkedHashMap()
        val root = binding.root
        scrollView = root.findViewById<View>(R.id.mScroll) as NestedScrollView
        setupLayout()
        // The pager auto-scrolls every 5000 ms.
        AutoScroller(binding.bannerPager, 5000).start()
        // Pull to refresh is handled by LearnRefreshListener.
        binding.swipeRefresh.setOnRefreshListener(LearnRefreshListener(this, 0))
        emptyStateView = root.findViewById(R.id.recommend_scale)
        headerView = root.findViewById(R.id.tryValmeRix)
        progressView = root.findViewById(R.id.referral)
        errorView = root.findViewById(R.id.infinity)
        binding.layoutStudyCard.btnOpen.setOnClickListener(FragmentClickListener(this, 6))
        // One-element array, so that the scroll listener's two callbacks share the last scroll
        // state.
        val previousState = intArrayOf(0)

        // Hides the home bottom bar while the course list scrolls down and shows it again on a fast scroll up
        binding.rvCourses.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                previousState[0] = newState
            }
        override fun onScrolled(
            recyclerView: RecyclerView, dx: Int, dy: Int
        ) {
            // A downward move hides the bar only when the last reported state was 0 or 2. An
            // upward move of more than 10 px shows it again, and smaller upward moves change
            // nothing.
            if (dy > 0 && (previousState[0] == 0 || previousState[0] == 2)) {
                (attachedContext as HomeActivity).bottomNavigation.setVisibility(View.GONE)

            } else
                if (dy < -10) (attachedContext as HomeActivity).bottomNavigation.setVisibility(View.VISIBLE)
        }
    }
    )

    binding.layoutStreak.streakProgress.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
            analytics.logEvent("LearnScr_streak_progress_click", null)
            startActivity(Intent(getActivity(), StreakDetailActivityNew::class.java))
        }
    })


        binding.scroll.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                isScrolled = true
            }
        )


        (binding.layoutCourseHeader.rgCourseView as RadioGroup).setOnCheckedChangeListener(this)


        // courses2 starts as the same list object as courses; a filter assigns a new list, and
        // "show all" points it back.
        courses2 = courses
        // The adapter gets courseMap and courseItems rather than the course lists;
        // refreshCourseList fills both from courses2.
        courseAdapter = LearnCourseAdapter(
            hostActivity, courseMap, courseItems,
            LearnItemClickListener(this, 0)
        )


        binding.rvCourses.setNestedScrollingEnabled(false)
        binding.rvCourses.setLayoutManager(LinearLayoutManager(getActivity()))
        binding.rvCourses.setAdapter(courseAdapter)
        // Both question adapters hold the lists that showPracticeSummary refills, so a notify
        // there shows the new data.
        courseListAdapter = DocHorizontalAdapterSecondary(getActivity(), incorrectQuestions, 1)
        categoryAdapter = QuestionCardAdapter(getActivity(), weakQuestions, 1)
        (binding.layoutQuestions.rvQuestionCards as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                getActivity(), RecyclerView.HORIZONTAL, false
            )
        )
        LinearSnapHelper().attachToRecyclerView(binding.layoutQuestions.rvQuestionCards)
        (binding.layoutQuestions.rvQuestionCards as RecyclerView).setAdapter(categoryAdapter)
        (binding.layoutQuestions.rvQuestionCards as RecyclerView).setNestedScrollingEnabled(false)
        LinearSnapHelper().attachToRecyclerView(binding.layoutQuestions.rvQuestionList)
        (binding.layoutQuestions.rvQuestionList as RecyclerView).setAdapter(courseListAdapter)
        (binding.layoutQuestions.rvQuestionList as RecyclerView).setNestedScrollingEnabled(false)

        // RecentContentAdapter holds recentContents2, which the recently-viewed loaders clear and
        // refill.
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
                override fun onItemClicked(position: Int, view: View) {
                    // Hide the "see more" button and mark the ninth course once a filter is chosen
                    if (binding.btnSeeMore.getVisibility() == View.VISIBLE) {
                        // When the current list holds more than eight courses, the ninth entry of
                        // the full course list is marked expanded.
                        if (courses2.size > 8) courses[8].setExpanded(true)
                        binding.btnSeeMore.setVisibility(View.GONE)
                    }
                    binding.btnShowAll.setVisibility(View.VISIBLE)

                    // Set the selected category
                    val selectedCategory =
                        if (position == 0) "all" else userCategories[position].getCatName()

                    // Filter the courses based on the selected category
                    val filteredCourses: ArrayList<Course>
                    // Position 0 is "all" and keeps the full list. Other positions keep the
                    // courses with a category name equal, ignoring case, to the chosen one.
                    // Example: choosing "Physics" keeps a course tagged with physics and
                    // chemistry, and drops courses with no categories.
                    if (selectedCategory.equals("all", ignoreCase = true)) {
                        filteredCourses = courses
                    } else {
                        filteredCourses = ArrayList()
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
                    // A new adapter is built on the same courseMap and courseItems, so
                    // refreshCourseList(false) below has to set it on the list.
                    courseAdapter = LearnCourseAdapter(
                        getActivity(), courseMap, courseItems,
                        LearnItemClickListener(this@LearnFragment, 0)
                    )
                    binding.rvCourses.setNestedScrollingEnabled(false)

                    // isFirstLoad true keeps the list layout and false the three-column grid,
                    // matching setupGridToggle.
                    if (isFirstLoad) {
                        courseAdapter.isGrid = false
                        binding.rvCourses.layoutManager = LinearLayoutManager(getActivity())
                    } else {
                        courseAdapter.isGrid = true
                        binding.rvCourses.setLayoutManager(GridLayoutManager(hostActivity, 3))
                    }

                    courses.size

                    // Set the course type based on the selected category
                    courseAdapter.selectedCategory =
                        if (position == 0) "all" else userCategories[position].getCatName()

                    // Rebuilds the map and order from the filtered courses2 and sets the new
                    // adapter.
                    refreshCourseList(false)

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
        // PromoAdapter holds bannerItems2, which loadStaticContent refills.
        bannerAdapter = PromoAdapter(getActivity(), bannerItems2)
        binding.rvPromos.setAdapter(bannerAdapter)
        // hasAction is set on the first scroll of the suggestions list.
        binding.rvSuggestions.addOnScrollListener(LearnScrollListener(this))
        bannerPager = LoopingPagerAdapter(attachedContext).also { bannerPager = it }
        bannerPager!!.onItemClickListener = object : LoopingPagerAdapter.OnItemClickListener {
            override fun onItemClick(pos: Int, view: View) {
                // Positions outside bannerItems are ignored, so an index left over from an earlier
                // list opens nothing.
                if (pos <= -1 || pos >= bannerItems.size) return
                val bannerItem = bannerItems[pos]
                // Look up how often this banner has been clicked before
                if (bannerItem != null) {
                    try {
                        if (bannerClickCounts != null) {
                            // Each map entry visited sets bannerClickCount to the stored count for
                            // this banner's type, or to 0 when that type has none.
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
                bannerClickCounts!!.put(bannerItems[pos].getType(), bannerClickCount + 1)
                savePreference("saved_banner_ad_click", gson.toJson(bannerClickCounts))
                // The limit is checked against the count from before this tap. With a limit of 3,
                // a stored 3 saves 4 and reloads the ads, while a stored 2 saves 3 and reloads
                // nothing yet.
                if (bannerItem != null && bannerClickCount >= bannerItem.getClickLimit()) {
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
                    // The banner link opens through CommonUtil.openLink after the tap is logged.
                    val uri = Uri.parse(bannerItem.getLink())
                    CommonUtil.openLink(uri, getActivity(), "Learn Tab Banner Ad")
                }
            }
        }
        // Attaches bannerPager to the pager view and sets paging, padding and the page listener.
        setupBannerPager()
        // The greeting uses the stored user name; an empty name sets userName to "You" and leaves
        // the greeting text as it was.
        if (!TextUtils.isEmpty(CommonUtil.getUserName(getActivity()).also { userName = it })) {

            binding.layoutGreeting.tvGreeting.text = userName + ", what do you want to do today?"
        } else {
            userName = "You"
        }
        binding.btnSeeMore.setOnClickListener(this)
        (binding.layoutWebsite.rlWebsite as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The website dialog gets a transparent background inset by 70 px; its popup event
                // is logged only when the dialog shows, while the click event is logged every
                // time.
                val classDialog = LayoutInflater.from(hostActivity).inflate(R.layout.website_dialog, null, false)
                val dialog: Dialog =
                    AlertDialog.Builder(getContext()).setView(classDialog as LinearLayout?).create()
                if (isAdded()) {
                    if (dialog.window != null) {
                        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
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
        // elapsedMillis holds the app's launch count from the "apprater" preferences, not a
        // duration; the recommend, share and level sections test it.
        elapsedMillis = getActivity()!!.getSharedPreferences("apprater", Context.MODE_PRIVATE)
            .getLong("launch_count", 0)
        // Logs one pair of analytics events named after the category, matched in lower case;
        // categories not listed log nothing here.
        if (!TextUtils.isEmpty(categoryName) && !categoryName.equals("0", ignoreCase = true)) {
            when (categoryName!!.lowercase(Locale.getDefault())) {

                "ssc cgl"                                           -> {
                    appEventsLogger.logEvent("LearnScr_ssccgl")
                    analytics.logEvent("ssccgl_Learn", null)
                }

                "gatecivil"                                         -> {
                    appEventsLogger.logEvent("LearnScr_gatecivil")
                    analytics.logEvent("gatecivil_Learn", null)
                }

                "computer science engineering (cse)"                -> {
                    appEventsLogger.logEvent("LearnScr_GATE_CSE")
                    analytics.logEvent("GATE_CSE_Learn", null)
                }

                "electronics and communication engineering (ece)"   -> {
                    appEventsLogger.logEvent("LearnScr_GATE_Elec")
                    analytics.logEvent("GATE_Elec_Learn", null)
                }

                "police"                                            -> {
                    appEventsLogger.logEvent("LearnScr_police")
                    analytics.logEvent("police_Learn", null)
                }

                "ugcnet"                                            -> {
                    appEventsLogger.logEvent("LearnScr_ugcnet")
                    analytics.logEvent("ugcnet_Learn", null)
                }

                "commerce"                                          -> {
                    appEventsLogger.logEvent("LearnScr_Commerce")
                    analytics.logEvent("Commerce_Learn", null)
                }

                "physics"                                           -> {
                    appEventsLogger.logEvent("LearnScr_JAM_Phy")
                    analytics.logEvent("JAM_Phy_Learn", null)
                }

                "mathematics"                                       -> {
                    appEventsLogger.logEvent("LearnScr_JAM_Maths")
                    analytics.logEvent("JAM_Maths_Learn", null)
                }

                "electrical engineering (ee)"                       -> {
                    appEventsLogger.logEvent("LearnScr_GATE_EEE")
                    analytics.logEvent("GATE_EEE_Learn", null)
                }

                "act"                                               -> {
                    appEventsLogger.logEvent("LearnScr_act")
                    analytics.logEvent("act_Learn", null)
                }

                "cat"                                               -> {
                    appEventsLogger.logEvent("LearnScr_CAT")
                    analytics.logEvent("CAT_Learn", null)
                }

                "gre"                                               -> {
                    appEventsLogger.logEvent("LearnScr_gre")
                    analytics.logEvent("gre_Learn", null)
                }

                "jee"                                               -> {
                    appEventsLogger.logEvent("LearnScr_JEE")
                    analytics.logEvent("JEE_Learn", null)
                }

                "nda"                                               -> {
                    appEventsLogger.logEvent("LearnScr_nda")
                    analytics.logEvent("nda_Learn", null)
                }

                "sat"                                               -> {
                    appEventsLogger.logEvent("LearnScr_sat")
                    analytics.logEvent("sat_Learn", null)
                }

                "ssc"                                               -> {
                    appEventsLogger.logEvent("LearnScr_SSC")
                    analytics.logEvent("SSC_Learn", null)
                }

                "bpsc"                                              -> {
                    appEventsLogger.logEvent("LearnScr_bpsc")
                    analytics.logEvent("bpsc_Learn", null)
                }

                "chsl"                                              -> {
                    appEventsLogger.logEvent("LearnScr_chsl")
                    analytics.logEvent("chsl_Learn", null)
                }

                "clat"                                              -> {
                    appEventsLogger.logEvent("LearnScr_CLAT")
                    analytics.logEvent("CLAT_Learn", null)
                }

                "cuet"                                              -> {
                    appEventsLogger.logEvent("LearnScr_cuet")
                    analytics.logEvent("cuet_Learn", null)
                }

                "gmat"                                              -> {
                    appEventsLogger.logEvent("LearnScr_GMAT")
                    analytics.logEvent("GMAT_Learn", null)
                }

                "hpsc"                                              -> {
                    appEventsLogger.logEvent("LearnScr_hpsc")
                    analytics.logEvent("hpsc_Learn", null)
                }

                "jamb"                                              -> {
                    appEventsLogger.logEvent("LearnScr_mcat")
                    analytics.logEvent("mcat_Learn", null)
                }

                "mcat"                                              -> {
                    appEventsLogger.logEvent("LearnScr_mcat")
                    analytics.logEvent("mcat_Learn", null)
                }

                "neet"                                              -> {
                    appEventsLogger.logEvent("LearnScr_NEET")
                    analytics.logEvent("NEET_Learn", null)
                }

                "upsc"                                              -> {
                    appEventsLogger.logEvent("LearnScr_UPSC")
                    analytics.logEvent("UPSC_Learn", null)
                }

                "wbsc"                                              -> {
                    appEventsLogger.logEvent("LearnScr_wbsc")
                    analytics.logEvent("wbsc_Learn", null)
                }

                "ielts"                                             -> {
                    appEventsLogger.logEvent("LearnScr_ielts")
                    analytics.logEvent("ielts_Learn", null)
                }

                "mppsc"                                             -> {
                    appEventsLogger.logEvent("LearnScr_mppsc")
                    analytics.logEvent("mppsc_Learn", null)
                }

                "ncert"                                             -> {
                    appEventsLogger.logEvent("LearnScr_ncert")
                    analytics.logEvent("ncert_Learn", null)
                }

                "uppsc"                                             -> {
                    appEventsLogger.logEvent("LearnScr_uppsc")
                    analytics.logEvent("uppsc_Learn", null)
                }

                "civil engineering (ce)"                            -> {
                    appEventsLogger.logEvent("LearnScr_GATE_Civil")
                    analytics.logEvent("GATE_Civil_Learn", null)
                }

                "chemistry"                                         -> {
                    appEventsLogger.logEvent("LearnScr_JAM_Chem")
                    analytics.logEvent("JAM_Chem_Learn", null)
                }

                "class 10"                                          -> {
                    appEventsLogger.logEvent("LearnScr_C10")
                    analytics.logEvent("C10_Learn", null)
                }

                "class 1"                                           -> {
                    appEventsLogger.logEvent("LearnScr_C1")
                    analytics.logEvent("C1_Learn", null)
                }

                "class 2"                                           -> {
                    appEventsLogger.logEvent("LearnScr_C2")
                    analytics.logEvent("C2_Learn", null)
                }

                "class 3"                                           -> {
                    appEventsLogger.logEvent("LearnScr_C3")
                    analytics.logEvent("C3_Learn", null)
                }

                "class 4"                                           -> {
                    appEventsLogger.logEvent("LearnScr_C4")
                    analytics.logEvent("C4_Learn", null)
                }

                "class 5"                                           -> {
                    appEventsLogger.logEvent("LearnScr_C5")
                    analytics.logEvent("C5_Learn", null)
                }

                "class 6"                                           -> {
                    appEventsLogger.logEvent("LearnScr_C6")
                    analytics.logEvent("C6_Learn", null)
                }

                "class 7"                                           -> {
                    appEventsLogger.logEvent("LearnScr_C7")
                    analytics.logEvent("C7_Learn", null)
                }

                "class 8"                                           -> {
                    appEventsLogger.logEvent("LearnScr_C8")
                    analytics.logEvent("C8_Learn", null)
                }

                "class 9"                                           -> {
                    appEventsLogger.logEvent("LearnScr_C9")
                    analytics.logEvent("C9_Learn", null)
                }

                "banking exams"                                     -> {
                    appEventsLogger.logEvent("LearnScr_BankingExams")
                    analytics.logEvent("Banking_Learn", null)
                }

                "ca foundation"                                     -> {
                    appEventsLogger.logEvent("LearnScr_CA")
                    analytics.logEvent("CA_Foundation_Learn", null)
                }

                "mechanical engineering"                            -> {
                    appEventsLogger.logEvent("LearnScr_GATE_Mech")
                    analytics.logEvent("GATE_Mech_Learn", null)
                }

                else                                                -> {

                }
            }

        }
        // Three category ids log their own events by id, in addition to the name match above.
        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("31", ignoreCase = true)) {
            appEventsLogger.logEvent("LearnScr_Humanities")
            analytics.logEvent("Humanities_Learn", null)
        }
        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("136", ignoreCase = true)) {
            appEventsLogger.logEvent("JAM_Phy_Learn")
            analytics.logEvent("JAM_Phy_Learn", null)
        }
        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("137", ignoreCase = true)) {
            appEventsLogger.logEvent("JAM_Maths_Learn")
            analytics.logEvent("JAM_Maths_Learn", null)
        }
        // The title uses userName, which is already "You" when no name is stored.
        binding.tvRecommendedTitle.text = "Recommended Content for $userName"
        // The view model is built directly, so it is not the instance ViewModelProvider returns in
        // loadBannerAds or onResume; its cached lists fill the tab before the network answers.
        val viewModel = DiscussTabViewModel(hostActivity!!.application)
        viewModel.loadData("enrolled_courses")

        viewModel.loadData("recently_viewed")



        viewModel.enrolledCourses.observe(
            viewLifecycleOwner,
            LearnFragmentObserver(this, 1)
        )

        // Cached recently viewed items fill the row the way loadRecentlyViewed does: two rows for
        // more than one item, else one.
        viewModel.recentlyViewed.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                val recentContents = o as ArrayList<Content>?
                if (recentContents == null || recentContents.size == 0) {
                    binding.recentlyViewed.setVisibility(View.GONE)
                } else {
                    recentContents2.clear()
                    recentContents2.addAll(recentContents)
                    binding.recentlyViewed.setVisibility(View.VISIBLE)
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
        // Sign-up hides the checklist. A user not yet activated gets the cached steps, and an
        // activated user gets no block.
        if (isBannerVisible) {
            hideGetStartedBlock()
        } else if (!value) {
            viewModel.loadData("get_started_block")
            viewModel.getStartedBlock.observe(viewLifecycleOwner, object : Observer<Any?> {
                override fun onChanged(o: Any?) {
                    val getStarted = o as ArrayList<BlockDataResponse.BlockItem>?
                    if (getStarted == null || getStarted.size == 0) {
                        hideGetStartedBlock()
                    } else {
                        val value = prefs.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)
                        activationItems.clear()
                        activationItems.addAll(getStarted)
                        // The block hides when the cached list holds as many items as the first
                        // item's total, or once activation is complete. Example: 5 items with a
                        // total of 6 show the checklist; 6 of 6 hide it.
                        if (getStarted.size == getStarted[0].getTotal() || value) {
                            binding.layoutGetStarted.root.setVisibility(View.GONE)
                        } else {
                            val bundle = Bundle()
                            val name = categoryName
                            bundle.putString("catName", name)
                            analytics.logEvent("LearnScr_getStarted_view", bundle)
                            binding.layoutGetStarted.root.setVisibility(View.VISIBLE)
                            setupChecklist()
                            learnAdapter?.notifyDataSetChanged()
                            refreshActivationAdapter()
                        }
                    }
                }
            })
        } else {
            binding.layoutGetStarted.root.setVisibility(View.GONE)
        }
        // Banner ads and the tab's own lists are requested after the cached data has been
        // observed.
        loadBannerAds()
        loadLearnData()
        if (isSubscribed && elapsedMillis >= 7 && !prefs.getBoolean(
                "recommend_rating_given",
                false
            )
        ) {
            // The rating prompt shows for subscribed users from the seventh launch until a rating
            // is stored; otherwise focus inside the section is blocked.
            emptyStateView.setVisibility(View.VISIBLE)
        } else {
            emptyStateView.setVisibility(View.GONE)
            binding.llRecommendSection.setDescendantFocusability(
                ViewGroup.FOCUS_BLOCK_DESCENDANTS
            )
        }
        // Share text by launch count: even counts get the earn text, or the plain share text when
        // subscribed, and odd counts get "Share App with a Friend". Example: launch 4 without a
        // plan shows the stored amount, or ₹50 when none is stored.
        if (elapsedMillis != 1L && elapsedMillis % 2 == 0L) {
            if (isSubscribed) {
                binding.tvShareApp.setText(R.string.share_app)
            } else {
                val emoney = prefs.getString("converted_earn_emoney", "")
                if (!TextUtils.isEmpty(emoney)) {
                    binding.tvShareApp.text = "Earn " + emoney + " StudyHub Money"
                } else binding.tvShareApp.text = "Earn ₹50 StudyHub Money"
            }
        } else binding.tvShareApp.text = "Share App with a Friend"
        // From the sixth launch on, the switch-app card and the share card alternate: each view
        // creation flips the stored flag, so one visit shows the switch card and the next the
        // share card.
        if (elapsedMillis > 5) {
            if (!CommonUtil.getBooleanPref(getActivity(), "isTryValmeRixVisible")) {
                CommonUtil.putBooleanPref(getActivity(), "isTryValmeRixVisible", true)
                (binding.layoutSwitchApp.cvSwitchApp as CardView).setVisibility(View.VISIBLE)
                analytics.logEvent("LearnScr_SwitchER_view", null)
                binding.layoutShare.cardShareApp.setVisibility(View.GONE)
                binding.dividerShare.setVisibility(View.GONE)
                (binding.layoutSwitchApp.cvSwitchApp as CardView).setOnClickListener(MultiActionClickListener7(this, 4))
            } else {
                CommonUtil.putBooleanPref(getActivity(), "isTryValmeRixVisible", false)
                (binding.layoutSwitchApp.cvSwitchApp as CardView).setVisibility(View.GONE)
                binding.layoutShare.cardShareApp.setVisibility(View.VISIBLE)
            }
        } else {
            binding.dividerShare.setVisibility(View.GONE)
            binding.layoutShare.cardShareApp.setVisibility(View.GONE)
            (binding.layoutSwitchApp.cvSwitchApp as CardView).setVisibility(View.GONE)
        }

        // Scrolls to the enrolled courses one second after the view is built.
        if (isBannerLooping) binding.scroll.postDelayed(
            { binding.scroll.smoothScrollTo(0, binding.llEnrolledCourses.top) }, 1000
        )

        // The money card shows only to users without a plan and only when the stored amount is
        // neither empty nor "0"; the amount follows its currency in bold.
        val emoney = prefs.getString("total_emoney", "")
        val emoneyCurrency = prefs.getString("total_emoney_currency", "₹")
        if (!TextUtils.isEmpty(emoney) && !emoney.equals("0", ignoreCase = true) && !isSubscribed) {
            (binding.layoutEmoney.cvEmoney as CardView).setVisibility(View.VISIBLE)
            (binding.layoutEmoney.tvEmoneyAmount as TextView).text =
                Html.fromHtml("$emoneyCurrency<b>$emoney<b>")
            binding.layoutEmoney.cvEmoney.setOnClickListener {
                // The money can be spent on a plan, so the card opens the plans screen.
                analytics.logEvent("LearnScr_emoney_click", null)
                startActivity(Intent(getActivity(), SubscriptionPaymentActivity_Depricated::class.java))
            }
        } else (binding.layoutEmoney.cvEmoney as CardView).setVisibility(View.GONE)

        // Category courses load only for a real category, since "0" means none was chosen.
        if (!TextUtils.isEmpty(categoryName) && !categoryName.equals("0", ignoreCase = true)) {
            loadCategoryCourses()
        }
        // PayU data is fetched until a response stores "payu_date_fetched", and only when there is
        // a category id.
        if (!prefs.getBoolean("payu_date_fetched", false) && !TextUtils.isEmpty(categoryId) && !categoryId.equals(
                "0",
                ignoreCase = true
            )
        ) {
            fetchPayUBizData()
        }
        val darkmodeString = CommonUtil.getDarkModePreference(requireActivity())
        val nightMode = attachedContext!!.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        if (darkmodeString.equals("dark_mode_yes", ignoreCase = true) || nightMode == Configuration.UI_MODE_NIGHT_YES) {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(20, -10, 20, 10)
        }
        // The upgrade button shows only to users without a plan.
        if (isSubscribed) binding.btnUpgrade.setVisibility(View.GONE)
        else binding.btnUpgrade.setVisibility(View.VISIBLE)
        loadStreakDates()
        updateReferralSection()
        // A stored share code is shown directly; otherwise it is fetched.
        val appliedCode = prefs.getString("user_coupon_code", "")
        if (TextUtils.isEmpty(appliedCode)) loadUserCoupons()
        else showCouponCode(appliedCode!!)
        loadRecommendations()
        loadWeakTopicData()
        var name = ""
        // Takes the first word of the profile's full name, or of the stored user name when the
        // profile read throws; a one-word name is used whole.
        name = try {
            if (userProfile!!.getFullName().split(" ").size > 1) userProfile!!.getFullName().split(" ")[0] else userProfile!!
                .getFullName()
        } catch (e: Exception) {
            if (!TextUtils.isEmpty(
                    CommonUtil.getUserName(activity)
                )
            ) if (CommonUtil.getUserName(activity).split(" ").size > 1) CommonUtil.getUserName(activity)
                .split(" ")[0] else CommonUtil.getUserName(activity) else ""
        }
        // The welcome toast shows once: the stored flag is cleared here, while the field stays
        // true for the challenge sheet in onViewCreated.
        if (isBannerVisible) {
            prefs.edit().putBoolean("is_signup", false).apply()
            val layout = LayoutInflater.from(hostActivity)
                .inflate(R.layout.toast_signup_success, null)
            val toast = Toast(hostActivity!!.applicationContext)

            toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 200)

            toast.duration = Toast.LENGTH_LONG
            toast.view = layout
            val tvMessage = layout.findViewById<TextView>(R.id.tvMessage)
            tvMessage.text = "$name, Welcome to StudyHub"
            toast.show()
        }

        // updateStreakCard reads userProfile with !!, so it runs here after the profile was loaded
        // above.
        updateStreakCard()
        updateOfferSection()
        updateFooterSection()
        // Without a plan, the improve, feedback and gift items hide and the subscribe and payment
        // cards show; with a plan, the reverse happens, plus a rotating feedback text.
        if (!isSubscribed) {
            binding.btnImprove.setVisibility(View.GONE)
            binding.btnFeedback.setVisibility(View.GONE)
            (binding.layoutGift.llGiftBanner as LinearLayout).setVisibility(View.GONE)
            binding.layoutSubscribe.root.setVisibility(View.VISIBLE)
            binding.layoutPayment.root.setVisibility(View.VISIBLE)
            // The payment prompt mentions parents only when both the stored category name and the
            // host's category title mention a class.
            if ((!TextUtils.isEmpty(categoryName) && (categoryName!!.contains("class") || categoryName!!.contains(
                    "Class"
                ))) && !TextUtils.isEmpty(
                    (getActivity() as HomeActivity).tvCategoryTitle.getText()
                ) && (getActivity() as HomeActivity).tvCategoryTitle.getText().toString().contains("Class")
            ) {
                binding.layoutPayment.tvAskToPay.text = "Ask your parents to pay"
            } else binding.layoutPayment.tvAskToPay.text = "Ask someone else to pay"
            setupPaymentOptions()
        } else {
            // 25 dp in pixels: at density 2.0 the padding is 50 px at top and bottom.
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
            // Example: a stored index of 2 shows "Report a problem" and saves 0, so the next visit
            // starts over; an index of 3 or more changes no text and also resets to 0.
            val currentPage: Int = prefs.getInt("improveTextIndex", 0)
            if (currentPage < 3) binding.tvImproveText.text = text.get(currentPage)
            page = currentPage
            if (++page > text.size - 1) page = 0
            prefs.edit().putInt("improveTextIndex", page).apply()
            binding.layoutSubscribe.root.setVisibility(View.GONE)
            binding.layoutPayment.root.setVisibility(View.GONE)
        }
        //COUPON PAYMENT LAYOUT
        binding.layoutCoupon.btnRedeemEmoney.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens the payment screen with stored money applied, the stored payment invite
                // token and the chosen plan.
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
                bundle.putBoolean("banner", true)
                Log.d("coupon_applied", "onClick: $inviteToken")
                val intent = Intent(getActivity(), SubscriptionPaymentActivity_Depricated::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })

        // Same extras as the redeem button, but with a fixed invite code in place of the stored
        // token.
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

        // Same extras as the redeem button, but without "banner".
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



    /**
     * Read by the delayed seven-day popup in onViewCreated; the popup shows only when this is true
     * at that moment.
     */
    var canShowPopup = false
    /**
     * Set to 10 when the seven-day challenge sheet opens.
     */
    @JvmField var lastScrollY = 0
    var remainingSeconds: Long = 0
    var isRefreshing = false

    /**
     * The value the seven-day popup stores under "POP_SHOWN_DATE".
     */
    var categoryHeading: String? = null

    /**
     * Stops both countdowns, dismisses the list dialog, and unregisters the five local receivers
     * that onCreate registered.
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
            lbm.unregisterReceiver(contentPurchasedReceiver)
            lbm.unregisterReceiver(userActivatedReceiver)
            lbm.unregisterReceiver(profileUpdateReceiver)
            lbm.unregisterReceiver(enrolledCourseReceiver)
            lbm.unregisterReceiver(categoryCourseReceiver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Objects.toString(prefs)
    }

    /**
     * The context is cleared here, after onDestroy has used it to unregister.
     */
    override fun onDetach() {
        super.onDetach()
        attachedContext = null
    }

    /**
     * Saves state and stops what runs only while resumed: the purchase receiver, the countdowns,
     * the exit sheet and the banner auto-scroll.
     */
    override fun onPause() {
        super.onPause()
        binding.llBannerAd.visibility
        // A banner ad row that is gone is recorded as not visible; a visible row leaves the stored
        // flag unchanged.
        if (binding.llBannerAd.visibility == View.GONE){
            prefs.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", false).apply()
        }

        prefs.edit().putString("catId", categoryId).apply()
        prefs.edit().putString("catName", categoryName).apply()
        // The checklist is saved in its current order, including reorders made by
        // showRecommendedDialog.
        saveListData("get_started_block", Gson().toJson(activationItems))
        if (activity != null) {
            // Pairs with the registration in onResume.
            requireActivity().unregisterReceiver(infinityPurchaseReceiver)
        }

        // The remaining offer seconds are stored so that onResume can restart the countdown.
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

        // The banner runnable reposts itself, so removing it here is what ends the loop.
        bannerHandler!!.removeCallbacks(bannerScrollRunnable)
    }

    /**
     * Stores that PayU details arrived, which stops onCreateView from fetching them again.
     */
    override fun onPaymentRelatedDetailsResponse(payuResponse: PayuResponse) {
        prefs.edit().putBoolean("payu_date_fetched", true).apply()
    }

    /**
     * Refreshes state each time the tab comes back: it reloads the profile, redraws the course
     * list, registers the purchase receiver, recounts viewed items, restarts the offer countdown
     * and the banner auto-scroll, and fills the partner-plan banner.
     */
    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // The profile is read again and saved back, so the latest stored profile is used below.
        val manager = userCacheManager
        if (manager != null) {
            userProfile = manager.getUserData()
            userCacheManager!!.saveUser(userProfile)
        } else {
            userCacheManager = UserCacheManager(hostActivity)
            userProfile = userCacheManager!!.getUserData()
            userCacheManager!!.saveUser(userProfile)
        }

        // When courses are already mapped, the list is redrawn in place and the page scrolls to
        // it.
        if (courseMap.isNotEmpty()) {
            refreshCourseList(true)
            binding.scroll.apply {
                smoothScrollTo(0, binding.llEnrolledCourses.top)
            }
        }

        // The category id decides the link the website icon opens: ids 23 to 27 get a fixed
        // channel link, and any other id gets none. The id has to be numeric, or toInt throws.
        if (!TextUtils.isEmpty(categoryId) ){
            if (categoryId!!.toInt() > 22 && categoryId!!.toInt() < 28)
                bannerLink = "https://www.youtube.com/@examplechannel"
            else
                bannerLink=null
        }

        learnAdapter?.notifyDataSetChanged()

        if (!activationItems.isNullOrEmpty()) {
            refreshActivationAdapter()
        }

        if (activity != null) {
            // The receiver is not exported, so only broadcasts from this app reach it.
            ContextCompat.registerReceiver(
                requireActivity(), infinityPurchaseReceiver, IntentFilter("purchased_broadcast"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        if (prefs != null && attachedContext != null) {
            loadWeakTopicData()
            // The viewed counts are the sizes of the stored id sets; the content count adds videos
            // and documents.
            attemptedTestCount = prefs.getStringSet("viewed_test_list", HashSet())!!.size
            viewedContentCount = prefs.getStringSet("viewed_video_list", HashSet())!!.size +
                prefs.getStringSet("viewed_doc_list", HashSet())!!.size

            // The offline-subscription flag is used once. It raises the same "purchased_broadcast"
            // that infinityPurchaseReceiver listens for, then clears the flag so the broadcast is not
            // repeated.
            if (prefs.getBoolean("offline_subscription__recieved",false)){
                Objects.toString(contentPurchasedReceiver)
                val intent = Intent("purchased_broadcast")
                hostActivity!!.sendBroadcast(intent)
                prefs.edit().putBoolean("offline_subscription__recieved", false).apply()
            }

            showStudentCount()

            // The category id is read again each time, while the stored name replaces the current
            // one only while it is still "0".
            categoryId = prefs.getString("catId", "0")
            if (categoryName!!.equals("0", ignoreCase = true)) {
                categoryName = prefs.getString("catName", "0")
            }

            if (userProfile?.getStreak() != null) {
                updateStreakCard()
            }

            // Ids 18 to 27 always show the website promo; other ids show it only to premium users.
            val categoryNumber = categoryId!!.toInt()
            if (categoryNumber in 18..27) {
                binding.lWebsitePromo.promoLayout.visibility = View.VISIBLE
            } else {
                binding.lWebsitePromo.promoLayout.visibility =
                    if (userProfile?.isPremiumUser == true)View.VISIBLE else View.GONE
            }

        }
        // Streak data is loaded on every resume.
        loadDailyStreak()
        if (prefs.getBoolean("infinity_tIMER_show", false)) {
            val formatter = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
            val savedDateMillis: Long = (prefs.getLong("infinity_time_long", 0)) * 1000
            val sDate = prefs.getString("infinity_time_date", "")
            // The stored offer time resets to two days when it is missing or longer than two days.
            // Example: a stored 0 becomes 172800 seconds with a due date two days from now, while
            // a stored 3600 seconds is kept.
            if (savedDateMillis > 172800000 || savedDateMillis == 0L) {
                val dueDate: Calendar = Calendar.getInstance()
                val curDate = Date() // Current date
                dueDate.setTime(curDate)
                dueDate.add(Calendar.DAY_OF_MONTH, 2)
                val dueStringDate = formatter.format(dueDate.getTime())

                infinityTimeSeconds = 172800 // two days in seconds
                prefs.edit().putLong("infinity_time_long", infinityTimeSeconds).apply()
                prefs.edit().putString("infinity_time_date", dueStringDate).apply()
            }
            var infinityDueDateMillis: Long = (prefs.getLong("infinity_time_long", 0)) * 1000
            var infinityStringDueDate = prefs.getString("infinity_time_date", "")
            // The countdown starts only before activation is complete and only with time left; an
            // earlier countdown is cancelled first, so only one ticks.
            if (!isDataReady) {
                if (infinityDueDateMillis > 0) {
                    binding.infinity.timerLayout.visibility = View.VISIBLE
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

        // Monthly price from preferences, 99 by default, shown in the stored currency, ₹ by
        // default.
        val perAmount = prefs.getString("per_month_cost", "99")
        val currentText = prefs.getString("total_emoney_currency", "₹")
        binding.perMonthBanner.planPriceText.text = "Premium Plans starting at ".plus(currentText).plus(perAmount).plus("/month")

        // After the first or second tap on the course list, the adapter redraws.
        val clickCount = prefs.getInt("my_course_list_click_count", 0)
        if (clickCount == 1 || clickCount == 2) {
            courseAdapter?.notifyDataSetChanged()
        }

        // Auto-scroll restarts only with two or more banners; onPause removes it.
        if (bannerItems != null && bannerItems!!.size > 1)  {
            bannerHandler!!.postDelayed(bannerScrollRunnable,6000)
        }

        // Despite its name, this holds the currency string that is prefixed to every amount below.
        val emoney = prefs.getString("total_emoney_currency", "")
        if (discussViewModel == null) {
            discussViewModel = ViewModelProvider(this)[DiscussTabViewModel::class.java]
        }
        // Loads the cached course ids; the observer marks the suggestion text selected for
        // non-premium users and hides the partner-course layout.
        discussViewModel!!.loadData("courseId_list")


        discussViewModel!!.courseIds.observe(viewLifecycleOwner, Observer {
            if (userProfile?.isPremiumUser != true) {
                binding.tvSuggestion.isSelected = true
            }
            binding.layoutPartnerCourse.visibility = View.GONE
        })

        // The partner-plan banner appears once a partner course was chosen, using the stored plan
        // position.
        if (prefs.getBoolean(Constants.partnerCourseKey,false)){
            purchaseState = prefs.getInt(Constants.selectedPlanPositionKey, 0)
            binding.llBannerPlan.forCategoryText.text = "for " + categoryName
            if (categoryId == prefs.getString("payment_catid", "")) {
                val actual = emoney + prefs.getString("payment_actual_amount", "")
                val finalAmount = emoney + prefs.getString("payment_final_amount", "")
                // The last two characters of each amount are cut: currency "₹" with amount "499.0"
                // shows "₹499". Each built string needs at least two characters, or substring
                // throws.
                val actualValue = SpannableStringBuilder(actual.substring(0, actual.length - 2))
                actualValue.setSpan(StrikethroughSpan(), 0, actualValue.length, 0)
                binding.llBannerPlan.actualAmountText.text = actualValue
                binding.llBannerPlan.finalAmountText.text = finalAmount.substring(0, finalAmount.length - 2)
            }

            inviteToken = prefs.getString("payment_invite_token", "")
            couponCode = prefs.getString(Constants.couponDiscountKey, "")
            if (purchaseState == 0) {
                binding.llBannerPlan.couponLayout.visibility = View.GONE
            } else {
                // Without a stored invite token, the banner offers a default promo code and hides
                // the applied text; with a token, it shows that token as applied together with the
                // stored discount.
                if (inviteToken == "") {
                    binding.llBannerPlan.couponLayout.visibility = View.VISIBLE
                    inviteToken = "PROMO200"
                    binding.llBannerPlan.couponCodeText.text = "'PROMO200'"
                    binding.llBannerPlan.discountText.text = " Save upto " + emoney + "200"
                    binding.llBannerPlan.couponAppliedText.visibility = View.GONE
                    binding.llBannerPlan.saveLayout.visibility = View.VISIBLE
                }else {

                    binding.llBannerPlan.couponAppliedText.visibility = View.VISIBLE
                    binding.llBannerPlan.saveLayout.visibility = View.GONE
                    binding.llBannerPlan.couponLayout.visibility = View.VISIBLE
                    binding.llBannerPlan.couponCodeText.text = "'".plus(inviteToken).plus("'")
                    binding.llBannerPlan.discountText.text = " coupon applied"

                    binding.llBannerPlan.couponAppliedText.text = "- " + emoney + couponCode

                }
            }

        }
    }

    /**
     * Handles the notification prompt, the sign-up challenge sheet and the seven-day streak popup.
     * The notification prompt shows the first time notifications are found off, then again on
     * every fourth view creation after each showing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val notificationManager = NotificationManagerCompat.from(requireContext())
        if (!notificationManager.areNotificationsEnabled()) {
            if (!prefs.getBoolean("IS_SHOW_NOTIF_PERMISSION", false)) {
                showNotifPermissionDialog()
            } else {
                // Example: after a showing, three view creations raise the count to 1, 2 and 3,
                // and the fourth resets it and shows the prompt.
                if (prefs.getInt("NOTIF_PERMISSION_COUNT", 0) == 3) {
                    prefs.edit().putInt("NOTIF_PERMISSION_COUNT", 0).apply()
                    showNotifPermissionDialog()
                } else {
                    prefs.edit()
                        .putInt("NOTIF_PERMISSION_COUNT", prefs.getInt("NOTIF_PERMISSION_COUNT", 0) + 1).apply()
                }
            }
        } else {
            // With notifications on, both the shown flag and the counter reset, so turning them
            // off again brings the prompt back at the next view creation.
            prefs.edit().putBoolean("IS_SHOW_NOTIF_PERMISSION", false).apply()
            prefs.edit().putInt("NOTIF_PERMISSION_COUNT", 0).apply()
        }

        val isCouponApply = (requireActivity() as HomeActivity).isCouponApplied
        val isShowPop = prefs.getBoolean("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", false)
        val sevenDayChallengeSelectedTime = prefs.getInt("SEVEN_DAY_CHALLENGE_SELECTED_TIME", 0)

        // The seven-day challenge sheet shows after sign-up; the five-minute option starts
        // selected, and the sheet closes only through its buttons.
        if (isBannerVisible ){
            Log.d("HomeActivity", "onViewCreated: .....isShowPop...")
            analytics.logEvent("Popup_7D_Chllnge_view", null)
            val sevenDayBinding = ChallengeDurationBinding.inflate(layoutInflater)
            val challengeDialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme2)
            challengeDialog.setContentView(sevenDayBinding.root)
            challengeDialog.setCancelable(false)

            lastScrollY = 10

            sevenDayBinding.optionOne.setSelected(false)
            sevenDayBinding.llFiveMinutes.setSelected(true)
            sevenDayBinding.optionThree.setSelected(false)
            sevenDayBinding.radioOne.setChecked(false)
            sevenDayBinding.radioTwo.setChecked(true)
            sevenDayBinding.radioThree.setChecked(false)
            // Confirm and skip receive the dialog to dismiss; each option row and radio button has
            // its own listener that takes the sheet binding.
            sevenDayBinding.confirmButton.setOnClickListener(ChallengeDismissListener(6, this, challengeDialog))

            sevenDayBinding.skipButton.setOnClickListener(MultiClickListener(2, this, challengeDialog))

            sevenDayBinding.optionOne.setOnClickListener(FiveMinuteChallengeClickListener(this, sevenDayBinding))
            sevenDayBinding.radioOne.setOnClickListener(TabClickListener(sevenDayBinding))

            sevenDayBinding.llFiveMinutes.setOnClickListener(ChallengeDurationClickListener(this, sevenDayBinding))
            sevenDayBinding.radioTwo.setOnClickListener(ViewClickListener(sevenDayBinding))

            sevenDayBinding.optionThree.setOnClickListener(LearnChallengeDurationClickListener(this, sevenDayBinding))
            sevenDayBinding.radioThree.setOnClickListener(ForwardClickListener(sevenDayBinding))

            Log.d("HomeActivity","showSevenDayChallengeDialog: ------$sevenDayChallengeSelectedTime")

            if (!hostActivity!!.isFinishing() && !hostActivity!!.isDestroyed()) {
                try {
                    challengeDialog.show()
                } catch (_: Exception) {
                }
            }

        }

        Log.d("HomeActivity", "onViewCreated: -----$canShowPopup")
        // Two seconds after the view is created, the streak message shows once if canShowPopup is
        // true at that moment; its stored flag then stops both this check and the first-time fetch
        // in loadStreakDates.
        if (!prefs.getBoolean("IS_SEVEN_DAY_POP_SHOWN", false)) {
            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                override fun run() {
                    Log.d("HomeActivity", "run: ..." + canShowPopup)
                    if (canShowPopup) {
                        prefs.edit().putBoolean("IS_SEVEN_DAY_POP_SHOWN", true).apply()
                        prefs.edit().putString("POP_SHOWN_DATE", endDay).apply()
                        prefs.edit().putString("START_MONTH_SHOW_DATE", endMonth).apply()
                        prefs.edit().putString("POP_SHOWN_DATE", categoryHeading).apply()

                        // The first word of the stored user name addresses the user.
                        val values = CommonUtil.getUserName(activity).split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        val binding = DialogStreakMessageBinding.inflate(LayoutInflater.from(hostActivity))
                        val dialog = AlertDialog.Builder(activity)
                            .setView(binding.getRoot())
                            .setCancelable(true)
                            .create()
                        binding.messageText.text = "Unstoppable " + values[0] + ", remember consistency is the key to winning."
                        binding.okButton.setOnClickListener(ActionClickListener2(dialog, 6))
                        if (dialog.window != null) {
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

    /**
     * Configures the banner pager and its page listener.
     */
    fun setupBannerPager(){
        binding.bannerPager.adapter = bannerPager
        // Set scroll duration and smooth transition


        binding.bannerPager.setScrollDurationFactor(8.0)

        // Add padding and margin
        binding.bannerPager.setClipToPadding(false)
        // Side padding of 60 px with clipping turned off lets neighbouring banners show at the
        // edges, and the pages sit 35 px apart.
        binding.bannerPager.setPadding(60, 0, 60, 0) // left, top, right, bottom

        // Page transformers, built but not set on the pager
        val transformers = listOf(
            androidx.viewpager2.widget.CompositePageTransformer(),
            PageTransformer()
        )

        binding.bannerPager.setPageMargin(35) // px
        // Both the scroll callback and page selection run the same countdown check for the current
        // banner.
        binding.bannerPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // An offset of 0 means the pager has come to rest on a page.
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
                                if (currentTimeMillis < banDueTime!!.time) {
                                    val timeDiff = banDueTime.time - currentTimeMillis
                                    // Example: a banner due in 30 hours starts a fresh 30-hour
                                    // countdown and shows the timer, while one due in three days
                                    // hides it. A date already past changes nothing, and an
                                    // unparseable date hides the timer.
                                    if (timeDiff < 172800000) {
                                        if (courseCountdown != null) {
                                            courseCountdown!!.cancel()
                                        }
                                        courseCountdown = BannerCountDownTimer(timeDiff, this@LearnFragment)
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

                if (position > -1 && position < bannerItems!!.size &&

                    isAdded) {
                    val mSlideCount = bannerItems!!.size
                    // Rebuilds the dot row on each selection: one bullet per banner in a faint
                    // colour, with the selected one dark.
                    val dots = arrayOfNulls<TextView>(mSlideCount)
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
                                R.color.transparent_black_50
                            )
                        )
                        binding.layoutDots.addView(dots[i])
                    }
                    if (dots.size > 0)
                        dots[position]!!.setTextColor(
                            ContextCompat.getColor(
                                activity!!,
                                R.color.pure_black_only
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
                                    courseCountdown = BannerCountDownTimer(timeDiff, this@LearnFragment)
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



        val autoScroller = AutoScroller(binding.bannerPager, 6000)
    }


    /**
     * Countdown of the infinity offer; onResume starts it, and the purchase receiver, onPause and
     * onDestroy cancel it.
     */
    var bannerCountDownTimer: CountdownTickerTimer? = null
    /**
     * Countdown to the current banner's due date; each qualifying page change replaces it.
     */
    var courseCountdown: BannerCountDownTimer? = null

    /**
     * The exit reminder sheet from handleExit; onPause dismisses it while it is showing.
     */
    @JvmField var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Holds the "youtubeLink" preference.
     */
    var bannerImageUrl: String? = null
    /**
     * Holds the app link preference first; onResume then sets it from the category id.
     */
    @JvmField var bannerLink: String? = null
    var bannerDescription: String? = null













    /**
     * Shows one icon for each of three links that is not empty and hides the icon row when none is
     * shown. Example: only a Telegram link shows one icon, and no links hide the row. bannerLink
     * is not checked here.
     */
    fun updateInfoIcons() {
        val hasTitle = !TextUtils.isEmpty(bannerTitle)
        var visibleCount = 0

        if (hasTitle) {
            binding.contactUs.ivTitle.visibility = View.VISIBLE
            visibleCount++
        } else {
            binding.contactUs.ivTitle.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(bannerImageUrl)) {
            binding.contactUs.ivImage.visibility = View.VISIBLE
            visibleCount++
        } else {
            binding.contactUs.ivImage.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(bannerSubtitle)) {
            binding.contactUs.ivSubtitle.visibility = View.VISIBLE
            visibleCount++
        } else {
            binding.contactUs.ivSubtitle.visibility = View.GONE
        }

        binding.contactUs.llIcons.visibility = if (visibleCount != 0) View.VISIBLE else View.GONE
    }

    /**
     * Rebuilds courseMap and courseItems from courses2 and sets the item cap. notifyOnly true
     * redraws the existing adapter; false sets courseAdapter on the enrolled list, which is needed
     * after the adapter was replaced.
     */
    fun refreshCourseList(notifyOnly: Boolean) {
        val courseCount: Int
        // Example: 12 courses cap the list at 9, show "View 3 more" and turn off the ninth
        // course's divider; 9 or fewer show all of them with the "view all" card.
        if (courses2.size <= 9) {
            courseCount = courses2.size
            binding.cvViewMore1.visibility = View.GONE
            binding.cvViewAll1.visibility = View.VISIBLE
        } else {
            val remaining = courses2.size - 9
            courseCount = 9
            binding.cvViewMore1.visibility = View.VISIBLE
            binding.tvViewMore1.text = "View $remaining more"
            courses2[8].setShowDivider(false)
            binding.cvViewAll1.visibility = View.GONE
        }

        // Both collections are shared with the adapter, so they are cleared and refilled rather
        // than replaced.
        courseMap.clear()
        courseItems.clear()

        // Recently opened course ids are stored as a JSON set; an empty value means none.
        val recentCourseIds = prefs.getString(Constants.lastAccessedCoursesIdsKey, "")
        val gson = Gson()
        val type = object : TypeToken<LinkedHashSet<String>>() {}.type

        val recentCourseIds1 = if (!TextUtils.isEmpty(recentCourseIds))
            gson.fromJson<LinkedHashSet<String>>(recentCourseIds, type)
        else
            LinkedHashSet()

        // Map keys keep the order of first insertion, so a course id that appears twice keeps its
        // first place and the later course object.
        val orderedIds = ArrayList(recentCourseIds1)

        courses2.forEach { course ->
            courseMap[course.getCourseId()] = course
        }

        val keys = ArrayList(courseMap.keys)
        courseItems.addAll(keys)

        // Recently accessed courses move to the front of the list
        orderedIds.forEach { courseId ->
            if (keys.contains(courseId)) {
                // Each recent id found is moved to the front in turn, so the last one in stored
                // order ends up first: keys [a, b, c, d] with recent [c, a] become [c, a, b, d],
                // then [a, c, b, d]. Ids not in the map are skipped.
                courseItems.remove(courseId)
                courseItems.add(0, courseId)
            }
        }
        // The cap comes from the size of courses2, counted before duplicate ids collapse.
        courseAdapter!!.maxItems = courseCount
        if (notifyOnly) courseAdapter!!.notifyDataSetChanged() else binding.rvEnrolledCourses.setAdapter(courseAdapter!!)
    }

    /**
     * Shows "or Share Code: " followed by the code and stores the code. The bold span starts at
     * index 13 and runs to the end.
     */
    fun showCouponCode(couponCode: String) {
        val shareCodeText = "or Share Code: " + CommonUtil.fromHtml("<b>" + couponCode + "<b>")
        val spannable = SpannableString(shareCodeText)
        spannable.setSpan(StyleSpan(1), 13, shareCodeText.length, 18)
        binding.referral.tvShareCode.setText(spannable)
        binding.referral.tvShareCode.movementMethod = LinkMovementMethod.getInstance()
        prefs.edit().putString("user_coupon_code", couponCode).apply()
    }

    /**
     * Builds the watermark text from the stored enrolled-student count. Example: 500000 gives
     * "500,000+" and 45600 gives "45,000+"; below 1000 the count becomes 0, and the general
     * message replaces the category one.
     */
    fun showStudentCount() {
        var countValue = prefs.getLong("enrolled_student_count", 0)
        val countText = if (countValue / 100000L != 0L) {
            "${countValue / 100000L}00,000+"
        } else {
            val thousands = countValue / 1000L
            if (thousands == 0L) {
                countValue = 0
            }
            "${thousands},000+"
        }

        val digitsInCount = if (countValue > 0) countValue.toString().length else 0

        val description =
            "ValmeRix stands for Education Revolution. Trusted by $countText students for $categoryName exam preparation."
        val message = if (countValue == 0L)
            "ValmeRix stands for Education Revolution. Trusted by 1.4 Crore+ students for exam preparation."
        else
            description

        binding.waterMark.tvDescription.setText(message)
        binding.waterMark.llWaterMark.setOnClickListener(ActionClickListener6(this, 5))
    }

    /**
     * Returns expiry info only for a bundle near its end. A future date fewer than 21 whole days
     * away sets isIn21Days with the remaining ms; a past date still within the 60 days after it
     * sets isIn60Days with timeDiff 0. Example: 10 days left gives isIn21Days, while 30 days left,
     * a date more than 60 days past, null or an unparseable string give null.
     */
    fun buildSubscriptionStatus(expiryDateStr: String?): ExpiryInfo? {
        var isExpired = false
        var isValid = false
        var remainingTime: Long = 0

        if (expiryDateStr != null) {
            var expiryDate: Date? = null

            try {
                expiryDate = dateFormat.parse(expiryDateStr)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            if (expiryDate != null) {
                val expiryTime = expiryDate.time
                val currentTime = System.currentTimeMillis()

                // calendar2 is shared, so it is reset to the expiry date each time before being
                // moved 60 days ahead.
                if (expiryTime < currentTime) {
                    try {
                        calendar2.setTime(dateFormat.parse(expiryDateStr))
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    calendar2.add(Calendar.DATE, 60)

                    val graceExpiryTime = calendar2.getTimeInMillis()
                    val currentTime2 = System.currentTimeMillis()

                    isValid = graceExpiryTime >= currentTime2
                } else {
                    remainingTime = expiryTime - System.currentTimeMillis()
                    // Whole days, rounded down: 20 days and 23 hours count as 20.
                    val daysLeft = (remainingTime / (1000 * 60 * 60 * 24)).toInt()
                    isExpired = daysLeft < 21
                }

                if (isValid || isExpired) {
                    val subscriptionList = ExpiryInfo()
                    subscriptionList.isIn60Days = isValid
                    subscriptionList.isIn21Days = isExpired
                    subscriptionList.timeDiff = remainingTime
                    return subscriptionList
                }
            }
        }

        return null
    }

    /**
     * Shows the renew card without the countdown.
     */
    fun showRenewCard() {
        binding.renew.layoutRenew.visibility = View.VISIBLE
        binding.renew.cvRenew.visibility = View.VISIBLE
        binding.renew.cvCountdown.visibility = View.GONE
    }

    /**
     * Shows the renewal layout and starts a countdown to expiry that ticks every second; it is
     * kept in countDownTimer so that onPause and onDestroy can cancel it.
     */
    fun startRenewCountdown(remainingTimeMillis: Long) {
        binding.renew.layoutRenew.visibility = View.VISIBLE
        analytics.logEvent("LearnScr_renew_ad_view", null)

        countDownTimer = object : CountDownTimer(remainingTimeMillis, 1000) {
            // At zero, "subscription_expired" is sent as a local broadcast while a context
            // remains, the expiry is logged, and the renew card replaces the countdown.
            override fun onFinish() {
                context?.let {
                    val intent = Intent("subscription_expired")
                    LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
                }

                appEventsLogger.logEvent("LearnScr_Sub_plan_expired")
                analytics.logEvent("Sub_plan_expired", null)
                binding.renew.cvRenew.visibility = View.VISIBLE
                binding.renew.cvCountdown.visibility = View.GONE
            }

            // Splits the remaining time into days, hours of the day, minutes and seconds, each
            // padded to two digits. Example: 90061000 ms shows 01 day, 01 hour, 01 minute and 01
            // second, and 12 days show "12".
            override fun onTick(millisUntilFinished: Long) {
                binding.renew.cvRenew.visibility = View.GONE
                binding.renew.cvCountdown.visibility = View.VISIBLE

                binding.renew.tvDays.text = if (TimeUnit.MILLISECONDS.toDays(millisUntilFinished) < 10) CommonUtil.fromHtml("<b>0" + TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + "</b>")
                else CommonUtil.fromHtml("<b>" + TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + "</b>")

                binding.renew.tvHours.text = if (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)) < 10) CommonUtil.fromHtml("<b>0" +
                        (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) -
                                TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))) + "</b>") else CommonUtil.fromHtml("<b>"
                        + (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) -
                        TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))) + "</b>")

                binding.renew.tvMinutes.text = if (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS
                        .toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) < 10) CommonUtil.fromHtml("<b>0"
                        + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS
                        .toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + "</b>") else CommonUtil.fromHtml("<b>" + (TimeUnit.MILLISECONDS
                        .toMinutes(millisUntilFinished) - TimeUnit.HOURS
                        .toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + "</b>")

                binding.renew.tvSeconds.text = if (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) < 10) CommonUtil.fromHtml("<b>0" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + "</b>") else CommonUtil.fromHtml(
                    "<b>" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + "</b>"
                )
            }
        }.start()
    }

    /**
     * Shows the notification permission sheet and stores that it was shown, which starts the
     * counter in onViewCreated; the sheet closes only through its buttons.
     */
    fun showNotifPermissionDialog() {
        analytics.logEvent("Popup_TurnOn_Notifs_view", null)
        prefs!!.edit()
            .putBoolean("IS_SHOW_NOTIF_PERMISSION", true)
            .apply()
        val binding = DialogNotificationPermissionBinding.inflate(layoutInflater)
        val bottomSheet = BottomSheetDialog(
            requireContext(),
            R.style.AppBottomSheetDialogTheme2
        )
        bottomSheet.setContentView(binding.clRoot)
        bottomSheet.setCancelable(false)

        binding.tvNo.setOnClickListener(View.OnClickListener {
            if (requireActivity().isFinishing || requireActivity().isDestroyed) return@OnClickListener
            analytics.logEvent("Popup_TurnOn_Notifs_no_click", null)
            bottomSheet.dismiss()
        })

        // On API 26 and later, "Yes" opens this app's notification settings; on older versions it
        // only closes the sheet.
        binding.tvYes.setOnClickListener(View.OnClickListener {
            try {
                analytics.logEvent("Popup_TurnOn_Notifs_yes_click", null)
                if (Build.VERSION.SDK_INT >= 26) {
                    val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    intent.addFlags(268435456)
                    intent.putExtra("android.provider.extra.APP_PACKAGE",
                        (requireActivity() as HomeActivity).packageName)
                    startActivity(intent)
                    if (requireActivity().isFinishing || requireActivity().isDestroyed) return@OnClickListener
                    bottomSheet.dismiss()
                } else {
                    if (requireActivity().isFinishing || requireActivity().isDestroyed) return@OnClickListener
                    bottomSheet.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        // Nothing shows once the activity is finishing or destroyed.
        if (requireActivity().isFinishing || requireActivity().isDestroyed) return
        bottomSheet.show()
    }

    /**
     * Fills the practice section. The weak-topic items go into incorrectQuestions and the
     * incorrect questions into weakQuestions, the lists the two adapters already hold, so a notify
     * shows them. Each sub-card hides when its list is empty, and the whole section hides when
     * both are.
     */
    fun showPracticeSummary(data: LearnDataModel) {
        this.incorrectQuestions.clear()
        this.weakQuestions.clear()
        this.incorrectQuestions.addAll(data.getWeakTopics())
        this.weakQuestions.addAll(data.getIncorrectQuestions())

        if (this.incorrectQuestions.size == 0 && this.weakQuestions.size == 0) {
            binding.weakTopics.llWeakTopicsContainer.visibility = View.GONE
        } else {
            binding.weakTopics.llWeakTopicsContainer.visibility = View.VISIBLE
            if (this.weakQuestions.size != 0) {
                if (this.categoryAdapter == null) {
                    this.categoryAdapter =
                        QuestionCardAdapter(getActivity(), this.weakQuestions, 1)
                } else {
                    this.categoryAdapter!!.notifyDataSetChanged()
                }
                binding.weakTopics.llIncorrectQuestions.visibility = View.VISIBLE
                analytics!!.logEvent("LearnScr_prac_incrct_ques_view", null)
            } else {
                binding.weakTopics.llIncorrectQuestions.visibility = View.GONE
            }

            if (this.incorrectQuestions.size != 0) {
                if (this.courseListAdapter == null) {
                    this.courseListAdapter =
                        DocHorizontalAdapterSecondary(getActivity(), this.incorrectQuestions, 1)
                } else {
                    this.courseListAdapter!!.notifyDataSetChanged()
                }
                binding.weakTopics.llImproveWeak.visibility = View.VISIBLE
                analytics!!.logEvent("LearnScr_prac_improve_weak_view", null)
            } else {
                binding.weakTopics.llImproveWeak.visibility = View.GONE
            }
        }
    }

    /**
     * Moves a card in llBanner on every second call, alternating a stored flag. Example: children
     * [A, B, C, D, E] become [A, B, D, C, E], swapping the third child with the next; with only
     * three children the order stays the same.
     */
    fun toggleCorrectQuestionOrder() {
        if (getActivity() == null) {
            return
        }
        if (!CommonUtil.getBooleanPref(requireActivity(), "isCorrectQuestionChangePosition")) {
            CommonUtil.putBooleanPref(requireActivity(), "isCorrectQuestionChangePosition", true)
        } else {
            CommonUtil.putBooleanPref(requireActivity(), "isCorrectQuestionChangePosition", false)
            val button = binding.llBanner.getChildAt(2)
            binding.llBanner.removeViewAt(2)
            if (binding.llBanner.childCount >= 3) {
                binding.llBanner.addView(button, 3)
            } else {
                binding.llBanner.addView(button, 2)
            }
        }
    }

    /**
     * Adapter of the category-course grid: it inflates vertical course cards and caps the count
     * with visibleCount.
     */
    inner class CourseListAdapter(
        val items: List<Course?>,
        val clickCallback: ItemClickCallback2
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var itemCount = 0
        /** At most this many courses are shown (9 with the "View more" toggle). */
        var visibleCount = Int.MAX_VALUE

        init {
            // The count is taken once, at construction, so later changes to the list do not change
            // it.
            itemCount = this.items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView: View = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_course_vertical, parent, false)
            val vh = CourseViewHolder(itemView)
            vh.titleView = itemView.findViewById<TextView>(R.id.tvContentTitle)
            vh.cardView = itemView.findViewById<CardView>(R.id.mCardView)
            vh.imageView = itemView.findViewById<ImageView>(R.id.ivCourseImage)
            return vh
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as CourseViewHolder
            val course: Course = this.items.get(position)!!

            // Images load only while the activity is alive and the course has an image.
            if (!getActivity()!!.isFinishing() && !getActivity()!!.isDestroyed() && !TextUtils.isEmpty(course.getImage())) {
                CommonUtil.loadImage(getActivity()!!, vh.imageView, course.getImage(), course.getImage(), "c", true)
            }
            if (Build.VERSION.SDK_INT >= 23) {
                vh.cardView.setForeground(resources.getDrawable(R.drawable.ripple_for_cv))
            }
            vh.titleView.setText(course.getTitle())
            // The card's tap goes to MultiActionClickListener2 with this adapter and holder.
            vh.cardView.setOnClickListener(MultiActionClickListener2(9, this, vh))
        }

        /**
         * Example: 14 courses with visibleCount 9 give 9 rows; the default Int.MAX_VALUE shows
         * them all.
         */
        override fun getItemCount(): Int {
            return minOf(itemCount, visibleCount)
        }

        inner class CourseViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
            lateinit var titleView: TextView
            lateinit var imageView: ImageView
            lateinit var cardView: CardView
        }
    }

    /** Set once the get-started card has shown its congratulations (GetStartedProgressCoroutine). */
    var isBannerLoaded = false

    /** How many times the get-started progress was saved; its parity picks the card's place in the list. */
    var lastSaveTime = 0L
}
