/*
 * Runs a content search and shows its results with two radio filters (documents and videos), a
 * sort popup, a category bottom sheet and a list of enrolled courses. onCreateView builds the
 * binding once by looking up each required child view, reads the search inputs from arguments and
 * preferences, wires the listeners and starts the first search. The enrolled-courses list, its
 * view-model observer and the category and sort listeners are set up again on every call.
 * searchContent2 sends the request on the io scheduler and hands the results to
 * SearchResultObserver on the main thread. onCheckedChanged and SortMenuItemListener both rebuild
 * filteredContent from allContent, docsContent and videoContent.
 */
package com.valmerix.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valmerix.R
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.adapter.CategoryFilterAdapter
import com.valmerix.adapter.CourseListAdapter3
import com.valmerix.adapter.SearchAdapter
import com.valmerix.databinding.BottomSheetCategoryFilterBinding
import com.valmerix.databinding.CategoryFilterBinding
import com.valmerix.databinding.FragmentSearchContentBinding
import com.valmerix.databinding.PlaceholderBinding
import com.valmerix.datamodels.Category
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Collections

/**
 * Content search results screen. allContent holds every result; docsContent and videoContent hold
 * the two subsets. filteredContent is the list handed to contentAdapter. The filter and sort code
 * only changes that list in place and then calls contentAdapter.notifyDataSetChanged(), so it must never be
 * reassigned.
 */
