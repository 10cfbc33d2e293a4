/*
 * Shows the answers and solutions of a finished or practice quiz as a list that can be filtered by
 * result and by topic. The list can switch between a collapsed view and an expanded view, and
 * tapping a row opens a bottom sheet that renders the full question. onCreate reads the arguments
 * and theme colours. onCreateView binds the views, wires both lists and then loads data: in
 * practice mode it takes the solutions held by TestResultActivity, otherwise it requests them
 * through QuizSolutionsResolver. Both lists show displayedSolutions, which SolutionFilterListener
 * rebuilds from allSolutions. Outside practice mode, index 0 of that list is a marker question
 * that starts a practice test instead of opening the sheet. bindItem prepares the sheet for a
 * position and either renders it straight away through bindQuestion or first loads the full
 * question through fetchSolution; the sheet also sends bookmark, report and discuss requests.
 */
package com.valmerix.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.valmerix.R
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestResultActivity
import com.valmerix.adapter.CourseListAdapter
import com.valmerix.adapter.ExpandedSolutionsAdapter
import com.valmerix.adapter.SolutionsAdapter
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.commondialog.CommonDialog
import com.valmerix.databinding.ExamSearchBinding
import com.valmerix.databinding.FragmentSolutionBinding
import com.valmerix.databinding.ReportQuestionDialogBinding
import com.valmerix.databinding.SolutionSheetBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.Question
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.NavigationUtil
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import retrofit2.Call
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit

