package com.valmerix.activity

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.R
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.databinding.ActivityContentDisplayBinding
import com.valmerix.datamodels.ContentPreview
import com.valmerix.util.ActivityCallbacks
import com.valmerix.util.CommonUtil
import com.valmerix.util.DateUtil
import com.valmerix.util.DialogUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso
import java.util.ArrayList
import java.util.regex.Pattern
import java.util.stream.Collectors
import kotlinx.coroutines.launch

/**
 * This screen shows one content item by conId. It restores cached progress, gates content without
 * access behind the payment screen, and lists up-next items.
 */
@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity(),
    ActivityCallbacks.ActivityCallbackListener {
    private var screenOnTime = 0L
    private var chapterId: String? = ""
    private var chapterName: String? = ""
    private var catIdViewing: String? = ""
    private var chapterTestSize: Int? = 0
    private var baseCourseID: String? = ""
    private var sourceType = 0
    var isFullScreen: Boolean = false
    var isUpdate: Boolean = false
    private var discussTabViewModel: DiscussTabViewModel? = null
    var mRecentlyViewContentCourseWises = ArrayList<ContentPreview>()
    var isAdShown: Boolean = false

    @SuppressLint("ResourceType")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContentDisplayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recents list.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        DialogUtil.appContext = this
        mContVModel.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mContVModel.appEventsLogger = com.facebook.appevents.j(this)
        val imageView = binding.root.findViewById<View>(R.id.imageView8)
        ViewCompat.setTransitionName(imageView, "detail_video")

        mContVModel.userCacheManager = UserCacheManager(this)
        mContVModel.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        if (intent.extras != null) {
            mContVModel.youtubeURL = intent.extras?.getString("videoUrl", "") ?: ""
            if (!TextUtils.isEmpty(mContVModel.youtubeURL)) {
                // An image URL is only a thumbnail, not a video. youtubeURL is cleared so the
                // contentDetails observer finds it empty and takes the id from the content link
                // instead.
                if (mContVModel.youtubeURL.endsWith(
                        ".png",
                        true
                    ) || mContVModel.youtubeURL.endsWith(".jpg", true) || mContVModel.youtubeURL.endsWith(
                        ".svg",
                        true
                    )
                ) {
                    Picasso.get()
                        .load(mContVModel.youtubeURL)
                        .noFade().into(binding.ivThumbnail)
                    mContVModel.youtubeURL = ""
                } else {
                    // Any other value is treated as a bare YouTube video id, and its thumbnail
                    // comes from img.youtube.com/vi/<id>/0.jpg.
                    Picasso.get()
                        .load("https://img.youtube.com/vi/${mContVModel.youtubeURL}/0.jpg")
                        .noFade().into(binding.ivThumbnail)
                }
            }

            val extras = intent.extras
            if (extras != null) {
                // conId is 0 when the extra is absent, and it becomes the key for loading saved
                // content.
                mContVModel.conId = extras.getLong("conId", 0L)
                baseCourseID = extras.getString("baseCourseId", "")
                mContVModel.contentTitle = extras.getString("cntTitle", "") ?: ""
                mContVModel.guid = extras.getString("guidWithType", "") ?: ""
                mContVModel.contentType = extras.getString("contentType", "") ?: ""

                binding.otherOption.layoutRating.tvRatingTitle.text = "How much would you rate this Video?"

                sourceType = extras.getInt("sourceType", 0)
                chapterId = extras.getString("sourceId", "") ?: ""
                chapterName = extras.getString("ChapterName", "") ?: ""
                chapterTestSize = extras.getInt("testSize", 0)
                mContVModel.directCourseId = extras.getString("directCourseId", "") ?: ""
                catIdViewing = extras.getString("catIdViewing", "") ?: ""
            }
            // This is null when the intent carries no up-next list.
            feedUpNextFromLocal(intent.getSerializableExtra("upnextList") as List<ContentPreview>?)
            // This marks when viewing started for this screen.
            screenOnTime = System.currentTimeMillis()
            val bundle = intent.extras!!

            // The source is compared without regard to case, and only this source logs a
            // notification open.
            if (bundle.getString("source") != null && java.lang.String.valueOf(bundle.getString("source")).equals("Infinity In-App Notifications", ignoreCase = true)) {
                val title = bundle.getString("notiTitle")
                val description = bundle.getString("notiDes")
                val notificationType = bundle.getString("notificationType")
                val notificationTypeName = bundle.getString("notificationTypeName")
                CommonUtil.logNotificationOpened(this, title, description, notificationType, notificationTypeName)
            }
        }
        val dateNow = getCurrentDate()

        // This needs both a chapter id and a chapter name. Either one missing from the extras
        // leaves it empty and skips this block.
        if (chapterId != "" && chapterName != "") {
            // testSize defaults to 0 when absent, so chapters without tests, or with no count
            // passed, schedule nothing. The latest-viewed chapter is not recorded either.
            if (chapterTestSize == null || chapterTestSize != 0) {
                // The stored date changes only when the current date differs from it. A second
                // visit on the same day leaves it as it is.
                if (dateNow != mContVModel.defaultPreferences!!.getString(
                        "dateStoredForPracticeTest", ""
                    )
                ) {
                    // Whatever the stored counter holds, the practice-test notification is
                    // scheduled once per onCreate. The counter always ends up at 3645.
                    if (mContVModel.defaultPreferences!!.getInt(
                            "intStoredForTestNoti",
                            0
                        ) == 3645
                    ) {
                        CommonUtil.schedulePracticeTestNotification(
                            this,
                            chapterId.toString(),
                            chapterName.toString()
                        )
                        mContVModel.defaultPreferences!!.edit().putInt(
                            "intStoredForTestNoti", 3645
                        ).apply()
                    } else {
                        CommonUtil.schedulePracticeTestNotification(
                            this,
                            chapterId.toString(),
                            chapterName.toString()
                        )
                        mContVModel.defaultPreferences!!.edit().putInt(
                            "intStoredForTestNoti", 3645
                        ).apply()
                    }
                    mContVModel.defaultPreferences!!.edit()
                        .putString("dateStoredForPracticeTest", dateNow).apply()
                } else {
                    if (mContVModel.defaultPreferences!!.getInt(
                            "intStoredForTestNoti",
                            0
                        ) == 3645
                    ) {
                        CommonUtil.schedulePracticeTestNotification(
                            this,
                            chapterId.toString(),
                            chapterName.toString()
                        )
                        mContVModel.defaultPreferences!!.edit().putInt(
                            "intStoredForTestNoti", 3645
                        ).apply()
                    } else {
                        CommonUtil.schedulePracticeTestNotification(
                            this,
                            chapterId.toString(),
                            chapterName.toString()
                        )
                        mContVModel.defaultPreferences!!.edit().putInt(
                            "intStoredForTestNoti", 3645
                        ).apply()
                    }
                }
                mContVModel.defaultPreferences.edit()
                    .putString("latestViewedChapterId", chapterId).apply()
                mContVModel.defaultPreferences.edit()
                    .putString("latestViewedChapterName", chapterName).apply()
                mContVModel.defaultPreferences.edit()
                    .putString("latestViewedCourseId", baseCourseID).apply()
                mContVModel.defaultPreferences.edit()
                    .putInt("latestViewedChapterTests", chapterTestSize!!).apply()
            }
        }
        // When addTransitionListener returns false, a video id passed in the intent plays at once.
        // Otherwise playback is not started here.
        if (!addTransitionListener()) {
            if (!TextUtils.isEmpty(mContVModel.youtubeURL)) {
                playVideoInWeb()
            }
        }
        mContVModel.firebaseAnalytics.logEvent("VidScr_View", null)
        mContVModel.appEventsLogger.a("Vid Screen View")

        // The id is passed as its decimal string, so a missing conId looks up "0".
        mContVModel.loadSavedContent(mContVModel.conId.toString(), this)
        discussTabViewModel = DiscussTabViewModel(application)

        binding.ns.viewTreeObserver.addOnScrollChangedListener { }
        binding.llimit.tvLimitMessage.text = getString(R.string.content_limit_message)
        binding.llimit.tvLimitTitle.text = getString(R.string.maximum_content_limit_reached)

        binding.llimit.btnUpgrade.setOnClickListener {
            goToPaymentScreen("Content Limit", getString(R.string.maximum_content_limit_reached))
        }
        binding.llimit.btnCancel.setOnClickListener {
            finish()
        }

        discussTabViewModel!!.loadData("recently_viewed_course_wise")


        discussTabViewModel!!.recentlyViewedCourseWise
            .observe(this, Observer { recentCourses: List<*>? ->
                if (recentCourses == null || recentCourses.size == 0) return@Observer
                Log.e("recentlyViewedSize", "" + recentCourses.size)
                var tempList: List<*>
                // Lists longer than 9 are cut to their first 8. For example, 12 items keep 8,
                // while exactly 9 keep all 9. The stream path runs on API 24 and later and subList
                // runs before that. Any exception falls back to a full copy.
                tempList = if (recentCourses.size > 9) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            recentCourses.stream().limit(8).collect(Collectors.toList())
                        } else {
                            recentCourses.subList(0, 8)
                        }
                    } catch (e: Exception) {
                        ArrayList(recentCourses)
                    }
                } else {
                    ArrayList(recentCourses)
                }
                mRecentlyViewContentCourseWises.clear()
                mRecentlyViewContentCourseWises.addAll(tempList as List<ContentPreview>)
            })
        // A cached entry restores the saved position from currentDuration and marks this view as
        // an update. Without a cache, details are fetched from the network. When offline, the
        // screen closes because there is nothing to show.
        val contentObserver = Observer<Any?> { response ->
            val cached = response as ContentDetails?
            Log.e("eeeeee","cached0------$cached")
            if (cached != null) {
                isUpdate = true
                Log.e("eeeeee","cached0------${cached.currentDuration}")
                mContVModel.scrollPosition = cached.currentDuration
                mContVModel.isInfinity = cached.extraDetails?.isInfinity ?: false
                mContVModel.ytChanelName = cached.extraDetails?.channelName
                    ?: ""
                mContVModel.currentBundleId = cached.bundleId
                mContVModel.contentDetails.postValue(cached)
            } else {
                isUpdate = false
                if (CommonUtil.isInternetAvailable(this)) {
                    getContentDetails()
                } else {
                    finish()
                }
            }
        }
        // Whatever loadSavedContent finds for conId, cached or not, arrives through this observer.
        mContVModel.savedContent.observe(this, contentObserver)
        mContVModel.contentExtraDetails.observe(this) { response ->
            response?.run {
                Log.e(this@ContentDisplayActivity.tag, "__perm${channelName}___")
                mContVModel.isInfinity = isInfinity
                mContVModel.currentBundleId = bundleId
                mContVModel.ytChanelName = channelName
                // A directCourseId passed in the intent takes priority. An empty value or "0" from
                // the server is stored as null, so later isEmpty checks treat it as absent.
                if (TextUtils.isEmpty(mContVModel.directCourseId)) {
                    mContVModel.directCourseId =
                        if (TextUtils.isEmpty(directCourseId) || directCourseId.equals(
                                "0",
                                true
                            )
                        ) null
                        else
                            directCourseId
                }
                // Content without access sends the user to the payment screen and closes this
                // screen. The extra details are then not saved and up-next is not loaded.
                if (!mContVModel.contentDetails.value?.hasAccess!!) {
                    CommonUtil.logLockedContent(this@ContentDisplayActivity, "Paid Content")
                    goToPaymentScreen(
                        "Paid Content",
                        "Locked Video \nPart of ValmeRix Infinity Package"
                    )
                    finish()
                } else {
                    // The extra details are saved in the background, and up-next is requested
                    // without waiting for that save.
                    lifecycleScope.launch {
                        mContVModel.saveContentExtraDetails(this@run)
                    }
                    getUpNext(mContVModel.directCourseId)
                }
            }
        }
        mContVModel.upNextListResponse.observe(this) { response ->
            if (response == null) return@observe
            // A fresh layout manager is set on every non-null up-next response, before the list is
            // built.
            binding.otherOption.rvUpNext.layoutManager = LinearLayoutManager(this)
            setupUpNext()
        }
        mContVModel.contentDetails.observe(this) { response ->
            if (response != null) {
                Log.e(
                    tag,
                    "___" + response.videoSort + "___" + response.cardPosition
                )
                Log.e(tag, "__onresponsel__2utube url " + mContVModel.youtubeURL)
                if (response.hasAccess == true) {
                    if (TextUtils.isEmpty(mContVModel.youtubeURL)) {
                        // Extract the YouTube video id from the content link
                        val matcher = Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed/)[^#&?]*")
                            .matcher(response.videoLink)
                        mContVModel.youtubeURL = if (matcher.find()) {
                            matcher.group()
                            matcher.group()!!
                        } else {
                            "error"
                        }
                        Log.e(
                            "eeee",
                            "__onresponsel__2" + response.videoLink
                        )
                        mContVModel.isShortVideo = response.videoSort ?: 0
                        // A videoSort of 1 takes the short-video layout. Otherwise, landscape
                        // orientation goes straight into full screen and portrait uses the normal
                        // layout.
                        if (response.videoSort != null && response.videoSort == 1) {
                            binding.motionLayout.setTransitionDuration(1)
                            binding.motionLayout.G()
                        } else {
                            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                mContVModel.isFullScreen = true
                                enterFullScreenMode()
                            } else {
                                modifyConstraintSetForNormalVideo()
                            }
                        }
                        // Playback starts only after the layout for the video kind has been chosen
                        // above.
                        playVideoInWeb()
                        lifecycleScope.launch {
                            mContVModel.saveContentDetails(response)
                        }
                    }
                    mContVModel.contentTitle = response.title ?: ""
                    setupUI()
                }
                // isUpdate is true only when the content came from the local cache. Fresh content
                // is saved, while cached content is updated. Up-next is fetched here only when a
                // direct course id is known.
                if (!isUpdate) {
                    lifecycleScope.launch {
                        saveVideoDetails()
                    }
                } else {
                    if (TextUtils.isEmpty(mContVModel.directCourseId)) {
                        // The same normalisation as for contentExtraDetails applies: empty or "0"
                        // becomes null, and an id from the intent is kept.
                        mContVModel.directCourseId =  if (TextUtils.isEmpty(response.extraDetails?.directCourseId) || response.extraDetails?.directCourseId.equals("0", true))
                            null
                        else
                            response.extraDetails?.directCourseId
                    }
                    if (!TextUtils.isEmpty(mContVModel.directCourseId)) {
                        getUpNext(mContVModel.directCourseId)
                    }
                    lifecycleScope.launch {
                        mContVModel.updateVideoDetails()
                    }
                }
                // Observers are removed only after a non-null response, so this setup runs once
                // per screen. A null response leaves the observer attached, which lets the retry
                // button come back through here.
                mContVModel.contentDetails.removeObservers(this)
                this.saveRecentView()
            } else {
                // A null response replaces the loader with a retry button that requests the
                // details again, and shows mContVModel.api_error as the message.
                binding.placeholder.progressWheel.visibility = View.GONE
                binding.placeholder.btnRetry.visibility = View.VISIBLE
                binding.placeholder.btnRetry.setText(R.string.retry)
                binding.placeholder.tvError.text = "" + mContVModel.api_error
                binding.placeholder.btnRetry.setOnClickListener {
                    getContentDetails()
                }
                modifyConstraintSetForErrorOnVideo()
                Log.e(tag, "response null")
            }
        }
        binding.otherOption.llShare.visibility = View.GONE
        binding.otherOption.llReport.visibility = View.GONE
        mContVModel.isActiveSubscriptionOfCourseID().observe(this) {
            if (it!!) {
                binding.otherOption.llUnlockVideos.visibility = View.GONE
                binding.otherOption.cvUnlock.visibility = View.GONE
            } else {
                binding.otherOption.cvUnlock.visibility = View.VISIBLE
                binding.otherOption.llUnlockVideos.visibility = View.VISIBLE
            }
        }
        binding.text1.text = getString(R.string.unlock_vids)
        binding.cvInfinityBanner2.setOnClickListener {
            goToPaymentScreen("Infinity Banner", getString(R.string.unlock_vids))
        }

        mContVModel.playerCurrentTime?.observe(this@ContentDisplayActivity){
            // The ad is shown once the reported player time exceeds 45, and never while full
            // screen or after isAdShown is set.
            if(it!! > 45L){
                if(!isAdShown && !isFullScreen) {
                    showAds()
                }

            }
        }
        binding.otherOption.llUnlockVideos.setOnClickListener {
            goToPaymentScreen("Unlock Videos", "Unlock all videos")
        }

        binding.otherOption.tvUnlockAllVideos.text = "Unlock all videos"

        binding.otherOption.cvUnlock.setOnClickListener {
            goToPaymentScreen("Unlock Videos", "Unlock all videos")
        }

        // When the preferences are missing, "99" and "₹" are used. For example, the label then
        // reads "₹99/month".
        val per_month_price =
            mContVModel.defaultPreferences.getString("per_month_cost", "99")!!
        val total_emoney_currency =
            mContVModel.defaultPreferences.getString("total_emoney_currency", "₹")!!

        Log.e("permonth", "__$per_month_price")
        binding.otherOption.tvPerMonthPrice.text = String.format("%s%s/month", total_emoney_currency, per_month_price)


        binding.otherOption.llSpecialOffer.visibility = View.GONE


        binding.otherOption.llSave.setOnClickListener { }

        binding.otherOption.llShare.setOnClickListener { }
        binding.otherOption.llDownload.setOnClickListener { }

        binding.otherOption.llNotes.setOnClickListener { }
        binding.otherOption.llDiscuss.setOnClickListener { }

        binding.otherOption.llLike.setOnClickListener { }

        binding.otherOption.llDislike.setOnClickListener { }
        binding.otherOption.llDoubt.setOnClickListener { }

        binding.otherOption.llReport.setOnClickListener { }

        val discountPercentage = mContVModel.defaultPreferences.getString("converted_earn_emoney", "")


        binding.otherOption.tvShareWithFriend.text = "Share with a friend"

        binding.otherOption.llShare.setOnClickListener { }
        binding.otherOption.llCourse.setOnClickListener { }

        mContVModel.firebaseAnalytics.logEvent("VidScr_Options_view_more", null)

        binding.otherOption.tvViewMore.visibility = View.VISIBLE
        binding.otherOption.viewMoreDivider.visibility = View.VISIBLE
        binding.otherOption.tvViewMore.setOnClickListener { }
        binding.otherOption.llViewLess.setOnClickListener { }
        binding.mVideoView.setOnCompletionListener { }

        // This counter grows by one on every onCreate, including recreation after rotation.
        mContVModel.defaultPreferences.edit().putInt(
            "special_offer_iteration_content",
            mContVModel.defaultPreferences.getInt("special_offer_iteration_content", 0) + 1
        ).apply()


        val animation = AnimationUtils.loadAnimation(
            this@ContentDisplayActivity,
            R.anim.anim_down_to_up
        )

        binding.otherOption.llRate.setOnClickListener {
            binding.otherOption.layoutRating.root.visibility = View.VISIBLE
            binding.otherOption.layoutRating.root.startAnimation(animation)
        }


        binding.llTimeline.ivCross.setOnClickListener {
            binding.llTimeline.root.visibility = View.GONE
        }


        val isTrackingEnabled = mContVModel.userCacheManager?.getCacheData()?.isTrackingEnabled!!

        // User properties are logged to Firebase only when the cached user data has tracking
        // enabled.
        if (isTrackingEnabled) {
            if (mContVModel.firebaseAnalytics != null) {
                DateUtil.logUserProperties(this, mContVModel.firebaseAnalytics)
            }
        }
    }

}
