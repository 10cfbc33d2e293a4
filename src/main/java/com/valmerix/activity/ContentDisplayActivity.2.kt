package com.valmerix.activity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.valmerix.DrawableRes
import com.valmerix.StringRes
import com.valmerix.datamodels.ContentItem
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.sqlite.DatabaseContract
import com.valmerix.util.ActivityCallbacks
import com.valmerix.util.CommonUtil
import com.valmerix.viewmodels.ContentViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import java.lang.reflect.Type
import java.util.HashSet

@Keep
@AndroidEntryPoint
class ContentDisplayActivity : Hilt_ContentDisplayActivity(),
    ActivityCallbacks.ActivityCallbackListener {
    private val mContVModel: ContentViewModel by viewModels()

    private var isFullScreen = false
    private var recent3VideoIds: HashSet<String>? = null

    companion object {
        private fun hideThumbnailLambda55(activity: ContentDisplayActivity) {
            activity.binding.ivThumbnail.visibility = View.GONE
            activity.binding.ivPlayIcon.visibility = View.GONE
        }

        private fun dialogLimitExceeded(activity: ContentDisplayActivity, view: View) {
            CommonUtil.setPaymentSource(activity, "Video reading Limit")
            val bundle: Bundle = Bundle()
            bundle.putString("catId", "0")
            bundle.putString("catName", "0")
            bundle.putString("courseId", "0")
            bundle.putString("source", "Content limit popup")
            bundle.putString("ad_text", "Maximum Content limit reached")
            bundle.putInt("bundleId", activity.mContVModel.currentBundleId)
            val intent = Intent(activity, PaymentBaseActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
            // Finishing after the start means leaving the payment screen does not return here.
            activity.finish()

            // finish() only marks the activity for closing, so this event is still logged.
            val bundle1: Bundle = Bundle()
            bundle1.putString("Activity", "VidViewerActivity")
            activity.mContVModel.firebaseAnalytics.logEvent("MaxLimit_popup_learn_more", bundle1)
        }

        private fun enterFullScreenModeLambda69(activity: ContentDisplayActivity) {
            // API 30 and later hide the bars through the insets controller. Older versions use the
            // flags, where the sticky flag brings the bars back briefly on a swipe and then hides
            // them again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val controller: WindowInsetsController? = activity.window.insetsController
                controller?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            } else {
                @Suppress("DEPRECATION")
                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN
            }

            activity.modifyConstraintSetForFullScreenVideo()
            // Only when isShortVideo() returns 0 is the screen forced to landscape. Otherwise the
            // orientation is left as it is.
            if (activity.mContVModel.isShortVideo() == 0)
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        private fun exitFullScreenModeLambda68(activity: ContentDisplayActivity) {
            activity.isFullScreen = false

            if (activity.mContVModel.isShortVideo() == 0)
                activity.modifyConstraintSetForNormalVideo()
            else activity.modifyConstraintSetForPortraitShortVideo()
            // Both kinds of video return to portrait on exit.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun onCreateLambda1(activity: ContentDisplayActivity) {
        val scrollBounds = Rect()
        activity.binding.scrollView.getHitRect(scrollBounds)
        // The scroll view's hit rect is passed in as the rect to fill. The call overwrites it and
        // returns true when any part of the options view is on screen.
        if (activity.binding.optionsInclude.root.getLocalVisibleRect(scrollBounds)
            && activity.mContVModel.optionsView.not()
        ) {
            // The flag is set before logging, so later scroll callbacks never log the event twice.
            activity.mContVModel.optionsView = true
            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_Options_view", null)
        }
    }

    private fun onCreateLambda10(activity: ContentDisplayActivity, view: View) {
        val currentClickTime = System.currentTimeMillis()
        // Taps within 1500 ms of the last accepted tap are ignored, so a double tap cannot save
        // and unsave in one go. Only accepted taps update lastClickTime.
        if (currentClickTime - activity.lastClickTime > 1500) {
            activity.lastClickTime = currentClickTime

            if (!activity.mContVModel.isSaved) {
                activity.mContVModel.isSaved = true
                activity.binding.optionsInclude.tvSave.setText(StringRes.saved)
                activity.binding.optionsInclude.ivSave.setImageResource(DrawableRes.ic_bookmark_filled_white_20dp)
                activity.binding.optionsInclude.ivSaveTop.setImageResource(DrawableRes.ic_bookmark_filled_white_20dp)

                activity.binding.optionsInclude.ivSaveBottom.setImageResource(DrawableRes.ic_bookmark_filled_white_20dp)
                activity.mContVModel.firebaseAnalytics.logEvent("VidScr_save_button_click", null)
                activity.binding.optionsInclude.tvSaveInfo.setText(StringRes.saved_to_my_list)
                activity.addToUserSavedList(view)
            } else {
                // Two keys are cleared, one built from conId and one from the loaded details'
                // contentId. When no details are loaded, the second key ends in "null".
                activity.mContVModel.defaultPreferences.edit()
                    .remove("SAVED_CONT_ID" + activity.mContVModel.conId)
                    .apply()
                activity.mContVModel.defaultPreferences.edit()
                    .remove(
                        "SAVED_CONT_ID" + activity.mContVModel.contentDetails.value?.contentId
                    )
                    .apply()

                activity.mContVModel.isSaved = false
                activity.binding.optionsInclude.tvSave.setText(StringRes.save)
                activity.binding.optionsInclude.tvSaveInfo.setText("Revise Later")
                activity.binding.optionsInclude.ivSave.setImageResource(DrawableRes.ic_save_to_m_list_light_mode)
                activity.binding.optionsInclude.ivSaveTop.setImageResource(DrawableRes.ic_save_to_m_list_light_mode)

                activity.removeFromSavedList()
            }
        }
    }

    private fun onCreateLambda11(activity: ContentDisplayActivity, view: View) {
        activity.mContVModel.firebaseAnalytics.logEvent("VidScr_othr_share", null)
        val getDocVideoViewCount = activity.getSharedPreferences("doc_video_view_pref", MODE_PRIVATE)
        // This picks a dialog by the parity of the stored count. Even counts, including 0 when
        // nothing is stored yet, show the referral dialog and odd counts show the share dialog.
        // The count is only read here.
        if(getDocVideoViewCount.getInt("doc_video_viewed",0)%2 == 0){
            activity.showReferralDemoDialog()
        }else{
            activity.showShareDialog()
        }
    }

    private fun onCreateLambda12(activity: ContentDisplayActivity, view: View) {
        // This only checks the permission and never requests it. When the permission is not
        // granted, a message is all the user gets.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // Permission is granted.
            activity.mContVModel.firebaseAnalytics.logEvent("doc_other_calendar_click", null)
            activity.showReminderDialog()
        } else {
            // Permission is denied.
            CommonUtil.showMessage(activity, "Please turn on LearnNest notifications to get your Study reminder.")
        }
    }

    // 0 opens the system chooser, 1 shares to WhatsApp, 2 shares to Facebook
    private fun createShareIntent(shareOption: Int, shareUrl: String) {
        val intent = Intent("android.intent.action.SEND")
        intent.type = "text/plain"
        intent.putExtra(
            "android.intent.extra.TEXT",
            (if (!mContVModel.contentType.equals("c", true) && !mContVModel.contentType.equals("v", true))
                "Check out this Document" else "Check out this Video") + ": " + shareUrl
        )
        val manager: PackageManager = packageManager
        // A shareOption other than 0, 1 or 2 does nothing.
        if (shareOption == 0) {
            if (intent.resolveActivity(manager) != null) {
                startActivity(Intent.createChooser(intent, "Share using"))
            } else {
                Toast.makeText(this, StringRes.something_went_wrong, Toast.LENGTH_LONG).show()
            }
        } else if (shareOption == 1) {
            // setPackage must come before resolveActivity, which then returns null when that
            // package is not installed.
            intent.setPackage("com.whatsapp")
            if (intent.resolveActivity(manager) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(this, "WhatsApp application not installed.", Toast.LENGTH_LONG).show()
            }
        } else if (shareOption == 2) {
            intent.setPackage("com.facebook.katana")
            if (intent.resolveActivity(manager) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(this, "Facebook application not installed.", Toast.LENGTH_LONG).show()
            }
        }
    }

    // Walks the player's view tree by child indexes and disables the view at the end of the path
    private fun disableYouTubeButton(childIndexPath: IntArray) {
        var group: ViewGroup? = playerFragment.view as ViewGroup
        // For a path of n indexes, the first n-1 descend through ViewGroups and the last picks the
        // target. An index out of range gives null, and the failed cast is swallowed. The group
        // then stays at the previous level and the next index applies from there.
        for (i in childIndexPath.indices) {
            if (i == childIndexPath.size - 1) {
                try {
                    if (group != null && group.getChildAt(childIndexPath[i]) != null) {
                        val child = group.getChildAt(childIndexPath[i])
                        child.isEnabled = false
                        child.isClickable = false
                        child.isFocusable = false
                        child.setOnKeyListener(null)
                        child.setOnClickListener(null)
                        child.isFocusableInTouchMode = false
                        Log.e("disable", "disable")
                    }
                } catch (e: Exception) {
                }
            } else {
                try {
                    if (group != null) {
                        group = group.getChildAt(childIndexPath[i]) as ViewGroup
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun feedUpNextFromLocal(list: List<ContentItem>?) {
        // A null list adds nothing. Items are appended to upNextList and do not replace it.
        if (list != null) {
            for (item in list) {
                var contentType = item.contentType
                // Only item type 1 keeps its own content type, and every other type is marked "q".
                if (item.itemType != 1) {
                    contentType = "q"
                }
                mContVModel.upNextList.add(
                    ContentPageList(
                        item.conId,
                        item.itemType,
                        item.title,
                        item.thumbnail,
                        item.courseName,
                        item.duration,
                        mContVModel.directCourseId,
                        contentType,
                        item.link,
                        item.isPurchaseable
                    )
                )
            }
        }
    }

    private fun getHTMLForVimeo(recContext: Context, link: String): String {
        val density = resources.displayMetrics.density
        val vidHeight = recContext.resources.displayMetrics.heightPixels

        return "<body style=\"margin: 0; padding: 0\">\n" + "<div class=\"videoContainer_iframe\" id=\"videoContainer_iframe\">\n" + " <iframe style=\"clear: both;overflow-y: auto;width:100%\" allowfullscreen=\"allowfullscreen\" class=\"iFrameContentViewer\" src=\"" + link + "\"></iframe>\n" + "</div>\n" + "<script src=\"https://player.vimeo.com/api/player.js\"></script>\n" + "\n" + "\n" + "</body>"
    }

    private fun goToPaymentScreen(source: String) {
        val bundle = Bundle()
        bundle.putString("courseId", null)
        // Without loaded details this sends "did=null".
        bundle.putString("id", "did=" + mContVModel.contentDetails.value?.docId)
        bundle.putString("source", source)
        bundle.putString("ad_text", binding.tvAdText.text.toString())
        bundle.putInt("bundleId", mContVModel.currentBundleId)
        val intent = Intent(this, PaymentBaseActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    // Walks the player's view tree by child indexes and removes the view at the end of the path
    private fun hideYouTubeButton(childIndexPath: IntArray) {
        var group: ViewGroup? = playerFragment.view as ViewGroup
        for (i in childIndexPath.indices) {
            if (i == childIndexPath.size - 1) {
                try {
                    if (group != null && group.getChildAt(childIndexPath[i]) != null) {
                        group.getChildAt(childIndexPath[i]).isEnabled = false
                        // The child is disabled before removal, so a reference held elsewhere no
                        // longer reacts to clicks.
                        group.removeView(group.getChildAt(childIndexPath[i]))
                    }
                } catch (e: Exception) {
                }
            } else {
                try {
                    if (group != null) {
                        group = group.getChildAt(childIndexPath[i]) as ViewGroup
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun hideYouTubeSelectedButtons1() {
        val buttonPath6 = intArrayOf(0, 0, 5, 0, 6)
        val buttonPath3 = intArrayOf(0, 0, 5, 0, 3)
        val overlayPath6 = intArrayOf(0, 0, 6)
        val buttonPath11 = intArrayOf(0, 0, 5, 0, 11)
        val buttonPath13 = intArrayOf(0, 0, 5, 0, 13)
        val buttonPath7 = intArrayOf(0, 0, 5, 0, 7)
        val buttonPath14 = intArrayOf(0, 0, 5, 0, 14)
        val buttonPath5 = intArrayOf(0, 0, 5, 0, 5)
        // Each removal shifts later siblings in the same parent down by one index, so every later
        // path resolves against the tree left by the earlier calls. Reordering these calls changes
        // which views are hit.
        hideYouTubeButton(buttonPath11)
        hideYouTubeButton(buttonPath14)
        disableYouTubeButton(buttonPath7)
        hideYouTubeButton(buttonPath13)
        hideYouTubeButton(intArrayOf(0, 0, 5, 0, 4, 0, 1))
        hideYouTubeButton(buttonPath5)
        hideYouTubeButton(buttonPath6)
        hideYouTubeButton(buttonPath3)
        hideYouTubeButton(overlayPath6)
    }

    private fun initEndSet(layout: ConstraintLayout): ConstraintSet {
        val set = ConstraintSet()
        set.e(layout)
        return set
    }

    private fun initStartSet(layout: ConstraintLayout): ConstraintSet {
        val set = ConstraintSet()
        set.e(layout)
        set.b(layout)
        return set
    }

    // Updates the stored list with this name, or inserts it when it is not stored yet
    private fun insertIntoDB(listName: String, listData: String) {
        try {
            val values = ContentValues()
            values.put("list_name", listName)
            values.put("list_data", listData)
            val projection = arrayOf("list_name")
            val contentUri: Uri = DatabaseContract.ListEntry.CONTENT_URI
            val uri = Uri.withAppendedPath(contentUri, listName)
            // This query on the name-appended URI only tests whether the row exists. Update
            // targets that same URI, while insert goes to the base URI.
            val cursor: Cursor? = contentResolver.query(uri, projection, null, null, null)
            if (cursor != null && cursor.count != 0) {
                cursor.close()
                contentResolver.update(uri, values, null, null)
            } else {
                cursor?.close()
                contentResolver.insert(contentUri, values)
            }
        } catch (e: Exception) {
            // Failures are printed and not rethrown, so the caller cannot tell whether the write
            // happened.
            e.printStackTrace()
        }
    }

    // Counts distinct videos watched today and schedules a reminder once the third one is reached
    private fun notificationCheck() {
        val today = currentDate
        val type: Type = object : TypeToken<HashSet<String>>() {}.type
        val gson = Gson()
        var storedIds: String? = null
        val storedJson = mContVModel.defaultPreferences!!.getString("unique3Videos", null)
        // A stored day other than today resets the count: today's date is saved and storedIds
        // stays null, so the set starts empty and the ids saved below replace the earlier day's
        // ids.
        if (mContVModel.defaultPreferences!!.getString("currentDayStoredForVideo", "") != today) {
            mContVModel.defaultPreferences!!.edit().putString("currentDayStoredForVideo", today).apply()
        } else {
            storedIds = storedJson
        }
        // Gson returns null for null input, which is the reset case that the next check turns into
        // an empty set.
        recent3VideoIds = gson.fromJson(storedIds, type)
        if (recent3VideoIds == null) {
            recent3VideoIds = HashSet()
        }
        // The set ignores a repeated id, so reopening the same content does not raise the count.
        recent3VideoIds!!.add(mContVModel.conId.toString())
        val size = recent3VideoIds!!.size
        Log.d("scheduedsize", "$size " + mContVModel.defaultPreferences!!.getString("dayStoredForVideo", ""))
        // The count must equal exactly 3. Within one day the set reaches that size only once, and
        // the dayStoredForVideo check also stops a second reminder on the same day.
        if (recent3VideoIds!!.size == 3) {
            if (mContVModel.defaultPreferences!!.getString("dayStoredForVideo", "") != today) {
                scheduleVideoNotification(
                    this,
                    "Kudos " + CommonUtil.getFirstName(CommonUtil.getUserName(this)) +
                            ", learning never stops. Watch your next video lecture now!",
                    0,
                    489
                )
                mContVModel.defaultPreferences!!.edit().putString("dayStoredForVideo", today).apply()
            }
        }
        // The set is saved on every call, so the count carries over between openings on the same
        // day.
        val json = Gson().toJson(recent3VideoIds)
        mContVModel.defaultPreferences!!.edit().putString("unique3Videos", json).apply()
    }

    private var lastClickTime = 0L
}
