/*
 * Shows a user's attempted tests as a paged, sortable list, next to weak topics and incorrect
 * questions read from a cached JSON model, a course list, and shortcut cards to other test
 * screens. onCreateView builds the binding by hand from required child views, wires the adapters
 * and sort headers, then calls fetchAttemptedTests, which requests one page and merges it into the
 * shared tests list that testAdapter renders. The calledFrom argument, set through newInstance,
 * chooses which cards show and what a tap on a test does. onStart attaches the card handlers and
 * the view-more toggle, which raises pageNumber and refetches while the server reports more pages.
 * onResume refetches from page zero when a preference flag asks for it.
 */
package com.valmerix.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.MarkedForReviewActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PracticeReviseActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapter.AttemptedTestAdapter
import com.valmerix.adapter.CategoryAdapter2
import com.valmerix.adapter.ChapterTestAdapter
import com.valmerix.adapter.CourseListAdapter5
import com.valmerix.adapter.DocHorizontalAdapterSecondary
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.databinding.AttemptedTestBinding
import com.valmerix.databinding.BottomSheetBinding2
import com.valmerix.databinding.NoDataOptionsBinding
import com.valmerix.databinding.WatermarkBinding
import com.valmerix.databinding.WeakTopicsBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.LearnDataModel
import com.valmerix.datamodels.Test
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.activities.DiscusQuestionsActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.stream.Collectors

/**
 * Setup inside onCreateView runs only while binding is null, so with retainInstance set, views,
 * adapters and listeners are built once per instance and later onCreateView calls reuse them.
 */
class AttemptedTestFragment : Fragment() {
    @JvmField
    var preferences: SharedPreferences? = null
    /**
     * Supplies the user id, token and subscription state sent with requests and used for paid
     * checks.
     */
    var userCache: UserCacheManager? = null
    /**
     * Renders the shared tests list; its displayCount limits how many rows are shown, and the
     * fetch and view-more code both set it.
     */
    lateinit var testAdapter: AttemptedTestAdapter
    var weakTopicAdapter: CategoryAdapter2? = null
    var incorrectAdapter: DocHorizontalAdapterSecondary? = null
    var courseAdapter: CourseListAdapter5? = null
    var layoutManager: LinearLayoutManager? = null
    /**
     * Built by hand in onCreateView; until then it is null and every binding!! access throws.
     */
    @JvmField
    var binding: AttemptedTestBinding? = null
    /**
     * Each header flag only flips on its own header's tap: false means the next tap sorts with
     * that header's comparator, true means the next tap reverses the current order.
     */
    var isRankDesc = false
    var isDateDesc = false
    var isScoreDesc = false
    /**
     * Subscription state captured once at view creation; it decides the tabs, the hint text, and
     * whether View Answer opens practice.
     */
    var isPaid = false
    private var context: Context? = null
    private var activity: FragmentActivity? = null
    @JvmField
    var scrollView: NestedScrollView? = null
    @JvmField
    var analytics: FirebaseAnalytics? = null
    var courses: ArrayList<Course>? = null
    /**
     * Elapsed-realtime stamp of the last course tap in the practice sheet, used to drop taps that
     * come within 1000 ms of it.
     */
    var lastClickTime: Long = 0
    var progressWheel: ProgressWheel? = null
    var headerLayout: LinearLayout? = null
    var retryCard: CardView? = null
    var dateView: TextView? = null
    var scoreView: TextView? = null
    var rankView: TextView? = null
    var placeholderImage: ImageView? = null
    var placeholderLayout: RelativeLayout? = null
    var titleView: TextView? = null
    var chapterList: RecyclerView? = null
    var enrolledCourseList: RecyclerView? = null
    /**
     * Replaced with an empty map each time the practice sheet opens and handed to
     * ChapterTestAdapter.
     */
    var chapterTests: HashMap<String, ArrayList<Test>>? = null
    @JvmField
    var attemptedList: RecyclerView? = null
    /**
     * Set when the first page holds more than 7 tests, so switching back to the Attempted tab
     * shows View more again.
     */
    var isSeeAllLayout = false
    /**
     * Becomes true after the first collapse and never resets, after which expanding always does a
     * full refresh rather than a range refresh.
     */
    var isSeeLess = false
    /**
     * Shared with testAdapter: onCreateView assigns a new list just before building the adapter,
     * and all later code changes it in place with clear, addAll, sort and reverse so both keep
     * seeing the same instance.
     */
    var tests = ArrayList<Test>()
    var weakTopicList =
            ArrayList<LearnDataModel.DocItem>()
    var weakQuestionList =
            ArrayList<LearnDataModel.DocItem>()
    /**
     * Copied from isLoadMore of the last successful response; while true, view-more fetches the
     * next page instead of switching to collapse mode.
     */
    var hasNext = true
    /**
     * True puts view-more in expand-or-load mode, false in collapse mode.
     */
    var isManualClick = true
    /**
     * Zero-based page sent as "page"; page 0 replaces the list, any other page appends to it.
     */
    var pageNumber = 0
    /**
     * Read from the "calledFrom" argument, 0 when there are none; values 0 and 1 open the options
     * sheet on a test tap, 3 navigates to test discussion inside DiscusQuestionsActivity, and 2
     * shows the heading.
     */
    var calledFrom = 0
    var chapterTestsList = ArrayList<String>()

