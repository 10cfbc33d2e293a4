/*
 * Shows the documents of one category: the enrolled courses that belong to it, and a paged list of
 * documents from the server. onCreateView reads the saved category from default shared
 * preferences. If the host RecommendedDocActivity lists categories of interest, the first one
 * takes over instead. It then filters the activity's enrolled courses and asks for the first page
 * of documents. fetchAllDocs appends each page to the chapters list, and lastChapterId and hasMore
 * carry the paging state between calls. Category taps, cancelling the lock dialog and scrolling to
 * the bottom all lead back into fetchAllDocs. onAttach must run before onCreateView, which uses
 * mContext and mActivity with !!.
 */
package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.adapter.CategoryAdapter4
import com.valmerix.adapter.CourseAdapter4
import com.valmerix.adapter.CourseListAdapter5
import com.valmerix.databinding.DialogPopupBinding
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.databinding.NoDataOptionsBinding
import com.valmerix.datamodels.BundleIdEntry
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.SubCourseModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashSet

class AllDocsOfCourses : Fragment(), View.OnClickListener {

    var firebaseAnalytics: FirebaseAnalytics? = null
    lateinit var binding: FeedbackDialogBinding
    var courseAdapter: CourseListAdapter5? = null
    var docAdapter: CourseAdapter4? = null
    @JvmField var pageIndex = 0
    @JvmField var pageSize = 0
    @JvmField var loadedCount = 0
    var totalCount = 0
    /**
     * Holds "0" for the first page and otherwise the id of the last document loaded; it is sent as
     * lastchapterid, and onNext treats "0" as the first page.
     */
    @JvmField var lastChapterId = "0"
    /**
     * Set from each response's isLoadMore and set back to true when another category is picked.
     */
    @JvmField var hasMore = true
    @JvmField var isLoading = false
    /**
     * Passed to CourseAdapter4 when that adapter is first created; it is worked out from the
     * user's purchased bundles for the category.
     */
    @JvmField var hasAccess = false
    /**
     * Holds the courseId of the latest fetchAllDocs call, or an empty string when that was null.
     */
    @JvmField var pendingQuery = ""
    var listTitle: String? = null
    var packageName: String? = null
    var imageUrl: String? = null
    @JvmField var mLayoutManager: LinearLayoutManager? = null
    var mContext: Context? = null
    @JvmField var mActivity: FragmentActivity? = null
    /**
     * The category the screen opened with; selectedCategoryId starts equal to it and then follows
     * category taps.
     */
    var categoryId = ""
    @JvmField var categoryName: String? = ""
    @JvmField var selectedCategoryId = ""
    /**
     * At most one lock dialog is kept here; showLockedDialog dismisses the earlier one before
     * building the next.
     */
    @JvmField var lockDialog: AlertDialog? = null
    var cachedList: List<BundleIdEntry>? = null
    var userCacheManager: UserCacheManager? = null

