/*
 * Shows the user's purchases. onCreate reads saved payment-failure and reward values from the
 * default SharedPreferences, wires the click handlers, registers two purchase receivers and calls
 * loadMyPurchases. loadMyPurchases fetches the purchases and categories and then chains into
 * loadPurchasedCourses for the courses of the selected category. Category taps, paging and the
 * share buttons all work through the shared fields selectedPosition, pageNumber and
 * includedCourses. A bundle list arriving through NewPurchaseViewModel is rendered by
 * PurchaseListResponseHandler, and a purchase broadcast re-runs loadMyPurchases. onDestroy must
 * unregister the receivers through the same mechanism that onCreate picked for the SDK level.
 */
package com.valmerix.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.valmerix.R
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.adapter.BundleCardAdapter
import com.valmerix.adapter.IncludedCoursesAdapter
import com.valmerix.adapter.PurchaseCategoryAdapter
import com.valmerix.adapterk.PurchasesAdapter
import com.valmerix.databinding.MyPurchasesBinding
import com.valmerix.datamodels.BundleListResponse
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.model.MyPurchaseBundle
import com.valmerix.model.MyPurchaseNew
import com.valmerix.model.PurchasesData
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.NavigationUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.NewPurchaseViewModel
import com.google.firebase.analytics.FirebaseAnalytics

import dagger.hilt.android.AndroidEntryPoint

import java.io.IOException
import java.text.DecimalFormat
import java.util.ArrayList

import kotlinx.coroutines.launch

import retrofit2.Response

/**
 * Every view is reached by casting binding to MyPurchasesBinding, which inflateBinding creates.
 * The View.OnClickListener role serves only the extend and renew buttons.
 */
@AndroidEntryPoint
class MyPurchasesActivityK : Hilt_MyPurchasesActivityK(), View.OnClickListener {
    /**
     * Replaced by a new instance on each successful included-courses response that has courses.
     */
    private var includedCoursesAdapter: IncludedCoursesAdapter? = null
    /**
     * Index into the categories of the last purchase response. The share buttons read it at click
     * time, so it must stay within that list.
     */
    var selectedPosition = 0
    /**
     * Taken from the count of the category the user last tapped.
     */
    var pageCount: Long = 0
    /**
     * Response whose categories last fed loadPurchasedCourses. It is set only when categories is
     * non-empty or a category chip is tapped.
     */
    var lastPurchaseResponse: MyPurchaseNew? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Adapter for the horizontal category strip, rebuilt on every successful loadMyPurchases.
     */
    private var bundleAdapter: PurchaseCategoryAdapter? = null
    /**
     * Replaced by a fresh list on each successful load, so categories from an earlier load are not
     * kept.
     */
    private var categoryList: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null
    var preferences: SharedPreferences? = null
    /**
     * Read from preferences in onCreate with "0" as the default. onPurchasedItem forwards these
     * activity-level values rather than the tapped item's own category.
     */
    var catId: String? = null
    var catName: String? = null
    /**
     * Built by PurchaseListResponseHandler over buyTogetherList and shown in rvBuyTogether. The
     * see-all toggle changes its visibleCount.
     */
    var myExamAdapter: BundleCardAdapter? = null
    /**
     * Created only for non-India users, over myExamList, and shown in rvMyExam.
     */
    var buyTogetherAdapter: BundleCardAdapter? = null
    /**
     * Accumulates included courses across pages. It is cleared only when a page-1 response that
     * contains courses arrives.
     */
    private val includedCourses = ArrayList<Course>()
    /**
     * Routes a row tap to onPurchasedItem and an extend or renew tap to onExtendOrRenewClicked.
     */
    private val purchasesAdapter = PurchasesAdapter(
        ::onPurchasedItem,
        ::onExtendOrRenewClicked
    )

    /**
     * Appended to by PurchaseListResponseHandler on every 200 response and never cleared in this
     * class, so repeated emissions add to what is already there.
     */
    val buyTogetherList = ArrayList<Any?>()
    /**
     * Backing list of buyTogetherAdapter.
     */
    val myExamList = ArrayList<Any?>()

    /**
     * Activity-scoped; its bundleListResponse is observed from onCreate and the observers are
     * removed in onStop.
     */
    val purchaseViewModel: NewPurchaseViewModel by viewModels()
    /**
     * Details of the last failed payment, read from preferences in onCreate. The purchasedFailed
     * banner uses them to reopen the payment screen.
     */
    private var failedBundleTitle: String? = null
    private var failedFinalAmount: String? = null
    var failedBundleId: Int? = null
    var failedCourseId: String? = null
    private var failedCatId: String? = null
    private var failedCatName: String? = null
    /**
     * Created in onCreate before the first loadMyPurchases. Until then getToken calls through it
     * yield null.
     */
    var userCacheManager: UserCacheManager? = null

