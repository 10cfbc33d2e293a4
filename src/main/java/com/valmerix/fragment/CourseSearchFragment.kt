/*
 * Runs a course search for the query passed in the fragment arguments and shows the results, the
 * user's enrolled courses and a list of related exam items on one screen. On its first call,
 * onCreateView builds the view binding by hand, reads the stored category from the default shared
 * preferences and wires the three RecyclerViews and their click handlers. It then starts the
 * enrolled-course load through DiscussTabViewModel, the first course search and a single exam
 * search. searchCourses hides the result views behind a shimmer, sends the query with the current
 * selectedCategory, and on the main thread either refills allCourses and filteredCourses or falls
 * back to an all-category search or an empty-state panel. The category bottom sheet, the see-more
 * link and the try-again button change selectedCategory, catId and catName and then call
 * searchCourses again. The floating button only narrows the loaded allCourses into filteredCourses
 * and sends no request.
 */
package com.valmerix.fragment

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.adapter.BuyTogetherAdapter
import com.valmerix.adapter.CategoryFilterAdapter
import com.valmerix.adapter.CourseAdapter5
import com.valmerix.adapter.CourseListAdapter3
import com.valmerix.callback.ItemClickCallback
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.SearchCoursePlaceholderBinding
import com.valmerix.databinding.CategoryFilterBinding
import com.valmerix.databinding.CategoryBottomSheetBinding
import com.valmerix.databinding.FragmentSearchCourseBinding
import com.valmerix.datamodels.BundleItem
import com.valmerix.datamodels.Category
import com.valmerix.datamodels.Course
import com.valmerix.model.ExamSearchModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.NavigationUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.Call

/**
 * The fragment is its own View.OnClickListener. onClick serves the try-again and explore buttons
 * of the empty-state panel and the floating filter button by comparing view ids, so those three
 * views are registered with this instead of with listeners of their own. Every other clickable
 * view here gets an anonymous listener.
 */
class CourseSearchFragment : Fragment(), View.OnClickListener {
    /**
     * Created only on the first onCreateView. Later calls find it initialized, skip the whole
     * setup block and return the same root view. So each adapter, observer and listener set up
     * inside that block is attached once per fragment instance, and the first search and the exam
     * search run once.
     */
    lateinit var binding: FragmentSearchCourseBinding
    /**
     * Filled only from the categoryFilterList parcelable argument. The category bottom sheet
     * dereferences it with !! both when it opens and when a row is picked, so opening that sheet
     * needs the argument to have been supplied.
     */
    var categoryFilterList: ArrayList<Category>? = null
    /**
     * Category name sent as catName with every course search. An empty string means all
     * categories: it keeps the see-more link hidden and makes an empty response show the
     * no-results panel instead of retrying. It starts as the stored catName, so with no stored
     * value it is "0".
     */
    var selectedCategory: String? = ""
    /**
     * Adapter of the main results list (gvList), built over filteredCourses. Each change to that
     * list in this class is followed by notifyDataSetChanged on this adapter.
     */
    lateinit var courseAdapter: CourseAdapter5
    /**
     * Assigned through also when the enrolled list gets its adapter, so the view-model observer
     * can notify it after enrolledCourses is refilled.
     */
    lateinit var enrolledAdapter: CourseListAdapter3
    lateinit var prefs: SharedPreferences
    /**
     * What gvList shows. After a non-empty search it holds the same courses as allCourses; after a
     * confirmed choice in the floating button's dialog it holds all of them or only those of one
     * category. It is cleared and refilled in place and never reassigned after setup.
     */
    lateinit var filteredCourses: ArrayList<Course>
    /**
     * Full result of the latest non-empty course search. It is cleared at the start of every
     * response, so an empty response leaves it empty and the floating button then does nothing.
     * The floating-button filter reads only this list.
     */
    lateinit var allCourses: ArrayList<Course>
    /**
     * Backs the enrolled-course list. It is refilled in place by the view-model observer, and the
     * item click reads it by adapter position, so it must hold the same rows the adapter shows.
     */
    lateinit var enrolledCourses: ArrayList<Course>
    lateinit var searchResults: ArrayList<Course>
    /**
     * Row of the floating button's dialog that is checked when the dialog opens; -1 checks none.
     * It takes the position confirmed with OK and keeps it for later dialogs, where 0 means All
     * and a value n above 0 means the nth distinct category name of the then loaded results.
     */
    var selectedFilterIndex: Int = -1
    /**
     * Latest dialog built by the floating button, kept so onDestroy can dismiss it. The category
     * bottom sheet is a local and is not stored here.
     */
    var filterDialog: AlertDialog? = null

    /**
     * Search text from the query argument. It is sent unchanged with every course search and,
     * trimmed, with the exam search, which applies !! to it, so a query argument is expected.
     */
    var query: String? = null
    /**
     * Sent unchanged as sourceUrl with every course search; it stays null when the fragment has no
     * arguments, and defaults to "" when the arguments lack the key.
     */
    var sourceUrl: String? = null
    /**
     * catId and catName decide whether the view-all link shows and where it leads. They start from
     * the catId and catName preferences, or "0" when a key is absent. A bottom-sheet pick replaces
     * them, and a fall-back to all categories reloads them from the preferences.
     */
    var catId: String? = null
    var catName: String? = null
    /**
     * Logs this screen's named events. It is assigned in onCreateView when the fragment has an
     * activity and is used by the click handlers and the search's error path.
     */
    lateinit var analytics: FirebaseAnalytics
    /**
     * Shows subscriptionItems in rvExam. Its click handler reads the category and course of the
     * tapped BundleItem and sends a subscription-details request.
     */
    lateinit var examAdapter: BuyTogetherAdapter
    /**
     * Shared by examAdapter and its click handler, which indexes it with the adapter position.
     * Being a val, the list object handed to the adapter stays the same for the fragment's whole
     * life.
     */
    val subscriptionItems: ArrayList<BundleItem> = ArrayList()

