package com.valmerix.Course

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.view.View
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valmerix.commondialog.CommonDialogHolder
import com.valmerix.databinding.BottomSheetBinding
import com.valmerix.databinding.CourseShareSheetBinding
import com.valmerix.databinding.RaiseDemandSheetBinding
import com.valmerix.retrofit2.RestClient
import com.valmerix.service.MyNotificationPublisher
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.Course.callbacks.CourseEventListener
import com.valmerix.Course.ui.showCourseScreen
import com.valmerix.Course.ui.showScaffold
import com.valmerix.R
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.datamodels.FeedbackResponse
import android.text.TextUtils
import com.valmerix.sqlite.CourseUriContract
import com.valmerix.util.NavigationUtil
import com.valmerix.util.ShareUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.utilsk.ContentLauncher
import com.valmerix.viewmodels.DiscussTabViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * A course's screen (extras courseId, catId, catName, bundleId): its header, contents and
 * chapters, options and the bar to buy or unlock it, drawn by the Compose screens of Course/ui
 * from [CourseViewModeln]. The details come from the cached copy, else from the server.
 */
@AndroidEntryPoint
class CourseActivity : Hilt_CourseActivity(), CourseEventListener {
    val viewModel: CourseViewModeln by viewModels()
    val activity: Activity get() = this
    val mActivity: Activity get() = this
    /** The course's info dialog, while it is built. */
    var infoDialog: Dialog? = null
    var bundleId: Int = 0
    /** The course's share link once it is known. */
    var shareUrl: String? = null
    /** Ids of the courses with a study reminder set (default prefs "course_scheduled_id"). */
    var scheduledCourses: ArrayList<Int> = ArrayList()
    /** The viewed-items list that MultiActionClickListener5 mode 0 clears with its help view; nothing here fills it. */
    var viewedCourseIds: ArrayList<String>? = null
    var sectionContents: ArrayList<Any?>? = null
    var suggestionAdapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>? = null
    /** This course's row in the course cache. */
    var courseUri: Uri? = null
    /** Where the visit came from, sent with the daily visit record. */
    var sourceUrl: String = ""
    val progressCollector = CourseProgressCollector(this)
    /** The user's cache: its token goes with the course's action requests. */
    val userSession by lazy { UserCacheManager(this) }
    /** The "apprater" prefs: how often the store rating was offered ("rating_count"). */
    var appRaterPrefs: SharedPreferences? = null
    /** The rating sheet's chosen rating, and whether a rating may still be sent (off once sent or refused). */
    var ratingValue = 0f
    var isEnabled = true
    /** A test ended (TestEndQuizResolver's "test_attempted"): its item here shows attempted at once, in the cached course too. */
    val testAttemptedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val quizId = intent.getStringExtra("AttemptedTestID") ?: return
            val details = viewModel.courseDetailsLiveData.value ?: return
            details.contentList?.filter { it?.quizId == quizId }?.forEach { it.isAttempted = true }
            viewModel.saveCourseDetails(details, contentResolver, viewModel.courseId)
            // the rows are drawn again from the saved copy (its row reads Result | Attempted)
            viewModel.loadData(this@CourseActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        viewModel.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        appRaterPrefs = getSharedPreferences("apprater", MODE_PRIVATE)
        viewModel.courseId = intent.getStringExtra("courseId") ?: "0"
        viewModel.baseCouresId = viewModel.courseId
        viewModel.catId = intent.getStringExtra("catId")
        viewModel.catName = intent.getStringExtra("catName")
        viewModel.courseTitle = intent.getStringExtra("title") ?: ""
        viewModel.courseImage = intent.getStringExtra("image")
        viewModel.userProfile = UserCacheManager(this).getUserData()
        viewModel.clickCallbackSub = this
        bundleId = intent.getIntExtra("bundleId", 0)
        sourceUrl = intent.getStringExtra("source") ?: ""
        courseUri = Uri.withAppendedPath(CourseUriContract.CourseEntry.CONTENT_URI, viewModel.courseId)
        viewModel.courseUri = courseUri

        setContentView(ComposeView(this).apply {
            setContent {
                Box {
                    showScaffold(viewModel, this@CourseActivity)
                    showCourseScreen(viewModel)
                }
            }
        })

        viewModel.loadFromServerLiveData.observe(this, CourseActivityFunctionObserver { if (it == true) loadCourseDetails() })
        viewModel.courseDetailsLiveData.observe(this, CourseActivityFunctionObserver { showCourseDetails() })
        lifecycleScope.launch {
            viewModel.courseStatsFlow.collect {
                progressCollector.setProgress(it)
                progressCollector.update()
            }
        }
        viewModel.loadData(this)
        lifecycleScope.launch {
            // a failed call leaves the stats as they are (printed, as CourseDetailsFetcher does)
            try {
                CourseStatsLoader(viewModel, courseParams()).load()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        lifecycleScope.launch { CourseVisitTracker(this@CourseActivity).track() }
        LocalBroadcastManager.getInstance(this).registerReceiver(testAttemptedReceiver, IntentFilter("test_attempted"))
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(testAttemptedReceiver)
        super.onDestroy()
    }

    /** The parameters of the course's calls: the user's token and this course. */
    fun courseParams(): HashMap<String, String> = HashMap(
        CommonParams.Builder()
            .add(viewModel.userProfile?.token ?: "", "token")
            .add("YOUR_API_KEY", "apiKey")
            .add(viewModel.courseId, "courseId")
            .build().getMap()
    )

    fun loadCourseDetails() {
        viewModel.applyFilters(courseParams())
    }

    /** The details arrived (from the cache or the server): the screen's state follows them, and a fetched copy is cached. */
    fun showCourseDetails() {
        val details = viewModel.courseDetailsLiveData.value ?: return
        val course = details.course
        if (course != null) {
            if (viewModel.courseTitle.isEmpty()) viewModel.courseTitle = course.title ?: ""
            if (viewModel.courseImage.isNullOrEmpty()) viewModel.courseImage = course.image
            if (viewModel.catName == null) viewModel.catName = course.categoryName
            viewModel.isPurchased.value = course.isPurchased || details.isPaid
            viewModel.isEnrolled.value = course.isAdded
        }
        viewModel.isInfinity.value = UserCacheManager(this).isSubscribed()
        // a subscription covering this course (as the content and result screens decide it)
        viewModel.subscriptionStatus.value = com.valmerix.util.CommonUtil.isSubscribed(userSession, viewModel.courseId)
        CoursePlanCard(viewModel).show(viewModel.userProfile?.purchasedBundles, viewModel.catId ?: course?.categoryId)
        // continue learning: this course's items among what the user viewed last (the Learn tab's list), latest first
        val viewed = DiscussTabViewModel(application).apply { loadData("recently_viewed") }.recentlyViewed.value.orEmpty()
        viewModel.continueLearning.value = viewed.mapNotNull { seen -> details.contentList?.firstOrNull { it?.conId == seen.conId } }
        if (viewModel.loadFromServerLiveData.value == true) CourseActivitySaveCourseTask(details, this).save()
        lifecycleScope.launch { viewModel.getFilteredList() }
    }

    /** The server took the course off the user's courses: the cached course says so, and the Learn tab reloads them (as after joining one). */
    fun onCourseLeft() {
        val details = viewModel.courseDetailsLiveData.value ?: return
        details.course?.isAdded = false
        viewModel.saveCourseDetails(details, contentResolver, viewModel.courseId)
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("enrolled_course"))
    }

    override fun onProgress(progress: Int, total: Int) {}

    /** The course's option rows (its menu): each key names the row tapped. */
    override fun onMessage(resultCode: Int, message: String) {
        viewModel.firebaseAnalytics.logEvent("CourseScr_option_$message", null)
        when (message) {
            "pricingPlan" -> openPlans()
            "tvShareCourse" -> showShareSheet()
            "tvRaisedemand" -> showRaiseDemandSheet()
            "tvCourseReminder" -> showCourseReminder()
            "tvGetCertificat", "tvDownloadCertificat" -> getCertificate()
            "tvLeaveCourse" -> CommonDialogHolder(this).show(getString(R.string.leave_course),
                getString(R.string.leave_course_question), getString(R.string.leave_course),
                getString(R.string.cancel), true, CourseRemoveDialogHandler(this))
            "tvCreateDynamic" -> startActivity(Intent(this, com.valmerix.activity.TestCourseActivity::class.java)
                .putExtra("courseId", viewModel.courseId))
            "tvAbtTheCourse" -> showCourseInfo()
            "tvSearchCourse" -> openSearch()
            // the profile's analysis tab, as the test result's analysis opens it
            "tvAnalysis" -> startActivity(Intent(this, com.valmerix.activity.HomeActivity::class.java)
                .putExtra("tab_index", 2).putExtra("analysis", 0).putExtra("user_id", userSession.getUserId()))
            // the exam's study group, as the doubts timeline opens it (AskAiClickListener2)
            "tvrelatedForum" -> startActivity(Intent(this, com.valmerix.activity.GroupChatActivity::class.java)
                .putExtra("chat_group_id", viewModel.catId ?: viewModel.courseDetailsLiveData.value?.course?.categoryId)
                .putExtra("chat_group_name", viewModel.catName))
            "tvLogout" -> showSignOutSheet()
        }
    }

    /** Taps on the header, the banners and "view more". */
    override fun onClick(resultCode: Int, key: String) {
        when (key) {
            "InfinityAd", "tvCourseTypeTag" -> openPlans()
            "tvViewMore" -> viewModel.showAllOptions.value = true
        }
    }

    fun openPlans() = NavigationUtil.openCourseSubscription(this, viewModel.courseId, viewModel.catId,
        viewModel.catName, bundleId, viewModel.isEnrolled.value == true)

    /** The search inside this course; its view-all cards are those of the kinds the course holds. */
    fun openSearch() {
        val course = viewModel.courseDetailsLiveData.value?.course
        startActivity(Intent(this, com.valmerix.activity.SearchCourseActivity::class.java)
            .putExtra("courseId", viewModel.courseId)
            .putExtra("bundleId", bundleId)
            .putExtra("title", viewModel.courseTitle)
            .putExtra("isDocShown", (course?.docCount ?: 0) > 0)
            .putExtra("isVideoShown", (course?.videoCount ?: 0) > 0)
            .putExtra("isTestShown", (course?.testCount ?: 0) > 0))
    }

    /** The course's title and what it holds, in a dialog. */
    fun showCourseInfo() {
        val course = viewModel.courseDetailsLiveData.value?.course ?: return
        infoDialog = BottomSheetDialog(this).apply {
            setContentView(TextView(this@CourseActivity).apply {
                setPadding(40, 40, 40, 40)
                text = "${course.title}\n${course.docCount} docs, ${course.videoCount} videos, ${course.testCount} tests"
            })
            show()
        }
    }

    /** A content item of the course: an attempted test offers its result or another attempt, a test opens, anything else opens its own screen by its type. */
    override fun onOpenChild(position: Int) {
        val item = viewModel.courseDetailsLiveData.value?.contentList?.getOrNull(position) ?: return
        if (item.type == 2 && item.isAttempted) {
            val dialog = BottomSheetDialog(this)
            val sheet = android.widget.LinearLayout(this).apply { orientation = android.widget.LinearLayout.VERTICAL }
            sheet.addView(TextView(this).apply {
                setPadding(40, 40, 40, 40)
                setText(R.string.view_result)
                setOnClickListener(MenuClickListener(dialog, item, this@CourseActivity, 0))
            })
            // attempt again: the one-time attempt check for a subscriber, the plans for others
            sheet.addView(TextView(this).apply {
                setPadding(40, 40, 40, 40)
                setText(R.string.attempt_again)
                setOnClickListener(MultiActionClickListener5(this@CourseActivity, dialog, item, 1))
            })
            dialog.setContentView(sheet)
            dialog.show()
        } else if (item.type == 2) {
            NavigationUtil.openTest(this, item.quizId, viewModel.courseId, 2, "Course")
        } else if (!item.contentType.equals("f", true)) {
            // documents (t, p) open in the document viewer, videos (v, c) on the content screen; flash cards below
            startActivity(Intent(this, NavigationUtil.contentPage(item.contentType)).putExtra("conId", item.conId).putExtra("contentType", item.contentType)
                .putExtra("cntTitle", item.title).putExtra("baseCourseId", viewModel.courseId))
        } else {
            ContentLauncher.launch(this, item.conId.toString(), viewModel.courseId)
        }
    }

    /** Sign out from the course menu: its sheet's one row signs out (MenuClickListener kind 1). */
    fun showSignOutSheet() {
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(TextView(this).apply {
            setPadding(40, 40, 40, 40)
            setText(R.string.logout)
            setOnClickListener(MenuClickListener(dialog, this@CourseActivity, viewModel.userProfile?.phoneNumber ?: "", 1))
        })
        dialog.show()
    }

    override fun onOpenRelatedContent(position: Int) {}

    /** A chapter of the course: its own screen. */
    override fun onCourseClick(position: Int) {
        val chapter = viewModel.courseDetailsLiveData.value?.relatedCourses?.getOrNull(position) ?: return
        startActivity(Intent(this, SubCourseActivity::class.java)
            .putExtra("courseId", chapter.courseId)
            .putExtra("baseCourseId", viewModel.courseId)
            .putExtra("isInfinity", viewModel.isInfinity.value == true))
    }

    override fun onRetry() = loadCourseDetails()

    /** The share sheet: through any app, through WhatsApp, or cancel. */
    fun showShareSheet() {
        val sheet = BottomSheetDialog(this)
        val binding = CourseShareSheetBinding.inflate(layoutInflater)
        binding.btnShareCourse.setOnClickListener(MultiActionClickListener2(0, this, sheet))
        binding.btnShareWhatsapp.setOnClickListener(CourseOptionClickListener(0, this, sheet))
        binding.btnShareCancel.setOnClickListener(ActionClickListener(0, this, sheet))
        sheet.setContentView(binding.root)
        viewModel.firebaseAnalytics.logEvent("Share_popup1_view", null)
        sheet.show()
    }

    /** Sends the rating (1-5) with the written feedback; the answer updates the course's rating. */
    fun submitRating(feedback: String, rating: Float) {
        val params = CommonParams.Builder().add(userSession.getToken(), "token").add("YOUR_API_KEY", "apiKey")
            .add(viewModel.courseId, "courseId").add(rating, "rating").add(feedback, "message").build()
        viewModel.firebaseAnalytics.logEvent("CourseScr_rating_given", null)
        RestClient.getApiService().updateCourseRating(params.getMap()).enqueue(UpdateRatingResolver(this, rating, params.toString()))
    }

    /** The "raise a demand" sheet: the kind of content wanted, then its topic, on to the ask screen. */
    fun showRaiseDemandSheet() {
        val sheet = BottomSheetDialog(this)
        val binding = RaiseDemandSheetBinding.inflate(layoutInflater)
        binding.rgDemandType.setOnCheckedChangeListener(RadioTypeChangeListener(binding.tvDemandHint,
            binding.rgDemandType, binding.tvDemandQuestion, binding.etDemandTopic, binding.llDemandTopic))
        binding.btnSubmitDemand.setOnClickListener(RaiseDemandClickListener(this,
            Bundle().apply { putString("courseId", viewModel.courseId) }, binding.rgDemandType, binding.etDemandTopic, sheet))
        sheet.setContentView(binding.root)
        sheet.show()
    }

    /**
     * The course's study reminder: the days of the week (Calendar's 1 = Sunday .. 7 = Saturday) it
     * reminds on, at this time of day. A course with a reminder offers to remove it.
     */
    fun showCourseReminder() {
        scheduledCourses = Gson().fromJson(viewModel.defaultPreferences.getString("course_scheduled_id", null),
            object : TypeToken<ArrayList<Int>>() {}.type) ?: ArrayList()
        val sheet = BottomSheetDialog(this)
        val binding = BottomSheetBinding.inflate(layoutInflater)
        val days = HashSet<Int>()
        val dayBoxes = listOf(binding.cbSunday, binding.cbMonday, binding.checkBoxDay3, binding.checkBoxDay4,
            binding.cbDay, binding.sixthDayCheck, binding.seventhDayCheck)
        binding.allDaysCheck.setOnClickListener {
            days.clear()
            if (binding.allDaysCheck.isChecked) days.addAll(1..7)
            dayBoxes.forEach { it.isChecked = false }
        }
        binding.cbSunday.setOnClickListener(com.android.wonderslate.appinapp.views.ViewClickHandler(2, binding, days))
        binding.cbMonday.setOnClickListener(com.android.wonderslate.appinapp.views.ActionClickListener(1, binding, days))
        binding.checkBoxDay3.setOnClickListener(MultiActionClickListener2(1, binding, days))
        binding.checkBoxDay4.setOnClickListener(CourseOptionClickListener(1, binding, days))
        binding.cbDay.setOnClickListener(ActionClickListener(1, binding, days))
        binding.sixthDayCheck.setOnClickListener(MultiActionClickListener6(0, binding, days))
        binding.seventhDayCheck.setOnClickListener(CourseActionClickListener(0, binding, days))
        if (scheduledCourses.contains(viewModel.courseId.toInt())) {
            binding.btnRemoveReminder.visibility = View.VISIBLE
            binding.btnRemoveReminder.setOnClickListener(CouponClickListener(0, this, sheet))
        }
        binding.btnSetReminder.setOnClickListener {
            if (days.isEmpty()) {
                Toast.makeText(this, R.string.pick_a_day, Toast.LENGTH_SHORT).show()
            } else {
                setCourseReminder(days)
                sheet.dismiss()
            }
        }
        sheet.setContentView(binding.root)
        sheet.show()
    }

    /** One daily alarm per course from tomorrow at this time; the publisher posts only on the chosen days. */
    fun setCourseReminder(days: Set<Int>) {
        val id = viewModel.courseId.toInt()
        val intent = Intent(this, MyNotificationPublisher::class.java)
            .putExtra("title", viewModel.courseTitle)
            .putExtra("text", getString(R.string.course_reminder_text, viewModel.courseTitle))
            .putExtra("notification_id", id)
            .putExtra("days", days.toIntArray())
            .putExtra("intent", Intent(this, CourseActivity::class.java).putExtra("courseId", viewModel.courseId))
        val pendingIntent = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        (getSystemService(ALARM_SERVICE) as AlarmManager).setRepeating(AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent)
        if (!scheduledCourses.contains(id)) scheduledCourses.add(id)
        viewModel.defaultPreferences.edit().putString("course_scheduled_id", Gson().toJson(scheduledCourses)).apply()
        Toast.makeText(this, R.string.course_reminder_set, Toast.LENGTH_SHORT).show()
    }

    /** The certificate's link from the server, opened; refused (an empty link) until the course is complete. */
    fun getCertificate() {
        lifecycleScope.launch {
            CertificateLinkFetcher({ link ->
                if (link.isEmpty()) {
                    Toast.makeText(this@CourseActivity, R.string.certificate_not_ready, Toast.LENGTH_LONG).show()
                } else {
                    viewModel.isCertificateReady.value = true
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                }
            }, viewModel, courseParams()).fetch()
        }
    }

    /** Logs which share option was chosen (1 = any app, 3 = WhatsApp). */
    fun logShareClick(kind: Int) {
        viewModel.firebaseAnalytics.logEvent("CourseScr_share_click", Bundle().apply { putInt("kind", kind) })
    }

    /**
     * Shares the course before its link is known: asks the server for the course's link (type 9, a course;
     * [requestCode] its link type), keeps it and shares it. 0 through any app, 1 through WhatsApp.
     */
    fun shareCourse(mode: Int, requestCode: Int, withScreenshot: Boolean) {
        val params = CommonParams.Builder().add(userSession.getToken(), "token").add("YOUR_API_KEY", "apiKey")
            .add(viewModel.courseId, "Id").add(9, "type").add(userSession.getUserId(), "userId")
            .add(viewModel.catId, "catId").add(viewModel.catName, "catName").add(requestCode, "linkType").build()
        RestClient.getApiService().createWebUrl(params.getMap()).enqueue(object :
            ResponseResolver<FeedbackResponse>(this, true, true, "CreateWebUrl", params.toString()) {
            override fun success(data: FeedbackResponse) {
                if (TextUtils.isEmpty(data.getDeepLink())) return
                shareUrl = data.getDeepLink()
                takeAndShareScreenshot(mode, shareUrl)
            }

            override fun onError(error: APIError) {}
        })
    }

    /** Shares the course's title and link: 0 through any app, 1 through WhatsApp. */
    fun takeAndShareScreenshot(mode: Int, url: String?) {
        ShareUtil.share(if (mode == 1) 0 else 1, this, viewModel.firebaseAnalytics, viewModel.courseTitle + "\n" + (url ?: ""))
    }
}
