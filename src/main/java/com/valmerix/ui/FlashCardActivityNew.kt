/*
 * Shows a deck of flash cards in a ViewPager2 and loads the card content from the server through
 * FlashCardViewModel. While that request runs, it shows any copy of the content cached under
 * "flashcard_last_access" in DiscussTabViewModel. A successful response binds the cards, is merged
 * into that cached JSON map keyed by content id, and puts the content at the front of the
 * "recently_viewed" list, which is written through a content provider. The page-change callback
 * drives the progress bar, the retry button and a swipe hint. On stop, the elapsed time is
 * uploaded once internet is reported, and a daily streak stored in "pref_streak_cache" is advanced
 * in ten-minute steps.
 */
package com.valmerix.ui

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.adapterk.FlashCardAdapter
import com.valmerix.callback.FlashCardClickListener
import com.valmerix.constant.Constants
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.ActivityFlashCardBinding
import com.valmerix.datamodels.Content
import com.valmerix.model.FlashCardSlidesRecord
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.sqlite.ConstraintSaver
import com.valmerix.sqlite.ListProviderContract
import com.valmerix.util.CardPageTransformer
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.utilsk.NetworkMonitor
import com.valmerix.viewmodels.DiscussTabViewModel
import com.valmerix.viewmodels.FlashCardViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Screen for one flash-card content, identified by the "content_ID" extra. It receives card taps
 * from the adapter through FlashCardClickListener.
 */
@AndroidEntryPoint
class FlashCardActivityNew : Hilt_FlashCardActivityNew(), FlashCardClickListener {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Casts whatever the base class's getViewBinding returns. createViewBinding below inflates an
     * ActivityFlashCardBinding, so the cast holds only for a binding of that type.
     */
    private val binding: ActivityFlashCardBinding
        get() = getViewBinding() as ActivityFlashCardBinding

    /**
     * Created in onCreate. bindFlashCards creates one only if it is still null; otherwise it swaps
     * the adapter's records.
     */
    private var adapter: FlashCardAdapter? = null
    private var contentId: String? = null
    private var contentType: String = ""

    private var courseId: String = ""
    private var baseCourseId: String? = null

    /**
     * Filled with a header record and an empty record only when both TITLE and DURATION extras are
     * present; otherwise null is handed to the adapter.
     */
    private var slides: ArrayList<FlashCardSlidesRecord>? = null
    private var userCacheManager: UserCacheManager? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    private var discussViewModel: DiscussTabViewModel? = null
    private val flashCardViewModel by viewModels<FlashCardViewModel>()

    private var apiTag: String = ""
    private val tag: String = FlashCardActivityNew::class.java.name
    /**
     * Captured when the activity object is built. Each onStop measures from here, so repeated
     * stops report the time since creation, not since the last start.
     */
    private val startTime = System.currentTimeMillis()
    /**
     * One-shot flag so the swipe hint is scheduled at most once per activity instance.
     */
    private var animateHand: Boolean = true

    var preferences: SharedPreferences? = null

    /**
     * Stays false until bindFlashCards runs. Until then, scrolling onto page 1 shows a progress
     * dialog, which bindFlashCards dismisses.
     */
    private var dataLoaded: Boolean = false

