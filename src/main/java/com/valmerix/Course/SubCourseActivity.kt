package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.preference.PreferenceManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.reflect.TypeToken
import com.valmerix.Course.fragments.CourseFragment
import com.valmerix.Course.fragments.SubCourseFragment
import com.valmerix.activity.TestActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.valmerix.Course.callbacks.CourseEventListener
import com.valmerix.Course.ui.renderAttemptedSection
import com.valmerix.Course.ui.renderViewedButtons
import com.valmerix.Course.ui.renderViewedSection
import com.valmerix.databinding.BottomSheetBinding2
import com.valmerix.databinding.DifficultyLevelBinding
import com.valmerix.databinding.PracticeAttemptSheetBinding
import com.valmerix.databinding.SubCourseBinding
import com.valmerix.datamodels.ContentItem
import com.valmerix.datamodels.Test
import com.valmerix.fragment.DynamicTestBottomSheet
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.sqlite.CourseUriContract
import com.valmerix.util.CommonUtil
import com.valmerix.util.NavigationUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.utilsk.ContentLauncher
import kotlinx.coroutines.launch
import retrofit2.awaitResponse
import kotlin.jvm.internal.Ref

/**
 * A chapter (a sub-course of a course, extras courseId, baseCourseId, isInfinity): its documents
 * and videos, its tests (locked without a subscription when priced), the user's progress, and
 * practice by difficulty level.
 */
class SubCourseActivity : Hilt_SubCourseActivity(), CourseEventListener {
    lateinit var viewModel: CourseViewModeln
    lateinit var userCacheManager: UserCacheManager
    lateinit var binding: SubCourseBinding
    lateinit var pagerAdapter: CoursePagerAdapter
    val activity: Activity get() = this
    var bundleId: Int = 0
    var lastContentId: Long = 0L
    var sourceUrl: String? = ""
    var uniqueCompleteChapters: HashSet<String>? = HashSet()
    var beginnerCount = 0
    var intermediateCount = 0
    var advancedCount = 0
    /** The items queued to follow the opened one, and the course ids last picked (SaveCourseIdsTask keeps three). */
    val upNextList = ArrayList<ContentItem>()
    val selectedIds = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubCourseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[CourseViewModeln::class.java]
        viewModel.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        if (com.facebook.FacebookSdk.isInitialized()) viewModel.facebookLogger = com.facebook.appevents.AppEventsLogger.newLogger(this)
        viewModel.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        viewModel.userProfile = userCacheManager.userData
        viewModel.courseId = intent.getStringExtra("courseId") ?: "0"
        viewModel.subCourseId = viewModel.courseId
        viewModel.mSubCourseId = viewModel.courseId
        viewModel.mainCourseId = intent.getStringExtra("baseCourseId")
        viewModel.baseCouresId = viewModel.mainCourseId ?: ""
        viewModel.courseUri = Uri.withAppendedPath(CourseUriContract.CourseEntry.CONTENT_URI, viewModel.courseId)
        viewModel.isInfinity.value = intent.getBooleanExtra("isInfinity", false)
        viewModel.subscriptionStatus.value = CommonUtil.isSubscribed(userCacheManager, viewModel.mainCourseId)
        viewModel.catId = viewModel.defaultPreferences.getString("catId", "0")
        viewModel.catName = viewModel.defaultPreferences.getString("catName", "0")
        viewModel.courseTitle = ""
        viewModel.clickCallbackSub = this