    /**
     * Requests the current page and updates tests and the loading, content and no-data views from
     * the reply; it reads binding, userCache and analytics, so it can only run after onCreateView.
     */
    fun fetchAttemptedTests() {
        // Hidden on each fetch; nothing in this class shows the header again.
        headerLayout!!.visibility = View.GONE
        // Shimmer replaces the content only while nothing is loaded yet; on later pages the rows
        // already shown stay visible.
        if (tests.size == 0) {
            binding!!.lrShimmerLayout.visibility = View.VISIBLE
            binding!!.rlContent.visibility = View.GONE
            // With calledFrom 3 the hint text keeps its visibility during the first load.
            if (calledFrom != 3) binding!!.tvAttempTestTv.visibility = View.GONE
        }
        FirebaseAnalytics.getInstance(
            context!!
        ).logEvent("apiCallForAttemptedTest", null)
        val builder = CommonParams.Builder()
        builder.add("API_KEY_PLACEHOLDER", "apiKey")
        builder.add(userCache!!.getUserId(), "UserId")
        builder.add(pageNumber, "page")
        val params = CommonParams(builder.add(userCache!!.getToken(), "token"))
        val bundle = Bundle()
        bundle.putString("apiname", "apiCallForAttemptedTest")
        analytics!!.logEvent("AttemptedTestFragment", bundle)
        // doOnError hides the shimmer and logs, and onErrorResumeNext passes the same error on, so
        // the observer's onError still runs; the call runs on the io scheduler and results arrive
        // on the main thread.
        RestClient.getRxApiService().getAttemptedTest(params.getMap())
            .doOnError {
                if (this.isAdded) {
                    binding!!.lrShimmerLayout.visibility = View.GONE
                }
                analytics!!.logEvent("Er_atmptTest", null)
            }
            .onErrorResumeNext { Observable.error(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                // The loaders and placeholder are hidden on every reply before the body is
                // checked, so a null response leaves loaders off and the list unchanged.
                override fun onNext(o: Any) {
                    val standardResponse: CommonResponse? = (o) as CommonResponse?
                    progressWheel!!.stopSpinning()
                    binding!!.lrShimmerLayout.visibility = View.GONE
                    binding!!.rlContent.visibility = View.VISIBLE
                    binding!!.progressbarsmallnew.visibility = View.GONE
                    progressWheel!!.visibility = View.GONE
                    placeholderLayout!!.visibility = View.GONE
                    if (standardResponse != null) {
                        // The content state is set first; an empty page can turn the no-data view
                        // back on below.
                        toggleNoDataView(false)
                        hasNext = standardResponse.isLoadMore()
                        if (standardResponse.test != null) {
                            if (this@AttemptedTestFragment.isAdded) {
                                // This branch runs for any page number, so an empty later page
                                // also hides rlContent; the no-data view is shown only when the
                                // weak-topics container is not visible, so weak topics remain the
                                // screen's content.
                                if (standardResponse.test.size == 0) {
                                    binding!!.rlContent.visibility = View.GONE
                                    if (binding!!.llWeakTopics.llWeakTopicsContainer.visibility != View.VISIBLE) {
                                        toggleNoDataView(true)
                                    }
                                    binding!!.tvViewMoreOthers.visibility = View.GONE
                                    binding!!.tabs.visibility = View.GONE
                                } else {
                                    // Overrides the VISIBLE set by toggleNoDataView(false): the
                                    // other-options card stays only for calledFrom 1.
                                    if (calledFrom == 1) {
                                        binding!!.cvOtherOptions.visibility = View.VISIBLE
                                    } else {
                                        binding!!.cvOtherOptions.visibility = View.GONE
                                    }
                                    // The whole merged list is sorted again with
                                    // AttemptedTestComparator after each page, so rows from
                                    // different pages interleave by that order rather than by
                                    // arrival.
                                    if (pageNumber == 0) tests.clear()
                                    tests.addAll(standardResponse.test)
                                    Collections.sort(tests, AttemptedTestComparator())
                                    // Free users see the hint whenever the list has rows; for paid
                                    // users it is hidden unless calledFrom is 3.
                                    if (tests.size > 0 && !isPaid) {
                                        binding!!.tvAttempTestTv.visibility = View.VISIBLE
                                    } else if (calledFrom != 3) binding!!.tvAttempTestTv.visibility =
                                        View.GONE
                                    // On page 0, 12 tests give displayCount 7 with View more
                                    // shown, while 5 tests give displayCount 5 with View more
                                    // hidden; later pages leave displayCount to the view-more
                                    // handler.
                                    if (tests.size > 7 && pageNumber == 0) {
                                        testAdapter.displayCount = 7
                                        binding!!.tvViewMoreOthers.visibility = View.VISIBLE
                                        isSeeAllLayout = true
                                    } else if (pageNumber == 0) {
                                        testAdapter.displayCount = tests.size
                                        binding!!.tvViewMoreOthers.visibility = View.GONE
                                        isSeeAllLayout = false
                                    }
                                }
                            }
                        }
                    }
                }

                // Only undoes the loading views, guarded by isAdded; tests and hasNext keep their
                // previous values.
                override fun onError(e: Throwable) {
                    if (this@AttemptedTestFragment.isAdded) {
                        binding!!.progressbarsmallnew.visibility = View.GONE
                        progressWheel!!.stopSpinning()
                        progressWheel!!.visibility = View.GONE
                        binding!!.lrShimmerLayout.visibility = View.GONE
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Switches between the empty state and the normal heading; true shows an image, text and a
     * button that opens UnAttemptedTestActivity, false shows the heading and other-options card
     * again.
     */
    fun toggleNoDataView(status: Boolean) {
        if (status) {
            binding!!.lrHeading.visibility = View.GONE
            binding!!.cvOtherOptions.visibility = View.GONE
            binding!!.nodataView.rootLayout.visibility = View.VISIBLE
            binding!!.nodataView.emptyImageView.setImageResource(R.drawable.ic_test)
            // The texts are set only while context is non-null; the button's visibility and click
            // handler are set either way.
            if (context != null) {
                binding!!.nodataView.noDataText.text =
                        context!!.getString(R.string.you_havnt_attempted_any_tests)
                binding!!.nodataView.buttonText.text =
                        context!!.getString(R.string.attempt_a_test)
            }
            binding!!.nodataView.buttonText.visibility = View.VISIBLE
            binding!!.nodataView.buttonText.setOnClickListener {
                startActivity(
                    Intent(activity, UnAttemptedTestActivity::class.java)
                )
            }
        } else {
            binding!!.lrHeading.visibility = View.VISIBLE
            binding!!.nodataView.rootLayout.visibility = View.GONE
            binding!!.cvOtherOptions.visibility = View.VISIBLE
        }
    }

    /**
     * Fills weakQuestionList and weakTopicList in place, because the adapters built in
     * onCreateView hold these same instances, then shows each section only when its list has
     * items.
     */
    fun showWeakTopics(learnDataModel: LearnDataModel) {
        // Any exception is printed and swallowed, so one thrown part way leaves the lists partly
        // filled and the visibility as set up to that point.
        try {
            weakTopicList.clear()
            weakQuestionList.clear()
            val activity = requireActivity()
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(activity)
            val gson = Gson()
            weakQuestionList.addAll(learnDataModel.getIncorrectQuestions())
            // Drop questions that were already practised
            val remainingQuestions = ArrayList<LearnDataModel.DocItem>()
            for (item in weakQuestionList) {
                // The practised-id list is read and parsed again for each question, giving the
                // same result each time; when the key is absent every question is kept.
                val uniqueJson = sharedPref.getString("PRACTICE_UNIQUE_LIST", null)
                val uniqueQuestions: List<String> = if (uniqueJson != null) {
                    gson.fromJson(uniqueJson, object : TypeToken<List<String>>() {}.type)
                } else {
                    emptyList()
                }
                // Ids are compared as strings, so a question with id 42 is dropped when the stored
                // JSON array contains "42".
                if (!uniqueQuestions.contains(item.getId().toString())) {
                    remainingQuestions.add(item)
                }
            }
            weakQuestionList.clear()
            weakQuestionList.addAll(remainingQuestions)
            weakTopicList.addAll(learnDataModel.getWeakTopics())
            // The container shows if either list has items, and the no-data view is hidden so both
            // do not show at once; each inner section follows its own list.
            if (weakQuestionList.size != 0 || weakTopicList.size != 0) {
                binding!!.nodataView.rootLayout.visibility = View.GONE
                binding!!.llWeakTopics.llWeakTopicsContainer.visibility = View.VISIBLE
                if (weakTopicList.size != 0) {
                    weakTopicAdapter!!.notifyDataSetChanged()
                    binding!!.llWeakTopics.llImproveWeak.visibility = View.VISIBLE
                    analytics!!.logEvent("LearnScr_prac_improve_weak_view", null)
                } else binding!!.llWeakTopics.llImproveWeak.visibility = View.GONE
                if (weakQuestionList.size != 0) {
                    incorrectAdapter!!.notifyDataSetChanged()
                    binding!!.llWeakTopics.llIncorrectQuestions.visibility = View.VISIBLE
                    analytics!!.logEvent("LearnScr_prac_incrct_ques_view", null)
                } else binding!!.llWeakTopics.llIncorrectQuestions.visibility = View.GONE
            } else binding!!.llWeakTopics.llWeakTopicsContainer.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Kept in the private context field that the rest of the class reads with context!!.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * Every call ends by fetching, rebuilding the weak-topic and course adapters and resetting tab
     * state, but the large block that creates the binding runs only on the first call.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A retained instance survives configuration changes with its fields, so binding is
        // already set on reattachment and the same root view is returned.
        retainInstance = true
        savedInstanceState?.let { super.onSaveInstanceState(it) }
        if (binding == null) {
            // Inflated with a null parent; the returned root becomes this fragment's view.
            val view = layoutInflater.inflate(R.layout.fragment_attempted_test, null, false)

            // Fails with the id of the first view missing from the layout
            fun findRequiredView(id: Int): View {
                val found: View? = ViewBindings.findChildViewById(view, id)
                return found ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
            }

            // Lookups whose results are not kept still act as presence checks: the layout must
            // hold every one of these ids.
            findRequiredView(R.id.cvAttemptedTest)
            val cvMarkedForReview = findRequiredView(R.id.cvMarkedForReview) as CardView
            val cvOtherOptions = findRequiredView(R.id.cvOtherOptions) as CardView
            val cvPracticeNdRevise = findRequiredView(R.id.cvPracticeNdRevise) as CardView
            val cvUnAttemptedTest = findRequiredView(R.id.cvUnAttemptedTest) as CardView
            val cvUnlockReAttempts = findRequiredView(R.id.cvUnlockReAttempts) as CardView
            val freeTag = findRequiredView(R.id.freeTag) as ImageView
            findRequiredView(R.id.llHeader)
            val llWeakTopics = WeakTopicsBinding.bind(findRequiredView(R.id.llWeakTopics))
            val lrHeading = findRequiredView(R.id.lrHeading) as LinearLayout
            val lrShimmerLayout = findRequiredView(R.id.lrShimmerLayout) as LinearLayout
            val lvCourses = findRequiredView(R.id.lvCourses) as RecyclerView
            WatermarkBinding.bind(findRequiredView(R.id.lwatermark))
            val mRecyclerView = findRequiredView(R.id.mRecyclerView) as RecyclerView
            val mScroll = findRequiredView(R.id.mScroll) as NestedScrollView
            val nodataView = NoDataOptionsBinding.bind(findRequiredView(R.id.nodataView))
            val progressbarsmallnew = findRequiredView(R.id.progressbarsmallnew) as ProgressBar
            val rlContent = findRequiredView(R.id.rlContent) as RelativeLayout
            val tabs = findRequiredView(R.id.tabs) as RelativeLayout
            val tvAttempTestTv = findRequiredView(R.id.tvAttempTestTv) as TextView
            val tvAttempted = findRequiredView(R.id.tvAttempted) as TextView
            findRequiredView(R.id.tvAttemptedTest)
            findRequiredView(R.id.tvCourseQuestionH)
            val tvDate = findRequiredView(R.id.tvDate) as TextView
            findRequiredView(R.id.tvMarkedForReview)
            findRequiredView(R.id.tvName)
            findRequiredView(R.id.tvPractice)
            val tvQuotes = findRequiredView(R.id.tvQuotes) as TextView
            val tvRank = findRequiredView(R.id.tvRank) as TextView
            val tvScore = findRequiredView(R.id.tvScore) as TextView
            val tvUnAttemptedTest = findRequiredView(R.id.tvUnAttemptedTest) as TextView
            val tvUnattempted = findRequiredView(R.id.tvUnattempted) as TextView
            findRequiredView(R.id.tvUnlockReattempt)
            val tvViewMoreOthers = findRequiredView(R.id.tvViewMoreOthers) as TextView
            val view0 = findRequiredView(R.id.view0)
            val view1 = findRequiredView(R.id.view1)
            val rootView = view as RelativeLayout
            // Arguments must follow AttemptedTestBinding's constructor order, and each cast above
            // must match the real view type or a ClassCastException is thrown.
            binding = AttemptedTestBinding(
                rootView,
                cvMarkedForReview,
                cvOtherOptions,
                cvPracticeNdRevise,
                cvUnAttemptedTest,
                cvUnlockReAttempts,
                freeTag,
                llWeakTopics,
                lrHeading,
                lrShimmerLayout,
                lvCourses,
                mRecyclerView,
                mScroll,
                nodataView,
                progressbarsmallnew,
                rlContent,
                tabs,
                tvAttempTestTv,
                tvAttempted,
                tvDate,
                tvQuotes,
                tvRank,
                tvScore,
                tvUnAttemptedTest,
                tvUnattempted,
                tvViewMoreOthers,
                view0,
                view1
            )
            // The activity field is what the adapters, intents and the unattempted-tests card use
            // later.
            activity = getActivity()
            analytics = FirebaseAnalytics.getInstance(
                activity!!
            )
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity()!!)
            userCache = UserCacheManager(getActivity())
            isPaid = userCache!!.isSubscribed()
            progressWheel = view.findViewById(R.id.progress_wheel)
            // Without arguments calledFrom stays 0.
            if (arguments != null) {
                calledFrom = requireArguments().getInt("calledFrom")
            }
            Log.d("TAG", "onCreateView: ----callform$calledFrom")
            if (calledFrom == 2) {
                binding!!.lrHeading.visibility = View.VISIBLE
            }
            scrollView = binding!!.mScroll
            val stringBuilder =
                CommonUtil.Companion.getRandomQuote(context!!)
            binding!!.tvQuotes.text = stringBuilder
            // Replaced here so the adapter created next holds this exact list.
            tests = ArrayList()
            attemptedList = view.findViewById(R.id.mRecyclerView)
            testAdapter =
                    AttemptedTestAdapter(activity,
                        tests,
                        calledFrom,
                        object : AttemptedTestAdapter.AttemptedTestClickListener {
                            override fun onTestClick(position: Int) {
                                // The network check runs first for every calledFrom value; with no
                                // network only the no-internet message is shown.
                                if (!requireActivity()
                                        .let { CommonUtil.Companion.isNetworkAvailable(it) }
                                ) {
                                    CommonUtil.Companion.showNoInternet(requireActivity())
                                    return
                                }
                                // calledFrom 2 and unknown values fall through, so a test tap does
                                // nothing there.
                                when (calledFrom) {
                                    0 -> {
                                        showTestOptions(position)
                                        if (getActivity() != null) {
                                            val analytics = FirebaseAnalytics.getInstance(
                                                context!!
                                            )
                                            analytics.logEvent(
                                                "LearnScr_headerTestScr_attempted_click",
                                                null
                                            )
                                        }
                                    }
                                    1 -> {
                                        showTestOptions(position)
                                        val analytics = FirebaseAnalytics.getInstance(
                                            context!!
                                        )
                                        analytics.logEvent(
                                            "MyProfile_TestsTab_test_click",
                                            null
                                        )
                                    }
                                    3 -> {
                                        val analytics = FirebaseAnalytics.getInstance(
                                            requireContext()
                                        )
                                        analytics.logEvent(
                                            "Discuss_hdrQues_TestQues_Test_click",
                                            null
                                        )
                                        val bundle = Bundle()
                                        // These four keys are what the discussion destination
                                        // receives, all taken from the tapped row.
                                        bundle.putString("courseId", tests[position].getCourseId())
                                        bundle.putString("testId", tests[position].getTestId())
                                        bundle.putString(
                                            "chapterid",
                                            tests[position].getChapterId()
                                        )
                                        bundle.putString(
                                            "testName",
                                            tests[position].getTestName()
                                        )
                                        Navigation.findNavController(requireView())
                                            .navigate(
                                                R.id.testDiscussionFragment,
                                                bundle
                                            )
                                        (requireContext() as DiscusQuestionsActivity).setToolbarTitle(
                                            "Discuss your tests",
                                            null
                                        )
                                    }
                                }
                            }
                        })
            layoutManager = LinearLayoutManager(activity)
            attemptedList!!.layoutManager = layoutManager
            attemptedList!!.itemAnimator = DefaultItemAnimator()
            attemptedList!!.adapter = testAdapter
            val retry = view.findViewById<TextView>(R.id.tvRetry)
            retryCard = view.findViewById(R.id.cvRetry)
            placeholderImage = view.findViewById(R.id.ivPlaceholder)
            // The retry card opens the unattempted-tests screen; refetching is wired to tvTryAgain
            // below.
            retryCard!!.setOnClickListener { startActivity(Intent(getActivity(), UnAttemptedTestActivity::class.java)) }
            placeholderLayout = view.findViewById(R.id.rlPlaceholder)
            headerLayout = view.findViewById(R.id.llHeader)
            val errorPlaceholder = view.findViewById<LinearLayout>(R.id.llNoInternet)
            val placeholderString = view.findViewById<TextView>(R.id.tvPlaceholder)
            dateView = view.findViewById(R.id.tvDate)
            scoreView = view.findViewById(R.id.tvScore)
            rankView = view.findViewById(R.id.tvRank)
            weakTopicList = ArrayList()
            weakQuestionList = ArrayList()
            // Each sort header selects itself, clears the other two headers and their arrows; its
            // flag is not reset when another header is tapped, so a later tap may reverse an order
            // set by a different header.
            dateView!!.setOnClickListener {
                binding!!.tvDate.isSelected = true
                binding!!.tvRank.isSelected = false
                binding!!.tvScore.isSelected = false
                if (!isDateDesc) {
                    isDateDesc = true
                    dateView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_up_black_10dp,
                        0
                    )
                    rankView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    scoreView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    Collections.sort(tests, TestDateComparator())
                } else {
                    isDateDesc = false
                    dateView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_down_black_10dp,
                        0
                    )
                    rankView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    scoreView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    Collections.reverse(tests)
                }
                // The date handler notifies once after either branch; the score and rank handlers
                // notify inside each branch.
                testAdapter.notifyDataSetChanged()
            }
            scoreView!!.setOnClickListener {
                binding!!.tvDate.isSelected = false
                binding!!.tvRank.isSelected = false
                binding!!.tvScore.isSelected = true
                if (!isScoreDesc) {
                    isScoreDesc = true
                    scoreView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_up_black_10dp,
                        0
                    )
                    dateView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    rankView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    Collections.sort(tests, TestScoreComparator())
                    testAdapter.notifyDataSetChanged()
                } else {
                    isScoreDesc = false
                    scoreView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_down_black_10dp,
                        0
                    )
                    dateView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    rankView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    Collections.reverse(tests)
                    testAdapter.notifyDataSetChanged()
                }
            }
            rankView!!.setOnClickListener {
                binding!!.tvDate.isSelected = false
                binding!!.tvRank.isSelected = true
                binding!!.tvScore.isSelected = false
                if (!isRankDesc) {
                    isRankDesc = true
                    rankView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_up_black_10dp,
                        0
                    )
                    scoreView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    dateView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    Collections.sort(tests, TestRankComparator())
                    testAdapter.notifyDataSetChanged()
                } else {
                    isRankDesc = false
                    rankView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_down_black_10dp,
                        0
                    )
                    scoreView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    dateView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    Collections.reverse(tests)
                    testAdapter.notifyDataSetChanged()
                }
            }
            // Try again refetches with the current pageNumber, not from page 0.
            view.findViewById<TextView>(R.id.tvTryAgain).setOnClickListener { fetchAttemptedTests() }
            registerForContextMenu(binding!!.mRecyclerView)
            // The scroll listener is given this fragment, so it can reach the public fields and
            // fetchAttemptedTests.
            binding!!.mRecyclerView.addOnScrollListener(AttemptedListListener(this))
        }
        // Runs on every onCreateView, including when the retained binding is reused.
        fetchAttemptedTests()
        // Rebuilt on each call around the current weak lists, which showWeakTopics later fills in
        // place.
        weakTopicAdapter = CategoryAdapter2(activity, weakTopicList, 1)
        incorrectAdapter = DocHorizontalAdapterSecondary(activity, weakQuestionList, 1)
        (binding!!.llWeakTopics.rvWeakTopics as RecyclerView).layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        val snapHelper = LinearSnapHelper()
        // attachToRecyclerView throws IllegalStateException when another fling listener is already
        // set, so the check keeps repeated onCreateView calls from attaching a second snap helper.
        if ((binding!!.llWeakTopics.rvWeakTopics as RecyclerView).onFlingListener == null) snapHelper.attachToRecyclerView(binding!!.llWeakTopics.rvWeakTopics as RecyclerView)
        (binding!!.llWeakTopics.rvWeakTopics as RecyclerView).adapter = weakTopicAdapter
        (binding!!.llWeakTopics.rvWeakTopics as RecyclerView).isNestedScrollingEnabled = false
        (binding!!.llWeakTopics.rvIncorrectQuestions as RecyclerView).layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        val snapHelper1 = LinearSnapHelper()
        if ((binding!!.llWeakTopics.rvIncorrectQuestions as RecyclerView).onFlingListener == null) snapHelper1.attachToRecyclerView(binding!!.llWeakTopics.rvIncorrectQuestions as RecyclerView)
        (binding!!.llWeakTopics.rvIncorrectQuestions as RecyclerView).adapter = incorrectAdapter
        (binding!!.llWeakTopics.rvIncorrectQuestions as RecyclerView).isNestedScrollingEnabled = false
        // The hit time is written before the request is sent, whether or not it succeeds; errors
        // are logged and turned into an empty stream, so WeakTopicObserver then gets completion
        // with no item.
        if (CommonUtil.Companion.isCacheRefreshNeeded(preferences!!)) {
            val builder = CommonParams.Builder()
            builder.add(userCache!!.getToken(), "token")
            builder.add("API_KEY_PLACEHOLDER", "apiKey")
            builder.add(0, "pageNumber")
            builder.add(0, "days")
            builder.add(0, "courseId")
            val params = CommonParams(builder)
            preferences!!.edit()
                .putLong("weak_topic_test_api_hit_date", System.currentTimeMillis()).apply()
            val bundle = Bundle()
            bundle.putString("apiname", "User_WeakTopicAndTests_Pgon_v1")
            bundle.putString("userid", "" + userCache!!.getUserId())
            analytics!!.logEvent("AttemptedTestFragment", bundle)
            params.getMap().toString()
            RestClient.getRxApiService().getWeakTopic_Test(params.getMap())
                .doOnError { analytics!!.logEvent("Er_atmptTest", null) }
                .onErrorResumeNext { Observable.empty() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(WeakTopicObserver(this))
        }
        // The cached model is shown at once, apart from any refresh started above; with no cache
        // the section and both dividers are hidden.
        val cache = preferences!!.getString("weak_topic_test_caching", null)
        if (cache != null) {
            val learnDataModel = Gson().fromJson<LearnDataModel>(
                cache, object : TypeToken<LearnDataModel?>() {}.type
            )
            if (isAdded) {
                showWeakTopics(learnDataModel)
            }
        } else {
            binding!!.view0.visibility = View.GONE
            binding!!.view1.visibility = View.GONE
            binding!!.llWeakTopics.llWeakTopicsContainer.visibility = View.GONE
        }
        if (userCache!!.isSubscribed()) {
            binding!!.cvUnlockReAttempts.visibility = View.GONE
        } else binding!!.cvUnlockReAttempts.visibility = View.VISIBLE
        // Gson returns null for a null JSON string, and filterCourses turns null into an empty
        // list, so a missing key gives an empty course list.
        val locallist = preferences!!.getString("unattemptedTestCourses", null)
        val type_Blogs = object : TypeToken<ArrayList<Course?>?>() {}.type
        courses = Gson().fromJson(locallist, type_Blogs)
        // The click callback reads this same filtered list, so positions match the adapter's rows.
        val list = filterCourses(courses)
        courseAdapter =
                CourseListAdapter5(activity,
                    list,
                    "",
                    object : ItemClickCallback2 {
                        override fun onItemClick(position: Int, v: View) {
                            startActivity(
                                Intent(
                                    requireContext(),
                                    HeaderSingleViewActivity::class.java
                                )
                                    .putExtra("courseID", list[position].getCourseId())
                                    .putExtra("Title", list[position].getTitle())
                                    .putExtra("TYPE", "TEST").putExtra("SubTitle", "All Tests")
                            )
                        }
                    })
        // This runs after fetchAttemptedTests has started; its reply arrives later on the main
        // thread and can change the hint visibility again.
        if (isPaid && calledFrom != 3) {
            binding!!.tabs.visibility = View.VISIBLE
            binding!!.tvAttempTestTv.visibility = View.GONE
        } else {
            binding!!.tabs.visibility = View.GONE
            binding!!.tvAttempTestTv.visibility = View.VISIBLE
        }
        binding!!.lvCourses.layoutManager = LinearLayoutManager(activity)
        binding!!.lvCourses.adapter = courseAdapter
        // The Attempted tab starts selected with the test list visible.
        binding!!.tvAttempted.isSelected = true
        binding!!.mRecyclerView.visibility = View.VISIBLE
        binding!!.tvUnAttemptedTest.isSelected = false
        // Switches to the course list and hides the view-more link, weak topics and the first
        // divider.
        binding!!.tvUnattempted.setOnClickListener {
            analytics!!.logEvent("MyProfile_testTab_unatmptFltr", null)
            binding!!.tvUnattempted.isSelected = true
            binding!!.tvAttempted.isSelected = false
            binding!!.lvCourses.visibility = View.VISIBLE
            binding!!.mRecyclerView.visibility = View.GONE
            binding!!.cvOtherOptions.visibility = View.VISIBLE
            binding!!.tvViewMoreOthers.visibility = View.GONE
            binding!!.llWeakTopics.llWeakTopicsContainer.visibility = View.GONE
            binding!!.view0.visibility = View.GONE
        }
        // View more returns only when the first page had more than 7 tests; the weak-topics
        // container is shown whatever its lists hold.
        binding!!.tvAttempted.setOnClickListener {
            analytics!!.logEvent("MyProfile_testTab_atmptFltr", null)
            binding!!.tvUnattempted.isSelected = false
            binding!!.tvAttempted.isSelected = true
            binding!!.lvCourses.visibility = View.GONE
            binding!!.mRecyclerView.visibility = View.VISIBLE
            if (isSeeAllLayout) binding!!.tvViewMoreOthers.visibility = View.VISIBLE
            binding!!.llWeakTopics.llWeakTopicsContainer.visibility = View.VISIBLE
            binding!!.view0.visibility = View.VISIBLE
        }
        // Free users see the tag while the practice open count is 4 or less, the same limit the
        // practice sheet uses.
        val practiceCount = preferences!!.getInt("practiceOpenCount", 0)
        if (!isPaid && practiceCount <= 4) {
            binding!!.freeTag.visibility = View.VISIBLE
        }
        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The update flag is cleared before refetching, so each time it is set it triggers one reload
     * from page 0, which replaces the list; preferences is null before the first onCreateView.
     */
    override fun onResume() {
        super.onResume()
        if (preferences != null) {
            if (preferences!!.getBoolean("is_new_testupadte_attemptedtest", false)) {
                preferences!!.edit().putBoolean("is_new_testupadte_attemptedtest", false).apply()
                pageNumber = 0
                fetchAttemptedTests()
            }
        }
        try {
            // Only the discussion flow sets the toolbar title; a failing cast or lookup is printed
            // and ignored.
            if (calledFrom == 3) {
                (requireContext() as DiscusQuestionsActivity).setToolbarTitle(
                    requireContext().resources.getString(R.string.discuss_question),
                    null
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val isRecommendedActivity = requireContext() is RecommendedTestActivity
    }

    /**
     * Click handlers are set again on each start and replace the earlier ones; binding!! relies on
     * onCreateView having run first.
     */
    override fun onStart() {
        super.onStart()
        if (getActivity() != null) {
            if (getActivity()!!.localClassName == "RecommendedTestActivity") {
                Log.d("llll", "onStart: ,,RecommendedTestActivity,,,reco" + getActivity()!!.localClassName)
            }
        } else Log.d("llll", "onStart: " + getActivity()!!.localClassName + "hhhh")

        binding!!.cvMarkedForReview.setOnClickListener {
            val analytics = FirebaseAnalytics.getInstance(
                context!!
            )
            analytics.logEvent("LearnScr_headerTestScr_mark_for_review", null)
            startActivity(Intent(requireContext(), MarkedForReviewActivity::class.java))
        }
        binding!!.cvUnlockReAttempts.setOnClickListener {
            val analyticsUnlock = FirebaseAnalytics.getInstance(
                context!!
            )
            analyticsUnlock.logEvent("MyProfile_test_oth_unlock_click", null)
            val bundle = Bundle()
            bundle.putInt("bundleId", 0)
            val intent = Intent(getActivity(), PaymentBaseActivity::class.java)
            intent.putExtras(bundle)
            // Started through the activity with request code 200, so the result goes to the
            // activity rather than to this fragment.
            getActivity()!!.startActivityForResult(intent, 200)
        }
        // Opens a bottom sheet listing the filtered courses; choosing one stores it and opens
        // PracticeReviseActivity.
        binding!!.cvPracticeNdRevise.setOnClickListener {
            val analytics = FirebaseAnalytics.getInstance(
                context!!
            )
            analytics.logEvent("Myprofile_test_oth_P_R_click", null)
            val bottomSheetDialog1 =
                    BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme2)
            @SuppressLint("InflateParams") val sheetView =
                    LayoutInflater.from(getActivity()).inflate(
                        R.layout.bsd_attempt_a_practice_test, null
                    )
            bottomSheetDialog1.setContentView(sheetView)
            bottomSheetDialog1.show()
            enrolledCourseList = sheetView.findViewById(R.id.rvEnrolledCourses2)
            chapterList = sheetView.findViewById(R.id.rvChapterList)
            titleView = sheetView.findViewById(R.id.tv1)
            titleView!!.text = "Practice & Revise"
            val topBar = sheetView.findViewById<ConstraintLayout>(R.id.clTopbar)
            val freetests = sheetView.findViewById<TextView>(R.id.tvfreetests)
            // With practiceCount 2 the text reads "You've got 3 Free attempts!"; at 5 or more, or
            // for subscribers, the bar is INVISIBLE, keeping its space, and the title margins are
            // set to zero.
            val practiceCount = preferences!!.getInt("practiceOpenCount", 0)
            if (!userCache!!.isSubscribed() && practiceCount <= 4) {
                topBar.visibility = View.VISIBLE
                val freeTestsLeft = StringBuilder()
                freeTestsLeft.append("You've got ")
                freeTestsLeft.append(5 - practiceCount)
                freeTestsLeft.append(" Free attempts!")
                freetests.text = freeTestsLeft
            } else {
                topBar.visibility = View.INVISIBLE
                (titleView!!.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    0,
                    0,
                    0
                )
            }

            // Fresh collections each time the sheet opens, so nothing carries over from an earlier
            // sheet.
            chapterTests = HashMap()
            chapterTestsList = ArrayList()
            val chapterTestAdapter = ChapterTestAdapter(
                getActivity(),
                chapterTests,
                chapterTestsList,
                ArrayList(),
                "",
                "",
                false
            )
            chapterList!!.adapter = chapterTestAdapter
            chapterList!!.layoutManager = LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false
            )
            enrolledCourseList!!.visibility = View.VISIBLE
            val list = filterCourses(courses)
            // This local adapter is separate from the courseAdapter field used by the tab's course
            // list.
            val courseAdapter = CourseListAdapter5(
                getActivity(),
                list,
                "",
                object : ItemClickCallback2 {
                    override fun onItemClick(position: Int, v: View) {
                        // Taps at 5000 ms and 5600 ms open only once; lastClickTime is updated
                        // even for ignored taps, so taps kept under one second apart are all
                        // ignored after the first.
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        // Ignore repeated taps within one second
                        if (elapsedRealtime - lastClickTime > 1000L) {
                            // The chosen course is stored under three keys as well as passed in
                            // the intent.
                            preferences!!.edit().putString(
                                "practiceReviseCourseId",
                                list[position].getCourseId()
                            ).apply()
                            preferences!!.edit().putString(
                                "practiceReviseCourseName",
                                list[position].getTitle()
                            ).apply()
                            preferences!!.edit().putString(
                                "practiceReviseCourseImage",
                                list[position].getImage()
                            ).apply()
                            val intent = Intent(requireActivity(), PracticeReviseActivity::class.java)
                            intent.putExtra("courseId", list[position].getCourseId())
                            intent.putExtra("courseName", list[position].getTitle())
                            startActivity(intent)
                        }
                        lastClickTime = elapsedRealtime
                    }
                })
            // On back key up, if the course list is hidden, the sheet returns to the course list
            // and its title; if it is showing, the sheet closes; other keys and key down are not
            // consumed.
            bottomSheetDialog1.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && enrolledCourseList!!.getVisibility() != View.VISIBLE) {
                    chapterList!!.visibility = View.GONE
                    enrolledCourseList!!.visibility = View.VISIBLE
                    titleView!!.text = "Practice & Revise"
                    return@setOnKeyListener true
                } else if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && enrolledCourseList!!.getVisibility() == View.VISIBLE) {
                    bottomSheetDialog1.dismiss()
                    return@setOnKeyListener true
                }
                false
            }
            enrolledCourseList!!.adapter = courseAdapter
            enrolledCourseList!!.layoutManager = LinearLayoutManager(
                getActivity(),
                RecyclerView.VERTICAL,
                false
            )
            bottomSheetDialog1.show()
        }
        binding!!.cvUnAttemptedTest.setOnClickListener {
            val analyticsUnlock = FirebaseAnalytics.getInstance(
                context!!
            )
            analyticsUnlock.logEvent("LearnScr_headerTestScr_unattempted_tests", null)
            // Checks the cached activity field before calling through requireActivity.
            if (activity != null) {
                CommonUtil.Companion.showUnattemptedTests(
                    requireActivity(),
                    preferences
                )
            }
        }
        // Expanding shows every loaded row; with 45 tests 45 % 20 is 5, so notifyItemRangeChanged
        // gets 40 and 45, while with 40 tests it gets 21 and 40; 20 or fewer tests, or after any
        // collapse, refresh everything.
        binding!!.tvViewMoreOthers.setOnClickListener {
            if (isManualClick) {
                testAdapter.displayCount = tests.size
                if (tests.size > 20 && !isSeeLess) {
                    if (tests.size
                        % 20 == 0
                    ) testAdapter.notifyItemRangeChanged(tests.size - 19, tests.size) else testAdapter.notifyItemRangeChanged(
                        tests.size - tests.size % 20,
                        tests.size
                    )
                } else testAdapter.notifyDataSetChanged()
                // While more pages exist each tap loads the next one and the label stays; only
                // once hasNext is false does the link switch to collapse mode with the view-less
                // text.
                if (hasNext) {
                    pageNumber++
                    fetchAttemptedTests()
                } else {
                    isManualClick = false
                    binding!!.tvViewMoreOthers.setText(R.string.view_less2)
                    binding!!.tvViewMoreOthers.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_up_blue,
                        0
                    )
                }
            } else {
                // Collapsing shows 6 rows rather than the 7 of the first load, so 30 tests give
                // the label "View 24 more".
                isManualClick = true
                isSeeLess = true
                testAdapter.displayCount = 6
                testAdapter.notifyDataSetChanged()
                binding!!.tvViewMoreOthers.text =
                        "View " + (tests.size - 6) + " more"
                binding!!.tvViewMoreOthers.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_down,
                    0
                )
            }
        }
    }

    /**
     * Opens the option sheet for one test; a missing activity or a position outside tests,
     * including -1, returns without showing anything.
     */
    fun showTestOptions(position: Int) {
        if (getActivity() == null) {
            return
        }
        if (position == -1 || position >= tests.size) {
            return
        }
        val test: Test = tests[position]
        val myPrefs = PreferenceManager.getDefaultSharedPreferences(
            requireActivity()
        )
        val catId: String? = myPrefs.getString("catId", "0")
        val catName: String? = myPrefs.getString("catName", "0")
        // This local binding belongs to the sheet and hides the fragment's binding field inside
        // this method.
        val bottomSheet1 = BottomSheetDialog(context!!)
        val binding: BottomSheetBinding2 = BottomSheetBinding2.inflate(
            layoutInflater
        )
        bottomSheet1.setContentView(binding.root)
        // For paid users the View Answer drawable is removed, and only they get the practice
        // screen when tapping it.
        if (isPaid) {
            binding.tvViewAnswer.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        binding.tvViewAnswer.setOnClickListener { v: View? ->
            if (isPaid) {
                startActivity(Intent(activity, PracticeReviseActivity::class.java))
            }
        }
        binding.tvReattempt.setOnClickListener { v: View? -> bottomSheet1.dismiss() }
        try {
            // Shown only while the activity is neither finishing nor destroyed; any exception from
            // show is ignored.
            if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
                bottomSheet1.show()
            }
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Always returns a new list: null input gives an empty list, on API 24 and above courses with
     * a null id are dropped, and below that all courses are copied unchanged, so [A with id "1", B
     * with null id] gives [A] on newer devices and [A, B] on older ones.
     */
    fun filterCourses(original: List<Course>?): List<Course> {
        var courses: MutableList<Course> = ArrayList()
        if (original == null) {
            return courses
        }
        courses = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            original.stream()
                .filter { c -> c.getCourseId() != null }
                .collect(Collectors.toList())
        } else {
            courses.addAll(original)
            courses
        }
        return courses
    }

    /**
     * Stores calledFrom in the arguments Bundle, which onCreateView reads.
     */
    companion object {
        @JvmStatic
        fun newInstance(calledFrom: Int): AttemptedTestFragment {
            val args = Bundle()
            args.putInt("calledFrom", calledFrom)
            val fragment =
                AttemptedTestFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