    /**
     * The inflater and container parameters are not used: the fragment's own layoutInflater
     * inflates the layout with a null parent. Setup happens only while binding is uninitialized.
     * The see-more listener after the block is set on every call, replacing the earlier one, and
     * the same root view is returned every time.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // run lets a finished setup leave with return@run and so skip the exception at the end of
        // the block. When binding already exists the block does nothing at all.
        run {
            if (!::binding.isInitialized) {
                // With a null parent, the root's layout params are not resolved against container.
                // The root must be a RelativeLayout, because the binding constructor below casts
                // it.
                val rootView = layoutInflater.inflate(R.layout.fragment_search_course, null, false)
                // Each required view is looked up in turn; the id of the first missing one is reported
                var missingViewId: Int = R.id.fab
                // The views are checked in a fixed order, so a layout lacking both fab and gvList
                // reports fab. Each nested branch either reaches return@run after setup or falls
                // through to the throw after the nesting.
                val fab = rootView.findViewById<FloatingActionButton?>(R.id.fab)
                if (fab != null) {
                    missingViewId = R.id.gvList
                    val gvList = rootView.findViewById<RecyclerView?>(R.id.gvList)
                    if (gvList != null) {
                        missingViewId = R.id.llCategoryFilter
                        val llCategoryFilter = rootView.findViewById<View?>(R.id.llCategoryFilter)
                        if (llCategoryFilter != null) {
                            // The returned binding is not kept; the category label is looked up on
                            // its own as tvCategoryFilter further down.
                            CategoryFilterBinding.bind(llCategoryFilter)
                            missingViewId = R.id.llEnrolledCourses
                            val llEnrolledCourses = rootView.findViewById<LinearLayout?>(R.id.llEnrolledCourses)
                            if (llEnrolledCourses != null) {
                                missingViewId = R.id.llExams
                                val llExams = rootView.findViewById<RelativeLayout?>(R.id.llExams)
                                if (llExams != null) {
                                    missingViewId = R.id.llRandom
                                    // llRandom, tvCoursesJoined and tvExam must exist for setup to
                                    // go on, yet none of them is passed to the binding
                                    // constructor.
                                    val llRandom = rootView.findViewById<LinearLayout?>(R.id.llRandom)
                                    if (llRandom != null) {
                                        missingViewId = R.id.placholder
                                        val placeholder = rootView.findViewById<View?>(R.id.placholder)
                                        if (placeholder != null) {
                                            // Kept as a nested binding. searchCourses and onClick
                                            // reach the empty-state views through
                                            // binding.placeholder: rlPlaceholder, rlNoResults,
                                            // rlOtherMessage, tvMessage, tvTryAgain and
                                            // tvExploreCourse.
                                            val placeholderBinding = SearchCoursePlaceholderBinding.bind(placeholder)
                                            missingViewId = R.id.rvEnrolledCourses
                                            val rvEnrolledCourses = rootView.findViewById<RecyclerView?>(R.id.rvEnrolledCourses)
                                            if (rvEnrolledCourses != null) {
                                                missingViewId = R.id.rvExam
                                                val rvExam = rootView.findViewById<RecyclerView?>(R.id.rvExam)
                                                if (rvExam != null) {
                                                    missingViewId = R.id.shimmerFrameLayout
                                                    val shimmerFrameLayout = rootView.findViewById<ShimmerFrameLayout?>(R.id.shimmerFrameLayout)
                                                    if (shimmerFrameLayout != null) {
                                                        missingViewId = R.id.tvCategoryFilter
                                                        val tvCategoryFilter = rootView.findViewById<TextView?>(R.id.tvCategoryFilter)
                                                        if (tvCategoryFilter != null) {
                                                            missingViewId = R.id.tvCourses
                                                            val tvCourses = rootView.findViewById<TextView?>(R.id.tvCourses)
                                                            if (tvCourses != null) {
                                                                missingViewId = R.id.tvCoursesJoined
                                                                val tvCoursesJoined =
                                                                    rootView.findViewById<TextView?>(R.id.tvCoursesJoined)
                                                                if (tvCoursesJoined != null) {
                                                                    missingViewId = R.id.tvExam
                                                                    val tvExam =
                                                                        rootView.findViewById<TextView?>(R.id.tvExam)
                                                                    if (tvExam != null) {
                                                                        missingViewId = R.id.tvExploreAllCourses
                                                                        val tvExploreAllCourses =
                                                                            rootView.findViewById<TextView?>(R.id.tvExploreAllCourses)
                                                                        if (tvExploreAllCourses != null) {
                                                                            missingViewId = R.id.tvSeeMore
                                                                            val tvSeeMore =
                                                                                rootView.findViewById<TextView?>(R.id.tvSeeMore)
                                                                            if (tvSeeMore != null) {
                                                                                missingViewId = R.id.tvVIewMoreCategories
                                                                                val tvVIewMoreCategories =
                                                                                    rootView.findViewById<TextView?>(R.id.tvVIewMoreCategories)
                                                                                if (tvVIewMoreCategories != null) {
                                                                                    missingViewId = R.id.tvViewAll
                                                                                    val tvViewAll =
                                                                                        rootView.findViewById<TextView?>(R.id.tvViewAll)
                                                                                    if (tvViewAll != null) {
                                                                                        // The arguments follow the constructor's parameter
                                                                                        // order; the rootView as RelativeLayout cast throws
                                                                                        // ClassCastException if the layout root is another
                                                                                        // view type.
                                                                                        this.binding =
                                                                                            FragmentSearchCourseBinding(
                                                                                                rootView as RelativeLayout,
                                                                                                fab,
                                                                                                gvList,
                                                                                                llEnrolledCourses,
                                                                                                llExams,
                                                                                                placeholderBinding,
                                                                                                rvEnrolledCourses,
                                                                                                rvExam,
                                                                                                shimmerFrameLayout,
                                                                                                tvCategoryFilter,
                                                                                                tvCourses,
                                                                                                tvExploreAllCourses,
                                                                                                tvSeeMore,
                                                                                                tvVIewMoreCategories,
                                                                                                tvViewAll,
                                                                                            )
                                                                                        // Default shared preferences of the host activity. A
                                                                                        // missing catId or catName becomes "0", which the
                                                                                        // view-all check below treats as no category. The
                                                                                        // see-more link and the all-category fall-back read
                                                                                        // the same two keys again later.
                                                                                        this.prefs =
                                                                                            PreferenceManager.getDefaultSharedPreferences(requireActivity())
                                                                                        this.catId =
                                                                                            this.prefs.getString(
                                                                                                "catId",
                                                                                                "0"
                                                                                            )
                                                                                        this.catName =
                                                                                            this.prefs.getString(
                                                                                                "catName",
                                                                                                "0"
                                                                                            )
                                                                                        this.filteredCourses =
                                                                                            ArrayList()
                                                                                        this.allCourses =
                                                                                            ArrayList()
                                                                                        // analytics is set only when an activity is
                                                                                        // attached; requireActivity above already needs one.
                                                                                        if (this.activity != null) {
                                                                                            this.analytics =
                                                                                                FirebaseAnalytics.getInstance(
                                                                                                    requireActivity()
                                                                                                )
                                                                                        }

                                                                                        this.searchResults =
                                                                                            ArrayList()
                                                                                        // Without arguments, query, sourceUrl and
                                                                                        // categoryFilterList all stay null. The exam search
                                                                                        // below then throws at searchText!!, and the bottom
                                                                                        // sheet throws at categoryFilterList!!. Keys that
                                                                                        // are missing from the arguments give "" for the two
                                                                                        // strings.
                                                                                        if (this.arguments != null) {
                                                                                            this.query =
                                                                                                requireArguments().getString(
                                                                                                    "query",
                                                                                                    ""
                                                                                                )
                                                                                            this.sourceUrl =
                                                                                                requireArguments().getString(
                                                                                                    "sourceUrl",
                                                                                                    ""
                                                                                                )
                                                                                            this.categoryFilterList =
                                                                                                requireArguments().getParcelableArrayList<Category>(
                                                                                                    "categoryFilterList"
                                                                                                )
                                                                                        }

                                                                                        // The first search is filtered by the stored
                                                                                        // category name, and the filter label shows that
                                                                                        // same name. Example: stored catName "Physics" sends
                                                                                        // catName "Physics" and shows "Physics" on
                                                                                        // tvCategoryFilter.
                                                                                        this.selectedCategory =
                                                                                            this.catName
                                                                                        this.binding.tvCategoryFilter.setText(
                                                                                            this.selectedCategory
                                                                                        )
                                                                                        this.courseAdapter =
                                                                                            CourseAdapter5(
                                                                                                requireActivity(),
                                                                                                this.filteredCourses
                                                                                            )
                                                                                        binding.gvList
                                                                                            .setNestedScrollingEnabled(
                                                                                                false
                                                                                            )
                                                                                        // setHasFixedSize(false) is used because the number
                                                                                        // of rows changes with each search, the category
                                                                                        // filter and the enrolled-course load.
                                                                                        binding.gvList
                                                                                            .setHasFixedSize(
                                                                                                false
                                                                                            )
                                                                                        binding.gvList
                                                                                            .setLayoutManager(
                                                                                                LinearLayoutManager(
                                                                                                    activity
                                                                                                )
                                                                                            )
                                                                                        binding.gvList
                                                                                            .setAdapter(
                                                                                                this.courseAdapter
                                                                                            )
                                                                                        this.enrolledCourses =
                                                                                            ArrayList()
                                                                                        // Both empty-state buttons go to this fragment's
                                                                                        // onClick, which tells them apart by view id.
                                                                                        binding.placeholder.tvTryAgain.setOnClickListener(
                                                                                            this
                                                                                        )
                                                                                        binding.placeholder.tvExploreCourse.setOnClickListener(this)
                                                                                        binding.rvEnrolledCourses
                                                                                            .setNestedScrollingEnabled(
                                                                                                false
                                                                                            )
                                                                                        binding.rvEnrolledCourses
                                                                                            .setHasFixedSize(
                                                                                                false
                                                                                            )
                                                                                        binding.rvEnrolledCourses
                                                                                            .setLayoutManager(
                                                                                                LinearLayoutManager(
                                                                                                    activity
                                                                                                )
                                                                                            )
                                                                                        // The enrolled list's adapter gets "search_course"
                                                                                        // as its second argument and the same
                                                                                        // enrolledCourses object the observer refills.
                                                                                        binding.rvEnrolledCourses.setAdapter(
                                                                                            CourseListAdapter3(
                                                                                                requireActivity(),
                                                                                                "search_course",
                                                                                                this.enrolledCourses,
                                                                                                object :
                                                                                                    ItemClickCallback2 {
                                                                                                    override fun onItemClick(
                                                                                                        position: Int,
                                                                                                        view: View?
                                                                                                    ) {
                                                                                                        // position indexes enrolledCourses directly. After
                                                                                                        // the analytics event, the course id (as a string),
                                                                                                        // title and image go into three preference keys,
                                                                                                        // each with its own edit and apply. openCourse is
                                                                                                        // then called with the course id.
                                                                                                        val course =
                                                                                                            this@CourseSearchFragment.enrolledCourses[position]

                                                                                                        analytics.logEvent(
                                                                                                            "SearchScr_courseTab_course",
                                                                                                            null
                                                                                                        )
                                                                                                        prefs.edit()
                                                                                                            .putString(
                                                                                                                "practiceReviseCourseId",
                                                                                                                course.getCourseId()
                                                                                                                    .toString()
                                                                                                            )
                                                                                                            .apply()
                                                                                                        prefs.edit()
                                                                                                            .putString(
                                                                                                                "practiceReviseCourseName",
                                                                                                                course.getTitle()
                                                                                                            )
                                                                                                            .apply()
                                                                                                        prefs.edit()
                                                                                                            .putString(
                                                                                                                "practiceReviseCourseImage",
                                                                                                                course.getImage()
                                                                                                            )
                                                                                                            .apply()
                                                                                                        NavigationUtil.openCourse(
                                                                                                            getActivity(),
                                                                                                            course.getCourseId()
                                                                                                        )
                                                                                                    }
                                                                                                }).also {
                                                                                                this.enrolledAdapter =
                                                                                                    it
                                                                                            })
                                                                                        // ViewModelProvider(this) scopes the view model to
                                                                                        // this fragment. loadData("enrolled_courses") is
                                                                                        // called once per fragment instance, since this code
                                                                                        // runs only on the first onCreateView.
                                                                                        val viewModel =
                                                                                            ViewModelProvider(
                                                                                                this,
                                                                                            )[DiscussTabViewModel::class.java]

                                                                                        viewModel.loadData(
                                                                                            "enrolled_courses"
                                                                                        )

                                                                                        // The value is cast unchecked, so the code expects
                                                                                        // the LiveData to carry an ArrayList<Course>. Null
                                                                                        // or empty values change nothing and leave the
                                                                                        // observer attached. The first non-empty list
                                                                                        // refills enrolledCourses, notifies the adapter and
                                                                                        // removes the observer, so later updates are
                                                                                        // ignored. Example: an empty list and then three
                                                                                        // courses; the first is skipped, the second fills
                                                                                        // the list and ends observation.
                                                                                        viewModel.enrolledCourses.observe(
                                                                                            viewLifecycleOwner,
                                                                                            object : Observer<Any?> {
                                                                                                override fun onChanged(value: Any?) {
                                                                                                    val courses =
                                                                                                        value as ArrayList<Course>?

                                                                                                    if (courses != null && !courses.isEmpty()) {
                                                                                                        this@CourseSearchFragment.enrolledCourses.clear()
                                                                                                        this@CourseSearchFragment.enrolledCourses.addAll(
                                                                                                            courses
                                                                                                        )

                                                                                                        this@CourseSearchFragment.enrolledAdapter.notifyDataSetChanged()
                                                                                                        viewModel.enrolledCourses.removeObserver(
                                                                                                            this
                                                                                                        )
                                                                                                    }
                                                                                                }
                                                                                            })

                                                                                        // The link is hidden when catId or catName is empty
                                                                                        // or equals "0" ignoring case, which is also what a
                                                                                        // missing preference gives. Example: catId "12" with
                                                                                        // catName "Physics" shows the link, with the
                                                                                        // view_all_courses_of text followed by " Physics".
                                                                                        if (TextUtils.isEmpty(
                                                                                                this.catId
                                                                                            ) || this.catId.equals(
                                                                                                "0",
                                                                                                ignoreCase = true
                                                                                            ) || TextUtils.isEmpty(
                                                                                                this.catName
                                                                                            ) || this.catName.equals(
                                                                                                "0",
                                                                                                ignoreCase = true
                                                                                            )
                                                                                        ) {
                                                                                            binding.tvViewAll.visibility =
                                                                                                View.GONE
                                                                                        } else {
                                                                                            binding.tvViewAll.visibility =
                                                                                                View.VISIBLE
                                                                                            binding.tvViewAll.text =
                                                                                                String.format(
                                                                                                    getString(
                                                                                                        R.string.view_all_courses_of
                                                                                                    )
                                                                                                            + " %s",
                                                                                                    catName)
                                                                                            // The listener reads catId and catName when clicked,
                                                                                            // not when set. The link's visibility is decided
                                                                                            // only here, so a later category change alters where
                                                                                            // it leads but not whether it shows. The analytics
                                                                                            // event is logged before CategoryCourseActivity
                                                                                            // starts with both values as extras.
                                                                                            binding.tvViewAll.setOnClickListener(
                                                                                                object :
                                                                                                    View.OnClickListener {
                                                                                                    override fun onClick(
                                                                                                        view: View?
                                                                                                    ) {
                                                                                                        analytics.logEvent(
                                                                                                                "SearchScr_courseTab_top_viewAll",
                                                                                                                null
                                                                                                            )
                                                                                                        val bundle = Bundle()

                                                                                                        bundle.putString(
                                                                                                            "catId",
                                                                                                            catId
                                                                                                        )
                                                                                                        bundle.putString(
                                                                                                            "catName",
                                                                                                            catName
                                                                                                        )
                                                                                                        startActivity(
                                                                                                            Intent(
                                                                                                                requireActivity(),
                                                                                                                CategoryCourseActivity::class.java
                                                                                                            ).putExtras(
                                                                                                                bundle
                                                                                                            )
                                                                                                        )
                                                                                                    }
                                                                                                })
                                                                                        }

                                                                                        // The floating button goes to onClick, which opens
                                                                                        // the local category filter over allCourses.
                                                                                        binding.fab.setOnClickListener(
                                                                                            this
                                                                                        )
                                                                                        // The first course search starts before the
                                                                                        // bottom-sheet, exam and explore handlers are
                                                                                        // attached. Its response is delivered through the
                                                                                        // main-thread scheduler, so it is handled only after
                                                                                        // onCreateView has returned.
                                                                                        this.searchCourses(
                                                                                            this.query
                                                                                        )
                                                                                        binding.tvCategoryFilter.setOnClickListener(
                                                                                            object :
                                                                                                View.OnClickListener {
                                                                                                override fun onClick(
                                                                                                    view: View?
                                                                                                ) {
                                                                                                    // The current label picks the row the sheet shows as
                                                                                                    // selected. It can be a stored name, a picked name,
                                                                                                    // or "All" after see-more or a fall-back.
                                                                                                    val selectedCategoryValue =
                                                                                                        binding.tvCategoryFilter.text.toString()

                                                                                                    // A new BottomSheetDialog and binding are built on
                                                                                                    // every tap; nothing of a previous sheet is reused.
                                                                                                    val bottomSheetDialog =
                                                                                                        BottomSheetDialog(
                                                                                                            requireActivity(),
                                                                                                            R.style.AppBottomSheetDialogTheme2
                                                                                                        )

                                                                                                    val filterBinding =
                                                                                                        CategoryBottomSheetBinding.inflate(
                                                                                                            layoutInflater
                                                                                                        )

                                                                                                    bottomSheetDialog.setContentView(
                                                                                                        filterBinding.root
                                                                                                    )
                                                                                                    bottomSheetDialog.setCancelable(
                                                                                                        true
                                                                                                    )
                                                                                                    bottomSheetDialog.setCanceledOnTouchOutside(
                                                                                                        true
                                                                                                    )
                                                                                                    // The sheet opens fully expanded, and back or a
                                                                                                    // touch outside closes it without changing anything.
                                                                                                    bottomSheetDialog.behavior.state =
                                                                                                        BottomSheetBehavior.STATE_EXPANDED

                                                                                                    // selectedIndex is -1 when no category name equals
                                                                                                    // the label exactly, as with "All" or "0" unless the
                                                                                                    // list holds a category of that name. The comparison
                                                                                                    // is case-sensitive.
                                                                                                    val selectedIndex =
                                                                                                        categoryFilterList!!.indexOfFirst { it -> it.getCategoryName() == selectedCategoryValue }

                                                                                                    val adapter =
                                                                                                        CategoryFilterAdapter(
                                                                                                            categoryFilterList,
                                                                                                            selectedIndex,
                                                                                                            object : ItemClickCallback {
                                                                                                                // The chosen category becomes the filter (and the view-all link's), and the search runs again in it.
                                                                                                                override fun onItemClicked(position: Int, view: View) {
                                                                                                                    selectedCategory = categoryFilterList!![position].getCategoryName()
                                                                                                                    catId = categoryFilterList!![position].getCategoryId()
                                                                                                                    catName = selectedCategory
                                                                                                                    binding.tvCategoryFilter.setText(selectedCategory)
                                                                                                                    bottomSheetDialog.dismiss()
                                                                                                                    // query stays the same; only the catName sent with
                                                                                                                    // the search changes, and a pick that returns
                                                                                                                    // nothing falls back to all categories inside
                                                                                                                    // searchCourses.
                                                                                                                    searchCourses(query)
                                                                                                                }
                                                                                                            }
                                                                                                        )

                                                                                                    // Only the close icon uses this listener; dismissing
                                                                                                    // closes the sheet and leaves the category
                                                                                                    // unchanged.
                                                                                                    val closeListener =
                                                                                                        View.OnClickListener { bottomSheetDialog.dismiss() }

                                                                                                    filterBinding.ivClose.setOnClickListener(
                                                                                                        closeListener
                                                                                                    )

                                                                                                    // Inside apply, the bare activity is the fragment's
                                                                                                    // activity, because RecyclerView has no such
                                                                                                    // property. The bare adapter is the local
                                                                                                    // CategoryFilterAdapter, because a local variable
                                                                                                    // wins over the receiver's property; this.adapter is
                                                                                                    // the RecyclerView's own.
                                                                                                    filterBinding.rvCategories.apply {
                                                                                                        setNestedScrollingEnabled(
                                                                                                            true
                                                                                                        )
                                                                                                        layoutManager =
                                                                                                            LinearLayoutManager(
                                                                                                                activity
                                                                                                            )
                                                                                                        this.adapter =
                                                                                                            adapter
                                                                                                    }

                                                                                                    bottomSheetDialog.show()
                                                                                                }
                                                                                            })

                                                                                        this.examAdapter =
                                                                                            BuyTogetherAdapter(
                                                                                                requireActivity(),
                                                                                                this.subscriptionItems,
                                                                                                object :
                                                                                                    ItemClickCallback2 {
                                                                                                    override fun onItemClick(
                                                                                                        i: Int,
                                                                                                        view: View?
                                                                                                    ) {
                                                                                                        // With no network, the no-internet notice is shown
                                                                                                        // and the method returns before the progress dialog
                                                                                                        // appears or a request is sent.
                                                                                                        if (!CommonUtil.isNetworkAvailable(
                                                                                                                requireActivity()
                                                                                                            )
                                                                                                        ) {
                                                                                                            CommonUtil.showNoInternet(
                                                                                                                requireActivity()
                                                                                                            )
                                                                                                            return
                                                                                                        }

                                                                                                        // The tapped BundleItem's category name, course and
                                                                                                        // category id are read by position from
                                                                                                        // subscriptionItems, the list the adapter was built
                                                                                                        // over.
                                                                                                        val catName11 =
                                                                                                            this@CourseSearchFragment.subscriptionItems[i].getCatName()
                                                                                                        val course =
                                                                                                            this@CourseSearchFragment.subscriptionItems[i].getCourse()
                                                                                                        val catId21 =
                                                                                                            this@CourseSearchFragment.subscriptionItems[i].getCatId()
                                                                                                        // The progress dialog is shown before the request is
                                                                                                        // queued. This handler never dismisses it; the
                                                                                                        // callback below receives the fragment and the
                                                                                                        // activity.
                                                                                                        ProgressDialogHelper.showProgressWithMessage(
                                                                                                            requireActivity(),
                                                                                                            "Loading"
                                                                                                        )
                                                                                                        // Every add call in this class passes the value
                                                                                                        // first and the key second. bundleid is always sent
                                                                                                        // as "", and a null course is sent as "".
                                                                                                        val builder =
                                                                                                            CommonParams.Builder()
                                                                                                        builder.add(
                                                                                                            UserCacheManager(
                                                                                                                requireActivity()
                                                                                                            ).getToken(),
                                                                                                            "token"
                                                                                                        )
                                                                                                        builder.add(
                                                                                                            "YOUR_API_KEY",
                                                                                                            "apiKey"
                                                                                                        )
                                                                                                        builder.add(
                                                                                                            (catName11),
                                                                                                            "catname"
                                                                                                        )
                                                                                                        builder.add(
                                                                                                            "",
                                                                                                            "bundleid"
                                                                                                        )
                                                                                                        builder.add(
                                                                                                            course
                                                                                                                ?: "",
                                                                                                            "course"
                                                                                                        )
                                                                                                        builder.add(
                                                                                                            (catId21),
                                                                                                            "catid"
                                                                                                        )
                                                                                                        val params =
                                                                                                            CommonParams(builder)
                                                                                                        // enqueue runs the request off the main thread. Its
                                                                                                        // result goes to SubscriptionDetailsCallback, which
                                                                                                        // receives the fragment, its activity,
                                                                                                        // params.toString() and the course value as read,
                                                                                                        // possibly null.
                                                                                                        RestClient.getApiService()
                                                                                                            .getSubscriptionDetails(
                                                                                                                params.getMap()
                                                                                                            )
                                                                                                            .enqueue(
                                                                                                                SubscriptionDetailsCallback(
                                                                                                                    this@CourseSearchFragment,
                                                                                                                    this@CourseSearchFragment.getActivity(),
                                                                                                                    params.toString(),
                                                                                                                    course
                                                                                                                )
                                                                                                            )
                                                                                                    }
                                                                                                })

                                                                                        binding.rvExam.setNestedScrollingEnabled(
                                                                                            false
                                                                                        )
                                                                                        binding.rvExam.setLayoutManager(
                                                                                            LinearLayoutManager(
                                                                                                requireContext()
                                                                                            )
                                                                                        )
                                                                                        binding.rvExam.setAdapter(
                                                                                            this.examAdapter
                                                                                        )
                                                                                        // This link opens JoinNewCourseActivity with the
                                                                                        // same three flags as the empty panel's explore
                                                                                        // button, plus isOpenedFromExplore. Unlike that
                                                                                        // button, it adds no task flag and does not finish
                                                                                        // the host activity. The analytics event is logged
                                                                                        // after startActivity returns.
                                                                                        binding.tvExploreAllCourses.setOnClickListener(
                                                                                            object :
                                                                                                View.OnClickListener {
                                                                                                override fun onClick(
                                                                                                    view: View?
                                                                                                ) {
                                                                                                    val bundle = Bundle()
                                                                                                    bundle.putBoolean(
                                                                                                            "isOpenedFromExplore",
                                                                                                            true)
                                                                                                    bundle.putBoolean(
                                                                                                            "default_selection",
                                                                                                            false
                                                                                                        )
                                                                                                    bundle.putBoolean(
                                                                                                        "show_all_courses",
                                                                                                        true
                                                                                                    )
                                                                                                    bundle.putBoolean(
                                                                                                        "show_category_courses",
                                                                                                        true
                                                                                                    )
                                                                                                    startActivity(
                                                                                                        Intent(
                                                                                                            requireActivity(),
                                                                                                            JoinNewCourseActivity::class.java
                                                                                                        ).putExtras(
                                                                                                            bundle
                                                                                                        )
                                                                                                    )
                                                                                                    this@CourseSearchFragment.analytics.logEvent(
                                                                                                        "SearchScr_relatedExams_exlpore",
                                                                                                        null
                                                                                                    )
                                                                                                }
                                                                                            })

                                                                                        // The exam search runs once per fragment and does
                                                                                        // not use the category. The query is trimmed and
                                                                                        // countryCode is sent as "". Example: query "
                                                                                        // algebra " is sent as searchtext "algebra".
                                                                                        // searchText!! throws when no query argument was
                                                                                        // given.
                                                                                        val searchText = this.query
                                                                                        val examParamsBuilder =
                                                                                            CommonParams.Builder()
                                                                                        examParamsBuilder.add(
                                                                                            UserCacheManager(
                                                                                                requireActivity()
                                                                                            ).getToken(),
                                                                                            "token"
                                                                                        )
                                                                                        examParamsBuilder.add(
                                                                                            "YOUR_API_KEY",
                                                                                            "apiKey"
                                                                                        )
                                                                                        examParamsBuilder.add(
                                                                                            searchText!!.trim(),
                                                                                            "searchtext"
                                                                                        )
                                                                                        examParamsBuilder.add(
                                                                                            "",
                                                                                            "countryCode"
                                                                                        )
                                                                                        val examParams =
                                                                                            CommonParams(examParamsBuilder)
                                                                                        val examSearch: Call<ArrayList<ExamSearchModel>> =
                                                                                            RestClient.getApiService()
                                                                                                .getExamSearch(
                                                                                                    examParams.getMap()
                                                                                                )
                                                                                        // ExamSearchCallback receives the fragment, the
                                                                                        // activity and params.toString(); this class does
                                                                                        // nothing further with the response.
                                                                                        examSearch.enqueue(
                                                                                            ExamSearchCallback(
                                                                                                this,
                                                                                                requireActivity(),
                                                                                                examParams.toString()
                                                                                            )
                                                                                        )
                                                                                        // Reached only when every required view was found
                                                                                        // and setup ran, so the exception after the nesting
                                                                                        // is skipped.
                                                                                        return@run
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // missingViewId holds the first id whose lookup returned null. getResourceName
                // turns it into the package:type/entry form, so a missing tvViewAll is reported by
                // name, not as a bare integer.
                val message = "Missing required view with ID: " + rootView.resources.getResourceName(missingViewId)
                throw NullPointerException(message)
            }
        }

        // Set on every onCreateView, outside the setup block. It drops the category:
        // selectedCategory becomes "", the label shows "All", and catId and catName are reloaded
        // from preferences for the view-all link. The new search then sends catName "". Example:
        // after picking "Physics" gives 4 results, see-more shows; tapping it searches all
        // categories.
        binding.tvSeeMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                selectedCategory = ""
                binding.tvCategoryFilter.setText("All")
                catId = prefs.getString("catId", "0")
                catName = prefs.getString("catName", "0")
                searchCourses(query)
            }
        })
        // The same root view is returned on every call, because binding is built only once.
        return binding.rootView
    }

    /**
     * The caller must have set up binding, prefs and the lists first; onCreateView does that
     * before its first call. It is called from onCreateView, the bottom sheet, see-more, try-again
     * and from its own empty-result branch. Each call sends a new, independent request.
     */
    fun searchCourses(query: String?) {
        // Result views, the empty panel, the enrolled block and the floating button are all hidden
        // first, so only the shimmer is visible until onNext decides what to show.
        binding.shimmerFrameLayout.startShimmer()
        binding.shimmerFrameLayout.visibility = View.VISIBLE
        binding.placeholder.rlPlaceholder.visibility = View.GONE
        binding.llEnrolledCourses.visibility = View.GONE
        binding.tvCourses.visibility = View.GONE
        binding.gvList.visibility = View.GONE
        binding.tvSeeMore.visibility = View.GONE
        binding.fab.hide()

        // The request carries apiKey, query, sourceUrl, token and catName, where catName is
        // selectedCategory and "" means all categories. add returns the builder, so the last add
        // can be passed straight to CommonParams.
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(query, "query")
        builder.add(sourceUrl, "sourceUrl")
        builder.add(UserCacheManager(requireActivity()).getToken(), "token")
        val params = CommonParams(builder.add(selectedCategory, "catName"))

        // doOnError only logs Er_atmptTest, and onErrorResumeNext re-emits the same error, so
        // onError below still gets it. The request runs on the io scheduler and every callback on
        // the main thread, which lets them change views.
        RestClient.getRxApiService().searchCourse(params.getMap())
            .doOnError { analytics.logEvent("Er_atmptTest", null) }
            .onErrorResumeNext { io.reactivex.rxjava3.core.Observable.error<ArrayList<Course>>(it) }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.rxjava3.core.Observer<ArrayList<Course>> {
                // The Disposable is not kept, so nothing here cancels the request.
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(courses: ArrayList<Course>) {
                    // A response that arrives after the fragment is detached is dropped before any
                    // view or list is touched.
                    if (!isAdded()) return

                    searchResults.addAll(courses)

                    // Both lists are emptied before the branch, so an empty response also clears
                    // what the list showed before. In the non-empty branch they are refilled in
                    // place from the same response.
                    filteredCourses.clear()
                    allCourses.clear()

                    if (!courses.isEmpty()) {
                        binding.tvCourses.visibility = View.VISIBLE
                        binding.gvList.visibility = View.VISIBLE
                        binding.fab.show()

                        allCourses.addAll(courses)
                        filteredCourses.addAll(courses)

                        courseAdapter.notifyDataSetChanged()

                        // The see-more link shows only for fewer than 10 results inside a
                        // category. Example: 6 courses with "Physics" shows it; 6 courses with ""
                        // or 15 courses with "Physics" hide it.
                        if (filteredCourses.size < 10 && !selectedCategory!!.isEmpty()) {
                            binding.tvSeeMore.visibility = View.VISIBLE
                        } else {
                            binding.tvSeeMore.visibility = View.GONE
                        }

                        binding.placeholder.rlPlaceholder.visibility = View.GONE
                        binding.llEnrolledCourses.visibility = View.GONE
                    } else {
                        // An empty result inside a category retries once across all categories.
                        // selectedCategory becomes "", so the second response either fills the
                        // list or reaches the no-results panel and never this branch again. catId
                        // and catName return to the stored values.
                        if (!selectedCategory!!.isEmpty()) {

                            Toast.makeText(
                                requireActivity(),
                                "No courses found for $selectedCategory\nShowing all results ",
                                Toast.LENGTH_SHORT
                            ).show()

                            selectedCategory = ""
                            binding.tvCategoryFilter.setText("All")

                            catId = prefs.getString("catId", "0")
                            catName = prefs.getString("catName", "0")
                            searchCourses(query)
                        } else {
                            // With no category and no results, the adapter is notified so the
                            // cleared list shows empty. The panel shows rlNoResults and hides
                            // rlOtherMessage, and the enrolled-course block is shown below it.
                            binding.fab.hide()
                            courseAdapter.notifyDataSetChanged()

                            binding.placeholder.rlPlaceholder.visibility = View.VISIBLE
                            binding.placeholder.rlOtherMessage.visibility = View.GONE
                            binding.placeholder.rlNoResults.visibility = View.VISIBLE
                            // The message is the no_results_found_for text, the query in single
                            // quotes, a newline, then you_can_try_again. Example: query "xyz"
                            // gives that text with 'xyz' in the middle.
                            binding.placeholder.tvMessage.setText(
                                String.format(
                                    (getString(R.string.no_results_found_for)) + " '%s'\n " + (getString(
                                        R.string.you_can_try_again
                                    )), query
                                )
                            )
                            binding.llEnrolledCourses.visibility = View.VISIBLE
                        }
                    }
                }

                // On failure the panel shows rlOtherMessage with the exception's message.
                // rlNoResults keeps its last visibility, and llEnrolledCourses stays hidden as set
                // at the start.
                override fun onError(e: Throwable) {
                    binding.shimmerFrameLayout.stopShimmer()
                    binding.shimmerFrameLayout.visibility = View.GONE
                    binding.placeholder.rlPlaceholder.visibility = View.VISIBLE
                    binding.placeholder.rlOtherMessage.visibility = View.VISIBLE
                    binding.placeholder.tvMessage.text = e.message
                }

                // The shimmer stops only here or in onError, when the stream ends, not when onNext
                // arrives.
                override fun onComplete() {
                    binding.shimmerFrameLayout.stopShimmer()
                    binding.shimmerFrameLayout.visibility = View.GONE
                }
            })
    }

    /**
     * The three ids are checked by separate if statements; since a view has one id, at most one
     * branch runs per click.
     */
    override fun onClick(view: View) {
        // Try-again repeats the search with the same query and the current selectedCategory.
        if (view.id == R.id.tvTryAgain) searchCourses(query)
        if (view.id == R.id.tvExploreCourse) {
            val bundle = Bundle()
            bundle.putBoolean("default_selection", false)
            bundle.putBoolean("show_all_courses", true)
            bundle.putBoolean("show_category_courses", true)
            val intent = Intent(requireActivity(), JoinNewCourseActivity::class.java).putExtras(bundle)
            // The activity starts in a new task, and the host activity is finished if still
            // attached. This button does not add isOpenedFromExplore.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)

            if (this.activity != null) requireActivity().finish()
        }

        // Runs only while the fragment is attached, and returns at once when the last search
        // loaded no courses, so no empty dialog is built.
        if (view.id == R.id.fab && isAdded()) {
            if (this.allCourses == null || this.allCourses.isEmpty()) return

            // Category names are taken from allCourses in order, skipping empty names and exact
            // duplicates. Example: categories A, B, A and "" give [A, B], then [All, A, B] once
            // All is inserted. The duplicate check is case-sensitive, so "a" and "A" are both
            // listed.
            val categoryList = ArrayList<String?>()
            for (course in this.allCourses) {
                if (!TextUtils.isEmpty(course.getCategoryName()) && !categoryList.contains(course.getCategoryName())) {
                    categoryList.add(course.getCategoryName())
                }
            }
            // "All" goes to index 0, so a selectedFilterIndex of n above 0 names categoryNames[n].
            categoryList.add(0, "All")
            val categoryNames = categoryList.toTypedArray<CharSequence?>()

            val builder = AlertDialog.Builder(requireActivity())

            builder.setTitle("Filter courses by category")
            // No item listener is given, so tapping a row only moves the check; filtering waits
            // for OK.
            builder.setSingleChoiceItems(categoryNames, this.selectedFilterIndex, null)
            builder.setPositiveButton(
                R.string.okay,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // The position comes from the list, not from `which`, because for a
                        // positive-button click `which` is DialogInterface.BUTTON_POSITIVE. If no row
                        // is checked, the position is -1: neither branch runs and the shown list
                        // stays unchanged.
                        val selectedItemPosition =
                            (dialog as AlertDialog).listView.getCheckedItemPosition()

                        // The confirmed position, -1 included, is stored and checked next time the
                        // dialog opens.
                        this@CourseSearchFragment.selectedFilterIndex = selectedItemPosition

                        when {
                            this@CourseSearchFragment.selectedFilterIndex == 0 -> {
                                filteredCourses.clear()
                                filteredCourses.addAll(allCourses)
                            }

                            // Each course whose non-empty category name matches the chosen entry
                            // ignoring case is kept. Example: choosing index 2 in [All, A, B]
                            // keeps courses in category "B" or "b".
                            selectedFilterIndex > 0 -> {
                                filteredCourses.clear()
                                for (course in allCourses) {
                                    if (!TextUtils.isEmpty(course.getCategoryName()) && course.getCategoryName()
                                            .equals(
                                                categoryNames[selectedFilterIndex].toString(),
                                                ignoreCase = true
                                            )
                                    ) {
                                        filteredCourses.add(course)
                                    }
                                }
                            }
                        }

                        // The adapter is notified after either branch, and also when no row was
                        // checked and the list is unchanged.
                        this@CourseSearchFragment.courseAdapter.notifyDataSetChanged()
                    }
                })

            // Cancel only dismisses the dialog; selectedFilterIndex and filteredCourses stay as
            // they were.
            builder.setNegativeButton("Cancel", CancelListener())
            // Not cancelable, so back or a touch outside does not close it; only OK or Cancel
            // does.
            builder.setCancelable(false)
            filterDialog = builder.create()
            try {
                // The dialog is shown only while the activity is neither finishing nor destroyed.
                // Any exception from show is caught and ignored, so the tap then has no effect.
                if (!requireActivity().isFinishing() && !requireActivity().isDestroyed()) filterDialog!!.show()
            } catch (_: Exception) {
            }
        }
    }

    override fun onDestroy() {
        // Only the latest floating-button dialog is dismissed here, before the fragment's own
        // destruction runs.
        if (filterDialog != null) filterDialog!!.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        // Only calls super; nothing is reloaded when the fragment resumes.
        super.onResume()
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the fragment. It closes the
     * dialog it is attached to and does nothing else.
     */
    class CancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface?, which: Int) {
            dialogInterface?.dismiss()
        }
    }

}
