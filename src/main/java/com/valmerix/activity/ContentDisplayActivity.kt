package com.valmerix.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.transition.Transition
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.Keep
import com.valmerix.R
import com.valmerix.adapter.TimelineAdapter2
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.ActivityContentDisplayBinding
import com.valmerix.datamodels.ContentPreview
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.ActivityCallbacks
import com.valmerix.util.DialogUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.ContentViewModel
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.android.youtube.player.YouTubePlayerFragment
import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONObject

@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity(),
    ActivityCallbacks.ActivityCallbackListener {
    private var lastClickTime: Long = 0
    private var isAdShown = false
    private var feedbackShownCount: Int = 0
    lateinit var binding: ActivityContentDisplayBinding
    private var chapterName: String = ""
    private var chapterTestSize: Int? = 0
    private var recent3VideoIds: HashSet<String>? = null
    private var isReadUpdateBrodcastSent = false
    lateinit var playerFragment: YouTubePlayerFragment
    private val screenshotDetectionDelegate =
        ActivityCallbacks(this, this)
    /**
     * Rating data is sent only once per content id. Sent ids are kept as one comma-separated
     * string, and each id is appended with a trailing comma. A missing id is stored as the literal
     * "null".
     */
    private val showRatingDialog = Runnable {
        if ((mContVModel.contentDetails.value?.contentId ?: "null") !in mContVModel.userCacheManager?.getFreeRatingContent().orEmpty()) {
            mContVModel.userCacheManager?.setFreeRatingContent(
                mContVModel.userCacheManager?.getFreeRatingContent().orEmpty() + (mContVModel.contentDetails.value?.contentId ?: "null") + ","
            )
            mContVModel.sendDataToServerContent(0) { _, _ -> }
        }
    }

    private var sourceType = 0
    private var isFullScreen = false
    private var isOpen = true
    lateinit var alertDialog: AlertDialog
    var timeCallCount: Int = 0
    private var tag: String = "ContentDisplayActivity"
    private var chapterId: String = ""
    private var catIdViewing: String = ""
    private var baseCourseID: String? = null
    private var isUpdate = false
    private var screenOnTime: Long = 0

    private var discussTabViewModel: DiscussTabViewModel? = null
    private var videoTimelineRecyclerAdapter: TimelineAdapter2? = null
    var playerStarted = false
        private set
    private var mRecentlyViewContentCourseWises: ArrayList<ContentPreview> = ArrayList<ContentPreview>()
    /**
     * registerForActivityResult must run before the activity reaches STARTED. A field initializer
     * meets that rule.
     */
    private val requestNotificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            // Once permission is granted, the add-to-list click runs again, so the action the user
            // started goes through.
            binding.contentLayout.tvAddToList.performClick()
            updateBanckendWithNotificationPermission(true)
        } else {
            // Without the permission, send the user to the app's notification settings
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // ACTION_APP_NOTIFICATION_SETTINGS exists only from API 26. Below that, no screen
                // opens, but the backend is still told the permission was refused.
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                startActivity(intent)
            }
            updateBanckendWithNotificationPermission(false)
        }
    }

    private val mContVModel: ContentViewModel by viewModels()

    private fun apiCallForRating(feedbackInput: EditText, feedback: String?, showProgress: Boolean) {
        // Without a fileGuid, nothing is logged or sent.
        if (TextUtils.isEmpty(mContVModel.contentDetails.value?.fileGuid)) {
            return
        }
        val bundle = Bundle()
        bundle.putString("Screen_Name", "Document Screen")
        mContVModel.firebaseAnalytics.logEvent(
            "Rating_Given", bundle
        )
        val builder = CommonParams.Builder()
        builder.add(
            "YOUR_API_KEY", "apiKey"
        )
        builder.add(mContVModel.userCacheManager?.getToken(), "token")
        builder.add(mContVModel.contentDetails.value?.fileGuid, "fileGuid")
        builder.add(mContVModel.contentRating, "rating")
        builder.add(feedback, "feedback")
        val params = CommonParams(builder)
        // The feedback dialog appears only for non-empty feedback and a live activity. It appears
        // before the server replies.
        if (!TextUtils.isEmpty(feedback)) {
            if (!isFinishing && !isDestroyed) DialogUtil.Dialogs.showFeedbackDialog()
        }

        // The rating is cached before the request, so the cached state does not depend on the
        // server's answer.
        cacheRatingForContent()
        val call = RestClient.getApi().updateContentRating(params.map)
        call.enqueue(object : ResponseResolver<Int?>(
            this@ContentDisplayActivity, showProgress, "UpdateContentRating", params.toString()
        ) {
            override fun success(data: Int?) {
                Log.e("successRating", "success__${data}")
                feedbackInput.setText("")
                binding.contentLayout.tvRating.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    R.drawable.ic_rating_filled_20dp,
                    0,
                    0
                )
            }

            override fun onError(apiError: APIError) {}
        })
    }

    internal fun apiCallToSaveTimeSpent(milliSeconds: Long) {
        val builder = CommonParams.Builder()
        builder.add(UserCacheManager(this).getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(mContVModel.conId, "conId")
        builder.add(milliSeconds, "milliSeconds")
        builder.add("clickSrc", "click_src")
        val params = CommonParams(builder)
        // The token is left out of the logged request.
        Log.e("#streak", "contetpage_ tosaveTImespent_request" + params.map.filterKeys { it != "token" })
        val call = RestClient.getApi().saveTimeSpentContent(params.map)
        call.enqueue(object : ResponseResolver<ResponseBody?>(
            this@ContentDisplayActivity, "Content_SaveTimeSpent", params.toString()
        ) {
            override fun success(body: ResponseBody?) {
                try {
                    Log.e("#streak", "contetpage_ tosaveTImespent_response" + body?.string())
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun onError(error: APIError) {
                Log.e("#streak", "contetpage_ tosaveTImespent_response" + error.message)
                // The counter starts at 0, so the first two failures each trigger a retry. The
                // third failure opens the error screen and finishes this activity. The counter is
                // reset to 1 there, so the next round allows one retry before the error screen.
                // Only the shown retry path changes the counter, and success does not reset it.
                if (timeCallCount < 2) {
                    // Retry once before falling back to the error screen
                    runOnUiThread {
                        // The counter is changed inside runOnUiThread, so the count check and the
                        // retry happen on the main thread.
                        timeCallCount++
                        apiCallToSaveTimeSpent(milliSeconds)
                    }
                } else if (timeCallCount == 2) {
                    timeCallCount = 1
                    startActivity(
                        Intent(this@ContentDisplayActivity, ErrorActivity::class.java)
                            .putExtra("error_code", error.code)
                            .putExtra("error_message", error.message)
                            .putExtra("screen_name", "ContentDisplayActivity")
                            .putExtra("api_name", "Content_SaveTimeSpent")
                            .putExtra("PARAMS", JSONObject(params.map).toString())
                            .putExtra("destination_class", ContentDisplayActivity::class.java.name)
                    )
                    finish()
                }
            }
        })
    }

    private fun addToUserSavedList(view: View) {
        if (TextUtils.isEmpty(mContVModel.contentDetails.value?.contentUrl)) {
            return
        }
        val builder = CommonParams.Builder()
        builder.add(mContVModel.userCacheManager?.getToken(), "token")
        builder.add(
            "YOUR_API_KEY", "apiKey"
        )
        builder.add(mContVModel.contentDetails.value?.contentId, "ContentId")
        builder.add(1, "Type")
        val params = CommonParams(builder)
        val call = RestClient.getApi().addToSavedList(params.map)
        call.enqueue(object : ResponseResolver<FeedbackResponse?>(
            this@ContentDisplayActivity, false, true, "AddToUsersSavedList", params.toString()
        ) {
            override fun success(response: FeedbackResponse?) {
                // The preference key is the content id as text, and the value is the same id as a
                // Long. A null id gives the key "null" and the value 0.
                mContVModel.defaultPreferences.edit().putLong(
                    mContVModel.contentDetails.value?.contentId.toString(),
                    mContVModel.contentDetails.value?.contentId?.toLong() ?: 0
                ).apply()
                // Both branches use the same rule. The snackbar shows only when the
                // SAVED_TO_MY_LIST count is above 2 and the activity is alive. Only the API 23+
                // branch catches exceptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) try {
                    if (mContVModel.defaultPreferences.getInt(
                            "SAVED_TO_MY_LIST",  0
                        ) > 2 && !isFinishing && !isDestroyed
                    ) DialogUtil.Dialogs.showSaveToMyListSnackbar(view)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                else if (mContVModel.defaultPreferences.getInt(
                        "SAVED_TO_MY_LIST",  0
                    ) > 2 && !isFinishing && !isDestroyed
                ) DialogUtil.Dialogs.showSaveToMyListSnackbar(view)
            }

            override fun onError(error: APIError) {}
        })
    }

    private fun addTransitionListener(): Boolean {
        val transition = window.sharedElementEnterTransition
        if (transition != null) {
            transition.addListener(object : Transition.TransitionListener {
                override fun onTransitionEnd(transition: Transition) {
                    // Playback starts only if a YouTube URL exists and the player has not started
                    // yet, so it cannot start twice.
                    if (TextUtils.isEmpty(mContVModel.youtubeURL).not() && !playerStarted) {
                        if (mContVModel.contentDetails.value?.contentType == 1) {
                            // A 1 ms duration makes the layout change look instant for contentType
                            // 1.
                            binding.motionLayout.setTransitionDuration(1)
                            binding.motionLayout.G()
                        } else modifyConstraintSetForNormalVideo()
                        playVideoInWeb()
                    }
                    // The listener removes itself on end or cancel, so it runs at most once per
                    // enter transition.
                    transition.removeListener(this)
                }

                override fun onTransitionCancel(transition: Transition) {
                    transition.removeListener(this)
                }

                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
                override fun onTransitionStart(transition: Transition) {}
            })
            // Returns false when there is no shared-element enter transition, and then no listener
            // is attached.
            return true
        }
        return false
    }

    private fun apiCallForDeepLink(cardId: Int, type2: Int, type: Int) {
        Log.e("apicall-", "deeplink")
        // Type 3 works silently with no progress dialog. Type 2 shows the calendar message, and
        // any other type shows the sharing message.
        if (type != 3) {
            ProgressDialogHelper.showProgressWithMessage(
                this,
                if (type == 2) "Adding to Calendar..." else "Sharing this document..."
            )
        }

        val builder = CommonParams.Builder()
        builder.add(mContVModel.userCacheManager?.getToken(), "token")
        builder.add(
            "YOUR_API_KEY", "apiKey"
        )
        builder.add(mContVModel.conId, "Id")
        builder.add(12, "type")
        builder.add(mContVModel.userCacheManager?.userId, "userId")
        builder.add(mContVModel.defaultPreferences.getString("catId", ""), "catId")
        builder.add(mContVModel.defaultPreferences.getString("catName", ""), "catName")
        builder.add(type2, "linkType")
        val params = CommonParams(builder)
        val call = RestClient.getApi().createWebUrl(params.map)
        call.enqueue(object : ResponseResolver<FeedbackResponse?>(
            this, false, true, "CreateWebUrl", params.toString()
        ) {
            override fun success(data: FeedbackResponse?) {
                Log.e("apicall-", "deeplink-success${data}")
                // The dialog is dismissed first, whatever the response holds. For type 3 no dialog
                // was shown.
                ProgressDialogHelper.dismissProgress()

                if (TextUtils.isEmpty(data?.deepLink).not()) {
                    Log.e("deepLink33", "${data?.deepLink}")
                    mContVModel.deepLinkCal = data?.deepLink

                    // Type 1 shares directly when linkType is 14, and otherwise shares a
                    // screenshot with the link. Type 2 opens the calendar. Type 3 only hands the
                    // link to the screenshot detector.
                    when (type) {
                        1 -> {
                            if (type2 == 14) createShareIntent(cardId, data?.deepLink!!)
                            else takeAndShareScreenshot(cardId, data?.deepLink!!)
                        }

                        2 -> openCalUsingIntent()

                        3 -> {
                            // deepLinkCal was set just above from a non-empty deepLink, so it is
                            // not null here.
                            screenshotDetectionDelegate.deepLink = mContVModel.deepLinkCal!!
                        }
                    }

                } else CommonDialog(this@ContentDisplayActivity)
                    .show(getString(R.string.something_went_wrong), false, {})
            }

            override fun onError(apiError: APIError) {
                Log.e("apicall-", "deeplink-success${apiError}")
            }
        })
    }
}
