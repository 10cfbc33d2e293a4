package com.valmerix.fragment

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.CourseActivity
import com.valmerix.R
import com.valmerix.activity.ContentPageActivity_Depricated
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.TestInstructionsActivity
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.DiscussAdapter2
import com.valmerix.callback.HomeCallback
import com.valmerix.constant.Constants
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.datamodels.BundleCourseResponse
import com.valmerix.datamodels.BundleIdEntry
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.ExpiryInfo
import com.valmerix.datamodels.RecommendationResponse
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.sqlite.StreakContract
import com.valmerix.util.UserCacheManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
class LearnFragment : Fragment(), View.OnClickListener,
    RadioGroup.OnCheckedChangeListener,  HomeActivity.ExitInterceptor,
    Serializable, PaymentRelatedDetailsListener, com.payu.india.Interfaces.c {
    lateinit var binding: FragmentLearnBinding

    /**
     * Set by updateStreakCard to the category id of a bundle that is near expiry and not
     * completed. Otherwise it is "".
     */
    var nextItemType: String = ""
    /**
     * Set by updateStreakCard to the id of the chosen bundle entry. Otherwise it is "".
     */
    lateinit var lastOpenedCourseId: String
    lateinit var courseCountdown: SubscriptionHelper
    lateinit var gson: Gson
    var bannerAdapter: DiscussAdapter2? = null
    lateinit var categoryId: String
    lateinit var categoryName: String


    lateinit var recentContents: ArrayList<Content>
    lateinit var userCacheManager: UserCacheManager
    var courseList: List<Course>? = null
    var coursesAdapter: CourseListAdapter? = null
    lateinit var prefs: SharedPreferences
    lateinit var offlineDataPrefs: SharedPreferences
    lateinit var userProfile: UserProfile
    lateinit var userCategories: ArrayList<CourseDictionary.UserCategoriesOfInterest>
    lateinit var recommendedTests: ArrayList<Test>
    var hasAction = false
    lateinit var calendar2: Calendar
    var countDownTimer: CountDownTimer? = null
    var isCourseEnabled = false
    var isFirstLoad = false
    var isLoading = false
    var isScrolled = false
    /**
     * Set to the number of category courses in loadCategoryCourses.
     */
    var carouselPosition = 0
    var homeCallback: HomeCallback? = null
    var scrollView: NestedScrollView? = null
    val courseId: String

    fun loadRecommendations() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params: CommonParams = CommonParams(builder)
        userCacheManager.token
        RestClient.getApiService().getRecommendations(params.asMap())
            .enqueue(object :
                ResponseResolver<RecommendationResponse?>(getActivity(), "Recommendations", params.toString()) {
                override fun success(responseBody: RecommendationResponse?) {
                    // The response can arrive after the fragment has left its activity. Returning
                    // here keeps binding and activity from being used then.
                    if (!isAdded) {
                        return
                    }
                    recentContents.clear()
                    // A null response body throws here. Only the lists inside it are null-checked.
                    if (responseBody!!.contents != null && responseBody.contents.size != 0) {
                        binding.recommendedTabs.contentIndicator.visibility = View.VISIBLE
                        saveListData("recommended_content", Gson().toJson(responseBody.contents))
                        recentContents.addAll(responseBody.contents)
                        // The blank Content is appended only after the real items were copied into
                        // recentContents. The response list ends with an empty placeholder entry,
                        // but recentContents does not.
                        responseBody.contents.add(Content())
                        binding.recommendedContentLayout.visibility = View.VISIBLE
                        var gridLayoutManager: GridLayoutManager
                        // With two or more items the horizontal grid uses two rows. A single item
                        // gets one row.
                        if (recentContents.size > 1) {
                            gridLayoutManager = GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false)
                        } else {
                            gridLayoutManager = GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false)
                        }
                        binding.rvRecommendedContent.setNestedScrollingEnabled(false)
                        binding.rvRecommendedContent.setLayoutManager(gridLayoutManager)
                        binding.rvRecommendedContent.adapter = null
                        // Index 0 is still the first real item, because the list was checked as
                        // non-empty above and the placeholder goes at the end.
                        val content: Content = responseBody.contents[0]
                        val json: String = Gson().toJson(content)
                        val weeklyContent: String? = prefs.getString("weekly_content", "")

                        // The weekly content notification is scheduled only when the first item's
                        // JSON differs from the one stored last time, compared ignoring case. The
                        // new JSON is saved before scheduling, so the same content is not
                        // scheduled again on the next load.
                        if (TextUtils.isEmpty(weeklyContent) || !json.equals(weeklyContent, ignoreCase = true)) {
                            prefs.edit().putString("weekly_content", json).apply()
                            val intent: Intent = Intent(activity, ContentPageActivity_Depricated::class.java)
                            val intent2: Intent = Intent(activity, MyNotificationPublisher::class.java)
                            intent2.putExtra("conId", content.id)
                            intent2.putExtra("contentType", content.type)
                            intent2.putExtra("intent", intent)
                            if (TextUtils.isEmpty(content.type)) {
                                intent2.putExtra("title", "Doc/Video of the week is here!")
                                intent2.putExtra("offlineNotificationTypeID", "3254")
                                intent2.putExtra("offlineNotificationName", "OLN_DocVid_of_the_week_is_here")
                            } else if (content.type.equals("p", ignoreCase = true) || content.type.equals("t", ignoreCase = true)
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
                            intent2.putExtra("text", content.text)
                            intent2.putExtra("notification_id", 270)
                            // FLAG_IMMUTABLE exists from API 23. Older devices get only
                            // FLAG_UPDATE_CURRENT.
                            val broadcast: PendingIntent? = if (Build.VERSION.SDK_INT >= 23) {
                                // Request code 270 matches the notification_id extra. With
                                // FLAG_UPDATE_CURRENT, a later schedule reuses the same
                                // PendingIntent with fresh extras instead of adding a second one.
                                // The test and course alarms use 170 and 370 so the three stay
                                // apart.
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
                            // Calendar counts Sunday as 1, so 4 is Wednesday. From Wednesday
                            // onward the date first jumps a week ahead, and the set below then
                            // picks the Wednesday of that week. Monday (2) gives this week's
                            // Wednesday. Thursday (5) gives next week's Wednesday. On a Wednesday
                            // it gives next Wednesday, even before 10:00.
                            if (instance.get(Calendar.DAY_OF_WEEK) >= 4) {
                                instance.timeInMillis = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 7
                            }
                            // This resolves within the week that holds the current date, using the
                            // calendar's first day of week. That is why the week jump above must
                            // happen before this set.
                            instance.set(Calendar.DAY_OF_WEEK, 4)
                            instance.set(Calendar.HOUR_OF_DAY, 10)
                            instance.set(Calendar.MINUTE, 0)
                            val alarmManager: AlarmManager? = activity!!.getSystemService(
                                Context.ALARM_SERVICE
                            ) as AlarmManager?
                            if (Build.VERSION.SDK_INT >= 31) {
                                if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                                    androidx.compose.foundation.layout.Y.i(alarmManager, broadcast, instance, 0, broadcast)
                                } else {
                                    startActivity(Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"))
                                }
                            } else if (alarmManager != null) {
                                androidx.compose.foundation.layout.Y.i(alarmManager, broadcast, instance, 0, broadcast)
                            }
                        }
                    } else {
                        binding.recommendedContentLayout.visibility = View.GONE
                    }
                    // Old tests are cleared first, so an empty response leaves recommendedTests
                    // empty rather than stale.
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
                            val intent3: Intent = Intent(activity, TestInstructionsActivity::class.java)
                            val intent4: Intent = Intent(activity, MyNotificationPublisher::class.java)
                            intent4.putExtra("quizId", test.id)
                            intent4.putExtra("courseId", test.courseId)
                            intent4.putExtra("intent", intent3)
                            intent4.putExtra("title", "Test of the Week is here!")
                            intent4.putExtra("text", test.description)
                            intent4.putExtra("icon", R.drawable.test_noti)
                            intent4.putExtra("notification_id", 170)
                            intent4.putExtra("offlineNotificationTypeID", "3170")
                            intent4.putExtra(
                                "offlineNotificationName",
                                "OLN_Test_of_the_Week_is_here"
                            )
                            val broadcast2: PendingIntent? = PendingIntent.getBroadcast(
                                activity,
                                170,
                                intent4,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            // Next Sunday, 10:00
                            val instance2: Calendar = Calendar.getInstance()
                            // DAY_OF_WEEK is never below 1, so this branch always runs. The date
                            // always moves a week ahead before being pulled back to that week's
                            // Sunday. The result depends on the calendar's first day of week. With
                            // Sunday first, a Tuesday ends up 5 days later, on the coming Sunday.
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
                                    androidx.compose.foundation.layout.Y.i(alarmManager2, broadcast2, instance2, 0, broadcast2)
                                } else {
                                    startActivity(Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"))
                                }
                            } else if (alarmManager2 != null) {
                                androidx.compose.foundation.layout.Y.i(alarmManager2, broadcast2, instance2, 0, broadcast2)
                            }
                        }
                    } else {
                        // With no tests, an empty JSON array is stored.
                        val json3: String = gson.toJson(ArrayList<Test?>())
                        prefs.edit().putString("recommended_tests", json3).apply()
                    }
                    // Courses are used only for the weekly notification. Nothing here fills a list
                    // or a view with them.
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
                            intent6.putExtra("courseId", course.id)
                            intent6.putExtra("intent", intent5)
                            intent6.putExtra("title", "Course of the Week is here!")
                            intent6.putExtra("text", course.description)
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
                            // 6 is Friday, so Friday and Saturday move to next week's Friday.
                            // Sunday through Thursday stay in the current week.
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
                                    androidx.compose.foundation.layout.Y.i(alarmManager3, broadcast3, instance3, 0, broadcast3)
                                } else {
                                    startActivity(Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"))
                                }
                            } else if (alarmManager3 != null) {
                                androidx.compose.foundation.layout.Y.i(alarmManager3, broadcast3, instance3, 0, broadcast3)
                            }
                        }
                    }
                    if (activity != null) {
                        activity!!.runOnUiThread(androidx.activity.k(this, 7))
                    }
                }

                // On any API error the recommended section is hidden. The test and course
                // notifications are not touched.
                override fun onFailure(apiError: APIError) {
                    binding.recommendedContentLayout.visibility = View.GONE
                }
            })
    }

    fun loadWeakTopicTests() {
        // The time is stored before the request is sent, so it records the attempt even if the
        // call later fails.
        prefs.edit().putLong("weak_topic_test_api_hit_date", System.currentTimeMillis())
            .apply()
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add("0", "pageNumber")
        builder.add("0", "days")
        builder.add("" + courseId, "courseId")
        val params: CommonParams = CommonParams(builder)
        RestClient.getRxApiService().getWeakTopic_Test(params.asMap())
            .subscribeOn(io.reactivex.rxjava3.schedulers.a.c_3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WeakTopicTestCallback(this@LearnFragment))
    }

    /**
     * Both dates are passed through to the request unchanged.
     */
    fun loadStreakData(startDate: String?, endDate: String?) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(startDate, "startDate")
        builder.add(endDate, "endDate")
        val params: CommonParams = CommonParams(builder)
        RestClient.getApiService().getStreakDataForDates(params.asMap())
            .enqueue(StreakDataCallback(this@LearnFragment, getActivity(), params.toString()))
    }

    fun loadUserCoupons() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params: CommonParams = CommonParams(builder)
        RestClient.getApiService().getUserSpecificCouponCode(params.asMap())
            .enqueue(CouponCodeCallback(this@LearnFragment, getActivity(), params.toString()))
    }

    fun loadCategoryCourses() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params: CommonParams = CommonParams(builder)
        params.asMap().toString()
        RestClient.getRxApiService().getCatCoursesForUser(params.asMap())
            .subscribeOn(io.reactivex.rxjava3.schedulers.a.c_3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: Any) {
                    val response1: BundleCourseResponse = response as BundleCourseResponse
                    // An empty course list hides the whole category section and leaves courseList
                    // and carouselPosition unchanged.
                    if (response1.courses.size == 0) {
                        binding.categoryCoursesLayout.categoryCoursesContainer.visibility = View.GONE
                        return
                    }
                    // Holds the course count, used for the singular or plural banner text.
                    carouselPosition = response1.courses.size
                    courseList = response1.courses
                    if (carouselPosition == 1) {
                        binding.categoryCoursesLayout.tvUnlockCourses.text = "Unlock 1 course for $categoryName with one plan"
                    } else {
                        binding.categoryCoursesLayout.tvUnlockCourses.text =
                            "Unlock ${carouselPosition}+ courses for $categoryName with one plan"
                    }
                    val list: List<Course> = response1.courses
                    // More than 5 courses: 3-column grid showing at most 9, with a "View more" toggle
                    if (list.size > 5) {
                        // More than 9 courses shows only the first 9 plus a toggle. With 14
                        // courses the text reads "View 5 more" and visibleCount is 9. With 6 to 9
                        // courses all are shown and the toggle is hidden.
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
                            list, androidx.compose.material.ripple.l(this@LearnFragment, list)
                        )
                        coursesAdapter!!.visibleCount = size
                        binding.categoryCoursesLayout.rvCategoryCourses.layoutManager = GridLayoutManager(activity, 3)
                        binding.categoryCoursesLayout.rvCategoryCourses.adapter = coursesAdapter
                        // Returning here keeps the horizontal layout below from replacing the
                        // 3-column grid.
                        return
                    }
                    // With 1 to 5 courses they scroll sideways in two rows instead of the grid.
                    binding.categoryCoursesLayout.rvCategoryCourses.layoutManager =
                        GridLayoutManager(
                            activity,
                            2,
                            RecyclerView.HORIZONTAL,
                            false
                        )
                    binding.categoryCoursesLayout.rvCategoryCourses.adapter = CourseListAdapter2(
                        activity, androidx.compose.ui.input.pointer.z(
                            this@LearnFragment, list,
                            3
                        ), list
                    )
                }

                // Errors leave the container as it was before the call.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    fun refreshOfflineStatus() {
        val value = offlineDataPrefs.getString("offline_data", "")
        // The offline list is reloaded when nothing is stored, or when the saved index points at
        // the last stored entry. With 5 entries, index 4 triggers a reload. A stored empty array
        // never matches, because its last index is -1.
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

    var dialog: AlertDialog? = null
    fun updateStreakCard() {
        // Stays null when no bundle belongs to the current category.
        var activeBundleId: String? = null
        // Both are reset on each call, so a value from an earlier bundle cannot carry over.
        nextItemType = ""
        lastOpenedCourseId = ""
        userProfile.bundles.toTypedArray().toString()
        if (userProfile.bundles != null) {
            // This sorts the profile's bundle list in place. The sort order decides which bundle
            // wins in every loop below.
            Collections.sort<BundleIdEntry?>(
                userProfile.bundles,
                androidx.compose.ui.node.m(1)
            )
        }
        // The bundle for the current category is matched by comparing category ids as strings,
        // ignoring case. The first match is used.
        for (bundleIdEntry in userProfile.bundles) {
            if (bundleIdEntry.categoryId.toString().equals(categoryId, ignoreCase = true)) {
                activeBundleId = bundleIdEntry.bundleId
                break
            }
        }
        // With no bundle for this category, the first bundle that has expiry info decides the
        // card. Bundles without expiry info are skipped. If none has it, the card's visibility is
        // left unchanged.
        if (activeBundleId == null) {
            for (bundleIdEntry2 in userProfile.bundles) {
                val expiryInfo: ExpiryInfo? = buildSubscriptionStatus(bundleIdEntry2.bundleId)
                if (expiryInfo != null) {
                    // The 21-day check must come before the 60-day one, since anything within 21
                    // days is also within 60.
                    if (expiryInfo.isIn21Days) {
                        // Completed bundles can still show the renew card or countdown. They just
                        // do not set lastOpenedCourseId or nextItemType, which stay "" from the
                        // reset above.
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
            val expiryInfo2: ExpiryInfo? = buildSubscriptionStatus(activeBundleId)
            if (expiryInfo2 != null) {
                if (expiryInfo2.isIn21Days) {
                    startRenewCountdown(expiryInfo2.timeDiff)
                    return
                } else if (expiryInfo2.isIn60Days) {
                    showRenewCard()
                    return
                } else {
                    // The current category's bundle runs beyond 60 days. The card is hidden, then
                    // the other bundles are checked the same way, and the first one with expiry
                    // info decides.
                    binding.renewLayout.renewCard.visibility = View.GONE
                    for (bundleIdEntry3 in userProfile.bundles) {
                        val expiryInfo3: ExpiryInfo? = buildSubscriptionStatus(bundleIdEntry3.bundleId)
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
                // The current category has a bundle but no expiry info, so the card is hidden
                // without checking other bundles.
                binding.renewLayout.renewCard.visibility = View.GONE
                return
            }
        }
    }

    fun loadDailyStreak() {
        // A content resolver query needs an attached activity. Returning early also skips both
        // streak requests.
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
            streakCursor.close()
        } else {
            streakCursor?.close()
            val builder = CommonParams.Builder()
            builder.add(userCacheManager.token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            val params: CommonParams = CommonParams(builder)
            RestClient.getApiService().getLastStreakData(params.asMap())
                .enqueue(LastStreakCallback(this, activity, params.toString()))
        }
        // Today's streak is requested on every call, whatever the local table holds.
        val date: Date = Date(System.currentTimeMillis())
        val displayDate: String = Constants.dayMonthYearFormat.format(date)
        // apiDate goes into the request. displayDate is passed to the callback for showing.
        val apiDate: String = Constants.isoDateFormat.format(date)
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(apiDate, "date")
        val params: CommonParams = CommonParams(builder)

        androidx.compose.foundation.layout.Y.f(params).getDailyStreakData(params.asMap())
            .enqueue(DailyStreakCallback(this, activity, params.toString(), displayDate))
    }
}