        pagerAdapter = CoursePagerAdapter(supportFragmentManager, lifecycle)
        pagerAdapter.addFragment(CourseFragment(), "Docs")
        pagerAdapter.addFragment(SubCourseFragment(), "Tests")
        pagerAdapter.addFragment(CourseFragment().apply { arguments = bundleOf("tab" to 2) }, "Videos")
        binding.viewPager.adapter = pagerAdapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = pagerAdapter.titles[position]
        }.attach()
        viewModel.courseDetailsLiveData.map { it.contentList.orEmpty().filter { item -> item.contentType in listOf("t", "p", "f") } }
            .observe(this, DocsCountObserver(this, pagerAdapter))
        viewModel.courseDetailsLiveData.map { it.contentList.orEmpty().filter { item -> item.type == 2 } }
            .observe(this, TestsCountObserver(this, pagerAdapter))

        viewModel.courseDetailsLiveData.observe(this) { details ->
            viewModel.courseTitle = details.course?.title ?: ""
            bundleId = details.course?.bundleId ?: 0
            binding.tvTitle.text = viewModel.courseTitle
            viewModel.courseName.value = viewModel.courseTitle
            lifecycleScope.launch { viewModel.getFilteredList() }
            SubCourseChangedCoroutine(this, details).invokeSuspend()
            lifecycleScope.launch { CalculateContentAttempted(this@SubCourseActivity).calculate() }
        }
        val setType = object : TypeToken<HashSet<String>>() {}.type
        viewModel.attemptedPercent.observe(this) { percent ->
            binding.tvProgress.text = getString(
                com.valmerix.R.string.chapter_progress, percent, viewModel.viewedDocCount.value,
                viewModel.docCount.value, viewModel.attemptedTestCount.value, viewModel.testCount.value
            )
            ChapterCompletionCallback(this, setType).invoke(percent)
        }
        // A chapter the server doesn't know (400 after the retries) gives way to its course.
        lifecycleScope.launch {
            viewModel.screenTracker.collect { failed ->
                if (failed) FallbackCourseHandler(this@SubCourseActivity).handle(viewModel.popularAdapter.value)
            }
        }
        binding.btnPractice.setOnClickListener { loadTestLevels(-1) }
        lifecycleScope.launch { SubCourseViewModelCoroutine(this@SubCourseActivity).invokeSuspend() }
    }

    /** A tab's list (0 docs, 1 tests, 2 videos) with its filter buttons. */
    fun tabView(tab: Int) = ComposeView(this).apply {
        setContent {
            when (tab) {
                0 -> renderViewedButtons(0, viewModel, layoutInflater)
                1 -> renderAttemptedSection(2, viewModel, layoutInflater)
                else -> renderViewedSection(3, viewModel, layoutInflater)
            }
        }
    }

    /**
     * A tapped item of the shown tab: a priced one stays locked without a purchase; a document, video
     * or flash card opens its own screen, a practice test its instructions, an ended test its options,
     * another test the test.
     */
    override fun onOpenChild(position: Int) {
        val list = when (binding.viewPager.currentItem) {
            0 -> viewModel.docFilteredListLiveData.value
            1 -> viewModel.testFilteredListLiveData.value
            else -> viewModel.videoFilteredFlow.value
        }
        val item = list?.getOrNull(position) ?: return
        val purchased = viewModel.subscriptionStatus.value == true || viewModel.courseDetailsLiveData.value?.isPaid == true
        if ((item.price?.toIntOrNull() ?: 0) > 0 && !purchased) {
            ActionClickListener3(this, 1).onClick(binding.viewPager)
        } else if (item.type == 1) {
            openContent(item)
        } else if (item.type == 2 && item.isPractice) {
            showPracticeSheet()
        } else if (item.type == 2 && item.isAttempted) {
            showAttemptedSheet(item)
        } else {
            NavigationUtil.openTest(this, item.quizId, viewModel.courseId, 1, "Chapter")
        }
    }

    /** A document or video opens its reader or player (p, t documents), a flash card its deck. */
    fun openContent(item: ContentItem) {
        if (item.contentType == "f") return ContentLauncher.launch(this, item.conId.toString(), viewModel.mainCourseId)
        startActivity(Intent(this, NavigationUtil.contentPage(item.contentType))
            .putExtra("conId", item.conId).putExtra("contentType", item.contentType).putExtra("cntTitle", item.title)
            .putExtra("baseCourseId", viewModel.mainCourseId).putExtra("bundleId", bundleId).putExtra("sourceType", 2)
            .putExtra("sourceId", viewModel.courseId).putExtra("click_src", "SubCourse Doc Screen").putExtra("click_src_name", "Course"))
    }

    /** An ended test's options: its answers and result, or attempt it again. */
    fun showAttemptedSheet(item: ContentItem) {
        val sheet = BottomSheetDialog(this)
        val options = BottomSheetBinding2.inflate(layoutInflater)
        options.tvViewAnswer.setOnClickListener(MultiActionClickListener3(sheet, Test(item.quizId, item.title, item.guid), this, 0))
        options.tvReattempt.setOnClickListener(AttemptTestClickListener(sheet, this, item, viewModel.catId ?: "0", viewModel.catName ?: "0"))
        sheet.setContentView(options.root)
        sheet.show()
    }

    /**
     * A practice test's instructions: a free user has five practice attempts (then the plans), Okay
     * starts the chapter's practice and counts one, and the info row offers unlimited attempts; a
     * subscriber's Okay starts the practice.
     */
    fun showPracticeSheet() {
        val count = intArrayOf(viewModel.defaultPreferences.getInt("practiceOpenCount", 0))
        val subscribed = viewModel.subscriptionStatus.value == true
        if (!subscribed && count[0] > 4) return ActionClickListener3(this, 1).onClick(binding.viewPager)
        val sheet = BottomSheetDialog(this)
        val instructions = PracticeAttemptSheetBinding.inflate(layoutInflater)
        instructions.tvAttemptsLeft.text = "${5 - count[0]} out of 5 free attempts left"
        instructions.layoutInfo.visibility = if (subscribed) View.GONE else View.VISIBLE
        instructions.layoutInfo.setOnClickListener(HomeActionClickListener(0, this, sheet))
        instructions.tvOkay.setOnClickListener(if (!subscribed) PracticeTestClickListener(this, count, sheet, 0) else
            MultiActionClickListener5(this, Intent(this, TestActivity::class.java).putExtra("ChapterIdPracticeTest", viewModel.subCourseId)
                .putExtra("ChapterNamePracticeTest", viewModel.courseName.value).putExtra("isFromPracticeTest", true)
                .putExtra("bundleId", bundleId).putExtra("isActiveSubscriptionOfCourseID", true), sheet, 2))
        viewModel.firebaseAnalytics.logEvent("PrctRev_atmpt_instr_view", null)
        sheet.setContentView(instructions.root)
        sheet.show()
    }

    /** The practice question bank card of the Tests tab. */
    override fun onClick(resultCode: Int, key: String) {
        if (key == "btnPractice") loadTestLevels(-1)
    }

    override fun onProgress(progress: Int, total: Int) {}
    override fun onOpenRelatedContent(position: Int) {}
    override fun onCourseClick(position: Int) {}
    override fun onRetry() {}

    /** Asks the server how many questions of each level the chapter has, then offers the levels. */
    fun loadTestLevels(optionIndex: Int) {
        val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
            .add(userCacheManager.token, "token").add(viewModel.courseId, "subCourseId").build()
        lifecycleScope.launch {
            val response = try {
                RestClient.getApiService().getQuestionTypeCount(params.map).awaitResponse()
            } catch (e: Exception) {
                null
            }
            if (response == null || !response.isSuccessful) {
                CommonUtil.showNoInternet(activity)
            } else {
                TestLevelsLoader(response.body(), this@SubCourseActivity, optionIndex).load()
            }
        }
    }

    /** The difficulty-level sheet: the levels the chapter has, or unlimited practice. */
    fun showDifficultyDialog() {
        val sheet = Ref.ObjectRef<BottomSheetDialog>()
        sheet.element = BottomSheetDialog(this)
        val levels = DifficultyLevelBinding.inflate(layoutInflater)
        val options = listOf(levels.option1, levels.option2, levels.option3)
        options.forEachIndexed { index, option ->
            val level = viewModel.levelsMap[index + 1]
            option.visibility = if (level == null) View.GONE else View.VISIBLE
            option.text = level?.title
        }
        levels.btnStart.setOnClickListener(MultiActionClickListener(this, levels, sheet, 0))
        sheet.element.setContentView(levels.root)
        sheet.element.show()
    }

    /** Opens the practice set of level [position] (1 to 3). */
    fun openItemAt(position: Int) {
        TestLevelOpener(position, this).open()
    }

    /** Starts a difficulty-level test of this chapter. */
    fun openDynamicTest(level: ContentItem?) {
        if (level == null) {
            Toast.makeText(this, com.valmerix.R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(this, TestActivity::class.java)
        intent.putExtra("ChapterIdPracticeTest", viewModel.courseId)
        intent.putExtra("ChapterNamePracticeTest", viewModel.courseTitle)
        intent.putExtra("difficulty", level.difficulty)
        intent.putExtra("questionCount", level.duration)
        intent.putExtra("isFromPracticeTest", true)
        intent.putExtra("bundleId", bundleId)
        startActivity(intent)
    }

    /** Logs a sub-course event (kind 0: a practice attempt) under [name]. */
    override fun onMessage(kind: Int, name: String) {
        viewModel.firebaseAnalytics.logEvent("SubCourseScr_$name", null)
    }

    // A Razorpay payment of a plan completing on this chapter (SubscriptionCompleteResolver, TransactionDetailsResolver).
    /** The transaction being completed and the bundle it buys ("Transaction Failed" names it). */
    var transactionId: String? = ""
    var paymentBundleId: Int = 0
    var itemName: String? = null
    /** The purchase event's parameters for Facebook and for Firebase. */
    var facebookParams = Bundle()
    var purchaseParams = Bundle()

    /** Logs the completed purchase. */
    fun logPurchaseEvent() {
        viewModel.firebaseAnalytics.logEvent("purchase", purchaseParams)
    }

    /** Asks the server how the payment ended; TransactionDetailsResolver shows the success in place. */
    fun fetchTransactionDetails(transactionId: String?) {
        val params = CommonParams.Builder().add(userCacheManager.token, "token").add("YOUR_API_KEY", "apiKey")
            .add(transactionId, "transactionId").add("true", "ispaymentdoneatapp").build()
        RestClient.getApiService().getTransactionDetailsAfterPayment(params.map)
            .enqueue(TransactionDetailsResolver(this, viewModel.courseTitle, this, params.toString()))
    }

    /** Opens the unlimited practice sheet for this chapter; [subscribed] says the user may use it. */
    fun showDynamicDialog(subscribed: Boolean) {
        DynamicTestBottomSheet(0L, "", viewModel.courseId, viewModel.courseId, viewModel.courseTitle, false, viewModel.catName)
            .show(supportFragmentManager, "DynamicTestBottomSheet")
    }
}

