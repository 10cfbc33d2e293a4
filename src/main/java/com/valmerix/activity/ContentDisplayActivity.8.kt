package com.valmerix.activity

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.adapter.TimelineAdapter2
import com.valmerix.datamodels.ContentPreview
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.ActivityCallbacks
import com.valmerix.util.FeedbackReporter
import com.google.android.youtube.player.YouTubePlayerFragment
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashSet
import kotlinx.coroutines.launch

@AndroidEntryPoint
@Keep
class ContentDisplayActivity : BaseActivity(), ActivityCallbacks.ActivityCallbackListener {

    /**
     * Cleared when the normal video layout is applied and checked on back press to leave full
     * screen first.
     */
    var isFullScreen = false


    var tag: String = "ContentDisplayActivity"


    var sourceType = 0
    var isReadUpdateBrodcastSent = false


    var feedbackShownCount = 0
    var isAdShown = false
    var timeCallCount = 0
    var playerStarted = false


    lateinit var playerFragment: YouTubePlayerFragment
    private var screenOnTime: Long = 0


    var recent3VideoIds = HashSet<String>()
    var isUpdate = false
    private var isOpen = false
    var mRecentlyViewContentCourseWises = ArrayList<ContentPreview>()
    var videoTimelineRecyclerAdapter: TimelineAdapter2? = null


    fun getContentDetails() {
        lifecycleScope.launch {
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(mContVModel.conId, "conId")
            builder.add(mContVModel.guid, "guidWithType")
            builder.add(mContVModel.userCacheManager?.getToken(), "token")
            builder.add(false, "forceOpen")
            builder.add("", "lastUpdateTime")
            builder.add("", "click_src")
            builder.add("", "sourceType")
            builder.add("", "sourceId")
            builder.add(1, "checkpermission")
            builder.add(0, "showTableOfContent")
            builder.add(true, "showNewYTPlayer")
            builder.add("", "sourceUrl")
            val params = builder.build()
            Log.e("eeeeee", "__" + params.map)
            mContVModel.getContentDetail(params.map)
        }
    }


    fun getCurrentDate(): String {
        val now = java.util.Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the +1. Fields are not zero-padded, so single-digit
        // months and days produce a single digit.
        return now[java.util.Calendar.YEAR].toString() + "-" + (now[java.util.Calendar.MONTH] + 1) + "-" + now[java.util.Calendar.DAY_OF_MONTH]
    }


