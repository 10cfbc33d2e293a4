package com.valmerix.activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.annotation.Keep
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.CourseActivity
import com.valmerix.R
import com.valmerix.adapter.TimelineAdapter2
import com.valmerix.contentLearn.model.VideoParts
import com.valmerix.datamodels.Content
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.ActivityCallbacks
import com.valmerix.util.DialogUtil
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.HashSet
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity(), ActivityCallbacks.ActivityCallbackListener {

    private var discussTabViewModel:DiscussTabViewModel? = null
    private var videoTimelineRecyclerAdapter: TimelineAdapter2? = null

    private fun saveRecentView() {
        if (mContVModel.contentDetails.value?.title != null && mContVModel.contentDetails.value?.subTitle != null) {

            var recentlyViewedSaved = ArrayList<Content>()
            discussTabViewModel!!.loadSavedData("recently_viewed")
            discussTabViewModel!!.savedData.observe(this) { savedList ->
                if (savedList != null) recentlyViewedSaved = ArrayList(savedList)
            }

            discussTabViewModel!!.savedData.removeObservers(this)
            Log.e("savedddata before", Gson().toJson(recentlyViewedSaved))
            var thumbnailLink = mContVModel.contentDetails.value?.thumbnail

            if (TextUtils.isEmpty(thumbnailLink))
                thumbnailLink = mContVModel.contentDetails.value?.icon

            Log.d("icon link", thumbnailLink.toString())

            val recent = Content(
                mContVModel.contentDetails.value?.title,
                mContVModel.contentType, //contentType
                if (!TextUtils.isEmpty(mContVModel.conId.toString())) mContVModel.conId else 0,
                mContVModel.contentDetails.value?.curikiCode,
                if (TextUtils.isEmpty(mContVModel.contentDetails.value?.contentUrl)) "" else mContVModel.contentDetails.value?.contentUrl,
                if (TextUtils.isEmpty(thumbnailLink)) "" else thumbnailLink
            )

            // The current item goes in at index 0 before de-duplication, so a re-viewed item keeps
            // its newest entry and moves to the front. Example: saved [B, A] plus a new A gives
            // [A, B].
            recentlyViewedSaved.add(0, recent)
            // Using a HashSet to track seen codes and ensure uniqueness
            val seenCodes = HashSet<String?>()
            val savedContentList = mutableListOf<Content>()
            for (obj in recentlyViewedSaved) {
                // Uniqueness is keyed on contentUrl. The new entry stores "" when it has no URL,
                // so every URL-less entry after the first one with "" is dropped.
                if (seenCodes.add(obj.contentUrl)) { // Add returns false if already present
                    savedContentList.add(obj)
                }
            }
            Log.e("savedddata after", Gson().toJson(savedContentList))
            val jsonData: String = Gson().toJson(savedContentList)
            insertIntoDB("recently_viewed", jsonData)
        }

    }

    private fun savedSharedfPrefForPopLess23() {

        // The counter moves 0→1→2→3, so the popup shows on the first two saves only. From 2 onward
        // it is written as 3.
        if (mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST",0) == 0) {
            mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST",1).apply()
            DialogUtil.Dialogs.showPopup()
        } else if (mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST",0) == 1) {
            mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST",2).apply()
            DialogUtil.Dialogs.showPopup()
        } else {
            mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST",3).apply()
        }
    }

    /**
     * Same 0→1→2→3 counter as savedSharedfPrefForPopLess23, but any exception is caught and
     * logged.
     */
    private fun savedSharefPrefForPop() {
        try {

            mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST",0)
            if (mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST",0) == 0) {
                mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST",1).apply()
                DialogUtil.Dialogs.showPopup()
            } else if (mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST",0) == 1) {
                mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST",2).apply()
                DialogUtil.Dialogs.showPopup()
            } else {
                mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST",3).apply()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun scheduleVideoNotification(
        context: Context,
        msg: String,
        delay: Int = 0,
        NOTIFICATION_ID: Int
    ) {
        // The request code is random in 1..10000, so each scheduled alarm usually gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT replaces extras only when two calls draw the same
        // code.
        val ranNum = (Random().nextInt(10000) + 1)
        val bundle = Bundle()
        // Throws if content details have not loaded yet, so this must run only after
        // contentDetails holds a value.
        mContVModel.contentDetails.value!!
        bundle.putString("courseId", null)
        bundle.putString("subCourseId", mContVModel.directCourseId)

        val i = Intent(context, CourseActivity::class.java)
        i.putExtras(bundle)

        val notificationIntent = Intent(context, MyNotificationPublisher::class.java)
        notificationIntent.putExtra("intent", i)
        notificationIntent.putExtra("title", "Hat-trick of learning! 3 videos mastered \uD83D\uDCBB")
        notificationIntent.putExtra("text", msg)
        notificationIntent.putExtra(
            "notification_id", NOTIFICATION_ID
        )
        notificationIntent.putExtra(
            "offlineNotificationTypeID", "10094"
        )
        notificationIntent.putExtra(
            "offlineNotificationName", "Notif_3VideoLecture_View"
        )
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                ranNum,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        val calendar = Calendar.getInstance()
        // delay is in milliseconds from now. The default of 0 makes the alarm due immediately.
        calendar.timeInMillis = System.currentTimeMillis() + delay
        val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager
        // From Android S, setExact throws SecurityException without exact-alarm permission. In
        // that case the alarm is inexact but can still fire in Doze.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
            }
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
        }
    }

    private fun sendContentAttemptedBroadcast() {
        // The 2-second wait runs on the IO dispatcher in a scope not tied to the activity, so the
        // broadcasts are sent even if the screen has closed.
        CoroutineScope(Dispatchers.IO).launch {
            delay(2000)
            Log.e(tag, "sent broadcast from content page")
            try {
                Intent("test_attempted").also { it ->
                    it.putExtra("ViewedContentID", (mContVModel.conId))
                    LocalBroadcastManager.getInstance(this@ContentDisplayActivity).sendBroadcast(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The "user_activated" broadcast goes out once per install. The flag is set right
            // after sending, so later views skip it.
            if (!mContVModel.defaultPreferences.getBoolean("user_activation_watch_video", false)) {
                Intent("user_activated").also {
                    it.putExtra("option", "user_activation_watch_video")
                    LocalBroadcastManager.getInstance(this@ContentDisplayActivity).sendBroadcast(it)
                }
                mContVModel.defaultPreferences.edit()
                    .putBoolean("user_activation_watch_video", true).apply()
            }
        }
    }



    //region VIDEO_PARTS_TIMELINE
    private fun setVideoTimeline() {
        // Throws if videoParts is null. Only an empty list takes the hidden-timeline branch.
        if (mContVModel.contentDetails.value?.videoParts?.size!! > 0) {
            //Show Timeline
            binding.videoDetailsLayout.llVideoTimeline.visibility = View.VISIBLE
            binding.videoDetailsLayout.timelineDivider.visibility = View.GONE
            binding.videoDetailsLayout.rvVideoTimeline.visibility = View.GONE
            binding.videoDetailsLayout.llShowMoreTimeline.visibility = View.GONE

            mContVModel.firebaseAnalytics.logEvent("VidScr_timeline_view", null)
            val listQuestionPart = ArrayList<VideoParts>()

            // Copies videoParts so that adding question markers does not change the list held in
            // contentDetails.
            mContVModel.videopartsTopicsLists = ArrayList(mContVModel.contentDetails.value?.videoParts!!)

            var x = 0

            if (null != mContVModel.contentDetails.value?.questions) {
                if ((mContVModel.contentDetails.value?.questions!!.size != 0)) {
                    Log.e("timelineee",mContVModel.contentDetails.value?.videoParts?.size.toString()+"_WW_"+mContVModel.videopartsTopicsLists.size.toString())
                    Log.e("timelineee","__"+mContVModel.contentDetails.value?.questions?.size.toString())
                    // Questions are numbered in their received order, before sorting. Example:
                    // questions at 30 and 10 become "Question 1"@30 and "Question 2"@10, then show
                    // as Q2, Q1 after sorting.
                    for (questionData in mContVModel.contentDetails.value?.questions!!) {
                        listQuestionPart.add(
                            VideoParts(
                                questionData.videoTime.toInt(),
                                "Question " + ++x
                            )
                        )
                    }
                }
            }

            mContVModel.videopartsTopicsLists?.addAll(listQuestionPart)

            try {
                val compareByTime: (VideoParts, VideoParts) -> Int = { o1, o2 -> o1.time.compareTo(o2.time) }
                // Sorts by time ascending. Collections.sort is stable, so a topic and a question
                // at the same time keep the topic first.
                Collections.sort(mContVModel.videopartsTopicsLists, Comparator(compareByTime))
            } catch (e: Exception) {
                e.printStackTrace()


            }


            videoTimelineRecyclerAdapter = TimelineAdapter2(
                this,
                mContVModel.videopartsTopicsLists,
                { _, position ->
                    if (position != -1) {
                        mContVModel.firebaseAnalytics.logEvent("VidScr_timeline_click", null)
                        // The position indexes the sorted list, which is the same list given to
                        // the adapter.
                        mContVModel.seekTime = mContVModel.videopartsTopicsLists[position].time
                    }
                }
            )
            binding.videoDetailsLayout.rvVideoTimeline.layoutManager = LinearLayoutManager(this, GridLayoutManager.VERTICAL, false)
            (binding.timelineSheetLayout.rvTimeline as RecyclerView).apply{
               layoutManager = LinearLayoutManager(this@ContentDisplayActivity, GridLayoutManager.VERTICAL, false)
            }
            videoTimelineRecyclerAdapter?.itemCount = mContVModel.videopartsTopicsLists.size
            binding.videoDetailsLayout.llShowMoreTimeline.visibility = View.GONE
            videoTimelineRecyclerAdapter?.r()
            binding.videoDetailsLayout.rvVideoTimeline.adapter = videoTimelineRecyclerAdapter
            (binding.timelineSheetLayout.rvTimeline as RecyclerView).adapter = videoTimelineRecyclerAdapter


            Log.e("web","setideotime_adapter_"+mContVModel.videopartsTopicsLists.size)
        } else {
            binding.videoDetailsLayout.llVideoTimeline.visibility = View.GONE
        }

        binding.videoDetailsLayout.llShowMoreTimeline.setOnClickListener {
            // true means the list is collapsed. Clicking it shows every entry and switches the
            // label to "view less".
            if (mContVModel.isShowMoreTimelin) {
                mContVModel.isShowMoreTimelin = false
                videoTimelineRecyclerAdapter?.itemCount = mContVModel.videopartsTopicsLists.size
                binding.videoDetailsLayout.tvShowMoreTimeline.setText(R.string.view_less2)
                binding.videoDetailsLayout.tvShowMoreTimeline.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_arrow_up_blue, 0
                )
            } else {
                mContVModel.isShowMoreTimelin = true
                // Collapsed view shows at most 5 timeline entries.
                videoTimelineRecyclerAdapter?.itemCount = 5
                binding.videoDetailsLayout.tvShowMoreTimeline.setText(R.string.view_more)
                binding.videoDetailsLayout.tvShowMoreTimeline.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_arrow_down, 0
                )
            }
            videoTimelineRecyclerAdapter?.f()
        }
    }
    //endregion
}
