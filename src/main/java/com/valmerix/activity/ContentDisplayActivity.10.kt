package com.valmerix.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.valmerix.adapter.TimelineAdapter2
import com.valmerix.constant.Constants
import com.valmerix.databinding.ActivityContentDisplayBinding
import com.valmerix.datamodels.ContentPreview
import com.valmerix.util.ActivityCallbacks
import com.valmerix.util.CommonUtil
import com.valmerix.util.ToastUtil
import com.google.android.youtube.player.YouTubePlayerFragment
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

@AndroidEntryPoint
@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity(), ActivityCallbacks.ActivityCallbackListener {
    lateinit var binding: ActivityContentDisplayBinding
    var tag: String = ContentDisplayActivity::class.java.simpleName
    var isFullScreen = false
    lateinit var alertDialog: AlertDialog
    var catIdViewing = ""
    var chapterName: String? = ""
    var chapterId: String? = null
    var isUpdate = false
    var recent3VideoIds: HashSet<String>? = null
    private val screenshotDetectionDelegate: ActivityCallbacks =
        ActivityCallbacks(this, this)
    var chapterTestSize: Int? = 0
    var baseCourseID: String? = null
    var feedbackShownCount = 0
    var isAdShown = false
    var isReadUpdateBrodcastSent = false
    lateinit var playerFragment: YouTubePlayerFragment
    var playerStarted = false
    var sourceType = 0
    var timeCallCount = 0
    var videoTimelineRecyclerAdapter: TimelineAdapter2? = null
    var mRecentlyViewContentCourseWises = ArrayList<ContentPreview>()

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onResume() {
        super.onResume()
        Log.e("eeee", "resumed__")
        // pauseTimers and resumeTimers act on all WebViews in the process, not just this one.
        binding.webView.resumeTimers();
        val webView = binding.webView
        // WebView.onResume is invoked reflectively
        try {
            // Any failure of the reflective call is only printed, and the activity keeps resuming.
            Class.forName("android.webkit.WebView").getMethod("onResume").invoke(webView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.webView.pauseTimers();
        val webView = binding.webView
        // WebView.onPause is invoked reflectively
        try {
            Class.forName("android.webkit.WebView").getMethod("onPause").invoke(webView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onScreenCaptured(path: String) {
        TODO("Not yet implemented")
    }

    override fun onStart() {
        super.onStart()
        CommonUtil.trackScreen(this, "ContentDisplayActivity")
        screenshotDetectionDelegate.startDetection()
        mContVModel.startReadingTime = System.currentTimeMillis()
    }

    override fun onStop() {

        // Runs asynchronously, so the save may finish after onStop returns. If playerCurrentTime
        // or its value is null, the !! throws inside the try and the save is skipped without any
        // log.
        lifecycleScope.launch {
            try {
                mContVModel.saveContentToDatabase(
                    this@ContentDisplayActivity,
                    mContVModel.playerCurrentTime?.value?.toInt()!!,
                    "","")
            } catch (e: Exception) {
            }
        }

        super.onStop()
        screenshotDetectionDelegate.detectionJob?.cancel(null)
        if (CommonUtil.isLoggedIn(this)) {
            // Measured from startReadingTime, which onStart resets, so each start/stop pair is
            // counted once.
            val timeSpent = System.currentTimeMillis() - mContVModel.startReadingTime
            apiCallToSaveTimeSpent(timeSpent)
            val preferenceManager = getSharedPreferences("pref_streak_cache", MODE_PRIVATE)
            val timeComponent = preferenceManager.getLong("streak_video_time", 0)
            // Seconds of this visit, capped at one day (86400 s) so a bad clock or a very long
            // session cannot inflate the streak.
            var currDuration: Long = TimeUnit.MILLISECONDS.toSeconds(timeSpent)
            if (currDuration > 3600L * 24) {
                currDuration = 3600L * 24
            }
            val currCalendar = Date(System.currentTimeMillis())
            val todayDate = Constants.dayMonthYearFormat.format(currCalendar)
            // With no saved date, today is assumed, which takes the same-day branch with a stored
            // duration of 0.
            val date = preferenceManager.getString("streak_date", todayDate) ?: todayDate
            val editor = preferenceManager.edit()
            var newDuration = preferenceManager.getLong("streak_duration", 0)
            try {
                val savedDateCalendar = Calendar.getInstance()
                savedDateCalendar.timeInMillis =
                    Constants.dayMonthYearFormat.parse(date)!!.time
                val todayCalendar = Calendar.getInstance()
                todayCalendar.timeInMillis = currCalendar.time
                // Same calendar day: this visit is added to the stored total. Any other day: the
                // total restarts from this visit alone.
                if (todayCalendar[Calendar.DAY_OF_MONTH] == savedDateCalendar[Calendar.DAY_OF_MONTH] &&
                    todayCalendar[Calendar.MONTH] == savedDateCalendar[Calendar.MONTH] &&
                    todayCalendar[Calendar.YEAR] == savedDateCalendar[Calendar.YEAR]
                ) {
                    editor.putString("streak_date", date)
                    editor.putLong("streak_duration", newDuration + currDuration)
                    // Video time is only counted when content details are loaded; the overall
                    // duration is counted either way.
                    if (mContVModel.contentDetails.value != null)
                        editor.putLong(
                            "streak_video_time",
                            timeComponent + currDuration
                        )
                    editor.apply()
                    CommonUtil.updateStreak(
                        this,
                        date,
                        newDuration + currDuration
                    )
                    // The preferences above already hold newDuration + currDuration; this brings
                    // the local value in line for the checks below.
                    newDuration += currDuration
                    if (newDuration < 600) {
                        // The daily target is 600 s (10 minutes). Integer division floors the
                        // minutes left, e.g. 450 s gives 150 / 60 = 2.
                        val remainingTime = (600 - newDuration) / 60
                        CommonUtil.showStreakMinutesLeft(
                            this,
                            remainingTime.toInt()
                        )
                    } else {
                        // The target fires once per completed 10 minutes. For example, 1500 s is
                        // 25 minutes, so the quotient is 2, and it only fires again when the
                        // quotient differs from the stored one.
                        val quotient: Long =
                            TimeUnit.SECONDS.toMinutes(newDuration) / 10
                        if (quotient != preferenceManager.getLong(
                                "streak_quotient",
                                0
                            )
                        ) {
                            if (currDuration >= 600) {
                                val reqBonusPoints: Long =
                                    TimeUnit.SECONDS.toMinutes(currDuration) / 10
                                CommonUtil.onStreakTargetReached(this)
                            } else
                                CommonUtil.onStreakTargetReached(this)
                            preferenceManager.edit()
                                .putLong("streak_quotient", quotient).apply()
                        }
                        CommonUtil.markStreakComplete(this)
                    }
                } else {
                    editor.putString("streak_date", todayDate)
                    editor.putLong("streak_duration", currDuration)
                    if (mContVModel.contentDetails.value != null)
                        editor.putLong("streak_video_time", currDuration)
                    editor.apply()
                    CommonUtil.updateStreak(
                        this,
                        todayDate,
                        currDuration
                    )
                    if (currDuration < 600) {
                        val remainingTime = (600 - currDuration) / 60
                        CommonUtil.showStreakMinutesLeft(
                            this,
                            remainingTime.toInt()
                        )
                    } else {
                        // On a new day the stored quotient is overwritten without comparison, so
                        // the first visit of 600 s or more always fires the target.
                        val quotient: Long = TimeUnit.SECONDS.toMinutes(currDuration) / 10
                        CommonUtil.onStreakTargetReached(this)
                        preferenceManager.edit().putLong("streak_quotient", quotient)
                            .apply()
                        CommonUtil.markStreakComplete(this)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        CommonUtil.onScreenStopped(this)
    }

    fun openContentDisplayPage(intent: Intent?, v: View) {
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            androidx.core.util.Pair(v, "detail_video")
        )
        ContextCompat.startActivity(this, intent!!, options.toBundle())
    }


    fun playVideoInWeb() {
        playerStarted = true
        Log.e(tag, "__webstarted_url__1" + mContVModel.youtubeURL + "____" + mContVModel.contentDetails.value?.type)
        var videoUrl = mContVModel.youtubeURL
        // A value not starting with "https" is treated as a bare video id and wrapped in the
        // player page URL. A null youtubeURL throws here.
        if (!videoUrl!!.startsWith("https"))
            videoUrl = "https://videoplayer.example/YTPlayer_New.html?ytid=" + mContVModel.youtubeURL
        binding.webView.getSettings().setJavaScriptEnabled(true)
        // Type "c" with playInWebView loads the embed URL in the WebView. Type "c" without it
        // plays in the native videoView. Any other type loads videoUrl in the WebView.
        if (mContVModel.contentDetails.value?.type
                .equals("c", ignoreCase = true) && mContVModel.contentDetails.value?.playInWebView == true
        ) {
            modifyConstraintSetForNormalVimeo();
            binding.videoView.visibility = View.GONE
            binding.webView.loadUrl(mContVModel.contentDetails.value?.embedUrl.toString())
        } else if (mContVModel.contentDetails.value?.type.equals("c", ignoreCase = true)) {
            binding.videoView.visibility = View.VISIBLE
            binding.webView.visibility = View.GONE
            binding.videoView.setZOrderOnTop(true)
            val mTask = VideoSetupTask()
            mTask.execute("")
        } else {
            binding.webView.visibility = View.VISIBLE
            binding.videoView.visibility = View.GONE
            binding.webView.loadUrl(videoUrl)
        }
        binding.webView.settings.setSupportZoom(false);
        binding.webView.settings.useWideViewPort = true
        binding.webView.setScrollContainer(false)
        binding.webView.setFocusable(false);
        binding.webView.setFocusableInTouchMode(false);
        binding.webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Once the page has loaded, the saved scroll position becomes the seek target.
                mContVModel.seekTime = mContVModel.scrollPosition
                Log.e(tag, "url=" + isUpdate + "__" + mContVModel.scrollPosition)

                val user = mContVModel.userCacheManager?.userData
                if (user != null && !user.isSubscribed && !user.isPremiumUser) {
                    ToastUtil.show(this@ContentDisplayActivity)
                }

                showFeedbackCountDown(mContVModel!!.contentDetails.value);
                hideThumbnail()

            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                view?.zoomOut()
                Log.e(tag, "url=$url")
            }
        })
        val onWebChromeClient = ContentWebChromeClient()
        binding.webView.webChromeClient = onWebChromeClient

        binding.webView.settings.displayZoomControls = false
        binding.webView.settings.builtInZoomControls = false
        binding.webView.isScrollbarFadingEnabled = true
        // Page JavaScript can call into JavaScriptBridge under the name "Android".
        binding.webView.addJavascriptInterface(JavaScriptBridge(this), "Android")
        binding.webView.settings.loadsImagesAutomatically = true
        // Lets the page start playback without a tap.
        binding.webView.settings.setMediaPlaybackRequiresUserGesture(false)
    }


    fun saveContentForRecentViewedListCourseScreen() {

        // Falls back to contentName when title is null or empty.
        val title = if (TextUtils.isEmpty(mContVModel.contentDetails.value?.title)) mContVModel.contentDetails.value?.contentName else mContVModel.contentDetails.value?.title

        Log.e(tag, "__savecontent" + mRecentlyViewContentCourseWises.size)
        val gsonVal = Gson()
        val recentlyViewedContents = ContentPreview(
            mContVModel.contentDetails.value?.contentId,
            title,
            mContVModel.contentDetails.value?.type,
            baseCourseID ?: "0",
                mContVModel.contentDetails.value?.conId!!.toLong())
        // The newest entry goes first. LinkedHashSet keeps the first of any equal entries, so an
        // older copy of the same content is dropped and the new one stays at index 0. Equality is
        // ContentPreview's own.
        mRecentlyViewContentCourseWises.add(0, recentlyViewedContents)
        val uniqueList = LinkedHashSet<ContentPreview>(mRecentlyViewContentCourseWises)
        mRecentlyViewContentCourseWises.clear()
        Log.e(tag, "__savecontent$uniqueList")
        mRecentlyViewContentCourseWises.addAll(uniqueList)
        val jsonRecentViewContentCourseWiseString = gsonVal.toJson(mRecentlyViewContentCourseWises)
        insertIntoDB("recently_viewed_course_wise", jsonRecentViewContentCourseWiseString)
    }

}