    fun getUpNext(courseId: String?) {
        // A cached up-next list is re-posted instead of fetched. A request is made only for a
        // non-empty course id other than "0" or "-1".
        if (mContVModel.upNextList.size > 0)
            mContVModel.upNextListResponse.value = mContVModel.upNextList
        else if (!TextUtils.isEmpty(courseId) && !courseId.equals("0", true) && !courseId.equals("-1", true)) lifecycleScope.launch {

            val courseIdTemp = mContVModel.contentDetails.value?.extraDetails
            Log.e("ssss", "__tt_null__")

            val builder = CommonParams.Builder()
            builder.add(mContVModel.userCacheManager?.getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(courseId, "CourseId")
            builder.add(mContVModel.contentDetails.value?.contentId, "ContentId")
            val params = builder.build()
            Log.e("ssss", "__tt_" + params.map)
            mContVModel.getUpNextResponse(this@ContentDisplayActivity, params.map)
        }
    }


    fun hideThumbnail() {
        // Posted to the main looper so the thumbnail is hidden 1750 ms later on the UI thread.
        Handler(Looper.getMainLooper()).postDelayed(ContentDisplayTask(this, 0), 1750)
    }

    fun modifyConstraintSetForErrorOnVideo() {
        Log.e("eeee", "#######     vimeo video setup")

        with(findViewById<MotionLayout>(R.id.motionLayout)) {
            val start = getConstraintSet(R.id.start11)
            val end = getConstraintSet(R.id.end11)

            with(start) {
                setVisibility(R.id.imageView8, View.GONE)
                setVisibility(R.id.ns, View.GONE)
                setVisibility(R.id.lrNoDataView, View.VISIBLE)
            }
            with(end) {
                setVisibility(R.id.imageView8, View.GONE)
                setVisibility(R.id.ns, View.GONE)
                setVisibility(R.id.lrNoDataView, View.VISIBLE)
            }
            // Both edited sets must be written back and the scene rebuilt, or the MotionLayout
            // keeps showing the old constraints.
            updateState(R.id.end11, end)
            updateState(R.id.start11, start)

            rebuildScene()
        }
    }

    fun modifyConstraintSetForFullScreenVideo() {
        binding.dddd.visibility = View.GONE
        Log.e(tag, "modifyConstraintSetForFullScreenVideo__" + mContVModel.isShortVideo())
        with(findViewById<MotionLayout>(R.id.motionLayout)) {
            val start = getConstraintSet(R.id.start11)
            // The 100% height is set only for short videos; every video then gets MATCH_PARENT
            // height in the start set only.
            if (mContVModel.isShortVideo() == 1) start.getConstraint(R.id.imageView8).layout.heightPercent = 100.0f
            start.constrainHeight(R.id.imageView8, ConstraintSet.MATCH_PARENT)
            updateState(R.id.start11, start)

            rebuildScene()
        }
    }

    fun modifyConstraintSetForNormalVideo() {
        isFullScreen = false
        Log.e("eeee", "___   ######### video setup")
        Log.e(tag, "modifyConstraintSetForNormalVideo")


        with(findViewById<MotionLayout>(R.id.motionLayout)) {
            val start = getConstraintSet(R.id.start11)
            val end = getConstraintSet(R.id.end11)


            with(start)
            {
                constrainHeight(R.id.imageView8, ConstraintSet.MATCH_CONSTRAINT)
                getConstraint(R.id.imageView8).layout.heightPercent = 0.35f
            }

            with(end)
            {
                constrainHeight(R.id.imageView8, ConstraintSet.MATCH_CONSTRAINT)
                getConstraint(R.id.imageView8).layout.heightPercent = 0.35f
            }

            updateState(R.id.start11, start)
            updateState(R.id.end11, end)
            rebuildScene()
        }
    }


    fun modifyConstraintSetForNormalVimeo() {
        Log.e("eeee", "#######     vimeo video setup")

        with(findViewById<MotionLayout>(R.id.motionLayout)) {
            val start = getConstraintSet(R.id.start11)
            val end = getConstraintSet(R.id.end11)


            with(start) {
                // constrainHeight takes raw pixels, so 625 is not scaled by screen density.
                constrainHeight(R.id.imageView8, 625)
            }

            with(end)
            {
                constrainHeight(R.id.imageView8, 625)
            }


            updateState(R.id.end11, end)
            updateState(R.id.start11, start)

            rebuildScene()
        }
    }

    fun modifyConstraintSetForPortraitShortVideo() {
        with(findViewById<MotionLayout>(R.id.motionLayout)) {
            // Here "start" holds the end11 set and "end" holds the start11 set, so end11 always
            // gets the 35% height while start11 changes only for short videos.
            val start = getConstraintSet(R.id.end11)
            val end = getConstraintSet(R.id.start11)

            with(start) {
                constrainHeight(R.id.imageView8, ConstraintSet.MATCH_CONSTRAINT)
                getConstraint(R.id.imageView8).layout.heightPercent =
                        0.35f

                updateState(R.id.end11, start)
            }
            // updateState for start11 and rebuildScene run only in this branch; for other videos
            // the end11 update is applied without a rebuild here.
            if (mContVModel.isShortVideo() == 1) {
                with(end) {
                    constrainHeight(R.id.imageView8, ConstraintSet.MATCH_CONSTRAINT)
                    getConstraint(R.id.imageView8).layout.heightPercent =
                            0.85f
                }
                updateState(R.id.start11, end)
                rebuildScene()
            }
        }
    }

    override fun onBackPressed() {

        val endTime = System.currentTimeMillis()
        // Whole seconds, truncated by integer division: 119999 ms gives 119, which is still below
        // the 120-second threshold.
        val duration = (endTime - screenOnTime) / 1000

        val a1: FeedbackReporter.RatingElements = FeedbackReporter.getRatingInfo(this@ContentDisplayActivity, 1)

        val noFeedback: MutableSet<String> = mContVModel.getDefaultPreferences()
                .getStringSet("video_morefeedback_list", HashSet())!!

        Log.d("Rating info ", Gson().toJson(a1))
        val type: String = FeedbackReporter.getRatingType(1)
        // A stored rating of a different type is discarded, and a2 is read again below so the
        // checks use the reset values rather than a1.
        if (a1.type != type) PreferenceManager.getDefaultSharedPreferences(this)
                .edit().remove("video_rating_info").apply()
        val a2: FeedbackReporter.RatingElements = FeedbackReporter.getRatingInfo(this@ContentDisplayActivity, 1)
        Log.d("Rating info final  ", Gson().toJson(a2))
        Log.d("Rating info ", Gson().toJson(a2))
        Log.d("content ", Gson().toJson(noFeedback))
        Log.d("duration", duration.toString())
        // In full screen, back only leaves full screen. The rating preferences above are still
        // read and possibly cleared.
        if (isFullScreen) {
            exitFullScreenMode()
        } else {
            // The rating dialog is considered only for paid content while ratingCount is at most
            // 3; all other cases leave normally.
            if (mContVModel.contentDetails.value?.isPaidContent == true && a2.ratingCount <= 3) {

                // Ask for a rating instead of leaving once the content was open for two minutes
                if ((mContVModel.isInfinity() && duration >= 120) || (duration >= 120 && (!mContVModel.isInfinity()) && isOpen)) {
                    FeedbackReporter.showRatingDialog(
                            this@ContentDisplayActivity,
                            1,
                            mContVModel.userCacheManager?.getToken()!!,
                            mContVModel.contentDetails.value?.contentGuid!!,
                            mContVModel.conId,
                            ""
                    )
                    // Showing the dialog keeps the activity open, so the next back press goes
                    // through these checks again.
                    isOpen = false
                } else {
                    binding.webView.loadUrl("")
                    super.onBackPressed()
                }
            } else {
                binding.webView.loadUrl("")
                super.onBackPressed()
            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.e("eeee web", "enterrr full called")

        // Only a switch to landscape enters full screen; a return to portrait does not leave it
        // here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mContVModel.setFullScreen(true)

            enterFullScreenMode()
        }
    }

}