class SearchContentFragment : Fragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Search text from the arguments. The retry button sends this same value again.
     */
    var query: String? = null
    lateinit var analytics : FirebaseAnalytics
    lateinit var contentAdapter: SearchAdapter
    var sourceUrl : String? = null
    lateinit var courses: ArrayList<Course>
    lateinit var  courseAdapter: CourseListAdapter3
    /**
     * Categories from the arguments. The category label's click handler reads it with !!, so it
     * must be set before that label is tapped.
     */
    var categoryFilterList: ArrayList<Category>? = null
    @JvmField var catName: String? = ""
    /**
     * Built by hand in onCreateView and kept for the fragment's life. Every view access in this
     * class goes through it.
     */
    @JvmField var binding: FragmentSearchContentBinding ?= null
    lateinit var filteredContent: ArrayList<Content>
    lateinit var docsContent: ArrayList<Content>
    lateinit var videoContent: ArrayList<Content>
    lateinit var allContent: ArrayList<Content>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View?{
        // Only the first call inflates, creates the lists and runs the search. Later calls return
        // the same root and redo only the setup below this block.
        if(binding == null)
        {
            // Inflated with no parent, so the fragment manager attaches the returned root to its
            // container.
            val view = inflater.inflate(R.layout.fragment_search_content, null, false)
            // Looks up a required child view and fails like a generated binding when it is absent
            fun requireChild(id: Int): View = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            // The result is thrown away. This call, like the bare lookups of llCheckBoxAndSortBy,
            // llFilters, tvCoursesJoined, tvFilter and tvSearchContent, only makes a missing view
            // fail here with its resource name.
            CategoryFilterBinding.bind(requireChild(R.id.llCategoryFilter))
            val llCheckBox = requireChild(R.id.llCheckBox) as LinearLayout
            requireChild(R.id.llCheckBoxAndSortBy) as LinearLayout
            val llEnrolledCourses = requireChild(R.id.llEnrolledCourses) as LinearLayout
            requireChild(R.id.llFilters) as RelativeLayout
            val placeholder = PlaceholderBinding.bind(requireChild(R.id.placeholder))
            val rbDocs = requireChild(R.id.rbDocs) as RadioButton
            val rbVideo = requireChild(R.id.rbVideo) as RadioButton
            val rvEnrolledCourses = requireChild(R.id.rvEnrolledCourses) as RecyclerView
            val rvSort = requireChild(R.id.rvSort) as RelativeLayout
            val rvSubCourses = requireChild(R.id.rvSubCourses) as RecyclerView
            val shimmerFrameLayout = requireChild(R.id.shimmerFrameLayout) as ShimmerFrameLayout
            val tvCategoryFilter = requireChild(R.id.tvCategoryFilter) as TextView
            requireChild(R.id.tvCoursesJoined) as TextView
            requireChild(R.id.tvFilter) as TextView
            val tvQuotes = requireChild(R.id.tvQuotes) as TextView
            requireChild(R.id.tvSearchContent) as TextView
            val tvSort = requireChild(R.id.tvSort) as TextView
            // The arguments are positional and must follow the order of the binding constructor's
            // parameters. The root cast throws if the layout's root is not a NestedScrollView.
            binding = FragmentSearchContentBinding(
                view as NestedScrollView,
                llCheckBox, llEnrolledCourses, placeholder, rbDocs, rbVideo,
                rvEnrolledCourses, rvSort, rvSubCourses, shimmerFrameLayout, tvCategoryFilter,
                tvQuotes, tvSort
            )
            // Created once together with the binding. contentAdapter keeps a reference to
            // filteredContent, and the filter and sort code refills it from the other three lists.
            filteredContent = ArrayList()
            allContent =  ArrayList()
            docsContent =  ArrayList()
            videoContent =  ArrayList()
            // Falls back to "0" when no catName is saved. The value is shown on the category label
            // and sent with every search.
            catName = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("catName", "0")

            // analytics is set only on this path, and the radio and sort handlers log through it,
            // so they rely on the fragment having arguments.
            if (arguments != null) {
                sourceUrl = arguments?.getString("sourceUrl", "")
                query = arguments?.getString("query", "")
                analytics = FirebaseAnalytics.getInstance(requireActivity())
                categoryFilterList = arguments?.getParcelableArrayList("categoryFilterList")
            }

            binding?.tvCategoryFilter?.setText(catName)
            // Opens JoinNewCourseActivity in a new task with category courses preselected, then
            // finishes the current activity.
            binding?.placeholder!!.joinCourseButton.setOnClickListener { _ ->
                val courseBundle = Bundle()
                courseBundle.putBoolean("default_selection", true)
                courseBundle.putBoolean("show_all_courses", false)
                courseBundle.putBoolean("show_category_courses", true)
                val i = Intent(activity, JoinNewCourseActivity::class.java).putExtras(courseBundle)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(i)
                activity?.finish()
            }
            // Both buttons share onCheckedChanged, which tells them apart by view id.
            binding?.rbDocs?.setOnCheckedChangeListener(this)
             binding?.rbVideo?.setOnCheckedChangeListener(this)

            binding?.rvSubCourses?.setNestedScrollingEnabled(false)
            binding?.rvSubCourses?.layoutManager = LinearLayoutManager(activity)
            // The adapter is given filteredContent itself, so it shows whatever in-place changes
            // are made before notifyDataSetChanged().
            contentAdapter = SearchAdapter(activity, filteredContent)
            binding?.rvSubCourses?.adapter = contentAdapter

            binding?.placeholder?.retryButton?.setOnClickListener { _ -> searchContent2(query) }

            searchContent2(query)
        }


        // Runs on every onCreateView: a fresh courses list and adapter, plus a new observer tied
        // to viewLifecycleOwner. Observers from an earlier view are dropped when that view is
        // destroyed.
        courses = ArrayList()
            binding?.rvEnrolledCourses?.setNestedScrollingEnabled(false)
            binding?.rvEnrolledCourses?.setHasFixedSize(false)
            binding?.rvEnrolledCourses?.layoutManager = LinearLayoutManager(activity)
            courseAdapter = CourseListAdapter3(
                activity,
                "search_content",
                courses,
                AttemptedTestCallback(this)
            )
            binding?.rvEnrolledCourses?.adapter = courseAdapter
            // ViewModelProvider(this) scopes the view model to the fragment. The same instance
            // comes back after the view is recreated, while loadData is called again each time.
            val viewModel = ViewModelProvider(this)[DiscussTabViewModel::class.java]
            viewModel.loadData("enrolled_courses")
            viewModel.enrolledCourses.observe(viewLifecycleOwner, OneShotListObserver(this, viewModel))

            binding?.tvCategoryFilter?.setOnClickListener { _ ->
                val list = categoryFilterList!!
                val cCat = binding?.tvCategoryFilter?.text.toString()
                // Becomes the index of the category whose name equals the label text, or stays -1
                // if none matches. For example, a label matching the third entry gives 2, which
                // the adapter gets as the selected position.
                var selectedPosition = -1
                for ((index, category) in list.withIndex()) {
                    if (category.categoryName == cCat) {
                        selectedPosition = index;
                        break
                    }
                }
                val bottomSheetDialog = com.google.android.material.bottomsheet.BottomSheetDialog(
                    requireActivity(),
                    R.style.AppBottomSheetDialogTheme2
                )
                val sheetBinding = BottomSheetCategoryFilterBinding.inflate(
                    layoutInflater
                )
                bottomSheetDialog.setContentView(sheetBinding.rootLayout as ConstraintLayout)
                bottomSheetDialog.setCancelable(true)
                bottomSheetDialog.setCanceledOnTouchOutside(true)
                val bottomSheetBehavior = bottomSheetDialog.behavior
                // 3 opens the sheet fully expanded
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                val mAdapter = CategoryFilterAdapter(
                    categoryFilterList!!, selectedPosition,
                    CategoryChosenCallback(this, bottomSheetDialog)
                )
                // The close button and CategoryChosenCallback both receive this same dialog
                // instance.
                sheetBinding.closeButton.setOnClickListener(ExploreCoursesClickListener(this, bottomSheetDialog))
                // Unchecking both buttons fires onCheckedChanged for any button that was checked.
                // Once neither is checked, that handler restores allContent, so the sheet opens
                // over the unfiltered list.
                binding?.rbDocs?.isChecked = false
                binding?.rbVideo?.isChecked = false
                val rvCategories = sheetBinding.rvCategories as RecyclerView
                rvCategories.setNestedScrollingEnabled(false)
                rvCategories.layoutManager = LinearLayoutManager(activity)
                rvCategories.adapter = mAdapter

                bottomSheetDialog.show()
            }

            binding?.rvSort?.setOnClickListener(SortClickListener(this))

        return binding?.rootView
    }

    /**
     * Puts the screen into its loading state and requests the search for editQuery. The shimmer
     * runs with a random quote while enrolled courses, placeholder and results are hidden. Each
     * add() takes the value first and the parameter name second.
     */
    fun searchContent2(editQuery: String?) {
        binding?.shimmerFrameLayout!!.startShimmer()
        binding?.tvQuotes?.setText(CommonUtil.getRandomQuote(requireActivity()))
        binding?.llEnrolledCourses?.visibility = View.GONE
        binding?.placeholder!!.container.visibility = View.GONE

        binding?.shimmerFrameLayout?.visibility = View.VISIBLE
        binding?.rvSubCourses?.visibility = View.GONE
        val params = CommonParams.Builder()
        params.add("YOUR_API_KEY", "apiKey")
        params.add(UserCacheManager(activity).getToken(), "token")
        params.add(editQuery, "query")
        params.add(sourceUrl, "sourceUrl")
        val commonParams = params.add(catName, "catName").build()

        // doOnError lets ErrorAndLoadMoreHandler react first. onErrorResumeNext then swaps the
        // error for an empty Observable, so SearchResultObserver sees completion instead of
        // onError. The request runs on the io scheduler, and results arrive on the main thread.
        RestClient.getRxApiService().searchContent(commonParams.getMap())
            .doOnError(ErrorAndLoadMoreHandler(this))
            .onErrorResumeNext { io.reactivex.rxjava3.core.Observable.empty() }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(SearchResultObserver(this, editQuery))
    }

    /**
     * Keeps at most one filter checked. Checking a button replaces the list with its subset and
     * unchecks the other button. Unchecking removes that subset and, if the other button is also
     * unchecked, restores allContent. Setting isChecked on the other button re-enters this method
     * before the outer call finishes.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Returns when the fragment is detached, because the handler needs the activity for its
        // colours.
        if (!isAdded) return
        if (activity != null) {
            if (buttonView.id == R.id.rbDocs) {
                analytics.logEvent("SearchScr_content_filter_writeup_click", null)

                if (isChecked) {
                    filteredContent.clear()
                    // Right after clear(), this check fails only for an empty docsContent, so the
                    // documents are added whenever there are any.
                    if (!filteredContent.containsAll(docsContent))
                        filteredContent.addAll(docsContent)
                    // If videos were checked, this re-enters with rbVideo unchecked. That call
                    // removes videoContent, sees rbDocs checked and leaves the documents in place.
                    binding?.rbVideo?.isChecked = false

                    binding?.rbDocs?.setTypeface(null, Typeface.BOLD)
                    binding?.rbDocs?.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))

                } else {


                    binding?.rbDocs?.setTypeface(null, Typeface.NORMAL)
                    binding?.rbDocs?.setTextColor(
                        ContextCompat.getColor(
                            activity!!,
                            R.color.gray_dark
                        )
                    )

                    // removeAll drops every item equal to a document, and it runs only when all
                    // documents are present.
                    if (filteredContent.containsAll(docsContent))
                        filteredContent.removeAll(docsContent)

                    if (!binding?.rbVideo!!.isChecked) {
                        //show all
                        filteredContent.clear()
                        filteredContent.addAll(allContent)
                    }
                }
            }
            if (buttonView.id == R.id.rbVideo) {
                analytics.logEvent("SearchScr_content_filter_video_click", null)

                if (isChecked) {

                    filteredContent.clear()
                    if (!filteredContent.containsAll(videoContent))
                        filteredContent.addAll(videoContent)
                    // Example with 4 documents and 6 videos while Docs is checked: the list
                    // becomes the 6 videos plus the 4 documents (10 items). Unchecking rbDocs
                    // below then re-enters and removes the documents, leaving 6.
                    if (binding?.rbDocs!!.isChecked)
                        if(!filteredContent.containsAll(docsContent))
                        filteredContent.addAll(docsContent)

                    binding?.rbDocs?.isChecked = false

                    binding?.rbVideo?.setTypeface(null, Typeface.BOLD)
                    binding?.rbVideo?.setTextColor(
                        ContextCompat.getColor(
                            activity!!,
                            R.color.colorPrimary
                        )
                    )

                } else {
                    binding?.rbVideo?.setTypeface(null, Typeface.NORMAL)
                    binding?.rbVideo?.setTextColor(
                        ContextCompat.getColor(
                            activity!!,
                            R.color.gray_dark
                        )
                    )
                    if (filteredContent.containsAll(videoContent))
                        filteredContent.removeAll(videoContent)

                    if (!binding?.rbDocs!!.isChecked) {
                        //show all
                        filteredContent.clear()
                        filteredContent.addAll(allContent)
                    }
                }
            }
            // One full refresh after either button's changes. The nested calls started by setting
            // isChecked also refresh on their own.
            contentAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Opens the sort popup anchored to tvSort. The menu listener is given this listener so it can
     * reach the fragment.
     */
    class SortClickListener(private val fragment: SearchContentFragment): View.OnClickListener
    {
        override fun onClick(v: View?) {
            // Skips the popup when the fragment is detached, since PopupMenu needs the activity as
            // its context.
            if (fragment.activity == null) return
            val popup = PopupMenu(fragment.activity!!, fragment.binding!!.tvSort, Gravity.CENTER_HORIZONTAL, 0, R.style.MyPopupMenu)
            val inflater = popup.menuInflater
            val menu = popup.menu
            inflater.inflate(R.menu.menu_sortby_search_content, menu)
            popup.setOnMenuItemClickListener(SortMenuItemListener(
                this
            ))
            popup.show()
        }

        class SortMenuItemListener(private val listener: SortClickListener) : PopupMenu.OnMenuItemClickListener
        {
            // Returns true for the two handled items, so the click is consumed, and false for any
            // other item.
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                val viewed = item?.itemId


                val fragment = listener.fragment

                if (viewed == R.id.action_most_viewed) {

                    fragment.analytics.logEvent("searchScr_content_sort_viewed", null)

                    if (fragment.filteredContent.size != 0) {
                        // Sorts ascending by views, then reverses to put the most viewed first.
                        // Ties come out in reverse of their previous order; e.g. views [5a, 20,
                        // 5b] sort to [5a, 5b, 20] and reverse to [20, 5b, 5a].
                        Collections.sort(fragment.filteredContent, compareBy { it.views })
                        Collections.reverse(fragment.filteredContent)
                    }

                    fragment.contentAdapter.notifyDataSetChanged()

                    return true

                } else if (viewed == R.id.action_relevance){

                    // Relevance does not sort. It rebuilds the list in stored order from
                    // allContent, or from the checked filter's items.
                    fragment.analytics.logEvent("searchScr_content_sort_relevance", null)

                    // Relevance means the stored order of allContent and the subsets, and this
                    // rebuild brings it back after a sort by views.
                    fragment.filteredContent.clear()

                    if (fragment.binding?.rbVideo?.isChecked == false && fragment.binding?.rbDocs?.isChecked == false) {
                        fragment.filteredContent.addAll(fragment.allContent)
                    } else {

                        // onCheckedChanged keeps at most one button checked, so one of these
                        // single-filter branches is the usual path. After the clear() above, the
                        // containsAll guard passes for any non-empty subset.
                        if (fragment.binding!!.rbVideo.isChecked) {
                            //video clicked only
                            if (!fragment.filteredContent.containsAll(fragment.videoContent) && !fragment.binding!!.rbDocs.isChecked)
                                fragment.filteredContent.addAll(fragment.videoContent)
                        }
                        if (fragment.binding!!.rbDocs.isChecked) {
                            //documents clicked only
                            if (!fragment.filteredContent.containsAll(fragment.docsContent) && !fragment.binding!!.rbVideo.isChecked)
                                fragment.filteredContent.addAll(fragment.docsContent)
                        }

                        if (fragment.binding?.rbDocs?.isChecked == true && fragment.binding?.rbVideo?.isChecked == true) {
                            //both clicked
                            if (!fragment.filteredContent.containsAll(fragment.docsContent))
                                fragment.filteredContent.addAll(fragment.docsContent)
                            if (fragment.filteredContent.containsAll(fragment.videoContent))
                                fragment.filteredContent.addAll(fragment.videoContent)
                        }
                    }

                    if (fragment.binding?.rbVideo?.isChecked == false && fragment.binding?.rbDocs?.isChecked == false) {
                        fragment.filteredContent.clear()
                        fragment.filteredContent.addAll(fragment.allContent)
                    }
                    fragment.contentAdapter.notifyDataSetChanged()
                    return true
                }
                return false
            }
        }

    }
    override fun onResume() {
        super.onResume()
    }
}