    /**
     * Prevents registering NetworkMonitor twice across repeated onStop calls, and tells onDestroy
     * whether it must unregister.
     */
    private var networkCallbackRegistered: Boolean = false

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            Log.d(tag, "onPageScrolled: -----")
            if (!dataLoaded && position == 1)
                ProgressDialogHelper.showProgress(this@FlashCardActivityNew)
        }

        override fun onPageSelected(position: Int) {
            (flashCardViewModel.slides)?.let {
                Log.d(tag, "onPageSelected: ===$position....${it.size}.")
                // Only pages before the last are posted. With 5 slides, positions 0 to 3 move the
                // bar, and position 4 leaves it at 3 of max 4.
                if (position + 1 < it.size) flashCardViewModel.currentPage.postValue(position)
                // The last page shows retry and hides the unlock banner. The second-to-last page
                // shows only retry. Every earlier page hides both retry and the hint view.
                if (position == it.size - 1) {
                    binding.ivRetry.visibility = View.VISIBLE
                    binding.rvUnlockBanner.visibility = View.GONE

                } else if (position == it.size - 2) {
                    binding.ivRetry.visibility = View.VISIBLE
                } else {
                    binding.ivRetry.visibility = View.GONE

                    binding.laFlashCard.visibility = View.GONE

                    // FLASH_ANIM is already incremented in onCreate, so it reads 1 on the first
                    // open and 2 on the second; from the third open on, the hint is skipped.
                    if (preferences!!.getInt("FLASH_ANIM", 0) <= 2 && position == 0 && animateHand) {
                        // Show the swipe hint animation on the first card
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.laFlashCard.visibility = View.VISIBLE
                            binding.laFlashCard.playAnimation()
                        }, 1000L)
                        animateHand = false
                    }
                }
                binding.vPagerFlashCard.setCurrentItem(position, true)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    /**
     * Resets the progress bar to the first card by posting 0 to currentPage inside lifecycleScope,
     * and returns the launched Job.
     */
    fun launchFlashCardJob(): Job {
        return lifecycleScope.launch {
            flashCardViewModel.currentPage.postValue(0)
        }
    }

    /**
     * Supplies the binding that the binding property reads back through getViewBinding.
     */
    override fun createViewBinding(): ViewBinding {
        return ActivityFlashCardBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Counts every creation of this screen, including recreation after a configuration change;
        // the page callback reads this counter to limit the swipe hint.
        preferences!!.edit().putInt("FLASH_ANIM", preferences!!.getInt("FLASH_ANIM", 0) + 1).apply()

        CommonUtil.setupActivity(this)

        userCacheManager = UserCacheManager(this)

        // contentId must be present: it is asserted non-null a few lines below and used as the
        // cache key and request parameter.
        contentId = intent?.extras?.getString("content_ID")
        contentType = intent?.extras?.getString("content_TYPE") ?: ""
        // Falls back to "0" when the courseId key is absent.
        courseId = intent?.extras?.getString("courseId", "0") ?: ""
        baseCourseId = intent?.extras?.getString("baseCourseId", null)
        Log.d(tag, "initValues: ----$contentId----$contentType")

        binding.crossImageView.setOnClickListener { finish() }

        // The progress bar follows the page index posted by the page callback and by
        // launchFlashCardJob.
        flashCardViewModel.currentPage.observe(this) { position ->
            binding.linearPgBar.progress = position
        }

        discussViewModel = DiscussTabViewModel(application)
        val conId = contentId!!
        if (discussViewModel == null) {
            discussViewModel = ViewModelProvider(this)[DiscussTabViewModel::class.java]
        }
        // The observer at the next line shows the cached deck for this content id, if the stored
        // map has one, before the network result arrives.
        discussViewModel!!.loadData("flashcard_last_access")
        discussViewModel!!.flashcardLastAccess.observe(this) { lastAccess ->
            // Show the cached flashcards of this content while the fresh ones load
            if (lastAccess != null && lastAccess.has(conId)) {
                bindFlashCards(Gson().fromJson(lastAccess.get(conId), ContentDetails::class.java))
            }
        }

        // Redirects to the payment screen with the stored category and the base course id.
        // finish() does not return early, so the rest of this setup still runs.
        if (intent.hasExtra("isInfinity") && intent.getBooleanExtra("isInfinity", false)) {
            val bundle = Bundle()
            bundle.putString("catId", preferences!!.getString("catId", "0"))
            bundle.putString("catName", preferences!!.getString("catName", "0"))
            bundle.putString("courseId", intent.getStringExtra("baseCourseId"))
            val intent = Intent(this, PaymentBaseActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        }
        binding.vPagerFlashCard.registerOnPageChangeCallback(pageChangeListener)
        // Starts at 3; bindFlashCards raises it to the number of cards.
        binding.vPagerFlashCard.offscreenPageLimit = 3
        binding.vPagerFlashCard.setPageTransformer(CardPageTransformer())

        if (intent.hasExtra("TITLE") && intent.hasExtra("DURATION")) {
            val title = intent.getStringExtra("TITLE")
            // Keeps only the first word of DURATION, so "12 mins" becomes "12" in the header's
            // "Flashcards" line.
            val duration = intent.getStringExtra("DURATION")!!.split(" ")[0]
            slides = ArrayList()
            val mTitle =
                "<div class=\"flashheaderslide\"><div class=\"flashheaderslideheading\" style='font-weight: 800 !important;font-size: 24px !important;text-align: center !important;'>$title</div><div class=\"\" style='font-weight: 700 !important;font-size: 16px !important;text-align: center !important;margin-top:6px;'>$duration Flashcards</div></div>"
            slides!!.add(FlashCardSlidesRecord(mTitle))
            // The empty second record is the page on which the progress dialog appears if cards
            // have not loaded yet.
            slides!!.add(FlashCardSlidesRecord(""))
        }

        // The base course id, when given, takes priority over courseId for the adapter and the
        // payment screen.
        val id: String = if (baseCourseId != null) baseCourseId!! else courseId

        adapter = FlashCardAdapter(this, id, slides, this)


        binding.vPagerFlashCard.adapter = adapter

        firebaseAnalytics.logEvent("FlashCard_firstScr_view", null)

        // On HTTP 200, this reveals the content, binds the cards, updates the cache and records
        // the view. On any other code, it only reveals the layout. Read status is updated on every
        // emission, including null.
        flashCardViewModel.contentDetails.observe(this) {
            if (it != null) {
                if (it.code() == 200) {
                    binding.rlPlaceholder.placeholderLayout.visibility = View.GONE
                    binding.rlPlaceholder.progressWheel.run {
                        stopSpinning()
                        visibility = View.GONE
                    }
                    binding.parentMainData.visibility = View.VISIBLE
                    it.body()?.run {
                        bindFlashCards(this)
                    }
                    val itMainProfile = it.body()!!
                    // obj collects the cached map. Only entries delivered to the observer below
                    // before the save are kept, together with this content's entry.
                    val obj = JsonObject()
                    if (discussViewModel == null) {
                        discussViewModel = ViewModelProvider(this)[DiscussTabViewModel::class.java]
                    }
                    discussViewModel!!.loadData("flashcard_last_access")
                    discussViewModel!!.flashcardLastAccess.observe(this) { lastAccess ->
                        // Keep the other contents already cached
                        lastAccess?.entrySet()?.forEach { entry -> obj.add(entry.key, entry.value) }
                    }

                    // Adds or replaces this content's entry, keyed by content id, with the full
                    // response body serialized as a JSON object.
                    obj.add(
                        contentId,
                        Gson().toJsonTree(
                            itMainProfile,
                            ContentDetails::class.java
                        ).asJsonObject
                    )
                    val hmString = Gson().toJson(obj)
                    ConstraintSaver.save(this, "flashcard_last_access", hmString)
                    // Also drops the cache observer registered in onCreate, so later cache loads
                    // no longer rebind the cards.
                    discussViewModel!!.flashcardLastAccess.removeObservers(this)

                    saveRecentlyViewed(it.body()!!)
                } else {
                    binding.rlPlaceholder.placeholderLayout.visibility = View.GONE
                    binding.rlPlaceholder.progressWheel.run {
                        stopSpinning()
                        visibility = View.GONE
                    }
                    binding.parentMainData.visibility = View.VISIBLE
                }
            }
            flashCardViewModel.updateReadStatusInCourse(contentId, courseId, contentResolver)
        }
        flashCardViewModel.saveTimeSpent.observe(this) {
            if (it != null) {
                if (it.code() == 200) {
                    it.body()?.run {
                        Log.e(tag, "onCreate: ------$this")
                    }
                } else {
                    // Only a 500 response has its raw error text JSON-encoded and passed on; other
                    // codes pass an empty string.
                    val errorBody =
                        if (it.code() == 500) Gson().toJson(it.errorBody()!!.string()) else ""
                    CommonUtil.handleApiError(
                        this,
                        APIError.parseError(it),
                        errorBody,
                        "Content_SaveTimeSpent",
                        apiTag
                    )
                }
            }
        }

        binding.ivRetry.setOnClickListener { binding.vPagerFlashCard.setCurrentItem(0) }

        binding.tvViewPlan.setOnClickListener {
            val paymentIntent = Intent(this, PaymentBaseActivity::class.java)
            paymentIntent.putExtra("courseId", baseCourseId ?: courseId)
            startActivity(paymentIntent)
        }

        // The deck's cards come from the server once the screen listens for them.
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager?.token, "token")
        builder.add(conId, "conId")
        builder.add(contentType, "contentType")
        // The response is delivered through the contentDetails observer registered above.
        flashCardViewModel.getContentDetails(CommonParams(builder))
    }

    /**
     * Prepends the viewed content to the stored list and writes the list back. recentList is
     * replaced only if the observer fires before its removal on the next lines; otherwise, the
     * list written holds just this item.
     */
    private fun saveRecentlyViewed(contentDetails: ContentDetails) {
        var recentList: ArrayList<Content> = ArrayList()
        discussViewModel!!.loadData("recently_viewed")
        discussViewModel!!.recentlyViewed.observe(this) { if (it != null) recentList = it }
        discussViewModel!!.recentlyViewed.removeObservers(this)

        val conId: Long =
            if (!TextUtils.isEmpty(contentDetails.conId.toString())) contentDetails.conId!!.toLong() else 0L
        val content = Content(
            contentDetails.title,
            contentDetails.contentType,
            conId,
            contentDetails.link,
            contentDetails.image ?: "",
            contentDetails.description ?: ""
        )
        recentList.add(0, content)
        // distinctBy keeps the first match, so the new entry wins. For example, [A(3)] plus
        // viewing 3 again gives [A(3), A(3)], which becomes [A(3)].
        val uniqueList = recentList.distinctBy { it.conId }
        Log.e("savedddata after", Gson().toJson(uniqueList))
        savedListData("recently_viewed", Gson().toJson(uniqueList))
    }

    /**
     * Reached from both the cached copy and the network response, so it can run twice per open.
     * The second run replaces the records of the existing adapter.
     */
    private fun bindFlashCards(contentDetails: ContentDetails) {
        flashCardViewModel.slides = contentDetails.flashCards

        if (ProgressDialogHelper.isProgressShowing()) ProgressDialogHelper.dismissProgress()
        dataLoaded = true
        if (adapter == null) {
            val id: String = baseCourseId ?: courseId
            adapter = FlashCardAdapter(this, id, contentDetails.flashCards, this)
            binding.vPagerFlashCard.adapter = adapter
        } else {
            adapter?.records = flashCardViewModel.slides!!
            // Notifies from position 1 onward, leaving position 0 untouched.
            adapter!!.notifyItemRangeChanged(1, flashCardViewModel.slides!!.size)

        }
        // Skipped for an empty list, since ViewPager2 accepts only a positive limit or its default
        // constant.
        if (contentDetails.flashCards.isNotEmpty()) binding.vPagerFlashCard.offscreenPageLimit =
            contentDetails.flashCards.size

        // IS_SHOW_HAND_ANIM goes 0 to 1 on the first bind, then rises by one per bind until it
        // reaches 2, where it stays.
        if (preferences?.getInt("IS_SHOW_HAND_ANIM", 0) == 0) {
            preferences?.edit()
                ?.putInt("IS_SHOW_HAND_ANIM", 1)
                ?.apply()
        } else {
            Log.d(tag, "onCreate: ---${preferences?.getInt("IS_SHOW_HAND_ANIM", 0)}")
            preferences?.let { prefs ->
                val count = prefs.getInt("IS_SHOW_HAND_ANIM", 0)
                if (count < 2) {
                    preferences?.edit()
                        ?.putInt("IS_SHOW_HAND_ANIM", count + 1)
                        ?.apply()
                }
            }
        }
        adapter?.actionListener = object : FlashCardAdapter.OnFlashCardActionListener {
            // Leaves the screen.
            override fun onNext() {
                firebaseAnalytics.logEvent("FlashCard_backToCourse_btn_click", null)
                finish()
            }

            // Jumps back to the first card and resets the progress bar.
            override fun onPrevious() {
                firebaseAnalytics.logEvent("FlashCard_viewAgain_btn_click", null)
                binding.vPagerFlashCard.setCurrentItem(0)
                launchFlashCardJob()
            }

            override fun onPageSelected(position: Int) {
                Log.d(tag, "optionSelected: ....$position")

            }

        }
        // The bar's maximum is the last card index. With 6 cards, max is 5.
        binding.linearPgBar.max = contentDetails.flashCards.size - 1

        if (!TextUtils.isEmpty(courseId) && courseId == "") {
            contentDetails.conId!!.toLong()
            savedListData("recently_viewed_course_wise", Gson().toJson(null as Any?))
        }
    }

    /**
     * Adds one to the card number before jumping, so card 0 opens page 1.
     */
    override fun onCardClicked(cardNumber: Int) {
        Log.d("clicked crad", "$cardNumber")
        binding.vPagerFlashCard.setCurrentItem(cardNumber + 1)
    }

    /**
     * Upserts one named list through the list content provider. It queries the URI with the list
     * name appended, inserts on the base URI when no row comes back, and updates the named URI
     * otherwise. Any exception is printed and swallowed, so the previously stored data stays.
     */
    private fun savedListData(listName: String, listData: String) {
        try {
            val values = ContentValues()
            values.put("list_name", listName)
            values.put("list_data", listData)
            var cursor: Cursor? = null
            val projection = arrayOf("list_name")
            val uri =
                Uri.withAppendedPath(ListProviderContract.CONTENT_URI, listName)
            cursor = contentResolver?.query(uri, projection, null, null, null)
            // A null cursor is treated like an empty one and leads to an insert.
            if (cursor == null || cursor.count == 0) {
                cursor?.close()
                contentResolver?.insert(ListProviderContract.CONTENT_URI, values)
            } else {
                cursor.close()
                contentResolver?.update(uri, values, null, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(tag, "onDestroy: .............")
        // Unregisters the page callback that was registered in onCreate.
        binding.vPagerFlashCard.unregisterOnPageChangeCallback(pageChangeListener)
        if (networkCallbackRegistered) {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(NetworkMonitor)
        }
    }

    override fun onRestart() {
        super.onRestart()
        Log.d(tag, "onRestart: ")
    }

    /**
     * Computes the time spent, uploads it, and updates the daily streak. The upload and streak
     * work run inside a NetworkMonitor observer, not directly.
     */
    override fun onStop() {
        super.onStop()
        Log.d(tag, "onStop: ..................")
        val firstDate = Date(System.currentTimeMillis())
        val pref = getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE)
        val time = System.currentTimeMillis() - startTime
        val today: String = Constants.dayMonthYearFormat.format(firstDate)

        // Whole seconds, truncated. For example, 754900 ms gives 754.
        val duration = time / 1000 //Duration in seconds
        val streakDuration = pref.getLong("streak_duration", 0L)

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (!networkCallbackRegistered) {
            // From API 24 on, this tracks the default network; older versions use a request that
            // matches any network.
            if (Build.VERSION.SDK_INT >= 24) {
                connectivityManager.registerDefaultNetworkCallback(NetworkMonitor)
            } else {
                connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), NetworkMonitor)
            }
            networkCallbackRegistered = true
        }
        var connected = false
        // Any network with the internet capability counts as connected.
        for (network in connectivityManager.allNetworks) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                connected = true
            }
        }
        NetworkMonitor.isConnected.postValue(connected)

        // Clears earlier observers first, so repeated onStop calls do not stack uploads. LiveData
        // delivers only while the owner is at least started, so this block runs when the activity
        // is started again.
        NetworkMonitor.isConnected.removeObservers(this)
        NetworkMonitor.isConnected.observe(this) {
            if (it != null) {
                if (it) {
                    val builder = CommonParams.Builder()
                    builder.add(UserCacheManager(this).token, "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(contentId, "conId")
                    // Sends the raw milliseconds, not the rounded seconds.
                    builder.add(time, "milliSeconds")
                    builder.add("clickSrc", "click_src")
                    val params = CommonParams(builder)
                    lifecycleScope.launch {
                        flashCardViewModel.sendTimeSpent(params)
                    }
                    val editor = pref.edit()
                    // Defaults to today, so the first recorded session takes the same-day branch
                    // with a starting total of 0.
                    val streakDate: String? = pref.getString("streak_date", today)
                    try {
                        val storedStreakDate = Constants.dayMonthYearFormat.parse(streakDate.toString())
                        val streakCalendar: Calendar = Calendar.getInstance()
                        streakCalendar.timeInMillis = storedStreakDate?.time ?: 0L
                        val firstCalendar: Calendar = Calendar.getInstance()
                        firstCalendar.timeInMillis = firstDate.time

                        editor.apply()
                        // Same-day check by day, month and year in the device's default calendar.
                        if (firstCalendar[Calendar.DAY_OF_MONTH] == streakCalendar[Calendar.DAY_OF_MONTH]
                            && firstCalendar[Calendar.MONTH] == streakCalendar[Calendar.MONTH]
                            && firstCalendar[Calendar.YEAR] == streakCalendar[Calendar.YEAR]
                        ) {
                            editor.putString("streak_date", streakDate)

                            editor.putLong("streak_duration", streakDuration + duration)
                            editor.apply()
                            CommonUtil.saveStreakDuration(
                                this,
                                streakDate,
                                streakDuration + duration
                            )
                            // Below 600 seconds, the minutes left are floored. For example, 300
                            // stored plus 154 gives 454, and (600 - 454) / 60 = 2.
                            if (streakDuration + duration < 10 * 60)
                                CommonUtil.showStreakMinutesLeft(
                                    this,
                                    ((10 * 60) - (streakDuration + duration)).div(60).toInt()
                                )
                            else {
                                // The quotient is completed ten-minute blocks. For example, 1250 s
                                // is 20 minutes, giving quotient 2. A streak increment happens
                                // only when this differs from the stored quotient, and then only
                                // once, even if several blocks were crossed.
                                val quotient =
                                    TimeUnit.SECONDS.toMinutes(streakDuration + duration) / 10
                                if (quotient != pref.getLong("streak_quotient", 0L)) {
                                    if (duration >= (10 * 60)) {
                                        val durationQuotient =
                                            TimeUnit.SECONDS.toMinutes(duration) / 10
                                        CommonUtil.incrementStreak(this)
                                    } else {
                                        CommonUtil.incrementStreak(this)
                                    }
                                    pref.edit()
                                        .putLong("streak_quotient", quotient)
                                        .apply()
                                }
                                CommonUtil.refreshStreak(this)
                            }

                        } else {
                            // A new day discards the previous total and starts from this session's
                            // seconds.
                            editor.putString("streak_date", today)

                            editor.putLong("streak_duration", duration)
                            editor.apply()
                            CommonUtil.saveStreakDuration(this, today, duration)
                            if (duration < 10 * 60)
                                CommonUtil.showStreakMinutesLeft(this, ((10 * 60) - duration).div(60).toInt())
                            else {
                                // For example, 900 s is 15 minutes, giving quotient 1. The streak
                                // is incremented once and that quotient is stored.
                                val quotient =
                                    TimeUnit.SECONDS.toMinutes(duration) / 10
                                CommonUtil.incrementStreak(this)
                                pref.edit().putLong("streak_quotient", quotient)
                                    .apply()
                                CommonUtil.refreshStreak(this)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }
}