    companion object {
        @JvmStatic
        fun filterCoursesByCategory(categoryId: String, courseList: List<Course>): ArrayList<Course> {
            return ArrayList<Course>().apply {
                if (!categoryId.equals("all", ignoreCase = true)) {
                    val filteredCourses = ArrayList<Course>()
                    for (com in courseList) {
                        if (com.getCategories() != null && com.getCategories().size != 0
                            && (com.getDocCount() > 0 || com.getVideoCount() > 0)
                        ) {
                            val courseTag = com.getCategories()
                            for (tag in courseTag) {
                                if (tag.getId().toString() == categoryId) {
                                    filteredCourses.add(com)
                                    break
                                }

                                // The break below leaves only the subcategory loop, so the outer
                                // loop goes on to the next tag. A course whose subcategories match
                                // under two tags is added twice, which is why duplicates are
                                // dropped further down.
                                if (tag.getSubCategories() != null && tag.getSubCategories().size != 0) {
                                    for (tag2 in tag.getSubCategories()) {
                                        if (tag2.getId().toString() == categoryId) {
                                            filteredCourses.add(com)
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Gson().toJson(filteredCourses)
                    // Drop duplicate courses, keeping the first occurrence of each course id
                    val listOfStrings = HashSet<Any>()
                    val listOfMatches = ArrayList<Course>()
                    for (arrayOfSample in filteredCourses) {
                        // HashSet.add returns false for an id already seen, so a repeated course
                        // is skipped.
                        if (listOfStrings.add(arrayOfSample.getCourseId())) {
                            listOfMatches.add(arrayOfSample)
                        }
                    }
                    filteredCourses.clear()
                    filteredCourses.addAll(listOfMatches)
                    this.addAll(filteredCourses)
                } else {
                    this.addAll(courseList)
                }
            }
        }
    }

    var filteredCourses = ArrayList<Course>()
    @JvmField var chapters = ArrayList<SubCourseModel>()
    var preferences: SharedPreferences? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = layoutInflater.inflate(R.layout.allcourse_doc_vid_fragment, null, false)
        // Every required child view has to exist; the first missing one is reported by its resource name
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
        val cvAddExam = ViewBindings.findChildViewById<View>(rootView, R.id.cvAddExam) as CardView? ?: throw missingView(R.id.cvAddExam)
        val ivAddExam = ViewBindings.findChildViewById<View>(rootView, R.id.ivAddExam) as ImageView? ?: throw missingView(R.id.ivAddExam)
        val ivBlurred = ViewBindings.findChildViewById<View>(rootView, R.id.ivBlurred) as ImageView? ?: throw missingView(R.id.ivBlurred)
        // This view and the next are looked up only to make sure they exist; the results are not
        // kept.
        ViewBindings.findChildViewById<View>(rootView, R.id.llParent) as LinearLayout? ?: throw missingView(R.id.llParent)
        ViewBindings.findChildViewById<View>(rootView, R.id.llRecommendedContent) as RelativeLayout? ?: throw missingView(R.id.llRecommendedContent)
        val nodataView = ViewBindings.findChildViewById<View>(rootView, R.id.nodataView) as View? ?: throw missingView(R.id.nodataView)
        // The no-data area is an included layout, so it gets its own binding.
        val noDataBinding = NoDataOptionsBinding.bind(nodataView)
        val nsvScroller = ViewBindings.findChildViewById<View>(rootView, R.id.nsvScroller) as NestedScrollView? ?: throw missingView(R.id.nsvScroller)
        val progressBArr = ViewBindings.findChildViewById<View>(rootView, R.id.progressBArr) as ProgressBar? ?: throw missingView(R.id.progressBArr)
        val rvContent = ViewBindings.findChildViewById<View>(rootView, R.id.rvContent) as RecyclerView? ?: throw missingView(R.id.rvContent)
        val rvCourseCategories = ViewBindings.findChildViewById<View>(rootView, R.id.rvCourseCategories) as RecyclerView? ?: throw missingView(R.id.rvCourseCategories)
        val rvRecommendedContent = ViewBindings.findChildViewById<View>(rootView, R.id.rvRecommendedContent) as RecyclerView? ?: throw missingView(R.id.rvRecommendedContent)
        val shimmerLayout = ViewBindings.findChildViewById<View>(rootView, R.id.shimmerLayout) as ShimmerFrameLayout? ?: throw missingView(R.id.shimmerLayout)
        val tvAddExam = ViewBindings.findChildViewById<View>(rootView, R.id.tvAddExam) as TextView? ?: throw missingView(R.id.tvAddExam)
        val tvAddExamTitle = ViewBindings.findChildViewById<View>(rootView, R.id.tvAddExamTitle) as TextView? ?: throw missingView(R.id.tvAddExamTitle)
        val tvQuotes = ViewBindings.findChildViewById<View>(rootView, R.id.tvQuotes) as TextView? ?: throw missingView(R.id.tvQuotes)
        val view2 = ViewBindings.findChildViewById<View>(rootView, R.id.view2) as View? ?: throw missingView(R.id.view2)
        // The inflated root must be a RelativeLayout, or this cast throws.
        val rootLayout = rootView as RelativeLayout
        binding = FeedbackDialogBinding(
            rootLayout, cvAddExam, ivAddExam, ivBlurred, noDataBinding, nsvScroller, progressBArr,
            rvContent, rvCourseCategories, rvRecommendedContent, shimmerLayout, tvAddExam,
            tvAddExamTitle, tvQuotes, view2
        )
        // mContext is set in onAttach, which must already have run here.
        firebaseAnalytics = FirebaseAnalytics.getInstance(mContext!!)
        userCacheManager = UserCacheManager(mContext!!)
        // Document adapters are built over this list object, so later resets clear it rather than
        // replace it.
        chapters = ArrayList<SubCourseModel>()

        (binding.ivClose as TextView).text = CommonUtil.getRandomQuote(mContext!!)

        val gson = Gson()

        preferences = PreferenceManager.getDefaultSharedPreferences(mActivity!!)
        // Both ids fall back to an empty string when nothing is saved or the stored value is null.
        categoryId = preferences!!.getString("catId", "") ?: ""
        selectedCategoryId = preferences!!.getString("catId", "") ?: ""
        categoryName = preferences!!.getString("catName", "") ?: ""
        val typeForAllCourses = object : TypeToken<List<Course>>() {}.type
        // The host must be a RecommendedDocActivity, or the cast throws; its enrolledCoursesJson
        // is parsed as a list of Course.
        val allCoursesList: List<Course> = gson.fromJson((mActivity as RecommendedDocActivity).enrolledCoursesJson, typeForAllCourses)

        // When there is a first category of interest, it overrides the saved category, name and
        // header image.
        if ((mActivity as RecommendedDocActivity).categoriesOfInterest.size > 0) {
            categoryId = (mActivity as RecommendedDocActivity).categoriesOfInterest[0].getCatId().toString() + ""
            selectedCategoryId = (mActivity as RecommendedDocActivity).categoriesOfInterest[0].getCatId().toString() + ""
            categoryName = (mActivity as RecommendedDocActivity).categoriesOfInterest[0].getCatName()
            (binding.tvThankYou as TextView).text = (mActivity as RecommendedDocActivity).categoriesOfInterest[0].getCatName().toString() + " package"
            imageUrl = (mActivity as RecommendedDocActivity).categoriesOfInterest[0].getImageUrl()
            // A null URL skips the image load. The tap handler below also skips an empty URL and
            // turns spaces into "+".
            if (imageUrl != null) {
                Picasso.get().load(imageUrl).into(binding.imR1 as ImageView, null)
            }
        }

        // The category strip is shown only when there are two or more categories; with one or
        // none, the initial category is fixed.
        if ((mActivity as RecommendedDocActivity).categoriesOfInterest.size > 1) {
            val toppersAdapter = CategoryAdapter4((mActivity as RecommendedDocActivity).categoriesOfInterest, 0) { pos: Int, v: View? ->
                selectedCategoryId = (mActivity as RecommendedDocActivity).categoriesOfInterest[pos].getCatId().toString() + ""
                categoryName = (mActivity as RecommendedDocActivity).categoriesOfInterest[pos].getCatName()
                // Each tap filters the full enrolled list again, not the previous result.
                filteredCourses = filterCoursesByCategory((mActivity as RecommendedDocActivity).categoriesOfInterest[pos].getCatId().toString() + "", allCoursesList)
                // courseAdapter is created further down in onCreateView, before the strip can
                // receive a tap.
                courseAdapter!!.courses = filteredCourses
                courseAdapter!!.displayCount = filteredCourses.size
                courseAdapter!!.notifyDataSetChanged()
                val isCategoryPurchased = selectedCategoryId
                var hasAccessToCategory = false
                try {
                    // Access is granted when the user is subscribed and any purchased bundle's
                    // categoryId equals the selected id, ignoring case. Any exception leaves
                    // access false.
                    if (userCacheManager!!.getUserData() != null && userCacheManager!!.isSubscribed()) {
                        cachedList = userCacheManager!!.getUserData().getPurchasedBundles()
                        for (i in 0 until cachedList!!.size) {
                            if (cachedList!![i].getCategoryId().toString().equals(isCategoryPurchased, ignoreCase = true)) {
                                hasAccessToCategory = true
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.message
                }
                hasAccess = hasAccessToCategory
                // Restart paging for the new category: empty the list, refresh, go back to the
                // first page and allow more pages, then fetch.
                chapters.clear()
                docAdapter?.notifyDataSetChanged()
                lastChapterId = "0"
                hasMore = true
                fetchAllDocs(selectedCategoryId)
                imageUrl = (mActivity as RecommendedDocActivity).categoriesOfInterest[pos].getImageUrl()
                if (!imageUrl.isNullOrEmpty()) {
                    Picasso.get().load(imageUrl!!.replace(" ", "+")).into(binding.imR1 as ImageView, null)
                }
                (binding.tvThankYou as TextView).text = (mActivity as RecommendedDocActivity).categoriesOfInterest[pos].getCatName().toString() + " package"
            }
            (binding.imR3 as RecyclerView).visibility = View.VISIBLE
            (binding.imR3 as RecyclerView).isNestedScrollingEnabled = false
            (binding.imR3 as RecyclerView).layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            (binding.imR3 as RecyclerView).adapter = toppersAdapter
            // The first category of interest is also what categoryId was set to above, so both
            // branches check the starting category.
            hasAccess = CommonUtil.hasCategoryAccess(userCacheManager!!, (mActivity as RecommendedDocActivity).categoriesOfInterest[0].getCatId().toString() + "")
        } else {
            hasAccess = CommonUtil.hasCategoryAccess(userCacheManager!!, categoryId)
        }

        (binding.tvSubmit as View).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The event is logged before the plan screen for the current category name and id
                // is opened.
                firebaseAnalytics!!.logEvent("LearnScr_headerDocVid_ftr_viewPlan_click", null)
                (mActivity as RecommendedDocActivity).openPlan(categoryName, selectedCategoryId)
            }
        })

        // The first course list uses categoryId, which is the first category of interest or,
        // without one, the saved one.
        filteredCourses = filterCoursesByCategory(categoryId, allCoursesList)
        val layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        (binding.mRatingBar as RecyclerView).layoutManager = layoutManager

        mLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        // Clicks on course items are routed to this fragment's onClick.
        courseAdapter = CourseListAdapter5(mActivity, filteredCourses, mContext!!.resources.getString(R.string.select_a_course_to_view_Docs_red)) { symbol: Int, view: View -> this.onClick(view) }
        (binding.imR2 as RecyclerView).layoutManager = mLayoutManager
        (binding.imR2 as RecyclerView).setHasFixedSize(false)
        (binding.mRatingBar as RecyclerView).adapter = courseAdapter

        // Courses already in the activity's data are shown at once. An empty result starts the
        // shimmer and asks the server for enrolled courses instead.
        if (filteredCourses.size > 0) {
            courseAdapter!!.displayCount = filteredCourses.size

            // Only the eighth course (index 7) is highlighted, and only when there are more than
            // seven; with 8 courses it is the last one.
            if (filteredCourses.size > 7) {
                filteredCourses[7].setHighlighted(true)
            }
            courseAdapter!!.notifyDataSetChanged()
            (binding.imR4 as ShimmerFrameLayout).stopShimmer()
            (binding.imR4 as ShimmerFrameLayout).visibility = View.GONE
        }
        else {
            // No cached courses: load the enrolled courses from the server
            (binding.imR4 as ShimmerFrameLayout).startShimmer()
            val getTopicFiles = CommonParams.Builder()
            getTopicFiles.add("YOUR_API_KEY", "apiKey")
            getTopicFiles.add(userCacheManager!!.getUserId(), "UserId")
            getTopicFiles.add(1, "ShowCourseProgress")
            getTopicFiles.add(userCacheManager!!.token, "token")
            val body = getTopicFiles.build()
            val call = RestClient.getApiService().getEnrolledCourses(body.getMap())
            // EnrolledCoursesCallback receives this fragment, the host activity, and the request
            // body both as a string and as an object.
            call!!.enqueue(EnrolledCoursesCallback(this, getActivity(), body.toString(), body))
        }
        // The first page of documents is asked for as the courses show, however tall the screen;
        // reaching the end of the page asks for the later ones.
        fetchAllDocs(selectedCategoryId)
        (binding.imR2 as RecyclerView).addOnScrollListener(PaginationScrollListener(this))

        // A one-element array lets the listener below update the last scroll position that
        // triggered a load. The same position then cannot trigger a second load.
        val dy = intArrayOf(0)
        (binding.ivStars as NestedScrollView).setOnScrollChangeListener(object: NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // diff is zero when the bottom of the last child is exactly at the bottom edge.
                // For example, a child bottom of 2400 with a height of 800 and scrollY of 1600
                // gives 0.
                val viewBottom = v!!.getChildAt(v.childCount - 1).bottom
                val diff = viewBottom - (v.getHeight() + v.getScrollY())
                if (diff == 0 && dy[0] != scrollY) {
                    // The next page continues after the last document shown, as PaginationScrollListener's does.
                    if (chapters.size > 0) lastChapterId = chapters[chapters.size - 1].getId()
                    fetchAllDocs(selectedCategoryId)
                    dy[0] = scrollY
                }
            }
        })
        (binding.llLikeApp as CardView).setOnClickListener(AddExamClickListener())
        // The root view returned is the same one the hand-built binding wraps.
        return rootView
    }

    /**
     * Fetches one page of documents after lastChapterId. Every caller here passes
     * selectedCategoryId as courseId.
     */
    fun fetchAllDocs(courseId: String?) {
        // the pager (PaginationScrollListener) asks for the next page of the same query
        pendingQuery = courseId ?: ""
        // Any earlier empty state is hidden before the request, so the list area shows while
        // loading.
        showNoDataView(false)
        val getTopicFiles = CommonParams.Builder()
        getTopicFiles.add("YOUR_API_KEY", "apiKey")
        getTopicFiles.add(userCacheManager!!.token, "token")
        getTopicFiles.add(courseId,"courseId")
        getTopicFiles.add(lastChapterId,"lastchapterid")
        val body = getTopicFiles.build()
        // A failed request is logged, then replaced by an empty stream, so it ends in onComplete.
        // With nothing loaded, onComplete shows the empty state.
        RestClient.getRxApiService().getCourseAllDoc(body.getMap())
            .doOnError { Throwable: Throwable? ->
                firebaseAnalytics!!.logEvent("Er_alldocs", null)
            }
            .onErrorResumeNext { Observable.empty() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<CommonResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                // Each page is appended to chapters, and the total count and more-pages flag come
                // from that page.
                override fun onNext(response: CommonResponse) {
                    isLoading = false
                    (binding.rootView as ProgressBar).visibility = View.GONE
                    chapters.addAll(response.chapterList)
                    totalCount = response.getTotalCount()
                    hasMore = response.isLoadMore
                    // Only the first page swaps the shimmer and the course list for the document
                    // list.
                    if (lastChapterId.equals("0", ignoreCase = true)) {
                        (binding.imR4 as ShimmerFrameLayout).stopShimmer()
                        (binding.imR4 as ShimmerFrameLayout).visibility = View.GONE
                        (binding.imR2 as RecyclerView).visibility = View.VISIBLE
                        (binding.mRatingBar as RecyclerView).visibility = View.GONE
                    }

                    // The adapter is created once, with the totalCount and hasAccess values of
                    // that moment; later pages only refresh it.
                    if (docAdapter != null) {
                        docAdapter!!.notifyDataSetChanged()
                    } else {
                        // When the fragment is detached, no adapter is built and the list's
                        // adapter is set to the current docAdapter value.
                        if (getActivity() != null) {
                            docAdapter = CourseAdapter4(
                                firebaseAnalytics,
                                true,
                                mActivity,
                                chapters,
                                totalCount,
                                listTitle,
                                packageName,
                                hasAccess,
                                false
                            )
                        }
                        (binding.imR2 as RecyclerView).adapter = docAdapter
                    }
                }

                override fun onError(e: Throwable) {
                    (binding.imR4 as ShimmerFrameLayout).stopShimmer()
                    (binding.imR4 as ShimmerFrameLayout).visibility = View.GONE
                    if (chapters.size == 0) showNoDataView(true)
                }

                // Also runs after a failure turned into an empty stream; with no documents loaded,
                // it shows the empty state.
                override fun onComplete() {
                    if (chapters.size == 0) showNoDataView(true)
                    (binding.imR4 as ShimmerFrameLayout).stopShimmer()
                    (binding.imR4 as ShimmerFrameLayout).visibility = View.GONE
                }
            })
    }

    /**
     * Viewed items switch the host's pager to page 1, saved items to page 2; other ids are
     * ignored.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.cvViewedVideoDocs) {
            firebaseAnalytics!!.logEvent("LearnScr_headerDocVidScr_recomm_viewed", null)
            if (getActivity() != null) (getActivity() as RecommendedDocActivity).binding.viewPager.currentItem = 1
        }
        if (view.id == R.id.cvSavedVideoDocs) {
            firebaseAnalytics!!.logEvent("LearnScr_headerDocVidScr_recomm_saved", null)
            if (getActivity() != null) (getActivity() as RecommendedDocActivity).binding.viewPager.currentItem = 2
        }
    }

    @SuppressLint("SetTextI18n")
    fun showLockedDialog(symbol: Int, courseId: String) {
        firebaseAnalytics!!.logEvent("DocVid_hdr_popup_locked_view", null)
        val dialogPopupBinding = DialogPopupBinding.inflate(LayoutInflater.from(mActivity))
        val eventOnClick = LockedViewClickListener(this, courseId, symbol)
        (dialogPopupBinding.actionText as TextView).setOnClickListener(eventOnClick)
        // The message is two string resources with packageName between them; a packageName that
        // was never set is written as "null".
        val message = mContext!!.getString(R.string.access_all_content) + " " + packageName + " " + mContext!!.getString(R.string.infinity_package)
        dialogPopupBinding.messageText.text = message
        // The earlier dialog is dismissed only while the activity is not finishing.
        if (lockDialog != null && !mActivity!!.isFinishing) {
            lockDialog!!.dismiss()
        }
        lockDialog = AlertDialog.Builder(mActivity!!)
            .setView(dialogPopupBinding.dialogLayout as LinearLayout)
            .setInverseBackgroundForced(false)
            .create()
        if (lockDialog!!.window != null) {
            val mbackground = ColorDrawable(Color.TRANSPARENT)
            lockDialog!!.window!!.attributes.dimAmount = 0f
            // A transparent background inset by 20 pixels on each side, with dimming turned off,
            // so the dialog's own layout shows without a dark overlay.
            val inset = InsetDrawable(mbackground, 20)
            lockDialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            lockDialog!!.window!!.setBackgroundDrawable(inset)
        }
        if (lockDialog != null) {
            // Cancelling clears the documents and reloads from the first page of the selected
            // category.
            lockDialog!!.setOnCancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(dialog: DialogInterface?) {
                    chapters.clear()
                    docAdapter?.notifyDataSetChanged()
                    lastChapterId = "0"
                    fetchAllDocs(selectedCategoryId)
                }
            })
        }
        // The dialog is shown only while the activity is neither finishing nor destroyed. Taps
        // outside it do not cancel it.
        if (!mActivity!!.isFinishing && !mActivity!!.isDestroyed) {
            lockDialog!!.setCanceledOnTouchOutside(false)
            lockDialog!!.show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // These are kept for onCreateView and the callbacks; getActivity() returns the host once
        // attached.
        this.mContext = context
        this.mActivity = getActivity()
    }

    /**
     * true hides the shimmer and both lists and shows the folder image with the no-documents text.
     * false shows the document list and hides the empty state.
     */
    fun showNoDataView(empty: Boolean) {
        if (empty) {
            (binding.imR4 as ShimmerFrameLayout).stopShimmer()
            (binding.imR4 as ShimmerFrameLayout).visibility = View.GONE
            (binding.mRatingBar as RecyclerView).visibility = View.GONE
            (binding.imR2 as RecyclerView).visibility = View.GONE
            (binding.etComment as NoDataOptionsBinding).rootLayout.visibility = View.VISIBLE
            (binding.etComment as NoDataOptionsBinding).emptyImageView.setImageResource(R.drawable.ic_folder)
            // The text is set only while a context is held.
            mContext?.let {
                (binding.etComment as NoDataOptionsBinding).noDataText.text = it.getString(R.string.no_documents_found)
            }
            (binding.etComment as NoDataOptionsBinding).buttonText.visibility = View.GONE
        } else {
            (binding.imR2 as RecyclerView).visibility = View.VISIBLE
            (binding.etComment as NoDataOptionsBinding).rootLayout.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing is done before the view exists.
        if (getView() == null) {
            return
        }
        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        getView()!!.isFocusableInTouchMode = true
        getView()!!.requestFocus()
        getView()!!.setOnKeyListener(BackKeyListener(this))
    }
}