class QuizSolutionFragment : Fragment(), View.OnClickListener {
    /**
     * Defaults to an empty string and is replaced from the arguments in onCreate. It is sent as
     * QuizId or quizid in the requests, handed to both adapters and forwarded to TestActivity.
     */
    @JvmField
    var quizId: String? = ""
    /**
     * Set in onAttach. Several calls cast it to Activity, so it must be the host activity rather
     * than an application context.
     */
    lateinit var appContext: Context
    /**
     * Collapsed-list adapter over displayedSolutions. Its refresh() is called after every change
     * to the list and after a bookmark request succeeds.
     */
    lateinit var solutionsAdapter: SolutionsAdapter
    /**
     * The filtered list behind both adapters and the sheet; click positions and clickedIndex index
     * into it. After a filter run outside practice mode, index 0 holds the marker question.
     */
    lateinit var displayedSolutions: ArrayList<Question>
    /**
     * Unfiltered source that SolutionFilterListener reads from. Here it is filled only in practice
     * mode, as a copy of the sorted fetchedSolutions.
     */
    lateinit var allSolutions: ArrayList<Question>
    @JvmField
    var fetchedSolutions: ArrayList<Question>? = null
    /**
     * Distinct topic names in the order first seen. "All" is inserted at index 0 whenever at least
     * one topic exists, so selectedFilterIndex 0 means no topic filter.
     */
    lateinit var filterTopics: ArrayList<String>
    @JvmField
    var selectedFilterIndex = 0
    @JvmField
    var dialog: AlertDialog? = null
    @JvmField
    var isPractise = false
    @JvmField
    var backgroundHex: String? = null
    @JvmField
    var greyHex: String? = null
    lateinit var binding: FragmentSolutionBinding
    /**
     * Passed to every new ExpandedSolutionsAdapter. It is lowered to the list size when the list
     * has fewer than 3 entries and is never raised again here.
     */
    @JvmField
    var expandedCount = 3
    /**
     * Layout manager of the expanded list; the collapsed list gets its own instance.
     */
    lateinit var layoutManager: LinearLayoutManager
    @JvmField
    var expandedAdapter: ExpandedSolutionsAdapter? = null
    @JvmField
    var selectedFilter: String? = null
    @JvmField
    var solutionCount = 0
    @JvmField
    var correctCount = 0
    @JvmField
    var incorrectCount = 0
    @JvmField
    var courseId: String? = null
    @JvmField
    var subCourseId: String? = null
    /**
     * Created in onCreateView from hostActivity; its token is added to every request.
     */
    lateinit var userCache: UserCacheManager
    @JvmField
    var clickedIndex = 0
    @JvmField
    var retryCount = 0
    @JvmField
    var hasHeaderItem = false
    /**
     * Stores the context and the activity before onCreate runs, because onCreate's colour lookups
     * and onCreateView's UserCacheManager need them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
        hostActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Masking with 0xffffff drops the alpha byte so that %06x always gives six hex digits; for
        // example 0xFF1E1E1E becomes "#1e1e1e".
        backgroundHex =
            String.format("#%06x", ContextCompat.getColor(appContext, R.color.bottom_sheet_color) and 0xffffff)
        greyHex = String.format("#%06x", ContextCompat.getColor(appContext, R.color.grey_daker) and 0xffffff)
        // Without arguments every field keeps its default and fetchedSolutions stays null, so
        // practice mode then shows the "no solutions found" message.
        val bundle = arguments
        if (bundle != null) {
            quizId = bundle.getString("quizId", "")
            isPractise = bundle.getBoolean("isPractise", false)
            // Read from the shared static field whatever isPractise is; only the practice branch
            // of onCreateView uses it.
            fetchedSolutions = TestResultActivity.practiceSolutions
            courseId = bundle.getString("courseId", "")
            subCourseId = bundle.getString("subCourseId", "")
        }
    }

    /**
     * Binds each required view by id and throws a NullPointerException that names the missing
     * resource. It then sets up both lists, the expand toggle, the filter and the row click
     * handler, and finally loads data from the practice list or the API.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = layoutInflater.inflate(R.layout.fragment_quiz_solution, container, false)
        val rootView = view
        val cvExpand = ViewBindings.findChildViewById<View>(view, R.id.cvExpand) as CardView?
        if (cvExpand == null) {
            val missingId = view.resources.getResourceName(R.id.cvExpand)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val elvSolutions = ViewBindings.findChildViewById<View>(view, R.id.elvSolutions) as RecyclerView?
        if (elvSolutions == null) {
            val missingId = view.resources.getResourceName(R.id.elvSolutions)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val elvSolutionsExpanded =
            ViewBindings.findChildViewById<View>(view, R.id.elvSolutionsExpanded) as RecyclerView?
        if (elvSolutionsExpanded == null) {
            val missingId = view.resources.getResourceName(R.id.elvSolutionsExpanded)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The placeholder is a nested layout; its binding supplies hintText, categoryNameText and
        // popularRecycler for the empty and loading states.
        val emptyRetryWebView = ViewBindings.findChildViewById<View>(view, R.id.placeholder)
        if (emptyRetryWebView == null) {
            val missingId = view.resources.getResourceName(R.id.placeholder)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val bindRetry = ExamSearchBinding.bindRetry(emptyRetryWebView)
        val rbAll2 = ViewBindings.findChildViewById<View>(view, R.id.rbAll2) as RadioButton?
        if (rbAll2 == null) {
            val missingId = view.resources.getResourceName(R.id.rbAll2)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val rbCorrect2 = ViewBindings.findChildViewById<View>(view, R.id.rbCorrect2) as RadioButton?
        if (rbCorrect2 == null) {
            val missingId = view.resources.getResourceName(R.id.rbCorrect2)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val rbIncorrect2 = ViewBindings.findChildViewById<View>(view, R.id.rbIncorrect2) as RadioButton?
        if (rbIncorrect2 == null) {
            val missingId = view.resources.getResourceName(R.id.rbIncorrect2)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val rbUnattempted2 = ViewBindings.findChildViewById<View>(view, R.id.rbUnattempted2) as RadioButton?
        if (rbUnattempted2 == null) {
            val missingId = view.resources.getResourceName(R.id.rbUnattempted2)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val rgFilter2 = ViewBindings.findChildViewById<View>(view, R.id.rgFilter2) as RadioGroup?
        if (rgFilter2 == null) {
            val missingId = view.resources.getResourceName(R.id.rgFilter2)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val tvExpand = ViewBindings.findChildViewById<View>(view, R.id.tvExpand) as TextView?
        if (tvExpand == null) {
            val missingId = view.resources.getResourceName(R.id.tvExpand)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The root view is cast to RelativeLayout, so a layout whose root has another type fails
        // here with a ClassCastException.
        binding = FragmentSolutionBinding(
            rootView as RelativeLayout,
            cvExpand,
            elvSolutions,
            elvSolutionsExpanded,
            bindRetry,
            rbAll2,
            rbCorrect2,
            rbIncorrect2,
            rbUnattempted2,
            rgFilter2,
            tvExpand
        )
        // Each RecyclerView gets its own LinearLayoutManager, because RecyclerView refuses a
        // layout manager that is already attached to another RecyclerView.
        var layoutManager1 = LinearLayoutManager(activity)
        binding.elvSolutions.layoutManager = layoutManager1
        layoutManager = LinearLayoutManager(activity)
        userCache = UserCacheManager(hostActivity)
        binding.elvSolutionsExpanded.layoutManager = layoutManager
        // ExpandedSolutionsListener receives the fragment itself.
        binding.elvSolutionsExpanded.addOnScrollListener(ExpandedSolutionsListener(this))
        // Switches between the two lists. When the expanded list is visible it is hidden;
        // otherwise a new expanded adapter is built over the current displayedSolutions and shown.
        binding.cvExpand.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // For example, with 2 entries expandedCount becomes 2; with 5 entries it keeps its
                // previous value.
                if (displayedSolutions.size < 3) {
                    expandedCount = displayedSolutions.size
                }
                if (binding.elvSolutionsExpanded.visibility == View.VISIBLE) {
                    FirebaseAnalytics.getInstance(appContext).logEvent("TestResultScr_soln_tab_collapse_click", null)
                    binding.tvExpand.setText("Expand All")
                    binding.tvExpand
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_expand, 0, 0, 0)
                    binding.elvSolutions.visibility = View.VISIBLE
                    binding.elvSolutionsExpanded.visibility = View.GONE
                } else {
                    FirebaseAnalytics.getInstance(appContext).logEvent("TestResultScr_soln_tab_expand_click", null)
                    binding.tvExpand.setText("Collapse All")
                    binding.tvExpand
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_collapse, 0, 0, 0)
                    // A fresh adapter each time makes the expanded list reflect the current filter
                    // result and expandedCount. Its clicks go to ExpandedItemClickCallback.
                    expandedAdapter = ExpandedSolutionsAdapter(isPractise, appContext, displayedSolutions,
                        quizId, ExpandedItemClickCallback(this@QuizSolutionFragment))
                    expandedAdapter!!.expandedCount = expandedCount
                    binding.elvSolutionsExpanded
                        .adapter = expandedAdapter
                    binding.elvSolutions.visibility = View.GONE
                    binding.elvSolutionsExpanded.visibility = View.VISIBLE
                }
            }
        })
        // header item that opens a practice test of the incorrect questions
        val sourceInfo = Question()
        // questionText is the only field set on the marker. A non-empty questionText means
        // bindItem would never try to fetch it.
        sourceInfo.questionText = "practice_incorrect_layout"
        // The listener keeps sourceInfo and puts it at index 0 on every non-practice filter run.
        binding.rgFilter2.setOnCheckedChangeListener(SolutionFilterListener(sourceInfo))
        // These lists are created before the adapters and are afterwards only cleared and
        // refilled, never reassigned.
        filterTopics = ArrayList()
        displayedSolutions = ArrayList()
        allSolutions = ArrayList()
        // Outside practice mode without hasHeaderItem, position 0 starts the incorrect-question
        // practice test; every other position opens the solution sheet.
        val onSolutionClick = object : ItemClickCallback2 {
            @SuppressLint("SuspiciousIndentation")
            override fun onItemClick(position: Int, itemView: View) {
                if (position == 0 && !isPractise && !hasHeaderItem) {
                    FirebaseAnalytics.getInstance(
                                    appContext
                                )
                        .logEvent("TestResultScr_soln_T_prct_incrt", null)
                    val bundle = Bundle()
                    bundle.putString("quizId", quizId)
                    bundle.putString("courseId", courseId)
                    bundle.putString("subCourseId", subCourseId)
                    bundle.putBoolean("isIncorrect", true)
                    // Starts TestActivity with isIncorrect set to true and the same quiz and
                    // course ids, then finishes the host activity and returns before any sheet is
                    // built.
                    val i = Intent(requireActivity(), TestActivity::class.java)
                    i.putExtras(bundle)
                    startActivity(i)
                    if (activity != null) {
                        activity!!.finish()
                    }
                    return
                }
                // Remembered so that the bookmark toggle in bindQuestion can update this entry of
                // displayedSolutions.
                clickedIndex = position
                val bottomSheet = BottomSheetDialog(
                    appContext
                )
                val sheetBinding =
                    SolutionSheetBinding.inflate(LayoutInflater.from(appContext))
                var root = sheetBinding.root
                bottomSheet.setContentView(root)
                // Peek height is in pixels; the first call also animates the change.
                bottomSheet.behavior
                    .setPeekHeight(1800, true)
                bottomSheet.behavior
                    .peekHeight =
                    1800
                sheetBinding.hiddenView.visibility = View.GONE
                root.background = ContextCompat.getDrawable(requireActivity(), R.drawable.bottom_sheet_new_background)
                // The previous and next listeners get the fragment and this sheet's binding, so
                // they can rebind the same sheet.
                val buttonClickListener = PreviousQuestionClickListener(this@QuizSolutionFragment, sheetBinding)
                sheetBinding.prevButton.setOnClickListener(buttonClickListener)
                val listenerRef = NextQuestionClickListener(this@QuizSolutionFragment, sheetBinding)
                sheetBinding.nextButton.setOnClickListener(listenerRef)
                // Binding runs before show(), so the sheet appears already in its loading or
                // filled state.
                bindItem(position, sheetBinding)
                // With a single entry there is nothing to separate, so the divider stays hidden.
                if (displayedSolutions.size == 1) {
                    sheetBinding.divider.visibility = View.GONE
                }
                // The sheet is only shown while the fragment is attached to its activity.
                if (isAdded) {
                    bottomSheet.show()
                }
            }
        }
        // The adapter receives the click handler above, so its positions match displayedSolutions.
        solutionsAdapter = SolutionsAdapter(
            isPractise, appContext, quizId,
            displayedSolutions, onSolutionClick
        )
        binding.elvSolutions.adapter = solutionsAdapter
        val courseListAdapter = CourseListAdapter(activity, filterTopics, false)
        courseListAdapter.selectedIndex = selectedFilterIndex
        // Practice mode uses the list held by TestResultActivity and sends no request.
        if (isPractise) {
            if (fetchedSolutions != null && !fetchedSolutions!!.isEmpty()) {
                fetchedSolutions!!.size
                // Results are counted by code: 5 as correct, 55 as incorrect, and 9 or 99999 as
                // unattempted, the same codes the filter uses. Other codes fall in no group, so
                // for results [5, 55, 99] the All label reads "All (2)" while the list holds 3
                // entries.
                val correctCount =
                    fetchedSolutions!!.count { it.result == 5 }
                val incorrectCount =
                    fetchedSolutions!!.count { it.result == 55 }
                val unattemptedCount =
                    fetchedSolutions!!.count {
                        it.result == 9 || it.result == 99999
                    }
                // Collects distinct, non-empty topics in the order they first appear.
                filterTopics.clear()
                selectedFilterIndex = 0
                selectedFilter = "All"
                val iterator = fetchedSolutions!!.iterator()
                while (iterator.hasNext()) {
                    val solutionItem = iterator.next()
                    if (!TextUtils.isEmpty(solutionItem.topic)) {
                        if (!filterTopics.contains(solutionItem.topic)) {
                            filterTopics.add(solutionItem.topic)
                        }
                    }
                }
                // Sorts by questionNumber in ascending order before copying, so allSolutions and
                // displayedSolutions are both in question order.
                Collections.sort(
                    fetchedSolutions
                ) { obj1: Question, obj2: Question ->
                    Integer.compare(
                        obj1.questionNumber, obj2.questionNumber
                    )
                }
                // The group is shown when there are no topics and hidden when there are; "All" is
                // then prepended so that index 0 means every topic.
                if (filterTopics.size == 0) {
                    binding.rgFilter2.visibility = View.VISIBLE
                } else {
                    binding.rgFilter2.visibility = View.GONE
                    filterTopics.add(0, "All")
                }
                // Runs after the visibility choice above, so any group it hides stays hidden.
                updateFilterCounts(correctCount, incorrectCount, unattemptedCount)
                displayedSolutions.clear()
                displayedSolutions.addAll(fetchedSolutions!!)
                allSolutions.clear()
                allSolutions.addAll(fetchedSolutions!!)
                // The list holds every fetched question at this point; checking rbAll2 next
                // rebuilds it through the filter listener.
                solutionsAdapter.refresh()
                binding.placeholder.hintText.text = ""
                binding.placeholder.categoryNameText.visibility = View.GONE
                // Checking rbAll2 fires SolutionFilterListener only if it was not already checked.
                binding.rbAll2.isChecked = true
                binding.rgFilter2.performClick()
            } else {
                // A missing or empty practice list shows the no-solutions message instead of
                // loading anything.
                binding.placeholder.categoryNameText.visibility = View.VISIBLE
                binding.placeholder.hintText.setText(R.string.no_solutions_found)
            }
        } else if (CommonUtil.isNetworkAvailable(hostActivity!!)) {
            // displayedSolutions was created empty above, so the loading message and spinner are
            // shown while the request runs.
            if (displayedSolutions.size == 0) {
                binding.placeholder.categoryNameText.visibility = View.VISIBLE
                binding.placeholder.hintText.text =
                    CommonUtil.getLoadingMessage(
                        appContext
                    )
                (binding.placeholder.popularRecycler as ProgressWheel).startSpinning()
                binding.placeholder.popularRecycler.visibility = View.VISIBLE
            }
            // CommonParams.Builder.add takes the value first and the key name second.
            val builder = CommonParams.Builder()
            builder.add(userCache.token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(quizId, "QuizId")
            val params = CommonParams(builder)
            val quizSolutions: Call<ArrayList<Question>> =
                RestClient.getApiService().getQuizSolutions(params.getMap())
            // The response is handled by QuizSolutionsResolver, which receives this fragment, the
            // activity and the request text.
            quizSolutions.enqueue(QuizSolutionsResolver(this, activity, params.toString()))
        }
        return binding.root
    }

    /**
     * Set in onAttach. Network checks use it with !!, so those calls need the fragment to be
     * attached.
     */
    @JvmField
    var hostActivity: FragmentActivity? = null

