package com.valmerix.Course

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.Course.callbacks.CourseEventListener
import com.valmerix.Course.ui.showCourseScreen
import com.valmerix.Course.ui.showScaffold
import com.valmerix.StringRes
import com.valmerix.retrofit2.CommonParams
import com.valmerix.sqlite.CourseUriContract
import com.valmerix.util.NavigationUtil
import com.valmerix.util.ShareUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.utilsk.ContentLauncher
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
    /** This course's row in the course cache. */
    var courseUri: Uri? = null
    /** Where the visit came from, sent with the daily visit record. */
    var sourceUrl: String = ""
    val progressCollector = CourseProgressCollector(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        viewModel.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)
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
        lifecycleScope.launch { CourseStatsLoader(viewModel, courseParams()).load() }
        lifecycleScope.launch { CourseVisitTracker(this@CourseActivity).track() }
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
        if (viewModel.loadFromServerLiveData.value == true) CourseActivitySaveCourseTask(details, this).save()
        lifecycleScope.launch { viewModel.getFilteredList() }
    }

    override fun onProgress(progress: Int, total: Int) {}

    /** The course's option rows (its menu): each key names the row tapped. */
    override fun onMessage(resultCode: Int, message: String) {
        viewModel.firebaseAnalytics.logEvent("CourseScr_option_$message", null)
        when (message) {
            "pricingPlan" -> openPlans()
            "tvShareCourse" -> if (shareUrl.isNullOrEmpty()) shareCourse(0, 50, true) else takeAndShareScreenshot(0, shareUrl)
            "tvCreateDynamic" -> startActivity(Intent(this, com.valmerix.activity.TestCourseActivity::class.java)
                .putExtra("courseId", viewModel.courseId))
            "tvAbtTheCourse" -> showCourseInfo()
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

    /** A content item of the course: an attempted test offers its result, a test opens, anything else opens its page. */
    override fun onOpenChild(position: Int) {
        val item = viewModel.courseDetailsLiveData.value?.contentList?.getOrNull(position) ?: return
        if (item.type == 2 && item.isAttempted) {
            val dialog = BottomSheetDialog(this)
            dialog.setContentView(TextView(this).apply {
                setPadding(40, 40, 40, 40)
                setText(StringRes.view_result)
                setOnClickListener(MenuClickListener(dialog, item, this@CourseActivity, 0))
            })
            dialog.show()
        } else if (item.type == 2) {
            NavigationUtil.openTest(this, item.quizId, viewModel.courseId, 2, "Course")
        } else {
            ContentLauncher.launch(this, item.conId.toString(), viewModel.courseId)
        }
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

    /** Logs which share option was chosen (1 = any app, 3 = WhatsApp). */
    fun logShareClick(kind: Int) {
        viewModel.firebaseAnalytics.logEvent("CourseScr_share_click", Bundle().apply { putInt("kind", kind) })
    }

    /** Shares the course before its link is known: 0 through any app, 1 through WhatsApp. */
    fun shareCourse(mode: Int, requestCode: Int, withScreenshot: Boolean) {
        ShareUtil.share(if (mode == 1) 0 else 1, this, viewModel.firebaseAnalytics, "")
    }

    /** Shares the course's link: 0 through any app, 1 through WhatsApp. */
    fun takeAndShareScreenshot(mode: Int, url: String?) {
        ShareUtil.share(if (mode == 1) 0 else 1, this, viewModel.firebaseAnalytics, url ?: "")
    }
}
