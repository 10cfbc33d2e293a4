package com.valmerix.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ExpandableListView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.IdRes
import com.valmerix.LayoutIds
import com.valmerix.activity.DynamicPopularTestActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.adapter.CourseAdapter
import com.valmerix.adapter.CourseListAdapter3
import com.valmerix.adapter.ContentAdapter3
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.datamodels.BlockDataResponse
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.LearnDataModel
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.sqlite.OfflineQuestionContract
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.PayuResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
class LearnFragment : Fragment(), View.OnClickListener,
    RadioGroup.OnCheckedChangeListener,
    HomeActivity.ExitInterceptor, Serializable, PaymentRelatedDetailsListener, com.payu.india.Interfaces.c {
    var myActivity: FragmentActivity? = null
    var learnAdapter: CourseAdapter? = null
    var mainView: View? = null
    var courses: ArrayList<Course>? = null
    var userProfile: UserProfile? = null
    var recentContents: ArrayList<Content>? = null
    var popularContents: ArrayList<Content>? = null
    var userCacheManager: UserCacheManager? = null
    var contentList: ArrayList<Content>? = null
    lateinit var myPref: SharedPreferences
    var recommendedTests: ArrayList<Test>? = null
    lateinit var activationStates: LinkedHashMap<String, Boolean>
    lateinit var binding: FragmentLearnBinding
    var analytics: FirebaseAnalytics? = null
    var discussViewModel: DiscussTabViewModel? = null
    lateinit var activationItems: ArrayList<BlockDataResponse.BlockItem>
    /**
     * This is rewritten by every branch of showRecommendedDialog, and it gates whether the built
     * dialog is shown.
     */
    var canShowDialog = false
    var categoryName: String? = null
    var categoryId: String? = null
    var gson: Gson? = null
    var mContext: Context? = null
    var bannerCountDownTimer: CountdownTickerTimer? = null
    lateinit var calendar: Calendar
    var courseCountdown: SubscriptionHelper? = null
    var countDownTimer: CountDownTimer? = null  // For countdown
    var dialog: AlertDialog? = null
    var isInfinityVisible = false
    var hasAction = false
    /**
     * A value of -1 means no group is tracked as expanded.
     */
    var expandedGroupIndex = 0
    var endDay: String? = null
    var endMonth: String? = null
    var startMonth: String? = null

    fun loadStreakDates() {
        calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val start_day = SimpleDateFormat("dd", Locale.getDefault())
        val start_month = SimpleDateFormat("MM", Locale.getDefault())
        val endDate = Date()
        val startDay = start_day.format(endDate)
        calendar.setTime(endDate) // Set start date to today
        val todayDate = calendar.getTime()
        calendar.add(Calendar.DAY_OF_MONTH, -6) // Go back to start from 6 days ago
        val startDate = calendar.getTime()
        // This adds 14 to the date already moved back 6 days, so the window ends 8 days after
        // today. If today is the 10th, the start is the 4th and the end is the 18th; Calendar
        // rolls the month over when needed.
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
        androidx.compose.foundation.text.w.m(
            androidx.compose.animation.a.j("getDateForStreaks: ", todayStr, "----", startDateStr, ""),
            endDateStr,
            "HomeActivity"
        )
        // Until the seven-day popup flag is set, streak data for the past-six-days window loads on
        // every call.
        if (!myPref.getBoolean("IS_SEVEN_DAY_POP_SHOWN", false)) {
            Log.d(
                "HomeActivity",
                "getDateForStreaks: -IS_SEVEN_DAY_POP_SHOWN-" + myPref.getBoolean("IS_SEVEN_DAY_POP_SHOWN", false)
            )
            loadStreakData(startDateStr, todayStr)
        } else {
            Log.d("HomeActivity", "getDateForStreaks: ----------else_default")
            val savedDate = myPref.getString("POP_SHOWN_DATE", "0")
            Log.d("HomeActivity", "getDateForStreaks: savedDate$savedDate")
            try {
                // Both values are parsed as integers with a default of "0". A non-numeric stored
                // string throws NumberFormatException, which the catch below absorbs, and streak
                // data is then not loaded.
                if (myPref.getString("START_MONTH_SHOW_DATE", "0")!!
                        .toInt() == myPref.getString("POP_SHOWN_DATE", "0")!!
                        .toInt()
                ) {
                    // Only day-of-month numbers are compared here. For example, saved 12 and today
                    // 15 triggers a reload, while saved 15 and today 15 does not.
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

    fun countCompletedItems(): Int {
        var count = 0
        // Completion is read from SharedPreferences by key. The booleans stored in
        // activationStates are not consulted, and a key missing from prefs counts as not done.
        for (key in activationStates.keys) {
            if (myPref.getBoolean(key, false)) {
                count++
            }
        }
        return count
    }

    fun loadWeakTopicData() {
        val userStatus = CommonUtil.AD_TEXT_KEY
        // A network load runs when the cache is stale or when no cached JSON exists. Otherwise the
        // cached string is parsed and shown directly.
        if (CommonUtil.isCacheRefreshNeeded(myPref)) {
            loadWeakTopicTests()
        } else {
            val cachedData = myPref.getString("weak_topic_test_caching", null)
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

    fun setupChecklist() {
        val activationItems = activationItems
        learnAdapter = CourseAdapter(activity, androidx.compose.ui.graphics.K(this, 5), activationItems)
        // The checklist scrolls horizontally inside the page, so nested scrolling is turned off to
        // avoid fighting the outer scroll.
        binding.userActivation.rvChecklist.isNestedScrollingEnabled = false
        binding.userActivation.rvChecklist.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        androidx.recyclerview.widget.s(0).a(binding.userActivation.rvChecklist)
        binding.userActivation.rvChecklist.adapter = learnAdapter
        updateGreetingText()
        notifyAdapterDelayed()
    }

    fun saveListData(listName: String, listData: String) {
        try {
            val values = ContentValues()
            values.put("list_name", listName)
            values.put("list_data", listData)
            val selectionArgs = arrayOf("list_name")
            val contentUri: Uri = OfflineQuestionContract.ListProviderContract.CONTENT_URI
            val uri: Uri = Uri.withAppendedPath(contentUri, listName)
            // With no activity, the query result is null and the insert below is skipped as well,
            // so nothing is written. Other failures are printed and swallowed.
            val query: Cursor? =
                if (activity != null) requireActivity().contentResolver.query(
                    uri,
                    selectionArgs,
                    null,
                    null,
                    null
                ) else null
            // A non-zero row count means a row already exists for listName, so it is updated;
            // otherwise a new row is inserted. The cursor is closed before either write.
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

    fun loadBannerAds() {
        val userStatus = CommonUtil.AD_TEXT_KEY
        // Users subscribed to this category get no banner ads, and nothing is observed or fetched.
        if (CommonUtil.isSubscribedToCategory(userCacheManager, categoryId)) {
            return
        }
        if (discussViewModel == null)
            discussViewModel = ViewModelProvider(this).get(DiscussTabViewModel::class.java)
        // viewLifecycleOwner throws if the fragment has no view, so this must run between
        // onCreateView and onDestroyView. Each call adds another observer.
        discussViewModel?.loadData("saved_banner_ad_click")
        discussViewModel?.savedBannerAdClick?.observe(
            viewLifecycleOwner,
            MapObserver(this)
        )
        val currentTime = System.currentTimeMillis()
        // A default of 0 means the banner list has never been fetched. The elapsed time is then
        // about the whole epoch in milliseconds, which Math.round(float) clamps to Int.MAX_VALUE,
        // well above 86,400,000, so the fetch runs.
        val lastHitTimestamp = myPref.getLong("banner_list_api_hit", 0)

        // Check if 24 hours (86,400,000 milliseconds) have passed
        if (Math.round((currentTime - lastHitTimestamp).toFloat()) >= 24 * 60 * 60 * 1000) {
            val token =
                if (userProfile != null) userProfile!!.getToken() else ""
            // The profile token is used first, then the cached one. If reading the cache throws,
            // the profile token is kept as it is, even if empty.
            val mToken =
                if (!TextUtils.isEmpty(token))
                    token
                else
                    try {
                        userCacheManager!!.getToken()
                    } catch (e: Exception) {
                        token
                    }
            val builder = androidx.compose.animation.a.h("token", mToken, "apiKey", "YOUR_API_KEY")
            val param = CommonParams(builder)
            RestClient.getApiService().showLearnTabBannerAdsList(param.getMap())
                .enqueue(LearnBannerResponseResolver(this, activity, param.toString()))
        } else {
            // Within 24 hours of the last fetch, the banner list comes from the view model instead
            // of the network.
            discussViewModel?.loadData("saved_banner_ad_learn")
            discussViewModel?.savedBannerAdLearn?.observe(
                viewLifecycleOwner,
                LearnBannerObserver(this)
            )
        }
    }

    fun showRecommendedDialog(type: Int, clickedPosition: Int) {
        if (getActivity() == null || !isAdded()) return
        var flag = false
        // Each branch decides again whether a dialog may appear, so this reset keeps a stale true
        // from a previous call from carrying over.
        canShowDialog = false
        val inflater = LayoutInflater.from(getActivity())
        val dialogView = inflater.inflate(LayoutIds.dialog_recommended_list, null)
        val tvHeader: TextView = dialogView.findViewById(IdRes.tvHeader)
        val rvRecommendedList: RecyclerView = dialogView.findViewById(IdRes.rvRecommendedList)
        rvRecommendedList.setLayoutManager(LinearLayoutManager(getActivity()))
        var lbl: String

        if (type == 1) { // Recommended Docs
            val mbundle = Bundle()
            mbundle.putString("catName", categoryName)
            analytics!!.logEvent("LearnScr_getStarted_doc_click", mbundle)
            canShowDialog = true
            tvHeader.text = "Recommended docs for you"
            val rmcDocs = ArrayList<Content>()

            // Docs are contents of type "t" or "p", compared case-insensitively. They are taken in
            // list order, and entries with an empty type are skipped.
            for (content in contentList!!) {
                if (!TextUtils.isEmpty(content.getContentType()) &&
                    (content.getContentType().equals("t", ignoreCase = true) || content.getContentType().equals("p", ignoreCase = true))
                ) {
                    rmcDocs.add(content)
                }
            }

            // Ensure we only take the top 5 documents
            val finalRmcDocs = rmcDocs.subList(0, Math.min(rmcDocs.size, 5))
            // subList returns a view of rmcDocs, so it is copied into its own list before going to
            // the adapter.
            val myAdapter = ArrayList<Content>(finalRmcDocs)
            // With no matching docs, only a toast is shown and the dialog stays suppressed.
            if (myAdapter.size == 0) {
                canShowDialog = false
                Toast.makeText(mContext, "No Docs found", Toast.LENGTH_SHORT).show()
            } else {
                canShowDialog = true
                if (myAdapter.size >= 4) {
                    myAdapter[3].getTitle()
                }
                if (getActivity() != null) {
                    rvRecommendedList.setAdapter(
                        ContentAdapter3(
                            activity,
                            RecommendedDocClickListener(this, myAdapter, clickedPosition),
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
            canShowDialog = false
            if (recommendedTests!!.size >= 4) {
                recommendedTests!![3].getTitle()
            }
            val len = recommendedTests!!.size
            gson = Gson()
            val intentBundle =
                androidx.appcompat.widget.Q.f(analytics, "LearnScr_header_tests_click", null)
            intentBundle.putString("recommended_test", gson!!.toJson(recommendedTests))
            intentBundle.putBoolean("isFromRecommendedCourse", true)
            startActivity(Intent(activity, RecommendedTestActivity::class.java)
                .putExtras(intentBundle))

            BlockDataResponse.BlockItem()
            val item = activationItems[clickedPosition]
            // The clicked item moves to the second-to-last slot, not to the end. With [A,B,C,D,E]
            // and position 0, removing A leaves [B,C,D,E], and inserting at size - 1 = 3 gives
            // [B,C,D,A,E]. The list needs at least two items, because with one item the insert
            // index becomes -1 and throws.
            activationItems.removeAt(clickedPosition)
            activationItems.add(activationItems.size - 1, item)
            lbl = "test"
            flag = true
        } else if (type == 3) { // Recommended Videos
            val mbundle = Bundle()
            mbundle.putString("catName", categoryName)
            analytics!!.logEvent("LearnScr_getStarted_video_click", mbundle)
            tvHeader.text = "Recommended videos for you"
            val rmcVideos = ArrayList<Content>()
            // Videos are contents of type "c" or "v", compared case-insensitively, and they keep
            // their list order.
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

            // When no videos match, the recommended-docs screen opens instead of a dialog. It
            // receives the courses and the recent and popular contents as JSON.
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
                        myActivity,
                        RecommendedDocActivity::class.java
                    ).putExtras(intentBundle)
                )
            } else {
                canShowDialog = true
                rvRecommendedList.setAdapter(
                    ContentAdapter3(
                        activity,
                        RecommendedVideoClickListener(clickedPosition, this, myAdapter),
                        myAdapter
                    )
                )
            }
            lbl = "video"
            flag = true
        } else if (type == 5) { // Popular Tests
            val intent = Intent(
                activity,
                DynamicPopularTestActivity::class.java
            )
            canShowDialog = true
            startActivity(intent)

            BlockDataResponse.BlockItem()
            val checkbox = activationItems[clickedPosition]
            activationItems.let {
                // This is the same move to the second-to-last slot as for tests, so it also needs
                // at least two items in activationItems.
                it.removeAt(clickedPosition)
                it.add(it.size - 1, checkbox)
            }
            lbl = ""
        } else if (type == 4) { // Choose Course
            val mbundle = Bundle()
            mbundle.putString("catName", categoryName)
            analytics!!.logEvent("LearnScr_getStarted_course_click", mbundle)
            canShowDialog = true
            tvHeader.text = binding.tvCoursesJoined.text
            rvRecommendedList.setAdapter(CourseListAdapter3(
                activity,
                "learn_frag",
                courses,
                RecommendedCourseClickListener(this, clickedPosition)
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

            // The flag is set both in memory and in prefs, because countCompletedItems reads only
            // prefs.
            activationStates["user_activation_explore_course"] = true
            androidx.privacysandbox.ads.adservices.java.internal.a.i(myPref, "user_activation_explore_course", true)

            lbl = "Explore Course"
            flag = true
        } else {
            lbl = ""
            flag = true
        }

        // Save activation items data
        this.saveListData("get_started_block", Gson().toJson(activationItems))

        // Log analytics for the popup view
        val analyticsBundle = Bundle()
        analyticsBundle.putString("type", lbl)
        analytics!!.logEvent("act_checklist_popup_view", analyticsBundle)
        dialog = AlertDialog.Builder(getActivity())
            .setView(dialogView)
            .setCancelable(true)
            .create()
        try {
            // A dialog appears only when both flag and canShowDialog are true. Types 2 and 6 clear
            // canShowDialog and launch an activity instead. Type 5 never sets flag, so it never
            // shows a dialog. Any unknown type leaves canShowDialog false from the reset at the
            // top, so it shows nothing.
            if (getActivity() != null && !getActivity()!!.isFinishing() && !getActivity()!!.isDestroyed() && flag && canShowDialog) {
                dialog!!.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun m(response: PayuResponse?) {

    }

    fun fetchPayUBizData() {
        val builder = CommonParams.Builder()
        androidx.appcompat.view.menu.d.g(userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY")
        builder.add("0", "CourseId")
        builder.add("", "contentType")
        builder.add("", "ContentId")
        builder.add(categoryId, "CatId")
        androidx.activity.result.d.n(builder, "CatName", categoryName, 2, "PurchasedType")
        builder.add("", "ReferralCode")
        builder.add("Netbanking", "PaymentThrough")
        builder.add(0, "bundleid")
        val params = CommonParams(builder)
        // The request is subscribed on a background scheduler and its result is delivered on the
        // main thread, so PaymentParamsObserver can update views.
        RestClient.getRxApiService().getPayUBizData(params.getMap())
            .subscribeOn(io.reactivex.rxjava3.schedulers.a.e)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PaymentParamsObserver(this))
    }

    fun setupExpandableListeners() {
        binding.infinityOptions.optionsList.setOnGroupClickListener(object :
            ExpandableListView.OnGroupClickListener {
            override fun onGroupClick(
                parent: ExpandableListView?,
                v: View?,
                groupPosition: Int,
                id: Long
            ): Boolean {
                // Returning false lets ExpandableListView do its default expand or collapse on a
                // group click.
                return false
            }
        })

        binding.infinityOptions.optionsList.setOnGroupExpandListener(object :
            ExpandableListView.OnGroupExpandListener {
            override fun onGroupExpand(groupPosition: Int) {
                // At most one group stays expanded. Opening another group first collapses the one
                // recorded here. Because the starting value is 0, the first expand of any other
                // group calls collapseGroup(0), which does nothing if group 0 is already closed.
                if (expandedGroupIndex != -1 && groupPosition != expandedGroupIndex) {
                    binding.infinityOptions.optionsList.collapseGroup(expandedGroupIndex)
                }
                expandedGroupIndex = groupPosition
            }
        })

    }

}