    val decimalFormat = DecimalFormat("#.##")
    /**
     * Filled with three color resources in onCreate. PurchaseListResponseHandler indexes it 0..2
     * to cycle colors across bundle cards.
     */
    private val infinityColors: ArrayList<Int> = ArrayList()
    /**
     * Page sent with the included-courses request. It is reset to 1 on a full load and on a
     * category tap, and the view-all button raises it.
     */
    var pageNumber: Int = 1
    /**
     * A single instance created with the activity and attached only to rvIncludedInPackage in
     * onCreate. A RecyclerView LayoutManager cannot be shared between two RecyclerViews.
     */
    private val layoutManager = LinearLayoutManager(this)

    /**
     * Reloads the whole purchase screen whenever a "content_purchased" broadcast arrives while it
     * is registered.
     */
    private val infinityPurchaseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadMyPurchases()
        }
    }

    /**
     * Same full reload, triggered by a "partner_course_purchased" broadcast.
     */
    private val partnerCoursePurchaseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadMyPurchases()
        }
    }


    /**
     * An item with a bundleId other than "0" that is not a course opens the payment screen;
     * everything else opens the course. For example, bundleId "12" with isCourse false starts
     * PaymentBaseActivity with bundleId 12 and courseId "0". bundleId "0" calls openCourse with
     * the item's courseId.
     */
    private fun onPurchasedItem(data: PurchasesData) {
        if (data.bundleId != "0" && data.isCourse.not()) {
            // The connectivity check guards only the payment path; opening a course skips it.
            if (CommonUtil.isNetworkAvailable(this).not()
            ) {
                Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
            } else {
                val bundle = Bundle()
                bundle.putString("catId", catId)
                bundle.putString("catName", catName)
                // toInt throws NumberFormatException if bundleId is not numeric.
                bundle.putInt("bundleId", data.bundleId.toInt())
                bundle.putString("courseId", "0")
                val intent = Intent(this, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        } else
            NavigationUtil.openCourse(this, "${data.courseId}")
    }

    /**
     * Opens the payment screen for the item even when it is a course. catId and catName are added
     * only when non-null, so the receiver sees them absent rather than null. courseId is "0" for
     * bundles and the real id for courses: isCourse true with courseId 55 sends "55" plus the
     * item's bundleId.
     */
    private fun onExtendOrRenewClicked(data: PurchasesData) {
        if (CommonUtil.isNetworkAvailable(this).not()
        ) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
        } else {
            val bundle = Bundle()
            if (data.catId != null) {
                bundle.putString("catId", data.catId)
            }
            if (data.catName != null) {
                bundle.putString("catName", data.catName.toString())
            }
            // Applied for course items as well, so every item reaching this method needs a numeric
            // bundleId.
            bundle.putInt("bundleId", data.bundleId.toInt())
            if (data.isCourse.not()) {
                bundle.putString("courseId", "0")
            } else {
                bundle.putString("courseId", "${data.courseId}")
            }
            val intent = Intent(this, PaymentBaseActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Shows the loading placeholder and hides the main layout, then posts the purchases request;
     * success and onError each undo that visibility. It runs from onCreate and from both
     * receivers. Each successful call rebuilds the category adapter and starts the included
     * courses for the first category.
     */
    fun loadMyPurchases() {
        (binding as MyPurchasesBinding).rlPlaceholder.visibility = View.VISIBLE
        val ver = CommonUtil.getLoadingMessage(this)
        (binding as MyPurchasesBinding).tvPlaceholder.text = ver
        (binding as MyPurchasesBinding).progressWheel.visibility = View.VISIBLE
        (binding as MyPurchasesBinding).progressWheel.startSpinning()
        (binding as MyPurchasesBinding).llMainLayoutNew.visibility = View.GONE

        // Token and apiKey are the only parameters. The same map is sent to the server and, after
        // masking, logged to analytics.
        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)
        // Holds the same token, used here only to find and mask it in the logged text.
        val userId = userCacheManager?.getToken()
        val jsonObject = params.getMap()
        val paramsText = jsonObject.toString()
        val bundle = Bundle()
        bundle.putString("apiName", "apiCallForMyPurchases")
        // the session token is masked before the parameters go to analytics
        bundle.putString(
            "params",
            if (userId.isNullOrEmpty()) paramsText else paramsText.replace(userId, "***")
        )
        // firebaseAnalytics must already be assigned, because a lateinit access before assignment
        // throws.
        firebaseAnalytics.logEvent("MyPurchaseActivityK", bundle)

        // Failures after enqueue are reported through the resolver callbacks, not through this
        // catch.
        try {
            RestClient.getApiService().getPurchaseBundle(params.getMap())
                .enqueue(object :
                    ResponseResolver<MyPurchaseNew>(this, false, true, "GetMyPurchasedbundles", params.toString()) {
                    // data is dereferenced with !!, so a null body throws here.
                    override fun success(data: MyPurchaseNew?) {
                        categoryList = ArrayList()
                        Log.d(
                            TAG,
                            "GetMyPurchasedbundles: ......${data?.categories?.size}"
                        )
                        (binding as MyPurchasesBinding).progressWheel.stopSpinning()
                        (binding as MyPurchasesBinding).progressWheel.visibility = View.GONE
                        (binding as MyPurchasesBinding).rlPlaceholder.visibility = View.GONE
                        (binding as MyPurchasesBinding).llMainLayoutNew.visibility = View.VISIBLE
                        // With N purchases, the same layout manager and adapter are set and the
                        // list submitted N times. With zero purchases, the loop body never runs
                        // and the recycler is left as it was.
                        for (i in 0 until data!!.purchases.size) {
                            (binding as MyPurchasesBinding).recyclerViewNewPurchase.layoutManager =
                                LinearLayoutManager(this@MyPurchasesActivityK)
                            val arrayList = data.purchases
                            purchasesAdapter.submitList(arrayList)
                            (binding as MyPurchasesBinding).recyclerViewNewPurchase.adapter = purchasesAdapter
                        }
                        if (data.purchases.isEmpty()) {
                            (binding as MyPurchasesBinding).cvNoPurchase.visibility = View.VISIBLE
                        }
                        // categories must be non-null. When it has entries, courses for index 0
                        // are requested at once and the selection state is reset to the first
                        // category.
                        if (data.categories!!.size > 0) {
                            categoryList!!.addAll(data.categories!!)
                            loadPurchasedCourses(0, data)
                            pageNumber = 1
                            selectedPosition = 0
                            lastPurchaseResponse = data
                            (binding as MyPurchasesBinding).llIncludedInPackage.visibility = View.VISIBLE
                        } else {
                            (binding as MyPurchasesBinding).llIncludedInPackage.visibility = View.GONE
                        }
                        // A tap resets paging to page 1, records the tapped index and count, and
                        // requests that category's courses. notifyDataSetChanged then redraws
                        // every chip.
                        bundleAdapter = PurchaseCategoryAdapter(categoryList, 0) { _, item, position ->
                            pageNumber = 1
                            selectedPosition = position
                            lastPurchaseResponse = data
                            pageCount = item.count
                            loadPurchasedCourses(position, data)
                            bundleAdapter?.notifyDataSetChanged()
                        }
                        (binding as MyPurchasesBinding).rvCourseCategories.isNestedScrollingEnabled = false
                        (binding as MyPurchasesBinding).rvCourseCategories.layoutManager =
                            LinearLayoutManager(this@MyPurchasesActivityK, LinearLayoutManager.HORIZONTAL, false)
                        (binding as MyPurchasesBinding).rvCourseCategories.adapter = bundleAdapter
                    }

                    // No message is shown; the main layout reappears so the screen is not left on
                    // the spinner.
                    override fun onError(error: APIError) {
                        (binding as MyPurchasesBinding).llMainLayoutNew.visibility = View.VISIBLE
                        (binding as MyPurchasesBinding).progressWheel.stopSpinning()
                        (binding as MyPurchasesBinding).progressWheel.visibility = View.GONE
                        (binding as MyPurchasesBinding).rlPlaceholder.visibility = View.GONE
                    }
                })
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Requests one page of courses for categories[position] using the current pageNumber. position
     * must index a non-null categories list. myPurchaseNew is captured by the share listeners set
     * on success.
     */
    fun loadPurchasedCourses(position: Int, myPurchaseNew: MyPurchaseNew) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(myPurchaseNew.categories!![position].catId, "selectedcatId")
        // pageNumber is read when the request is built, so a caller must set it first.
        builder.add(pageNumber, "pageNumber")
        val params = CommonParams(builder)
        userCacheManager?.getToken()
        try {
            RestClient.getApiService().getMyPurchasesCourses(params.getMap())
                .enqueue(object :
                    ResponseResolver<MyPurchaseBundle>(this, false, true, "GetMyPurchasedbundles", params.toString()) {
                    // Each success also moves a child of llMainLayoutNew. With children c0..c9,
                    // removing index 4 leaves c0..c3, c5..c9, and inserting at 8 gives c0..c3, c5,
                    // c6, c7, c8, c4, c9. A later success moves whatever then sits at index 4.
                    // After the removal at least eight children must remain, or addView at index 8
                    // throws.
                    override fun success(data: MyPurchaseBundle?) {
                        // In effect this branch runs only when bundleList is non-null and
                        // non-empty.
                        if (data?.bundleList != null &&
                            (data == null || data.bundleList == null || data.bundleList!!.size != 0)
                        ) {
                            Log.d(
                                TAG,
                                "success: ${data?.bundleList?.size}"
                            )
                            // Page 1 starts a fresh list; later pages append to it.
                            if (pageNumber == 1) {
                                includedCourses.clear()
                            }
                            // Each entry becomes a Course built from its courseId, title and
                            // image.
                            data?.bundleList?.forEach {
                                includedCourses.add(Course(it.courseId, it.title, it.image))
                            }
                            // hasMore decides whether the view-all control is offered for the next
                            // page.
                            if (data!!.hasMore) {
                                (binding as MyPurchasesBinding).tvViewallInclude.visibility = View.VISIBLE
                            } else {
                                (binding as MyPurchasesBinding).tvViewallInclude.visibility = View.GONE
                            }
                            // A new adapter is built each time over the shared includedCourses
                            // list, so it shows every page gathered so far.
                            includedCoursesAdapter = IncludedCoursesAdapter(
                                this@MyPurchasesActivityK,
                                { course -> NavigationUtil.openCourse(this@MyPurchasesActivityK, course.courseId) },
                                includedCourses
                            )
                            (binding as MyPurchasesBinding).llIncludedInPackage.visibility = View.VISIBLE
                            (binding as MyPurchasesBinding).rvIncludedInPackage.adapter = includedCoursesAdapter
                            includedCoursesAdapter?.notifyDataSetChanged()
                        } else if (includedCourses.size == 0) {
                            (binding as MyPurchasesBinding).llIncludedInPackage.visibility = View.GONE
                        }
                        (binding as MyPurchasesBinding).tvShareValmeRix.setOnClickListener { _: View ->
                            shareCourse(
                                this@MyPurchasesActivityK,
                                0,
                                myPurchaseNew.categories!![selectedPosition].catName,
                                myPurchaseNew.purchases[0].title,
                                myPurchaseNew.categories!![selectedPosition].expiryDate
                            )
                        }

                        (binding as MyPurchasesBinding).tvShareWhatsApp.setOnClickListener { _ ->
                            shareCourse(
                                this@MyPurchasesActivityK,
                                1,
                                myPurchaseNew.categories!![selectedPosition].catName,
                                myPurchaseNew.purchases[0].title,
                                myPurchaseNew.categories!![selectedPosition].expiryDate
                            )
                        }
                        // moves the view at position 4 of the main layout to position 8
                        val childAt = (binding as MyPurchasesBinding).llMainLayoutNew.getChildAt(4)
                        (binding as MyPurchasesBinding).llMainLayoutNew.removeViewAt(4)
                        (binding as MyPurchasesBinding).llMainLayoutNew.addView(childAt, 8)

                        (binding as MyPurchasesBinding).tvShareValmeRix.setOnClickListener {
                            // This listener replaces the one set just above, since a view keeps
                            // one click listener. It reads selectedPosition at click time, so it
                            // follows later category taps. purchases[0] requires at least one
                            // purchase. v=0 shares through a chooser.
                            shareCourse(
                                this@MyPurchasesActivityK,
                                0,
                                myPurchaseNew.categories!![selectedPosition].catName,
                                myPurchaseNew.purchases[0].title,
                                myPurchaseNew.categories!![selectedPosition].expiryDate
                            )
                        }

                        (binding as MyPurchasesBinding).tvShareWhatsApp.setOnClickListener {
                            // Also replaces the earlier listener; v=1 targets WhatsApp with the
                            // same text.
                            shareCourse(
                                this@MyPurchasesActivityK,
                                1,
                                myPurchaseNew.categories!![selectedPosition].catName,
                                myPurchaseNew.purchases[0].title,
                                myPurchaseNew.categories!![selectedPosition].expiryDate
                            )
                        }
                        (binding as MyPurchasesBinding).tvShareHeader.text =
                            CommonUtil.fromHtml("<b>Tell your friends</b> -  About your Purchases")

                    }

                    // Same visibility reset as loadMyPurchases.onError; the included section is
                    // left as it was.
                    override fun onError(error: APIError) {
                        (binding as MyPurchasesBinding).llMainLayoutNew.visibility = View.VISIBLE
                        (binding as MyPurchasesBinding).progressWheel.stopSpinning()
                        (binding as MyPurchasesBinding).progressWheel.visibility = View.GONE
                        (binding as MyPurchasesBinding).rlPlaceholder.visibility = View.GONE
                    }
                })
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    /**
     * Extend and renew open the payment screen with an empty extras bundle; clicks on any other
     * view id are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvRenewNow, R.id.tvExtend -> {
                if (CommonUtil.isNetworkAvailable(this).not()
                ) {
                    Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
                } else {
                    val bundle = Bundle()
                    val intent = Intent(this, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Supplies the view binding that the rest of the class casts to MyPurchasesBinding.
     */
    override fun inflateBinding(): ViewBinding {
        return MyPurchasesBinding.inflate(layoutInflater)
    }

    /**
     * Removes one repeat of a word that recurs later in the same run of words. "Gold Plan Gold"
     * matches with group 1 "Gold" and group 3 " Gold", and replaceFirst gives "Gold Plan". "Gold
     * Gold Plan" also becomes "Gold Plan". Text without a repeated word is returned unchanged.
     */
    fun removeDuplicateWords(text: String): String {
        // Group 3 is the whitespace plus the second occurrence of group 1. It is removed by a
        // literal replaceFirst inside the matched text.
        val regex = Regex("\\b(\\w+)(\\s+\\w+)*\\b(\\s+\\1)(\\s+\\w+)*\\b")
        return regex.replace(text) { matchResult ->
            matchResult.value.replaceFirst(matchResult.groupValues[3], "")
        }
    }

    /**
     * Holds TAG and shareCourse so the nested handler class can use them without an instance.
     */
    companion object Shared {
        private const val TAG = "MyPurchasesActivityK"

        /**
         * Builds plain-text ACTION_SEND content from a string resource filled with expiryDate,
         * batchName and batchType in that order. v=0 opens a chooser, v=1 sends straight to
         * WhatsApp, and any other value does nothing.
         */
        fun shareCourse(
            activity: MyPurchasesActivityK,
            v: Int,
            batchName: String?,
            batchType: String?,
            expiryDate: String?
        ) {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, CommonUtil.fromHtml(activity.getString(R.string.share_link_on_my_purchase, expiryDate, batchName, batchType)).toString())
            }
            val packageManager = activity.packageManager
            val bundle = Bundle()
            bundle.putString("Screen_Name", "My Purchase Screen")
            when (v) {
                0 -> {
                    // resolveActivity returns null when no installed app handles the intent; a
                    // toast is shown instead of starting it.
                    if (sendIntent.resolveActivity(packageManager) != null) {
                        activity.startActivity(
                            Intent.createChooser(
                                sendIntent,
                                "Share using"
                            )
                        )
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.something_went_wrong),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                1 -> {
                    // Restricting the intent to this package makes resolution fail when WhatsApp
                    // is absent, which leads to the toast.
                    sendIntent.setPackage("com.whatsapp")
                    if (sendIntent.resolveActivity(packageManager) != null) {
                        activity.startActivity(sendIntent)
                    } else {
                        Toast.makeText(
                            activity,
                            "WhatsApp application not installed.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Order matters: infinityColors must be filled before the observer can fire, and both
     * firebaseAnalytics and userCacheManager must be set before loadMyPurchases runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.setupActivity(this)

        infinityColors.add(R.color.infinityColor1)
        infinityColors.add(R.color.infinityColor2)
        infinityColors.add(R.color.infinityColor3)

        window.statusBarColor =
            ContextCompat.getColor(applicationContext, R.color.blue_mu_purchase_new)

        setContentView((binding as MyPurchasesBinding).root)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        failedBundleTitle = preferences?.getString("failed_bundle_title", "")
        failedFinalAmount = preferences?.getString("failed_final_amount", "")
        preferences?.getString("failed_currency_symbol", "")

        catId = preferences?.getString("catId", "0")
        Log.d(TAG, "onCreate: ,,,${catId}")
        catName = preferences?.getString("catName", "0")
        failedCatId = preferences?.getString("failed_catid", "")
        failedBundleId = preferences?.getInt("failed_bundle_id", 0)
        failedCourseId = preferences?.getString("failed_courseid", "")
        failedCatName = preferences?.getString("failed_cat_name", "")
        // Null when preferences is null.
        val paymentFailed = preferences?.getBoolean("failed_status", false)

        (binding as MyPurchasesBinding).tvExtend.setOnClickListener(this)
        (binding as MyPurchasesBinding).tvRenewNow.setOnClickListener(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // True when the flag is true and also when it is null; only an explicit false hides the
        // banner.
        val defaultVal = paymentFailed != false
        Log.d(TAG, "onCreate: .....paymentFailed...." + paymentFailed)
        if (defaultVal && failedBundleTitle != null && failedBundleTitle?.isNotEmpty() == true
        ) {
            Log.d(
                TAG,
                "onCreate: -----$failedFinalAmount----$failedBundleTitle"
            )
            // Example: a saved title "Gold Package Gold" becomes "Gold Package". It contains
            // "Package", so the banner is shown with the valmerix_infinity prefix.
            failedBundleTitle = removeDuplicateWords(failedBundleTitle!!.trim())
            // The match ignores case. Otherwise only the title text is set, and the banner's
            // visibility is not changed here.
            if (failedBundleTitle!!.contains("Package", ignoreCase = true)) {
                (binding as MyPurchasesBinding).purchasedFailed.visibility = View.VISIBLE
                (binding as MyPurchasesBinding).purchaseTitle.text = getString(R.string.valmerix_infinity) + " " + failedBundleTitle
            } else {
                (binding as MyPurchasesBinding).purchaseTitle.text = failedBundleTitle
            }
        } else {
            Log.d(TAG, "onCreate: //////null")
            (binding as MyPurchasesBinding).purchasedFailed.visibility = View.GONE
        }
        userCacheManager = UserCacheManager(this)
        // India users get the reward block hidden and the concurrent-session prompt launched in
        // lifecycleScope, which is cancelled with the activity's lifecycle.
        if (userCacheManager!!.isIndiaUser()) {
            (binding as MyPurchasesBinding).llRewardData.visibility = View.GONE
            lifecycleScope.launch {
                showConcurrentSessionPrompt(this@MyPurchasesActivityK)
            }
        } else {
            // Re-reads the India flag inside the non-India branch; the rewards card is shown only
            // when it is not true.
            val isIndiaUser: Boolean? = userCacheManager?.isIndiaUser()
            if (isIndiaUser == true) {
                (binding as MyPurchasesBinding).tvRewards.visibility = View.GONE
                (binding as MyPurchasesBinding).llReward.root.visibility = View.GONE
            } else {
                (binding as MyPurchasesBinding).tvRewards.visibility = View.VISIBLE
                (binding as MyPurchasesBinding).llReward.root.visibility = View.VISIBLE
                (binding as MyPurchasesBinding).llReward.tvCouponCode.text = "VALMERIX200"
                // An empty or "0" balance shows the earn prompt. Otherwise the card shows the
                // saved currency symbol followed by the balance, so a saved balance of "150"
                // displays the symbol and "150".
                val reward = preferences!!.getString("total_emoney", "0")
                if (TextUtils.isEmpty(reward) || reward!!.equals("0", ignoreCase = true)) {
                    (binding as MyPurchasesBinding).llReward.tvRewardAmount.text =
                        getString(R.string.earn_a) + " " + preferences!!.getString("converted_earn_emoney", "")
                } else {
                    val drawable = ContextCompat.getDrawable(this, R.drawable.reward_emoney)
                    (binding as MyPurchasesBinding).llReward.tvRewardAmount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    (binding as MyPurchasesBinding).llReward.tvRewardAmount.text = preferences!!.getString(
                        "total_emoney_currency",
                        "\u20b9"
                    ) + reward
                    (binding as MyPurchasesBinding).llReward.tvRewardTitle.text = getString(R.string.your_valmerix_money)
                }
            }
            (binding as MyPurchasesBinding).llReward.tvRewardAmount.setOnClickListener {
                // Both the amount and the coupon code open RewardsActivity.
                startActivity(Intent(this@MyPurchasesActivityK, RewardsActivity::class.java))
            }
            (binding as MyPurchasesBinding).llReward.tvCouponCode.setOnClickListener {
                startActivity(Intent(this@MyPurchasesActivityK, RewardsActivity::class.java))
            }
            (binding as MyPurchasesBinding).shareLL.visibility = View.GONE
            (binding as MyPurchasesBinding).tvPurchaseStatement.visibility = View.GONE
            (binding as MyPurchasesBinding).sepeOne.visibility = View.GONE
        }
        // Runs after firebaseAnalytics and userCacheManager are set, both of which it needs.
        loadMyPurchases()
        (binding as MyPurchasesBinding).rvIncludedInPackage.layoutManager = layoutManager
        (binding as MyPurchasesBinding).rvIncludedInPackage.isNestedScrollingEnabled = false

        // Local flag captured by the listener, toggling between showing every buyTogetherList card
        // and five.
        var isFirstTime = true
        (binding as MyPurchasesBinding).tvViewallBuyTogether.setOnClickListener {
            if (isFirstTime) {
                // myExamAdapter is null until the first 200 response, so the toggle only changes
                // the label before that.
                myExamAdapter?.visibleCount = buyTogetherList.size
                (binding as MyPurchasesBinding).tvViewallBuyTogether.setText(getString(R.string.see_less))
                isFirstTime = false
            } else {
                myExamAdapter?.visibleCount = 5
                (binding as MyPurchasesBinding).tvViewallBuyTogether.setText(getString(R.string.see_all))
                isFirstTime = true
            }
        }
        (binding as MyPurchasesBinding).tvViewallInclude.setOnClickListener { v: View ->
            if (pageNumber < includedCourses.size / 4) {
                // With 10 included courses, 10/4 is 2. The first tap raises pageNumber from 1 to 2
                // through this branch, the next from 2 to 3 through the else branch, and further
                // taps leave it at 3. The new value is used by the next loadPurchasedCourses call.
                ++pageNumber
            } else if (pageNumber < includedCourses.size / 4 + 1) {
                pageNumber++
            }
        }
        (binding as MyPurchasesBinding).retryNow.setOnClickListener {
            // Retry opens JoinNewCourseActivity rather than reloading this screen.
            startActivity(
                Intent(
                    this@MyPurchasesActivityK,
                    JoinNewCourseActivity::class.java
                )
            )
        }
        (binding as MyPurchasesBinding).purchasedFailed.setOnClickListener {
            // A non-empty failedCatId implies preferences was non-null, so failedBundleId holds a
            // value for the !! below.
            if (failedCatId != null && failedCatId!!.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("catId", failedCatId)
                bundle.putString("catName", failedCatName)
                bundle.putInt("bundleId", failedBundleId!!)
                bundle.putString("courseId", failedCourseId)
                val intent = Intent(this@MyPurchasesActivityK, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            } else {
                Toast.makeText(this@MyPurchasesActivityK, "Something went wrong", Toast.LENGTH_LONG)
                    .show()
            }
        }
        (binding as MyPurchasesBinding).tvPurchaseStatement.text = CommonUtil.fromHtml(getString(R.string.wishing_statement))
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // On API 33+ both receivers are registered on this context as not exported; below that
        // they go through LocalBroadcastManager. onDestroy mirrors this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(
                this,
                infinityPurchaseReceiver,
                IntentFilter("content_purchased"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            ContextCompat.registerReceiver(
                this,
                partnerCoursePurchaseReceiver,
                IntentFilter("partner_course_purchased"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } else {
            localBroadcastManager.registerReceiver(
                infinityPurchaseReceiver,
                IntentFilter("content_purchased")
            )
            localBroadcastManager.registerReceiver(
                partnerCoursePurchaseReceiver, IntentFilter("partner_course_purchased"),
            )
        }

        // The Function1 handler is wrapped in an Observer bound to this activity's lifecycle.
        purchaseViewModel.bundleListResponse.observe(this, Observer(PurchaseListResponseHandler(this)))

        if (!userCacheManager!!.isIndiaUser()) {
            // A tap opens the payment screen with only bundleId set.
            buyTogetherAdapter = BundleCardAdapter(this, myExamList) { item ->
                val bundle = Bundle()
                bundle.putInt("bundleId", item.bundleId.toInt())
                val intent = Intent(this@MyPurchasesActivityK, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            (binding as MyPurchasesBinding).rvMyExam.isNestedScrollingEnabled = false
            (binding as MyPurchasesBinding).rvMyExam.layoutManager = LinearLayoutManager(this)
            (binding as MyPurchasesBinding).rvMyExam.adapter = buyTogetherAdapter

            val builder = CommonParams.Builder()
            builder.add(userCacheManager!!.getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            val request = CommonParams(builder)
            // The enrolled-category result is handled by UserEnrolledCategoryResolver.
            RestClient.getApiService().getUserEnrolledCategory(request.getMap())
                .enqueue(UserEnrolledCategoryResolver(this, request.toString()))
        }
    }
    /**
     * Turns a bundle-list response into the buy-together cards. Only code 200 is handled: a null
     * response and any other code leave the screen unchanged, including the shimmer.
     */
    class PurchaseListResponseHandler(
        private val activity: MyPurchasesActivityK
    ) : Function1<Response<*>?, Unit> {

        override fun invoke(response: Response<*>?) {
            val k = activity
            if (response == null) return
            when (response.code()) {
                200 -> {
                    (k.binding as MyPurchasesBinding).lrShimmer.visibility = View.GONE
                    // A null body leaves only the shimmer hidden.
                    val courseListData = response.body() as BundleListResponse?
                    if (courseListData != null) {
                        // A null or empty data list hides the whole buy-together section.
                        if (courseListData.data.isNullOrEmpty()) {
                            Log.d(TAG, "onNext: .....else////")
                            (k.binding as MyPurchasesBinding).llBuyTogether.visibility = View.GONE
                        } else {
                            (k.binding as MyPurchasesBinding).rvBuyTogether.layoutManager = LinearLayoutManager(k)
                            // Cycles color indexes 0, 1, 2. Five bundles get indexes 0, 1, 2, 0,
                            // 1.
                            var i = 0
                            courseListData.data.forEach {
                                val bundleId = it.bundleId
                                val isCoursePurchased = k.userCacheManager?.getUserData()?.subscriptions
                                    ?.any { course -> bundleId != null && !course.bundleIds.contains(bundleId) } ?: false
                                Log.d(TAG, "onNext: $isCoursePurchased")
                                if (i > 2) {
                                    i = 0
                                }
                                it.setColor(k.infinityColors[i])
                                i++
                                k.buyTogetherList.add(it)
                            }
                            Log.d(TAG, "onNext: -----${k.buyTogetherList.size}")

                            // Rebuilt on each emission over the accumulated buyTogetherList.
                            k.myExamAdapter =
                                BundleCardAdapter(k, k.buyTogetherList) { item ->
                                    val bundle = Bundle()
                                    bundle.putInt("bundleId", item.bundleId.toInt())
                                    val intent = Intent(k, PaymentBaseActivity::class.java)
                                    intent.putExtras(bundle)
                                    k.startActivity(intent)
                                }
                            // Seven cards show five plus the see-all control; four cards show all
                            // four with the control hidden.
                            if (k.buyTogetherList.size > 5) {
                                Log.d(TAG, "onNext: .....>5.")
                                (k.binding as MyPurchasesBinding).tvViewallBuyTogether.visibility = View.VISIBLE
                                k.myExamAdapter?.visibleCount = 5
                            } else {
                                Log.d(TAG, "onNext: -=-==-=-")
                                (k.binding as MyPurchasesBinding).tvViewallBuyTogether.visibility = View.GONE
                                k.myExamAdapter?.visibleCount = k.buyTogetherList.size
                            }
                            (k.binding as MyPurchasesBinding).rvBuyTogether.adapter = k.myExamAdapter
                            if (k.buyTogetherList.size == 0) {
                                Log.d(TAG, "onNext: ....0")
                                (k.binding as MyPurchasesBinding).llBuyTogether.visibility = View.GONE
                            } else {
                                (k.binding as MyPurchasesBinding).llBuyTogether.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Unregisters through the same mechanism onCreate chose for this SDK level; the receivers must
     * be unregistered the same way they were registered.
     */
    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            unregisterReceiver(infinityPurchaseReceiver)
            unregisterReceiver(partnerCoursePurchaseReceiver)
        } else {
            val localBroadcastManager = LocalBroadcastManager.getInstance(this)
            localBroadcastManager.unregisterReceiver(infinityPurchaseReceiver)
            localBroadcastManager.unregisterReceiver(partnerCoursePurchaseReceiver)
        }
        super.onDestroy()
    }

    /**
     * Detaches the bundle-list observer before the activity stops.
     */
    override fun onStop() {
        purchaseViewModel.bundleListResponse.removeObservers(this)
        super.onStop()
    }

}