    /**
     * Rebuilds displayedSolutions from allSolutions, keeping a question only if it matches both
     * the checked result button and selectedFilter. Outside practice mode the marker question goes
     * first. Each branch clears the list before refilling it; an id that matches no branch leaves
     * the list unchanged.
     */
    private inner class SolutionFilterListener(private val question: Question) :
        RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            // With topics present, the filter always follows selectedFilterIndex; with none, the
            // previous selectedFilter stays.
            if (filterTopics != null && filterTopics.size != 0) {
                selectedFilter = filterTopics[selectedFilterIndex]
            }
            if (TextUtils.isEmpty(selectedFilter)) {
                selectedFilter = "All"
            }
            if (checkedId == R.id.rbAll2) {
                FirebaseAnalytics.getInstance(appContext).logEvent("TestResultScr_soln_tab_fltr_all_click", null)
                displayedSolutions.clear()
                if (!isPractise) {
                    displayedSolutions.add(0, question)
                }
                for (solution in allSolutions) {
                    // For example, with selectedFilter "Algebra" only questions whose topic equals
                    // "Algebra" are kept; with "All" every question in the branch is kept.
                    if (selectedFilter.equals("All") || solution.topic.equals(selectedFilter)) {
                        displayedSolutions.add(solution)
                    }
                }
            }
            if (checkedId == R.id.rbCorrect2) {
                FirebaseAnalytics.getInstance(appContext).logEvent("TestResultScr_soln_T_fltr_correct_click", null)
                displayedSolutions.clear()
                if (!isPractise) {
                    displayedSolutions.add(0, question)
                }
                for (solution in allSolutions) {
                    // Keeps result 5 only, the code bindQuestion labels as correct.
                    if (solution.result == 5 && (selectedFilter.equals("All") || solution.topic.equals(
                            selectedFilter
                        ))
                    ) {
                        displayedSolutions.add(solution)
                    }
                }
            }
            if (checkedId == R.id.rbIncorrect2) {
                FirebaseAnalytics.getInstance(appContext).logEvent("TestResultScr_soln_T_fltr_incrct_click", null)
                displayedSolutions.clear()
                if (!isPractise) {
                    displayedSolutions.add(0, question)
                }
                for (solution in allSolutions) {
                    // Keeps result 55 only, the code bindQuestion labels as incorrect.
                    if (solution.result == 55 && (selectedFilter.equals("All") || solution.topic.equals(
                            selectedFilter
                        ))
                    ) {
                        displayedSolutions.add(solution)
                    }
                }
            }
            if (checkedId == R.id.rbUnattempted2) {
                FirebaseAnalytics.getInstance(appContext).logEvent("TestResultScr_soln_T_fltr_unatmpt_click", null)
                displayedSolutions.clear()
                if (!isPractise) {
                    displayedSolutions.add(0, question)
                }
                for (solution in allSolutions) {
                    // Both 9 and 99999 count as unattempted, matching the counts in onCreateView.
                    if ((solution.result == 9 || solution.result == 99999) && (selectedFilter.equals("All") || solution.topic.equals(
                            selectedFilter
                        ))
                    ) {
                        displayedSolutions.add(solution)
                    }
                }
            }
            // If the expanded list is showing, it is rebuilt over the new list. Its clicks go to
            // IncorrectNavigationListener instead of ExpandedItemClickCallback.
            if (binding.elvSolutionsExpanded.visibility == View.VISIBLE) {
                if (displayedSolutions.size < 3) {
                    expandedCount = displayedSolutions.size
                }
                binding.tvExpand.setText("Collapse All")
                binding.tvExpand
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_collapse, 0, 0, 0)
                expandedAdapter = ExpandedSolutionsAdapter(isPractise, appContext, displayedSolutions,
                    quizId, IncorrectNavigationListener())
                expandedAdapter!!.expandedCount = expandedCount
                binding.elvSolutionsExpanded
                    .adapter = expandedAdapter
                binding.elvSolutionsExpanded.visibility = View.VISIBLE
            }
            // The collapsed adapter is refreshed on every filter change, even while it is hidden.
            solutionsAdapter.refresh()
        }

        /**
         * Acts only on the marker at position 0 outside practice mode, starting the
         * incorrect-question test as the row click does; every other position is ignored.
         */
        private inner class IncorrectNavigationListener : ItemClickCallback2 {
            override fun onItemClick(position: Int, itemView: View) {
                if (position == 0 && !isPractise && !hasHeaderItem) {
                    FirebaseAnalytics.getInstance(
                                    appContext
                                )
                        .logEvent("TestResultScr_soln_T_prct_incrt", null)
                    val bundle = Bundle()
                    bundle.putString("quizId", quizId)
                    bundle.putString("courseId", courseId)
                    bundle.putString("subCourseId", subCourseId)
                    bundle.putBoolean("isIncorrect", true)
                    val i = Intent(requireActivity(), TestActivity::class.java)
                    i.putExtras(bundle)
                    startActivity(i)
                    if (activity != null) {
                        activity!!.finish()
                    }
                }
            }
        }
    }

    /**
     * Loads the full question when bindItem finds no questionText. Offline it returns at once and
     * leaves the sheet in its loading state. A response with a different id, or an error, calls
     * fetchSolution again while retryCount is below 3. For example, starting from 0, three
     * failures raise retryCount to 1, 2 and 3 and the third failure stops retrying.
     */
    fun fetchSolution(binding: SolutionSheetBinding, question: Question) {
        if (!CommonUtil.isNetworkAvailable(hostActivity!!)) {
            return
        }
        retryCount++
        val builder = CommonParams.Builder()
        builder.add(question.questionId, "QuestionId")
        builder.add(userCache.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)
        RestClient.getApiService()
            .getSolutionPerQuestion(params.getMap())
            .enqueue(object : ResponseResolver<Question>(
                appContext as Activity, "Test_Solutions_PerQuestion",
                params.toString()
            ){
                    override fun success(questions: Question) {
                        // A question is accepted only when its id is non-empty and equal to the
                        // requested id, ignoring case. The fields are copied into the same
                        // Question object held in displayedSolutions, so reopening it later
                        // renders without another request.
                        if (!TextUtils.isEmpty(questions.questionId) && questions.questionId.equals(question.questionId, ignoreCase = true)) {
                            question.questionText = questions.questionText
                            question.optionA = questions.optionA
                            question.optionB = questions.optionB
                            question.optionC = questions.optionC
                            question.optionD = questions.optionD
                            question.optionE = questions.optionE
                            question.plusMarks = questions.plusMarks
                            question.minusMarks = questions.minusMarks
                            question.avgTime = questions.avgTime
                            question.solution = questions.solution
                            // Renders the sheet now that the question holds its text, options and
                            // solution.
                            bindQuestion(binding, question)
                        } else {
                            if (retryCount < 3) {
                                fetchSolution(binding, question)
                            }
                        }
                    }

                    override fun onError(e: APIError) {
                        if (retryCount < 3) {
                            fetchSolution(binding, question)
                        }
                    }
                })
    }

    /**
     * Dismisses the stored dialog, if any, when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        val shownDialog = dialog
        shownDialog?.dismiss()
    }

    override fun onClick(v: View) {}
    /**
     * Resets the sheet to its loading state, sets up the previous and next buttons, and then
     * renders straight away or starts a fetch. The previous button is hidden on the first real
     * question: position 1 when the marker occupies 0, otherwise position 0. The next button is
     * hidden on the last index. For example, a non-practice list of the marker plus 4 questions
     * hides previous at position 1 and next at position 4.
     */
    fun bindItem(position: Int, binding: SolutionSheetBinding) {
        binding.loadingView.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
        binding.progressView.visibility = View.VISIBLE
        binding.divider.visibility = View.GONE
        binding.titleText.text = CommonUtil.getLoadingMessage(appContext)
        // Throws IndexOutOfBoundsException if position is outside displayedSolutions.
        val question = displayedSolutions[position]
        if ((position == 1 && !isPractise && !hasHeaderItem) || (position == 0 && (isPractise || hasHeaderItem))) {
            binding.prevButton.visibility = View.INVISIBLE
        } else {
            binding.prevButton.visibility = View.VISIBLE
        }
        val lastIndex = displayedSolutions.size - 1
        if (position == lastIndex) {
            binding.nextButton.visibility = View.INVISIBLE
        } else {
            binding.nextButton.visibility = View.VISIBLE
        }
        // A non-empty questionText means the full question is already present; otherwise it is
        // requested and the sheet stays loading until a response arrives.
        if (!TextUtils.isEmpty(question.questionText)) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.loadingView.visibility = View.GONE
            bindQuestion(binding, question)
        } else {
            fetchSolution(binding, question)
        }
        if (displayedSolutions.size == 1) {
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the sheet from one question. It sets the times, the result label, the answer, mark and
     * average-time texts, builds the HTML of the question and its coloured options, loads the
     * explanation, and rebinds the report, discuss and bookmark actions to this question.
     */
    fun bindQuestion(binding: SolutionSheetBinding, question: Question) {
        binding.titleText.text = CommonUtil.getLoadingMessage(
            appContext
        )
        binding.questionNumberText.text = "Q" + question.questionNumber
        // timeTaken is in milliseconds. formatElapsedTime takes seconds, so 125000 becomes 125 and
        // shows as "02:05".
        if (question.timeTaken > 0) {
            binding.timeSpentText.text = android.text.format.DateUtils.formatElapsedTime(question.timeTaken / 1000)
            if (TextUtils.isEmpty(question.timeSpent) || question.timeSpent.equals(
                    "0",
                    ignoreCase = true
                )
            ) {
                binding.durationText.text = appContext.getString(R.string.zero_s)
            } else {
                // timeSpent is parsed as milliseconds; text that is not a number throws
                // NumberFormatException here.
                val time = question.timeSpent.toLong()
                // For example, 45000 gives "45s", 125000 gives "2m 5s", and 3725000 gives 1 hour,
                // 62 - 60 = 2 minutes and 3725 - 62*60 = 5 seconds, so "1h 2m 5s".
                if (time < 60000) {
                    binding.durationText.text = String.format(
                        "%ds", TimeUnit.MILLISECONDS.toSeconds(
                            time
                        )
                    )
                } else if (time < 3600000) {
                    binding.durationText.text = String.format(
                        "%dm %ds", TimeUnit.MILLISECONDS.toMinutes(
                            time
                        ), TimeUnit.MILLISECONDS.toSeconds(
                            time
                        ) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS
                                .toMinutes(time)
                        )
                    )
                } else if (time > 3600000) {
                    binding.durationText.text = String.format(
                        "%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(
                            time
                        ), TimeUnit.MILLISECONDS
                            .toMinutes(time) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS
                                .toHours(time)
                        ), TimeUnit.MILLISECONDS.toSeconds(
                            time
                        ) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS
                                .toMinutes(time)
                        )
                    )
                }
            }
        } else if (TextUtils.isEmpty(question.timeSpent) || question.timeSpent.equals("0", ignoreCase = true)) {
            binding.durationText.setText(R.string.zero_s)
        } else {
            val time = question.timeSpent.toLong()
            if (time < 60000) {
                binding.durationText.text = String.format(
                    "%ds", TimeUnit.MILLISECONDS
                        .toSeconds(time)
                )
            } else if (time < 3600000) {
                binding.durationText.text = String.format(
                    "%dm %ds", TimeUnit.MILLISECONDS
                        .toMinutes(time), TimeUnit.MILLISECONDS
                        .toSeconds(time) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS
                            .toMinutes(time)
                    )
                )
            } else if (time > 3600000) {
                binding.durationText.text = String.format(
                    "%dh %dm %ds", TimeUnit.MILLISECONDS
                        .toHours(time), TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS
                        .toMinutes(TimeUnit.MILLISECONDS.toHours(time)), TimeUnit.MILLISECONDS
                        .toSeconds(time) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS
                            .toMinutes(time)
                    )
                )
            }
        }
        // Result 5 shows as correct in green and 55 as incorrect in red. In practice mode, 99 is
        // read through subResult. Every other case shows not attempted in grey.
        if (question.result == 5) {
            binding.resultText.setText(R.string.correct)
            binding.resultText
                .setTextColor(
                    ContextCompat.getColor(
                        appContext,
                        R.color.correct_green
                    )
                )
        } else if (question.result == 55) {
            binding.resultText.setText(R.string.incorrect)
            binding.resultText
                .setTextColor(
                    ContextCompat.getColor(
                        appContext,
                        R.color.incorrect_red
                    )
                )
        } else if (isPractise && question.result == 99) {
            if (question.subResult == 5) {
                binding.resultText.setText(R.string.correct)
                binding.resultText
                    .setTextColor(
                        ContextCompat.getColor(
                            appContext,
                            R.color.correct_green
                        )
                    )
            } else if (question.subResult == 55) {
                binding.resultText.setText(R.string.incorrect)
                binding.resultText
                    .setTextColor(
                        ContextCompat.getColor(
                            appContext,
                            R.color.incorrect_red
                        )
                    )
            }
        } else {
            binding.resultText.setText(R.string.not_attempted)
            binding.resultText
                .setTextColor(ContextCompat.getColor(appContext, R.color.grey_daker))
        }
        // Bookmarking is hidden in practice mode; the icon and its handler below are still set.
        if (isPractise) {
            binding.bookmarkIcon.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(question.bookmarked) && question.bookmarked.equals(
                "1",
                ignoreCase = true
            )
        ) {
            binding.bookmarkIcon
                .setImageDrawable(
                    appContext.resources.getDrawable(
                        R.drawable.ic_mark_question_15dp
                    )
                )
        } else {
            binding.bookmarkIcon
                .setImageDrawable(appContext.resources.getDrawable(R.drawable.ic_bookmark))
        }
        // Every option starts grey; only answer types 1 and 2 get highlighted options.
        var optionAColor = greyHex!!
        var optionBColor = greyHex!!
        var optionCColor = greyHex!!
        var optionDColor = greyHex!!
        var optionEColor = greyHex!!
        if (question.answerType == 1 || question.answerType == 2) {
            // A null answer is treated as empty, so no option gets the user's colour.
            val yourOption = if (question.yourAnswer == null) "" else question.yourAnswer
            // colour of the option the user picked
            val yourColor = if (question.result == 5) {
                "#08BD80"
            } else if (question.result == 55) {
                "#EB5757"
            } else {
                greyHex!!
            }
            // Only the first letter found, checked in A to E order and ignoring case, gets the
            // user's colour; an answer of "BD" colours only B.
            if (yourOption.contains("A") || yourOption.contains("a")) {
                optionAColor = yourColor
            } else if (yourOption.contains("B") || yourOption.contains("b")) {
                optionBColor = yourColor
            } else if (yourOption.contains("C") || yourOption.contains("c")) {
                optionCColor = yourColor
            } else if (yourOption.contains("D") || yourOption.contains("d")) {
                optionDColor = yourColor
            } else if (yourOption.contains("E") || yourOption.contains("e")) {
                optionEColor = yourColor
            }
            // the correct options are shown in green when the answer was wrong or skipped
            if (question.result == 55 || question.result == 9) {
                val correctOption = question.correctAnswer
                if (correctOption.contains("A") || correctOption.contains("a")) {
                    optionAColor = "#08BD80"
                }
                if (correctOption.contains("B") || correctOption.contains("b")) {
                    optionBColor = "#08BD80"
                }
                if (correctOption.contains("C") || correctOption.contains("c")) {
                    optionCColor = "#08BD80"
                }
                if (correctOption.contains("D") || correctOption.contains("d")) {
                    optionDColor = "#08BD80"
                }
                if (correctOption.contains("E") || correctOption.contains("e")) {
                    optionEColor = "#08BD80"
                }
            }
        }
        // The inline style sets the body text to greyHex and the background to backgroundHex;
        // options are appended in order a to e.
        var questionHtml = ("<style> body {color: " + greyHex + "; background-color: " + backgroundHex
                + ";}</style> <b style='line-height: 1.5;font-size:15px'>" + question.questionText + "</b>")
        if (!TextUtils.isEmpty(question.optionA)) {
            // An option that contains an image and is highlighted gets a coloured border, since a
            // text colour would not show on the image; every other option uses a coloured text
            // line. The regex removes p tags (and any other tag whose name starts with p) and the
            // newlines are removed, so each option sits in its own paragraph.
            if (question.optionA.contains("<img") && !optionAColor
                    .equals(greyHex, ignoreCase = true)
            ) {
                questionHtml += ("<p style='border:1px; border-style:solid; padding: 1em; border-color:"
                        + optionAColor + ";'>a. &nbsp;") + question.optionA.replace("</*p.*?>".toRegex(), "")
                    .replace("\n", "") + "</p>"
            } else {
                questionHtml += ("<p style='margin-left: 5px; color:" + optionAColor + "'>a. &nbsp;") + question.optionA.replace(
                    "</*p.*?>".toRegex(),
                    ""
                ).replace("\n", "") + "</p>"
            }
        }
        if (!TextUtils.isEmpty(question.optionB)) {
            if (question.optionB.contains("<img") && !optionBColor
                    .equals(greyHex, ignoreCase = true)
            ) {
                questionHtml += ("<p style='border:1px; border-style:solid; padding: 1em; border-color:"
                        + optionBColor + ";'>b. &nbsp;") + question.optionB.replace("</*p.*?>".toRegex(), "")
                    .replace("\n", "") + "</p>"
            } else {
                questionHtml += ("<p style='margin-left: 5px; color:" + optionBColor + "'>b. &nbsp;") + question.optionB.replace(
                    "</*p.*?>".toRegex(),
                    ""
                ).replace("\n", "") + "</p>"
            }
        }
        if (!TextUtils.isEmpty(question.optionC)) {
            if (question.optionC.contains("<img") && !optionCColor
                    .equals(greyHex, ignoreCase = true)
            ) {
                questionHtml += ("<p style='border:1px; border-style:solid; padding: 1em; border-color:"
                        + optionCColor + ";'>c. &nbsp;") + question.optionC.replace("</*p.*?>".toRegex(), "")
                    .replace("\n", "") + "</p>"
            } else {
                questionHtml += ("<p style='margin-left: 5px; color:" + optionCColor + "'>c. &nbsp;") + question.optionC.replace(
                    "</*p.*?>".toRegex(),
                    ""
                ).replace("\n", "") + "</p>"
            }
        }
        if (!TextUtils.isEmpty(question.optionD)) {
            if (question.optionD.contains("<img") && !optionDColor
                    .equals(greyHex, ignoreCase = true)
            ) {
                questionHtml += ("<p style='border:1px; border-style:solid; padding: 1em; border-color:"
                        + optionDColor + ";'>d. &nbsp;") + question.optionD.replace("</*p.*?>".toRegex(), "")
                    .replace("\n", "") + "</p>"
            } else {
                questionHtml += ("<p style='margin-left: 5px; color:" + optionDColor + "'>d. &nbsp;") + question.optionD.replace(
                    "</*p.*?>".toRegex(),
                    ""
                ).replace("\n", "") + "</p>"
            }
        }
        if (!TextUtils.isEmpty(question.optionE)) {
            if (question.optionE.contains("<img") && !optionEColor
                    .equals(greyHex, ignoreCase = true)
            ) {
                questionHtml += ("<p style='border:1px; border-style:solid; padding: 1em; border-color:"
                        + optionEColor + ";'>e. &nbsp;") + question.optionE.replace("</*p.*?>".toRegex(), "")
                    .replace("\n", "") + "</p>"
            } else {
                questionHtml += ("<p style='margin-left: 5px; color:" + optionEColor + "'>e. &nbsp;") + question.optionE.replace(
                    "</*p.*?>".toRegex(),
                    ""
                ).replace("\n", "") + "</p>"
            }
        }
        val styleString =
            "<link rel='stylesheet' type='text/css' href='solution.css' />"
        // Every image is limited to the width of the view and gets a white background.
        val questionHtml_ = questionHtml.replace("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ")
            .replace("\"", "\"")
        questionHtml = styleString + questionHtml_
        val webview = binding.solutionWebView
        // Clears the WebView cache before loading the new page.
        webview.clearCache(true)
        binding.solutionWebView.loadDataWithBaseURL(
            "file:///android_asset/", questionHtml, "text/html; charset=utf-8",
            "UTF-8", null
        )
        // When the page finishes, the content is shown and the loading view hidden; the divider is
        // hidden only for a single-entry list.
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.contentLayout.visibility = View.VISIBLE
                binding.loadingView.visibility = View.GONE
                if (displayedSolutions.size == 1) {
                    binding.divider.visibility = View.GONE
                } else {
                    binding.divider.visibility = View.VISIBLE
                }
            }
        }
        // The explanation view gets its own client that does the same when its page finishes.
        val listener: WebViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.contentLayout.visibility = View.VISIBLE
                binding.loadingView.visibility = View.GONE
                if (displayedSolutions.size == 1) {
                    binding.divider.visibility = View.GONE
                } else {
                    binding.divider.visibility = View.VISIBLE
                }
            }
        }
        binding.explanationWebView.webViewClient = listener
        // Answer type 1 hides "Your Answer"; type 2 hides it only when the answer is correct.
        // Other types show it, green for 5 and red for 55, with the colour left unchanged for
        // other results.
        if (question.answerType == 1) {
            binding.yourAnswerText.visibility = View.GONE
        } else {
            binding.yourAnswerText.visibility = View.VISIBLE
            binding.yourAnswerText.text = CommonUtil.fromHtml("<b>Your Answer:</b> " + question.yourAnswer)
            if (question.result == 5) {
                binding.yourAnswerText
                    .setTextColor(
                        ContextCompat.getColor(
                            appContext,
                            R.color.correct_green
                        )
                    )
                if (question.answerType == 2) {
                    binding.yourAnswerText.visibility = View.GONE
                }
            } else if (question.result == 55) {
                binding.yourAnswerText
                    .setTextColor(
                        ContextCompat.getColor(
                            appContext,
                            R.color.incorrect_red
                        )
                    )
            }
        }
        // When correctAnswer is empty, the text keeps its previous visibility. Type 2 shows it in
        // upper case only for results other than 5, and other types show it as given.
        if (!TextUtils.isEmpty(question.correctAnswer)) {
            if (question.answerType == 1) {
                binding.correctAnswerText.visibility = View.GONE
            } else if (question.answerType == 2) {
                if (question.result == 5) {
                    binding.correctAnswerText.visibility = View.GONE
                } else {
                    binding.correctAnswerText.visibility = View.VISIBLE
                    binding.correctAnswerText.text = CommonUtil
                        .fromHtml(
                            "<b>Correct Answer:</b> " + question.correctAnswer
                                .uppercase(Locale.getDefault())
                        )
                }
            } else {
                binding.correctAnswerText.visibility = View.VISIBLE
                binding.correctAnswerText.text =
                    CommonUtil.fromHtml("<b>Correct Answer:</b> " + question.correctAnswer)
            }
        }
        // An empty or "0" average shows "0 s"; any other value is shown as received.
        if (TextUtils.isEmpty(question.avgTime) || question.avgTime.equals(
                "0",
                ignoreCase = true
            )
        ) {
            binding.averageTimeText.text = CommonUtil.fromHtml("<b>Average Time Taken:</b> 0 s")
        } else {
            binding.averageTimeText.text =
                CommonUtil.fromHtml("<b>Average Time Taken:</b> " + question.avgTime)
        }
        // Because the %01x width is a minimum, black (0x000000) formats as "#0". The replace in
        // the load call below turns "#0;" into "#000;" so the CSS colour stays valid.
        val textColorHex = java.lang.String.format(
            "#%01x",
            ContextCompat.getColor(appContext, R.color.black_white) and 0xffffff
        )
        val backgroundHex = java.lang.String.format(
            "#%02x",
            ContextCompat.getColor(appContext, R.color.bottom_sheet_color) and 0xffffff
        )
        // The !important rules force the theme's text and background colours over any inline
        // styles in the solution HTML. Without a solution, the explanation area is hidden.
        if (!TextUtils.isEmpty(question.solution)) {
            val solution = ("<link rel='stylesheet' type='text/css' href='solution.css' /><style> p {\n"
                    + "  line-height: 1.5;\n"
                    + "} *,body {color: " + textColorHex + " !important; background-color:" + backgroundHex + " !important;}</style>")
            val solutionHtml = (solution
                    + question.solution.replace("<img ", "<img style='max-width: 100%; background-color:#121212' ")
                .replace("\"", "\""))
            binding.explanationWebView
                .loadDataWithBaseURL("file:///android_asset/", solutionHtml.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "")
            binding.explanationWebView.visibility = View.VISIBLE
            binding.explanationContainer.visibility = View.VISIBLE
        } else {
            binding.explanationContainer.visibility = View.GONE
            binding.explanationWebView.visibility = View.GONE
        }
        // Result 5 shows plus marks and 55 shows minus marks; 9 and 99999 show neither. Result 99
        // uses subResult: 5 shows plus marks, anything else shows minus marks. Empty mark text
        // hides the view, and other results leave both views as they were.
        if (question.result == 5) {
            if (!TextUtils.isEmpty(question.plusMarks)) {
                binding.plusMarksText.visibility = View.VISIBLE
                binding.plusMarksText.text = "+" + question.plusMarks
            } else {
                binding.plusMarksText.visibility = View.GONE
            }
            binding.minusMarksText.visibility = View.GONE
        } else if (question.result == 55) {
            if (!TextUtils.isEmpty(question.minusMarks)) {
                binding.minusMarksText.visibility = View.VISIBLE
                binding.minusMarksText.text = "-" + question.minusMarks
            } else {
                binding.minusMarksText.visibility = View.GONE
            }
            binding.plusMarksText.visibility = View.GONE
        } else if (question.result == 9 || question.result == 99999) {
            binding.plusMarksText.visibility = View.GONE
            binding.minusMarksText.visibility = View.GONE
        } else if (question.result == 99) {
            if (question.subResult == 5) {
                if (!TextUtils.isEmpty(question.plusMarks)) {
                    binding.plusMarksText.visibility = View.VISIBLE
                    binding.plusMarksText.text = "+" + question.plusMarks
                } else {
                    binding.plusMarksText.visibility = View.GONE
                }
                binding.minusMarksText.visibility = View.GONE
            } else {
                if (!TextUtils.isEmpty(question.minusMarks)) {
                    binding.minusMarksText.visibility = View.VISIBLE
                    binding.minusMarksText.text = "-" + question.minusMarks
                } else {
                    binding.minusMarksText.visibility = View.GONE
                }
                binding.plusMarksText.visibility = View.GONE
            }
        }
        // These listeners are recreated on every bind so that they always act on the question now
        // shown.
        val reportClickListener = ReportClickListener(question, binding)
        binding.reportButton.setOnClickListener(reportClickListener)
        val discussClickListener = DiscussClickListener(question)
        binding.discussButton.setOnClickListener(discussClickListener)
        if (!TextUtils.isEmpty(question.bookmarked) && question.bookmarked.equals(
                "1",
                ignoreCase = true
            )
        ) {
            binding.bookmarkIcon
                .setImageDrawable(
                    appContext.resources.getDrawable(
                        R.drawable.ic_mark_question_20dp
                    )
                )
        } else {
            binding.bookmarkIcon
                .setImageDrawable(appContext.resources.getDrawable(R.drawable.ic_bookmark))
        }
        // Toggles the review mark. An empty or "0" value becomes "1" and sends 1, "1" becomes "0"
        // and sends 0, and any other value sends 1 with no local change. The change is written
        // both to the shown question and to displayedSolutions at clickedIndex. It is not undone
        // if the request fails, because onError does nothing.
        binding.bookmarkIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var value = 0
                if (TextUtils.isEmpty(question.bookmarked)) {
                    FirebaseAnalytics.getInstance(
                                    appContext
                                )
                        .logEvent("TestResultScr_soln_tab_fltr_all_click", null)
                    question.bookmarked = "1"
                    Toast.makeText(
                        appContext, "Marked for review",
                        Toast.LENGTH_SHORT
                    ).show()
                    displayedSolutions[clickedIndex]
                        .bookmarked = "1"
                    binding.bookmarkIcon
                        .setImageDrawable(
                            appContext.resources
                                .getDrawable(R.drawable.ic_mark_question_20dp)
                        )
                    value = 1
                } else if (question.bookmarked.equals("0", ignoreCase = true)) {
                    question.bookmarked = "1"
                    Toast.makeText(
                        appContext, "Marked for review",
                        Toast.LENGTH_SHORT
                    ).show()
                    displayedSolutions[clickedIndex]
                        .bookmarked = "1"
                    binding.bookmarkIcon
                        .setImageDrawable(
                            appContext.resources
                                .getDrawable(R.drawable.ic_mark_question_20dp)
                        )
                    value = 1
                } else if (question.bookmarked.equals("1", ignoreCase = true)) {
                    question.bookmarked = "0"
                    displayedSolutions[clickedIndex]
                        .bookmarked = "0"
                    binding.bookmarkIcon
                        .setImageDrawable(appContext.resources.getDrawable(R.drawable.ic_bookmark))
                } else {
                    value = 1
                }
                val builder = CommonParams.Builder()
                builder.add(quizId, "quizid")
                builder.add(question.questionId, "QuestionId")
                // Carries the new mark as 1 or 0, as chosen above.
                builder.add(value, "selectedValue")
                builder.add(userCache.token, "token")
                builder.add("YOUR_API_KEY", "apiKey")
                val params = CommonParams(builder)
                RestClient.getApiService()
                    .markForReview(params.getMap())
                    .enqueue(object : ResponseResolver<FeedbackResponse>(
                        appContext as Activity, "Test_OneTime_SaveQuestionsAnswerMarkForReview",
                        params.toString()
                    ){
                            override fun success(feedbackResponse: FeedbackResponse) {
                                // On success the collapsed list is refreshed so that its rows
                                // reflect the new mark.
                                solutionsAdapter.refresh()
                            }

                            override fun onError(e: APIError) {}
                        })
            }
        })
        // The content is revealed at the end of binding as well, without waiting for the WebViews
        // to finish loading.
        binding.contentLayout.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
        if (displayedSolutions.size == 1) {
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
        }
    }

    /**
     * Writes the counts into the labels, with All equal to their sum. It can only hide the filter
     * group, never show it. With no unattempted questions, the group is hidden unless both correct
     * and incorrect are non-zero. With unattempted questions, a zero correct or incorrect count
     * hides that one button, and both zero hides the group. For example, counts 3, 0 and 2 show
     * All, Correct and Unattempted.
     */
    fun updateFilterCounts(correct: Int, incorrect: Int, unattempted: Int) {
        binding.rbAll2.text =
            "All (" + (correct + incorrect + unattempted) + ")"
        binding.rbCorrect2.text = "Correct ($correct)"
        binding.rbIncorrect2.text = "Incorrect ($incorrect)"
        binding.rbUnattempted2.text = "Unattempted ($unattempted)"
        if (unattempted == 0) {
            binding.rbUnattempted2.visibility = View.GONE
            if (correct == 0 && incorrect != 0) {
                binding.rgFilter2.visibility = View.GONE
            } else if (correct == 0 && incorrect == 0) {
                binding.rgFilter2.visibility = View.GONE
            } else if (correct != 0 && incorrect == 0) {
                binding.rgFilter2.visibility = View.GONE
            } else if (correct != 0 && incorrect != 0) {
                binding.rbCorrect2.visibility = View.VISIBLE
                binding.rbIncorrect2.visibility = View.VISIBLE
            }
        } else {
            binding.rbUnattempted2.visibility = View.VISIBLE
            if (correct == 0 && incorrect != 0) {
                binding.rbCorrect2.visibility = View.GONE
            } else if (correct == 0 && incorrect == 0) {
                binding.rgFilter2.visibility = View.GONE
            } else if (correct != 0 && incorrect == 0) {
                binding.rbIncorrect2.visibility = View.GONE
            } else if (correct != 0 && incorrect != 0) {
                binding.rbCorrect2.visibility = View.VISIBLE
                binding.rbIncorrect2.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Opens the report form for one question. The sheet binding is kept so that a failed report
     * can reopen the form by clicking the sheet's report button.
     */
    private inner class ReportClickListener(private val question: Question, private val sheet: SolutionSheetBinding) : View.OnClickListener {
        override fun onClick(v: View) {
            FirebaseAnalytics.getInstance(appContext).logEvent("TestResultScr_soln_T_report_click", null)
            val report = BottomSheetDialog(
                appContext
            )
            val binding = ReportQuestionDialogBinding.inflate(
                LayoutInflater.from(appContext)
            )
            val root = binding.root
            report.setContentView(root)
            // Peek height is 2000 pixels with no animation.
            report.behavior.setPeekHeight(2000, false)
            report.show()
            val submitClickListener = ReportSubmitClickListener(binding, report)
            binding.submitButton.setOnClickListener(submitClickListener)
            val dismissClickListener = DismissClickListener(report)
            binding.cancelButton.setOnClickListener(dismissClickListener)
            try {
                // The show is attempted only while the activity is neither finishing nor
                // destroyed; any exception from the cast or the show is printed.
                if (!(appContext as Activity).isFinishing && !(appContext as Activity).isDestroyed) {
                    report.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Accepts a report only when the trimmed explanation is longer than 10 characters; "bad
         * answer" has exactly 10 and is rejected with a toast. Each checked box appends its label,
         * so Wrong Question plus Other issues gives " Wrong Question ;  Other issues ; ". The
         * message is sent as "issues : explanation", which becomes " : explanation" when no box is
         * checked.
         */
        private inner class ReportSubmitClickListener(private val binding: ReportQuestionDialogBinding, private val dialog: BottomSheetDialog) : View.OnClickListener {
            override fun onClick(v: View) {
                val explanation = binding.explanationInput.text.toString().trim()
                if (!TextUtils.isEmpty(explanation) && explanation.length > 10) {
                    var issues = ""
                    if (binding.wrongQuestionCheck.isChecked) {
                        issues = " Wrong Question ; "
                    }
                    if (binding.wrongAnswerCheck.isChecked) {
                        issues += " Wrong Answer ; "
                    }
                    if (binding.noSolutionCheck.isChecked) {
                        issues += " No solution / insufficient explanation ; "
                    }
                    if (binding.otherIssuesCheck.isChecked) {
                        issues += " Other issues ; "
                    }
                    // The form closes before the request is sent, so a failure cannot keep it
                    // open.
                    dialog.dismiss()
                    val builder = CommonParams.Builder()
                    builder.add(userCache.token, "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(question.questionId, "QuestionId")
                    builder.add("$issues : $explanation", "ErrorMessage")
                    val params = CommonParams(builder)
                    RestClient.getApiService()
                        .reportQuestion(params.getMap())
                        .enqueue(ReportResponseResolver(appContext as Activity, params.toString()))
                } else {
                    Toast.makeText(
                        appContext, "Please give some more explanation",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            /**
             * Passes false and true to ResponseResolver along with the event name and the request
             * text.
             */
            private inner class ReportResponseResolver internal constructor(activity: Activity?, request: String?) : ResponseResolver<FeedbackResponse>(activity, false, true, "Test_ReportQuestion", request) {
                override fun success(feedbackResponse: FeedbackResponse) {
                    // Status 200 thanks the user; any other status shows the server message in a
                    // dialog, using the error string as the title when no title is given.
                    if (feedbackResponse.status == 200) {
                        Toast.makeText(
                            appContext,
                            "Thank you for reporting. \nOur experts will review it.", Toast.LENGTH_LONG
                        ).show()
                    } else {
                        val title = if (!TextUtils.isEmpty(feedbackResponse.title)) feedbackResponse.title else appContext.getString(R.string.error)
                        CommonDialog(appContext as Activity)
                            .show(
                                title, feedbackResponse.message,
                                appContext.getString(R.string.okay), false,
                                ReportDialogCallback()
                            )
                    }
                }

                // reopens the report sheet so the user can try again
                private inner class ReportDialogCallback : CommonDialog.DialogCallback {
                    override fun onButtonClick() {
                        // Clicking the sheet's report button runs ReportClickListener again and
                        // opens a new form.
                        sheet.reportButton.performClick()
                    }
                }

                override fun onError(e: APIError) {
                }
            }
        }
    }

    /**
     * A nested class rather than an inner one, since it needs only the dialog it closes.
     */
    private class DismissClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Asks the server for the discussion of this question; the response opens a link or shows its
     * message.
     */
    private inner class DiscussClickListener(private val question: Question) : View.OnClickListener {
        override fun onClick(v: View) {
            val builder = CommonParams.Builder()
            builder.add(userCache.token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(quizId, "QuizId")
            builder.add(question.questionId, "QuestionId")
            val params = CommonParams(builder)
            FirebaseAnalytics.getInstance(appContext).logEvent("TestResultScr_discuss_question_click", null)
            RestClient.getApiService()
                .discussQuestion(params.getMap())
                .enqueue(DiscussResponseResolver(appContext as Activity, params.toString()))
        }

        /**
         * Passes true and true to ResponseResolver along with the event name and the request text.
         */
        private inner class DiscussResponseResolver internal constructor(activity: Activity?, request: String?) : ResponseResolver<FeedbackResponse>(activity, true, true, "Forum_DiscussQuestion", request) {
            override fun success(feedbackResponse: FeedbackResponse) {
                if (feedbackResponse.status == 200) {
                    val message = feedbackResponse.message
                    // Status 200 with "href" in the message opens the first href value; for
                    // href='abc' the captured group is abc. If nothing matches, the !! throws, and
                    // the exception is printed and a toast shown. A status-200 message without
                    // "href" is shown in a dialog.
                    if (!TextUtils.isEmpty(message) && message.contains("href")) {
                        try {
                            CommonUtil
                                .openLink(
                                    android.net.Uri.parse(Regex("href=['\"]([^'\"]+)").find(message)!!.groupValues[1]),
                                    appContext as Activity, "Solutions"
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(
                                appContext, R.string.something_went_wrong,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        CommonDialog(appContext as Activity)
                            .show(
                                null,
                                feedbackResponse.message,
                                "OK",
                                true, DiscussDialogCallback()
                            )
                    }
                } else if (!TextUtils.isEmpty(feedbackResponse.url)) {
                    CommonUtil.openLink(
                        android.net.Uri.parse(feedbackResponse.url),
                        appContext as Activity, "Solutions"
                    )
                }
            }

            override fun onError(e: APIError) {}

            private inner class DiscussDialogCallback : CommonDialog.DialogCallback {
                override fun onButtonClick() {}
            }
        }
    }
}
