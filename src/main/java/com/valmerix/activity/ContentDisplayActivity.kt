/*
 * Shows one video content item and everything around it: the player, rating prompts, saving,
 * sharing, reminders, the timeline, the up-next list and the daily view limit. onCreate reads the
 * launch extras into mContVModel and observes its LiveData. savedContent yields cached details or
 * triggers getContentDetails, contentDetails picks the playback path and builds the UI, and
 * contentExtraDetails checks access before the daily limit check and the up-next request. Playback
 * mostly runs in a WebView whose page polls JavaScriptBridge, which trades the current time, seek
 * target and question flag with the view model. Click handlers sit largely in the companion
 * object, counters and flags live in the default SharedPreferences, onStart stamps the reading
 * start time, and onStop saves the position, reports time spent and updates the study streak.
 */
package com.valmerix.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.transition.Transition
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.youtube.player.YouTubePlayerFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso
import com.valmerix.Course.CourseActivity
import com.valmerix.Course.DialogDismissShareListener
import com.valmerix.Course.MultiActionClickListener3
import com.valmerix.R
import com.valmerix.adapter.ContentPageAdapter
import com.valmerix.adapter.TimelineAdapter2
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.commondialog.CommonDialog
import com.valmerix.constant.Constants
import com.valmerix.contentLearn.BottomSheetClickListener
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.contentLearn.model.VideoParts
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.ActivityContentDisplayBinding
import com.valmerix.databinding.BottomPdfFeedbackBinding
import com.valmerix.databinding.BottomSheetContentOptionsBinding
import com.valmerix.databinding.BtmSheetBinding
import com.valmerix.databinding.DialogInviteFriendsBinding
import com.valmerix.databinding.DialogLimitBinding
import com.valmerix.databinding.DialogRelatedQuestionBinding
import com.valmerix.databinding.EasyMediumHardBinding
import com.valmerix.databinding.LearnAndEarnBinding
import com.valmerix.databinding.ReportProblemBinding
import com.valmerix.databinding.ShareAndRankBinding
import com.valmerix.databinding.YouFoundProblemBinding
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.ContentItem
import com.valmerix.datamodels.ContentPreview
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.Question
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.sdkSingletonClasses.TruecallerManager
import com.valmerix.service.DailyStudyReminder
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.sqlite.ListProviderContract
import com.valmerix.util.ActivityCallbacks
import com.valmerix.util.CircleTransform
import com.valmerix.util.CommonUtil
import com.valmerix.util.DateUtil
import com.valmerix.util.DialogCloseListener
import com.valmerix.util.DialogUtil
import com.valmerix.util.DisplayUtil
import com.valmerix.util.FeedbackReporter
import com.valmerix.util.FormValidator
import com.valmerix.util.ImageFileHelper
import com.valmerix.util.NavigationUtil
import com.valmerix.util.ToastUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.utilsk.ContentLauncher
import com.valmerix.viewmodels.ContentViewModel
import com.valmerix.viewmodels.DiscussTabViewModel
import com.facebook.appevents.AppEventsLogger
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern
import java.util.stream.Collectors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Keep
@AndroidEntryPoint
class ContentDisplayActivity : Hilt_ContentDisplayActivity(),
    ActivityCallbacks.ActivityCallbackListener {
    /**
     * Shared debounce stamp for both save toggles (onSaveToListAction and onCreateLambda10). A
     * click within 1500 ms of the last accepted one is ignored, so a double tap cannot add and
     * remove the item in one go.
     */
    private var lastClickTime: Long = 0
    /**
     * Set by showAds. The playerCurrentTime observer in onCreate calls showAds only while this is
     * false, so the floating ad is requested at most once per activity instance.
     */
    private var isAdShown = false
    /**
     * Working copy of the "feedback_pdf_show_count" preference. showFeedbackBottomSheetDialog
     * reloads it, increments it and writes it back each time the sheet is built.
     */
    private var feedbackShownCount: Int = 0
    lateinit var binding: ActivityContentDisplayBinding
    private var chapterName: String = ""
    /**
     * Number of tests in the chapter, taken from the "testSize" extra. The practice-test
     * notification block in onCreate runs only when this is null or non-zero.
     */
    private var chapterTestSize: Int? = 0
    /**
     * Set of content ids watched on the current day, rebuilt from JSON by notificationCheck on
     * every call and written back as JSON afterwards.
     */
    private var recent3VideoIds: HashSet<String>? = null
    private var isReadUpdateBrodcastSent = false
    lateinit var playerFragment: YouTubePlayerFragment
    /**
     * The same object is passed as both arguments. onStart starts its detection, onStop cancels
     * its detectionJob, and apiCallForDeepLink with type 3 hands it the share link through its
     * deepLink property.
     */
    private val screenshotDetectionDelegate =
        ActivityCallbacks(this, this)
    /**
     * Posted with a delay by showFeedbackCountDown. It reveals the inline rating layout, and the
     * first time a content id is seen it adds the id to the comma-joined "free rating" string and
     * reports to the server with sendDataToServerContent(0).
     */
    private val showRatingDialog = Runnable {
        // The runnable fires seconds after it was posted, so the activity may already be closing.
        // Touching the binding then is skipped.
        if (isFinishing || isDestroyed) return@Runnable
        binding.contentLayout.ratingLayout.root.visibility = View.VISIBLE
        // The free-rating record is one string. With a stored "12," and content id 34 the new
        // value becomes "12,34,". Membership is tested with String `in`, which is a substring
        // check on that text.
        if ((mContVModel.contentDetails.value?.contentId ?: "null") !in mContVModel.userCacheManager?.getFreeRatingContent().orEmpty()) {
            mContVModel.userCacheManager?.setFreeRatingContent(
                mContVModel.userCacheManager?.getFreeRatingContent().orEmpty() + (mContVModel.contentDetails.value?.contentId ?: "null") + ","
            )
            mContVModel.sendDataToServerContent(0) { _, _ -> }
        }
    }

    /**
     * Comes from the "sourceType" extra. onViewAllClick treats 2 as "opened from the course list"
     * and simply finishes. setupUpNext hides "view all" for other values when no direct course id
     * is known.
     */
    private var sourceType = 0
    /**
     * True between enterFullScreenMode and exitFullScreenMode or
     * modifyConstraintSetForNormalVideo. While true, onBackPressed leaves full screen instead of
     * closing, and the ad observer holds the floating ad back.
     */
    private var isFullScreen = false
    /**
     * Cleared once the back-press rating dialog has been shown. For non-Infinity users this limits
     * that dialog to one showing per activity instance.
     */
    private var isOpen = true
    /**
     * Assigned only by showShareDialog. The companion handlers that dismiss the share popup read
     * it, so they depend on that method having run first, since reading an unassigned lateinit
     * throws.
     */
    lateinit var alertDialog: AlertDialog
    /**
     * Retry counter for apiCallToSaveTimeSpent, kept on the activity so each retried call sees how
     * many attempts came before.
     */
    var timeCallCount: Int = 0
    var tag: String = "ContentDisplayActivity"
    private var chapterId: String = ""
    private var catIdViewing: String = ""
    internal var baseCourseID: String? = null
    /**
     * True when the details came from the local cache. It selects the resume rule in
     * JavaScriptBridge.CurrentTime and which save/up-next path the contentDetails observer takes.
     */
    private var isUpdate = false
    /**
     * Set in onCreate only when the intent carries extras. onBackPressed turns the gap to the
     * current time into whole seconds for the two-minute rating rule.
     */
    private var screenOnTime: Long = 0

    /**
     * Created directly in onCreate with the application. It serves the "recently_viewed" and
     * "recently_viewed_course_wise" lists read by saveRecentView and the onCreate observer.
     */
    private var discussTabViewModel: DiscussTabViewModel? = null
    private var videoTimelineRecyclerAdapter: TimelineAdapter2? = null
    /**
     * Set at the start of playVideoInWeb. The transition listener and the contentDetails observer
     * check it so the player page is not loaded a second time when both paths fire.
     */
    var playerStarted = false
        private set
    /**
     * Course-wise recently viewed list, filled from the stored list (cut to 8 entries when more
     * than 9 are stored). saveContentForRecentViewedListCourseScreen prepends the current item,
     * de-duplicates and stores it again.
     */
    private var mRecentlyViewContentCourseWises: ArrayList<ContentPreview> = ArrayList<ContentPreview>()
    /**
     * Registered as a field initializer so registration happens before the activity is started,
     * which the Activity Result API requires.
     */
    private val requestNotificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            // Replays the tap that needed the permission, now that posting notifications is
            // allowed.
            binding.contentLayout.tvAddToList.performClick()
            // The server learns the outcome of the permission request in both branches through
            // updateBanckendWithNotificationPermission.
            updateBanckendWithNotificationPermission(true)
        } else {
            // Without the permission, send the user to the app's notification settings
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // ACTION_APP_NOTIFICATION_SETTINGS exists only from Android O, hence the version
                // check. On older versions nothing is opened here.
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                startActivity(intent)
            }
            // Reached after a refusal, whether or not the settings screen could be opened.
            updateBanckendWithNotificationPermission(false)
        }
    }

    /**
     * Activity-scoped view model shared with the companion handlers and the inner classes. Most
     * state that must survive a configuration change lives here rather than in activity fields.
     */
    internal val mContVModel: ContentViewModel by viewModels()

    /**
     * Sends mContVModel.contentRating, so the rating handlers set that value before calling.
     * Nothing is sent when the content has no fileGuid. The rated id is cached locally before the
     * request, so the rating layout stays hidden even if the call later fails.
     */
    private fun apiCallForRating(feedbackInput: EditText, feedback: String?, showProgress: Boolean) {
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
        // Only a non-empty text shows the feedback dialog. The "excellent" paths pass "", so a
        // bare five-star rating goes out silently.
        if (!TextUtils.isEmpty(feedback)) {
            if (!isFinishing && !isDestroyed) DialogUtil.Dialogs.showFeedbackDialog()
        }

        // Runs before the request is enqueued, so showRatingLayout treats the content as rated as
        // soon as the user submits.
        cacheRatingForContent()
        val call = RestClient.getApiService().updateContentRating(params.map)
        call.enqueue(object : ResponseResolver<Int?>(
            this@ContentDisplayActivity, showProgress, "UpdateContentRating", params.toString()
        ) {
            override fun success(data: Int?) {
                Log.e("successRating", "success__${data}")
                // The comment box is cleared only after the server accepted the rating, and the
                // rating icon switches to its filled version.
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

    /**
     * Called from onStop with the milliseconds since onStart. The same params map is reused on
     * every retry, so a retried request carries the same duration.
     */
    internal fun apiCallToSaveTimeSpent(milliSeconds: Long) {
        val builder = CommonParams.Builder()
        builder.add(UserCacheManager(this).getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(mContVModel.conId, "conId")
        builder.add(milliSeconds, "milliSeconds")
        // The literal text "clickSrc" is sent as the click_src value.
        builder.add("clickSrc", "click_src")
        val params = CommonParams(builder)
        // The token is filtered out of the logged map, while the request itself still carries it.
        Log.e("#streak", "contetpage_ tosaveTImespent_request" + params.map.filterKeys { it != "token" })
        val call = RestClient.getApiService().saveTimeSpentContent(params.map)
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
                // Failures move timeCallCount 0 → 1 → 2, each followed by a new attempt on the UI
                // thread. The third failure (count 2) opens ErrorActivity, so up to three requests
                // are made.
                if (timeCallCount < 2) {
                    // Retry once before falling back to the error screen
                    runOnUiThread {
                        timeCallCount++
                        apiCallToSaveTimeSpent(milliSeconds)
                    }
                } else if (timeCallCount == 2) {
                    // The counter drops back to 1, so if this path runs again in a later call one
                    // retry happens before the error screen returns.
                    timeCallCount = 1
                    // The error screen receives the status, message, API name, the params as JSON
                    // and this class name, which gives it what it needs to identify the failed
                    // call.
                    startActivity(
                        Intent(this@ContentDisplayActivity, ErrorActivity::class.java)
                            .putExtra("error_code", error.statusCode)
                            .putExtra("error_message", error.message)
                            .putExtra("screen_name", "ContentDisplayActivity")
                            .putExtra("api_name", "Content_SaveTimeSpent")
                            .putExtra("PARAMS", JSONObject(params.map).toString())
                            .putExtra("destination_class", ContentDisplayActivity::class.java.name)
                    )
                    // The content screen is closed once the error screen has been started.
                    finish()
                }
            }
        })
    }

    /**
     * Nothing is sent when the content has no contentUrl. On success the content id is stored
     * under its own text as a key, and from the third save on a snackbar is shown.
     */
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
        val call = RestClient.getApiService().addToSavedList(params.map)
        call.enqueue(object : ResponseResolver<FeedbackResponse?>(
            this@ContentDisplayActivity, false, true, "AddToUsersSavedList", params.toString()
        ) {
            override fun success(response: FeedbackResponse?) {
                // Key and value are both the content id. removeFromSavedList later removes the key
                // built from conId.
                mContVModel.defaultPreferences.edit().putLong(
                    mContVModel.contentDetails.value?.contentId.toString(),
                    mContVModel.contentDetails.value?.contentId?.toLong() ?: 0
                ).apply()
                // On Android M and above the snackbar check is wrapped in try/catch. Below M the
                // same check runs unguarded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) try {
                    // "SAVED_TO_MY_LIST" is raised by the savedSharefPrefForPop helpers (0 → 1 → 2
                    // → 3), so the snackbar shows once the stored value is 3.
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

    /**
     * Returns true when the window has a shared-element enter transition, which happens only when
     * the caller used openContentDisplayPage. In that case playback starts when the transition
     * ends, and onCreate starts playback itself only when this returns false.
     */
    private fun addTransitionListener(): Boolean {
        val transition = window.sharedElementEnterTransition
        if (transition != null) {
            transition.addListener(object : Transition.TransitionListener {
                override fun onTransitionEnd(transition: Transition) {
                    // Playback starts here only if a video id is already known and the player has
                    // not started yet, for example when the contentDetails observer ran first.
                    if (TextUtils.isEmpty(mContVModel.youtubeURL).not() && !playerStarted) {
                        if (mContVModel.contentDetails.value?.videoSort == 1) {
                            // A 1 ms duration makes the layout change look instant for a short
                            // video (videoSort 1).
                            binding.motionLayout.setTransitionDuration(1)
                            binding.motionLayout.transitionToEnd()
                        } else modifyConstraintSetForNormalVideo()
                        playVideoInWeb()
                    }
                    // The listener removes itself so a later return transition on the same window
                    // does not restart playback.
                    transition.removeListener(this)
                }

                override fun onTransitionCancel(transition: Transition) {
                    transition.removeListener(this)
                }

                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
                override fun onTransitionStart(transition: Transition) {}
            })
            return true
        }
        return false
    }

    /**
     * cardId is the share target handed to createShareIntent or takeAndShareScreenshot, and type2
     * goes to the server as linkType. type picks what happens with the link: 1 shares it, 2 opens
     * the calendar, 3 hands it to the screenshot delegate.
     */
    private fun apiCallForDeepLink(cardId: Int, type2: Int, type: Int) {
        Log.e("apicall-", "deeplink")
        // Type 3 runs in the background, so it shows no progress dialog. The other types show a
        // message that matches their action.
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
        // The link request always names type 12, whatever linkType is chosen.
        builder.add(12, "type")
        builder.add(mContVModel.userCacheManager?.userId, "userId")
        builder.add(mContVModel.defaultPreferences.getString("catId", ""), "catId")
        builder.add(mContVModel.defaultPreferences.getString("catName", ""), "catName")
        builder.add(type2, "linkType")
        val params = CommonParams(builder)
        val call = RestClient.getApiService().createWebUrl(params.map)
        call.enqueue(object : ResponseResolver<FeedbackResponse?>(
            this, false, true, "CreateWebUrl", params.toString()
        ) {
            override fun success(data: FeedbackResponse?) {
                Log.e("apicall-", "deeplink-success${data}")
                // The progress dialog is dismissed as soon as any successful response arrives,
                // before the link is checked.
                ProgressDialogHelper.dismissProgress()

                if (TextUtils.isEmpty(data?.deepLink).not()) {
                    Log.e("deepLink33", "${data?.deepLink}")
                    // The link is cached in the view model, so later share taps in the share popup
                    // reuse it without another request.
                    mContVModel.deepLinkCal = data?.deepLink

                    when (type) {
                        1 -> {
                            // linkType 14 shares plain text only. Every other linkType goes
                            // through the screenshot share, which itself falls back to plain text
                            // on failure.
                            if (type2 == 14) createShareIntent(cardId, data?.deepLink!!)
                            else takeAndShareScreenshot(cardId, data?.deepLink!!)
                        }

                        2 -> openCalUsingIntent()

                        3 -> {
                            // With type 3 the screenshot delegate gets the link to attach when it
                            // reacts to a capture.
                            screenshotDetectionDelegate.deepLink = mContVModel.deepLinkCal!!
                        }
                    }

                } else CommonDialog(this@ContentDisplayActivity)
                    .show("", getString(R.string.something_went_wrong), getString(android.R.string.ok), false, CommonDialog.DialogCallback {})
            }

            override fun onError(apiError: APIError) {
                Log.e("apicall-", "deeplink-success${apiError}")
            }
        })
    }


    /**
     * Holds click handlers that take the activity as a parameter. Being inside the class, they can
     * reach its private members such as binding fields, alertDialog and the private API helpers.
     */
    companion object {
        @JvmStatic
        fun hideThumbnailLambda55(activity: ContentDisplayActivity) {
            activity.binding.ivThumbnail.visibility = View.GONE
            activity.binding.ivPlayIcon.visibility = View.GONE
        }

        /**
         * Opens the payment screen with placeholder "0" category and course values and closes this
         * screen. The analytics event after finish() still runs, because finish only schedules the
         * closing.
         */
        fun dialogLimitExceeded(activity: ContentDisplayActivity, view: View) {
            CommonUtil.logPaymentSource(activity, "Video reading Limit")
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
            activity.finish()

            val bundle1: Bundle = Bundle()
            bundle1.putString("Activity", "VidViewerActivity")
            activity.mContVModel.firebaseAnalytics.logEvent("MaxLimit_popup_learn_more", bundle1)
        }

        fun enterFullScreenModeLambda69(activity: ContentDisplayActivity) {
            // Android R and later hide the status and navigation bars through
            // WindowInsetsController. Older versions fall back to the deprecated immersive-sticky
            // system UI flags.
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

            // The player constraint set is switched first. Only a regular video (isShortVideo 0)
            // is then forced to landscape, so short videos stay upright.
            activity.modifyConstraintSetForFullScreenVideo()
            if (activity.mContVModel.isShortVideo == 0)
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        @JvmStatic
        fun exitFullScreenModeLambda68(activity: ContentDisplayActivity) {
            // The flag is cleared before the layout work, so a back press during the change
            // already closes normally.
            activity.isFullScreen = false

            // A regular video returns to the 35% player height. A short video gets the portrait
            // short layout instead.
            if (activity.mContVModel.isShortVideo == 0)
                activity.modifyConstraintSetForNormalVideo()
            else activity.modifyConstraintSetForPortraitShortVideo()
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }


        /**
         * Unverified, unregistered users get a login prompt. A null user is let through the same
         * way as a verified one.
         */
        fun onAskQuestionClick(activity: ContentDisplayActivity, view: View) {
            var dialog = BottomSheetDialog(activity)
            val user = activity.mContVModel.userCacheManager?.userData
            if (user == null || user.isVerified || user.isRegistered) {
                activity.mContVModel.firebaseAnalytics.logEvent(
                    "DocScr_ask_ques_click", null)

                // The dialog was built on the line above and is not showing yet, so this always
                // takes the else branch and builds a fresh one.
                if (dialog.isShowing) {
                    dialog.dismiss()
                } else {
                    dialog = BottomSheetDialog(activity)
                }

                val dialogBinding = DialogRelatedQuestionBinding.inflate(activity.layoutInflater)
                dialog.setContentView(dialogBinding.root)
                // The watcher receives the sheet binding so it can update the related-question
                // views as the text changes.
                dialogBinding.etQuestion.addTextChangedListener(
                    RelatedQuestionTextWatcher(dialogBinding)
                )
                dialogBinding.layoutHeader.btnSubmit.setOnClickListener {
                    onRelatedQuestionSubmit(dialogBinding, activity, dialog, it)
                }
                dialogBinding.tvCancel.setOnClickListener {
                    onRelatedQuestionCancel(dialog, dialogBinding, it)
                }
                dialogBinding.layoutHeader.ivClose.setOnClickListener {
                    onRelatedQuestionClose(dialog, dialogBinding, it)
                }

                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(true)

                try {
                    // The sheet is not shown on a finishing or destroyed activity, and any
                    // exception from show is logged instead of crashing the screen.
                    if (!activity.isFinishing && !activity.isDestroyed)
                        dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (!activity.isFinishing && !activity.isDestroyed)
                ToastUtil.showLoginPrompt(activity, "")
        }

        /**
         * Opens the search screen for the typed question. The length check runs first, and an
         * empty trimmed query is then rejected a second time.
         */
        fun onRelatedQuestionSubmit(
            dialogBinding: DialogRelatedQuestionBinding,
            activity: ContentDisplayActivity,
            dialog: BottomSheetDialog,
            it: View
        ) {
            val edtQuestion = dialogBinding.etQuestion
            val query = edtQuestion.text.toString().trim()

            val formValidator = FormValidator(activity)
            val questionErrorLength = activity.getString(R.string.error_question_length)
            if (!formValidator.validateMinLength15(edtQuestion, questionErrorLength))
                return
            if (TextUtils.isEmpty(query)) return

            // caseAskQ 4 and isFromQuestion tell SearchResultActivity that the query came from
            // this ask sheet, together with the content id it relates to.
            val bundle = Bundle().apply {
                putString("query", query)
                putLong("conId", activity.mContVModel.conId)
                putInt("caseAskQ", 4)
                putBoolean("isFromQuestion", true)
            }
            val intent = Intent(activity, SearchResultActivity::class.java)
            intent.putExtras(bundle)
            // The sheet is cancelled before the next screen starts, so it is not left behind on
            // this activity.
            dialog.cancel()
            activity.startActivity(intent)
        }

        /**
         * Cancel and close behave the same: the sheet goes away and its hint block is hidden for
         * the next time it is shown.
         */
        fun onRelatedQuestionCancel(
            dialog: BottomSheetDialog,
            dialogBinding: DialogRelatedQuestionBinding,
            it: View
        ) {
            dialog.cancel()
            dialogBinding.hintLayout.setVisibility(View.GONE)
        }

        fun onRelatedQuestionClose(
            dialog: BottomSheetDialog,
            dialogBinding: DialogRelatedQuestionBinding,
            it: View
        ) {
            dialog.cancel()
            dialogBinding.hintLayout.setVisibility(View.GONE)
        }

        /** A related question picked on the ask sheet: its text goes into the question box, and the list hides. */
        fun onRelatedQuestionClick(
            questionRef: kotlin.jvm.internal.Ref.ObjectRef<String?>,
            dialogBinding: DialogRelatedQuestionBinding,
            it: View?
        ) {
            // A null question text becomes an empty string rather than the word "null".
            dialogBinding.etQuestion.setText(questionRef.element ?: "")
            dialogBinding.layoutRelatedQuestion.setVisibility(View.GONE)
        }

        /**
         * Forwards to the moreOptions view, whose click listener in onCreate opens
         * showContentOptionsSheet.
         */
        fun onMoreOptionsClick(activity: ContentDisplayActivity, v: View) {
            activity.binding.contentLayout.moreOptions.performClick()
        }

        /**
         * A user with data who is neither verified nor registered goes to the TruecallerManager
         * profile flow when it is usable, otherwise to a login prompt, and the report sheet is not
         * opened. A null user reaches the report sheet.
         */
        fun onReportProblemClick(activity: ContentDisplayActivity, v: View) {
            val api = TruecallerManager.getInstance(activity)
            val user = activity.mContVModel.userCacheManager?.userData
            if (user != null && !user.isVerified && !user.isRegistered) {
                if (api.isUsable) {
                    api.getUserProfile(activity)
                } else {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        ToastUtil.showLoginPrompt(activity, "")
                    }
                }
                return
            }

            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_report_problem_click", null)
            activity.showReportDialog()
        }

        /**
         * Opens the referral sheet directly, unlike the share button in onCreateLambda11, which
         * alternates between referral and share popups.
         */
        fun onShareReferralClick(activity: ContentDisplayActivity, v: View) {
            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_othr_share", null)
            activity.showReferralDemoDialog()
        }

        /**
         * Leaving the limit popup closes the content screen as well.
         */
        fun onMaxLimitCancelClick(activity: ContentDisplayActivity, v: View) {
            val bundle = Bundle()
            bundle.putString("Activity", "VidViewerActivity")
            activity.mContVModel.firebaseAnalytics.logEvent("MaxLimit_popup_cancel", bundle)
            activity.finish()
        }

        /**
         * Only content with an author id opens a profile. Otherwise the tap does nothing.
         */
        fun onAuthorClick(activity: ContentDisplayActivity, v: View) {
            if (!activity.mContVModel.contentDetails.value?.authorId.isNullOrEmpty()) {
                activity.mContVModel.firebaseAnalytics.logEvent("vidscr_other_author", null)
                NavigationUtil.openProfile(
                    activity,
                    activity.mContVModel.contentDetails.value?.authorId
                )
            }
        }

        /**
         * The disclaimer is hidden when the channel name contains either "valmerix" or "edu",
         * ignoring case. For example "Edu Hub" hides it, while a null name shows it.
         */
        fun onViewMoreOptionsClick(activity: ContentDisplayActivity, v: View) {
            if (activity.mContVModel.ytChanelName?.contains("valmerix", true) == true ||
                activity.mContVModel.ytChanelName?.contains("edu", true) == true
            ) {
                activity.binding.contentLayout.ytDisclaimer.visibility = View.GONE
            } else {
                activity.binding.contentLayout.ytDisclaimer.visibility = View.VISIBLE
            }

            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_Options_view_more", null)
            activity.binding.contentLayout.viewMore.visibility = View.GONE
            // showRatingLayout hides the rating row for content whose id is already in
            // "content_rated_list".
            activity.showRatingLayout()
            activity.binding.contentLayout.extraOptionsTwo.visibility = View.VISIBLE
            activity.binding.contentLayout.extraOptionsThree.visibility = View.VISIBLE
            activity.binding.contentLayout.extraOptionsOne.visibility = View.VISIBLE
        }

        fun onYtDisclaimerClick(activity: ContentDisplayActivity, v: View) {
            activity.mContVModel.firebaseAnalytics.logEvent(
                "VidScr_Options_YT_disclaimer_click", null)
        }

        /** "View less": the extra option rows close again and "view more" comes back. */
        @JvmStatic
        fun onViewLessOptionsClick(activity: ContentDisplayActivity, v: View) {
            activity.binding.contentLayout.extraOptionsTwo.visibility = View.GONE
            activity.binding.contentLayout.extraOptionsThree.visibility = View.GONE
            activity.binding.contentLayout.viewMore.visibility = View.VISIBLE
        }

        /** The share popup's close text. */
        @JvmStatic
        fun onShareDialogCloseClick(activity: ContentDisplayActivity, v: View) {
            activity.alertDialog.dismiss()
        }

        /** The share popup's WhatsApp icon: the screenshot goes to WhatsApp with the content's link. */
        @JvmStatic
        fun onShareDialogWhatsAppClick(activity: ContentDisplayActivity, v: View) {
            activity.alertDialog.dismiss()
            CommonUtil.logShareEvent(activity, "Content Screen WhatsApp Share")
            activity.mContVModel.firebaseAnalytics.logEvent("Share_popup2_whatsapp", null)
            if (TextUtils.isEmpty(activity.mContVModel.deepLinkCal)) {
                activity.apiCallForDeepLink(1, 12, 1)
            } else {
                activity.takeAndShareScreenshot(1, activity.mContVModel.deepLinkCal!!)
            }
        }

        /**
         * Only logs. onCreate installs it on videoView, but VideoSetupTask later replaces that
         * listener with VideoCompletionListener.
         */
        @Suppress("UNUSED_PARAMETER")
        fun onVideoCompleted(mp: MediaPlayer?) {
            Log.d("video_completed", true.toString())
        }

        /**
         * Replaces the content sections with the timeline panel. The scroll view goes back to the
         * top so the panel starts in view, and onTimelineCloseClick reverses every step.
         */
        fun onTimelineClick(
            activity: ContentDisplayActivity,
            slideUpAnimation: Animation,
            v: View
        ) {
            activity.mContVModel.firebaseAnalytics.logEvent(
                "VidScr_Options_video_timeline_click", null)
            // These four sections are exactly the ones onTimelineCloseClick makes visible again.
            activity.binding.contentHeader.setVisibility(View.GONE)
            activity.binding.contentLayout.root.setVisibility(View.GONE)
            activity.binding.contentFooter.setVisibility(View.GONE)
            activity.binding.contentActions.setVisibility(View.GONE)
            activity.binding.ns.scrollTo(0, 0)
            activity.binding.layoutTimeline.timelineContainer.setVisibility(View.VISIBLE)
            activity.binding.layoutTimeline.timelineContainer.startAnimation(slideUpAnimation)
        }

        fun onTimelineCloseClick(activity: ContentDisplayActivity, v: View) {
            activity.binding.ns.scrollTo(0, 0)
            activity.binding.contentHeader.setVisibility(View.VISIBLE)
            activity.binding.contentLayout.root.setVisibility(View.VISIBLE)
            activity.binding.contentFooter.setVisibility(View.VISIBLE)
            activity.binding.contentActions.setVisibility(View.VISIBLE)
            activity.binding.layoutTimeline.timelineContainer.setVisibility(View.GONE)
        }

        /**
         * Same destination as dialogLimitExceeded, but it goes through goToPaymentScreen, which
         * passes the screen's course, bundle and category values.
         */
        fun onDocLimitLearnMoreClick(activity: ContentDisplayActivity, v: View) {
            CommonUtil.logPaymentSource(activity, "Document reading Limit")
            activity.goToPaymentScreen("Content limit popup")
            activity.finish()
            val bundle = Bundle()
            bundle.putString("Activity", "DocViewerActivity")
            activity.mContVModel.firebaseAnalytics.logEvent("MaxLimit_popup_learn_more", bundle)
        }

        fun onUnlockAdClick(activity: ContentDisplayActivity, v: View) {
            // The floating ad is hidden before the payment screen opens, so it is gone when the
            // user comes back.
            activity.binding.unlockAdLayout.setVisibility(View.GONE)
            CommonUtil.logPaymentSource(activity, "Content Page Unlock Ad")
            activity.mContVModel.firebaseAnalytics.logEvent(
                "VidScr_unlock_all_floating_ad_click", null)
            activity.goToPaymentScreen("Content Page Unlock Ad")
        }

        fun onViewPlansClick(activity: ContentDisplayActivity, v: View) {
            activity.goToPaymentScreen("Learnly Pricing Content Tab")
            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_btm_infinity_viewplans_click", null)
        }

        /**
         * UnlockContentCoroutine is launched in lifecycleScope and the payment screen opens
         * straight away, without waiting for that coroutine.
         */
        fun onUnlockOptionClick(activity: ContentDisplayActivity, v: View) {
            activity.lifecycleScope.launch(block = UnlockContentCoroutine(activity))
            activity.goToPaymentScreen("Content Page Unlock option")
        }

        fun onAuthorClickIfEmpty(activity: ContentDisplayActivity, v: View) {
            if (TextUtils.isEmpty(activity.mContVModel.contentDetails.value?.authorId))
                NavigationUtil.openProfile(
                    activity,
                    activity.mContVModel.contentDetails.value?.authorId
                )
        }

        /**
         * Builds the Learn & Earn sheet on DialogUtil.appContext, which onCreate sets to this
         * activity. The coupon line is filled only when a coupon code is stored, and the three
         * step texts only when a converted reward amount is stored.
         */
        fun onLearnEarnClick(activity: ContentDisplayActivity, it: View) {
            val sharedPreferences = activity.mContVModel.defaultPreferences
            FirebaseAnalytics.getInstance(DialogUtil.appContext)
                .logEvent("Popup_LearnEarn_view", null)
            val dialogBinding = LearnAndEarnBinding.inflate(
                LayoutInflater.from(DialogUtil.appContext)
            )
            dialogBinding.tvTitle.text = "Learn & Earn together"
            dialogBinding.ivClose.visibility = View.VISIBLE

            if (!sharedPreferences.getString("user_coupon_code", "").isNullOrEmpty())
                dialogBinding.tvCouponCode.text = sharedPreferences.getString("user_coupon_code", "")

            val convertedEarnMoney = sharedPreferences.getString(
                "converted_earn_emoney", ""
            )
            if (!convertedEarnMoney.isNullOrEmpty()) {
                val shareUrl = "Share Learnly app with your invite code and earn " +
                        "$convertedEarnMoney for every friend"
                dialogBinding.tvShareMessage.text = shareUrl
                dialogBinding.tvStepOne.text =
                    CommonUtil.fromHtml("<b>Invite your friends</b><br>to study on Learnly App")
                dialogBinding.tvStepTwo.text =
                    CommonUtil.fromHtml("<b>Friend signs up<br></b>using your<br>invite link/code")
                dialogBinding.tvStepThree.text =
                    CommonUtil.fromHtml("You both get<br><b>$convertedEarnMoney as Learnly<br>Money</b>")
            }
            val dialog = BottomSheetDialog(DialogUtil.appContext)
            dialog.setContentView(dialogBinding.root)

            // The invite row and the share button both use kind 2 of their listeners. The close
            // icon uses DialogCloseListener with kind 0.
            dialogBinding.layoutInvite.setOnClickListener(BottomSheetClickListener(dialog, 2))
            dialogBinding.btnShare.setOnClickListener(DialogDismissShareListener(dialog, 2))
            dialogBinding.ivClose.setOnClickListener(DialogCloseListener(dialog, 0))
            // show() can fail on a context that is going away, so it is wrapped in try/catch. The
            // view event is logged only after a successful show.
            try {
                dialog.show()
                FirebaseAnalytics.getInstance(DialogUtil.appContext)
                    .logEvent("Share_popup1_view", null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun onReportDetailsBottomSheetClick(bottomSheetDialog: BottomSheetDialog, v: View) {
            dismissReportDetailsSheet(bottomSheetDialog, v)
        }

        /**
         * The view argument is not used. The sheet is simply dismissed.
         */
        fun dismissReportDetailsSheet(bottomSheetDialog: BottomSheetDialog, v: View) {
            bottomSheetDialog.dismiss()
        }

        /**
         * Toggles the saved state with a 1500 ms debounce: a tap at 1000 ms followed by one at
         * 2000 ms is ignored, because only 1000 ms have passed. Saving updates the icon and text,
         * calls the server and advances the save-count prompt. Unsaving restores the icon and
         * calls removeFromSavedList.
         */
        fun onSaveToListAction(activity: ContentDisplayActivity, v: View) {
            val now = System.currentTimeMillis()
            if (now - activity.lastClickTime > 1500L) {
                activity.lastClickTime = now
                if (!activity.mContVModel.isSaved) {
                    activity.mContVModel.isSaved = true
                    activity.mContVModel.firebaseAnalytics.logEvent("VidScr_othr_saveToMyList", null)
                    activity.binding.contentLayout.ivSave.setImageResource(R.drawable.ic_bookmark_saved)
                    activity.binding.contentLayout.tvSave.setText(R.string.revise_later)
                    activity.addToUserSavedList(v)
                    // Both helpers keep the same counter. The one for API 23 and later only adds a
                    // try/catch around it.
                    if (android.os.Build.VERSION.SDK_INT >= 23)
                        activity.savedSharefPrefForPop()
                    else
                        activity.savedSharedfPrefForPopLess23()
                } else {
                    activity.mContVModel.isSaved = false
                    activity.binding.contentLayout.tvSave.text = "Revise Later"
                    activity.binding.contentLayout.ivSave.setImageResource(R.drawable.ic_save_to_m_list_light_mode)
                    activity.removeFromSavedList()
                }
            }
        }

        fun onSaveToListClick(activity: ContentDisplayActivity, v: View) {
            onSaveToListAction(activity, v)
        }

        /** The referral sheet's share button: the content's share link goes to any app. */
        @JvmStatic
        fun onReferralShareClick(activity: ContentDisplayActivity, bottomSheetDialog: BottomSheetDialog, v: View?) {
            FirebaseAnalytics.getInstance(activity).logEvent("Share_popup1_share", null)
            bottomSheetDialog.dismiss()
            activity.apiCallForDeepLink(0, 49, 1)
        }

        /** The referral sheet's WhatsApp button. */
        @JvmStatic
        fun onReferralWhatsAppClick(activity: ContentDisplayActivity, bottomSheetDialog: BottomSheetDialog, v: View?) {
            activity.mContVModel.firebaseAnalytics.logEvent("Share_popup1_whatsapp", null)
            bottomSheetDialog.dismiss()
            activity.apiCallForDeepLink(1, 50, 1)
        }

        /** The share popup's share button: the screenshot goes out with the content's link. */
        @JvmStatic
        fun ActivityCaptureScreenshot(activity: ContentDisplayActivity, v: View?) {
            activity.alertDialog.dismiss()
            CommonUtil.logShareEvent(activity, "Content Screen Normal Share")
            activity.mContVModel.firebaseAnalytics.logEvent("Share_popup2_share", null)
            if (TextUtils.isEmpty(activity.mContVModel.deepLinkCal)) {
                activity.apiCallForDeepLink(0, 12, 1)
            } else {
                activity.takeAndShareScreenshot(0, activity.mContVModel.deepLinkCal!!)
            }
        }

        /** The feedback sheet's "rate now" (MultiActionClickListener5 kind 0): the store or the in-app rating, then the sheet held in the Ref closes. */
        @JvmStatic
        fun showFeedbackSheetClick46(activity: ContentDisplayActivity, binding: BottomPdfFeedbackBinding, sheetRef: Ref.ObjectRef<*>, v: View) =
            activity.onRatingLaterClick(binding, sheetRef.element as BottomSheetDialog, v)

        /** The feedback sheet's "not now": the sheet held in the Ref closes. */
        @JvmStatic
        fun showFeedbackSheetClick47(sheetRef: Ref.ObjectRef<*>, v: View) {
            (sheetRef.element as BottomSheetDialog).dismiss()
        }

        /** The feedback sheet's submit: the sheet held in the Ref closes and the comment goes with the rating. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun showFeedbackSheetClick48(activity: ContentDisplayActivity, binding: BottomPdfFeedbackBinding, sheetRef: Ref.ObjectRef<*>, v: View) {
            (sheetRef.element as BottomSheetDialog).dismiss()
            // The comment text is trimmed, and no progress dialog is shown while it is sent.
            activity.apiCallForRating(binding.etComment, binding.etComment.text.toString().trim(), false)
        }

        /** The content-options sheet's option: the sheet closes and the screen's option of the same id runs. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun onBottomSheetOptionClick(sheet: BottomSheetDialog, activity: ContentDisplayActivity, binding: BottomSheetContentOptionsBinding, v: View) {
            // The sheet closes before the matching option runs, so any dialog that option opens is
            // not stacked on top of it.
            sheet.dismiss()
            // The view is looked up by the tapped option's id inside contentLayout. If no view
            // there has that id, the tap only closes the sheet.
            activity.binding.contentLayout.root.findViewById<View>(v.id)?.performClick()
        }

        /** The report sheet's first step, Video picked: the detail sheet for a video problem. */
        @JvmStatic
        fun onReportVideoOptionClick(dialog: BottomSheetDialog, activity: ContentDisplayActivity, bindingSheet: ReportProblemBinding, v: View?) {
            // A video problem goes through apiCallForRating with a "Problem Reported:" prefix, so
            // it is sent only when the content has a fileGuid.
            dialog.dismiss()
            activity.showReportDetailsBottomSheet(
                issueType = bindingSheet.videoOption.text.toString(),
                isTextReport = false
            )
        }

        /** The report sheet's first step, Text picked: the detail sheet sent as feedback. */
        @JvmStatic
        fun onReportTextOptionClick(dialog: BottomSheetDialog, activity: ContentDisplayActivity, bindingSheet: ReportProblemBinding, v: View?) {
            // A text problem is sent through sendFeedback with rating 0, as set up in
            // showReportDetailsBottomSheet.
            dialog.dismiss()
            activity.showReportDetailsBottomSheet(
                issueType = bindingSheet.textOption.text.toString(),
                isTextReport = true
            )
        }
    }

    /**
     * Scroll listener body. The first time any part of the options block is inside the scroll
     * view's visible area, "VidScr_Options_view" is logged. The flag lives in the view model, so
     * the event is logged once per view model.
     */
    private fun onCreateLambda1(activity: ContentDisplayActivity) {
        val scrollBounds = Rect()
        activity.binding.ns.getHitRect(scrollBounds)
        if (activity.binding.contentLayout.root.getLocalVisibleRect(scrollBounds)
            && activity.mContVModel.optionsView.not()
        ) {
            activity.mContVModel.optionsView = true
            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_Options_view", null)
        }
    }

    /**
     * Second save toggle with different icons and texts. Unsaving removes the "SAVED_CONT_ID" keys
     * built from both conId and contentId, because either may have been used as the key.
     */
    fun onCreateLambda10(activity: ContentDisplayActivity, view: View) {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - activity.lastClickTime > 1500) {
            activity.lastClickTime = currentClickTime

            if (!activity.mContVModel.isSaved) {
                activity.mContVModel.isSaved = true
                activity.binding.contentLayout.tvSave.setText(R.string.saved)
                activity.binding.contentLayout.ivSave.setImageResource(R.drawable.ic_bookmark_filled_white_20dp)
                activity.binding.contentLayout.ivSaveTop.setImageResource(R.drawable.ic_bookmark_filled_white_20dp)

                activity.binding.contentLayout.ivSaveBottom.setImageResource(R.drawable.ic_bookmark_filled_white_20dp)
                activity.mContVModel.firebaseAnalytics.logEvent("VidScr_save_button_click", null)
                activity.binding.contentLayout.tvSaveInfo.setText(R.string.saved_to_my_list)
                activity.addToUserSavedList(view)
            } else {
                activity.mContVModel.defaultPreferences.edit()
                    .remove("SAVED_CONT_ID" + activity.mContVModel.conId)
                    .apply()
                activity.mContVModel.defaultPreferences.edit()
                    .remove(
                        "SAVED_CONT_ID" + activity.mContVModel.contentDetails.value?.contentId
                    )
                    .apply()

                activity.mContVModel.isSaved = false
                activity.binding.contentLayout.tvSave.setText(R.string.save)
                activity.binding.contentLayout.tvSaveInfo.setText("Revise Later")
                activity.binding.contentLayout.ivSave.setImageResource(R.drawable.ic_save_to_m_list_light_mode)
                activity.binding.contentLayout.ivSaveTop.setImageResource(R.drawable.ic_save_to_m_list_light_mode)

                activity.removeFromSavedList()
            }
        }
    }

    /**
     * Alternates popups by the parity of "doc_video_viewed" in the "doc_video_view_pref" file: a
     * stored 4 opens the referral sheet, 5 opens the share popup.
     */
    fun onCreateLambda11(activity: ContentDisplayActivity, view: View) {
        activity.mContVModel.firebaseAnalytics.logEvent("VidScr_othr_share", null)
        val getDocVideoViewCount = activity.getSharedPreferences("doc_video_view_pref", MODE_PRIVATE)
        if(getDocVideoViewCount.getInt("doc_video_viewed",0)%2 == 0){
            activity.showReferralDemoDialog()
        }else{
            activity.showShareDialog()
        }
    }

    /**
     * The reminder sheet opens only when notifications may be posted. Otherwise a toast asks the
     * user to turn them on.
     */
    fun onCreateLambda12(activity: ContentDisplayActivity, view: View) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // Permission is granted.
            activity.mContVModel.firebaseAnalytics.logEvent("doc_other_calendar_click", null)
            activity.showReminderDialog()
        } else {
            // Permission is denied.
            Toast.makeText(activity, "Please turn on LearnNest notifications to get your Study reminder.", Toast.LENGTH_SHORT).show()
        }
    }

    // 0 opens the system chooser, 1 shares to WhatsApp, 2 shares to Facebook
    private fun createShareIntent(shareOption: Int, shareUrl: String) {
        // The text starts with "Check out this Video" for content type "c" or "v" (any case),
        // otherwise "Check out this Document", followed by the link.
        val intent = Intent("android.intent.action.SEND")
        intent.type = "text/plain"
        intent.putExtra(
            "android.intent.extra.TEXT",
            (if (!mContVModel.contentType.equals("c", true) && !mContVModel.contentType.equals("v", true))
                "Check out this Document" else "Check out this Video") + ": " + shareUrl
        )
        val manager: PackageManager = packageManager
        // shareOption values other than 0, 1 and 2 build the intent but start nothing.
        if (shareOption == 0) {
            // Starting the share without a matching app would throw, so the resolve check comes
            // first and a toast is shown instead.
            if (intent.resolveActivity(manager) != null) {
                startActivity(Intent.createChooser(intent, "Share using"))
            } else {
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
            }
        } else if (shareOption == 1) {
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
        // playerFragment is lateinit and this cast is outside the try blocks, so the fragment and
        // its view must already exist.
        var group: ViewGroup? = playerFragment.view as ViewGroup
        // Each index except the last descends one level. If a step's child is missing or is not a
        // ViewGroup, the cast throws, the exception is swallowed, and group stays at the last
        // level reached, so the remaining indexes apply to that level.
        for (i in childIndexPath.indices) {
            if (i == childIndexPath.size - 1) {
                try {
                    // Only the last index of the path names the target view. A missing child there
                    // leaves the tree unchanged.
                    if (group != null && group.getChildAt(childIndexPath[i]) != null) {
                        val child = group.getChildAt(childIndexPath[i])
                        child.isEnabled = false
                        child.isClickable = false
                        child.isFocusable = false
                        // Key and click listeners are removed and the view loses both kinds of
                        // focus, so neither touch nor key input can trigger it.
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

    /**
     * Turns the items passed in the intent into up-next entries, so getUpNext can show them
     * without a request. Any item whose type is not 1 is stored with content type "q". Every entry
     * gets the current directCourseId, which onCreate sets just before calling this.
     */
    private fun feedUpNextFromLocal(list: List<ContentItem>?) {
        if (list != null) {
            for (item in list) {
                var contentType = item.contentType
                if (item.type != 1) {
                    contentType = "q"
                }
                mContVModel.upNextList.add(
                    ContentPageList(
                        item.conId,
                        item.type,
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

    /**
     * Wraps the link in a full-width, full-screen-capable iframe together with the player.js
     * script tag. Only the link varies; the density and height values read here are not used in
     * the markup.
     */
    private fun getHTMLForVimeo(recContext: Context, link: String): String {
        val density = resources.displayMetrics.density
        val vidHeight = recContext.resources.displayMetrics.heightPixels

        return "<body style=\"margin: 0; padding: 0\">\n" + "<div class=\"videoContainer_iframe\" id=\"videoContainer_iframe\">\n" + " <iframe style=\"clear: both;overflow-y: auto;width:100%\" allowfullscreen=\"allowfullscreen\" class=\"iFrameContentViewer\" src=\"" + link + "\"></iframe>\n" + "</div>\n" + "<script src=\"https://player.vimeo.com/api/player.js\"></script>\n" + "\n" + "\n" + "</body>"
    }


    // Walks the player's view tree by child indexes and removes the view at the end of the path
    private fun hideYouTubeButton(childIndexPath: IntArray) {
        // Same path walk as disableYouTubeButton, but the final view is removed from its parent
        // instead of only being disabled.
        var group: ViewGroup? = playerFragment.view as ViewGroup
        for (i in childIndexPath.indices) {
            if (i == childIndexPath.size - 1) {
                try {
                    if (group != null && group.getChildAt(childIndexPath[i]) != null) {
                        group.getChildAt(childIndexPath[i]).isEnabled = false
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

    /**
     * The paths run in the order listed. Removing a child shifts its later siblings down one
     * index, so after path ...,11 is removed, the view first at index 14 sits at 13. The order of
     * these calls therefore decides which views are affected.
     */
    private fun hideYouTubeSelectedButtons1() {
        val buttonPath6 = intArrayOf(0, 0, 5, 0, 6)
        val buttonPath3 = intArrayOf(0, 0, 5, 0, 3)
        val overlayPath6 = intArrayOf(0, 0, 6)
        val buttonPath11 = intArrayOf(0, 0, 5, 0, 11)
        val buttonPath13 = intArrayOf(0, 0, 5, 0, 13)
        val buttonPath7 = intArrayOf(0, 0, 5, 0, 7)
        val buttonPath14 = intArrayOf(0, 0, 5, 0, 14)
        val buttonPath5 = intArrayOf(0, 0, 5, 0, 5)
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

    /**
     * Copies the layout's current constraints without changing anything on screen.
     */
    private fun initEndSet(layout: ConstraintLayout): ConstraintSet {
        val set = ConstraintSet()
        set.clone(layout)
        return set
    }

    private fun initStartSet(layout: ConstraintLayout): ConstraintSet {
        val set = ConstraintSet()
        set.clone(layout)
        // Applying the freshly cloned set puts the same constraints back, so the layout looks
        // unchanged and the returned set matches it.
        set.applyTo(layout)
        return set
    }

    // Updates the stored list with this name, or inserts it when it is not stored yet
    private fun insertIntoDB(listName: String, listData: String) {
        try {
            val values = ContentValues()
            values.put("list_name", listName)
            values.put("list_data", listData)
            val projection = arrayOf("list_name")
            // The lookup and the update use the list's own URI (base URI plus list name), while
            // the insert goes to the base URI.
            val contentUri: Uri = ListProviderContract.CONTENT_URI
            val uri = Uri.withAppendedPath(contentUri, listName)
            val cursor: Cursor? = contentResolver.query(uri, projection, null, null, null)
            // A cursor with at least one row means the list is stored, so it is overwritten. The
            // cursor is closed in both branches before writing.
            if (cursor != null && cursor.count != 0) {
                cursor.close()
                contentResolver.update(uri, values, null, null)
            } else {
                cursor?.close()
                contentResolver.insert(contentUri, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Counts distinct videos watched today and schedules a reminder once the third one is reached
    private fun notificationCheck() {
        // Called from JavaScriptBridge.CurrentTime when playback reaches the duration. Ids are
        // kept in a set, so replaying the same video does not raise the count.
        val today = getCurrentDate()
        val type: Type = object : TypeToken<HashSet<String>>() {}.type
        val gson = Gson()
        var storedIds: String? = null
        val storedJson = mContVModel.defaultPreferences!!.getString("unique3Videos", null)
        // On the first call of a new day the stored ids are ignored (storedIds stays null) and the
        // new date is saved, so the count starts over.
        if (mContVModel.defaultPreferences!!.getString("currentDayStoredForVideo", "") != today) {
            mContVModel.defaultPreferences!!.edit().putString("currentDayStoredForVideo", today).apply()
        } else {
            storedIds = storedJson
        }
        // Gson returns null for a null input, so a new day or an empty store both lead to the
        // fresh set below.
        recent3VideoIds = gson.fromJson(storedIds, type)
        if (recent3VideoIds == null) {
            recent3VideoIds = HashSet()
        }
        recent3VideoIds!!.add(mContVModel.conId.toString())
        val size = recent3VideoIds!!.size
        Log.d("scheduedsize", "$size " + mContVModel.defaultPreferences!!.getString("dayStoredForVideo", ""))
        // The check is for exactly 3. The fourth and later distinct videos that day do not
        // schedule again, and "dayStoredForVideo" blocks a second schedule for the same day.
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
        // The set is written back on every call, including the first call of a new day, which
        // stores just the current id.
        val json = Gson().toJson(recent3VideoIds)
        mContVModel.defaultPreferences!!.edit().putString("unique3Videos", json).apply()
    }


    private fun openCalUsingIntent() {
        val beginTime: Calendar = Calendar.getInstance()
        beginTime.setTimeInMillis(System.currentTimeMillis())
        val endTime: Calendar = Calendar.getInstance()
        // The event runs from now until 24 × 60 × 60 × 1000 = 86,400,000 ms later.
        endTime.setTimeInMillis(System.currentTimeMillis() + (24 * 60 * 60 * 1000)) //one day duration
        val s = mContVModel.contentTitle
        val intent = Intent(Intent.ACTION_EDIT)
        intent.setType("vnd.android.cursor.item/event")
        intent.putExtra(
            CalendarContract.Events.TITLE,
            String.format("Study Reminder: %s", s)
        )
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.time)
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.time)
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
        // The deep link cached by apiCallForDeepLink goes in the description, so this is reached
        // through type 2 after the link has arrived.
        intent.putExtra(CalendarContract.Events.DESCRIPTION, mContVModel.deepLinkCal)

        // No calendar app means no event. The intent is built and quietly dropped.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Server-side removal. The local preference key named by conId is removed only after the
     * server confirms.
     */
    private fun removeFromSavedList() {
        val commonParams = CommonParams.Builder()
        commonParams.add(mContVModel.userCacheManager?.token, "token")
        commonParams.add("YOUR_API_KEY", "apiKey")
        commonParams.add(mContVModel.conId, "ContentId")
        commonParams.add(1, "Type")
        val commonParams1 = CommonParams(commonParams)

        val call = RestClient.getApiService().removeFromSavedList(commonParams1.map)
        call.enqueue(object : ResponseResolver<FeedbackResponse?>(
            this, false, true, "RemoveFromUsersSavedList", commonParams1.toString()
        ) {
            override fun onError(error: APIError) {

            }

            override fun success(saveResModel: FeedbackResponse?) {
                mContVModel.defaultPreferences.edit()
                    .remove(mContVModel.conId.toString()).apply()
                // The toast is skipped when the response arrives after the screen has closed.
                if (!isFinishing && !isDestroyed) Toast.makeText(
                    this@ContentDisplayActivity,
                    getString(R.string.removed_my_saved_list),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }


    private fun saveRecentView() {
        // Only content with both a title and a subtitle is recorded.
        if (mContVModel.contentDetails.value?.title != null && mContVModel.contentDetails.value?.subTitle != null) {

            var recentlyViewedSaved = ArrayList<Content>()
            // The observer is removed on the next line, so the list only receives a value that the
            // LiveData delivers during the observe call itself. Otherwise the stored list is
            // treated as empty.
            discussTabViewModel!!.loadData("recently_viewed")
            discussTabViewModel!!.recentlyViewed.observe(this) { savedList ->
                if (savedList != null) recentlyViewedSaved = ArrayList(savedList)
            }

            discussTabViewModel!!.recentlyViewed.removeObservers(this)
            Log.e("savedddata before", Gson().toJson(recentlyViewedSaved))
            // The icon stands in when the content has no thumbnail. Either way an empty string is
            // stored rather than null.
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

            // The current item goes first. The loop keeps the first item for each contentUrl, so
            // the newest copy wins: [A(x), B(y), C(x)] becomes [A, B].
            recentlyViewedSaved.add(0, recent)
            // Using a HashSet to track seen codes and ensure uniqueness
            val seenCodes = HashSet<String?>()
            val savedContentList = mutableListOf<Content>()
            for (obj in recentlyViewedSaved) {
                if (seenCodes.add(obj.contentUrl)) { // Add returns false if already present
                    savedContentList.add(obj)
                }
            }
            Log.e("savedddata after", Gson().toJson(savedContentList))
            val jsonData: String = Gson().toJson(savedContentList)
            // The whole de-duplicated list replaces the stored "recently_viewed" entry.
            insertIntoDB("recently_viewed", jsonData)
        }

    }

    /**
     * The counter goes 0 → 1 and 1 → 2, showing the save-to-list sheet each time. Any other value
     * is set to 3 without a sheet, so the sheet appears on the first two saves and the snackbar in
     * addToUserSavedList takes over from the third.
     */
    private fun savedSharedfPrefForPopLess23() {

        if (mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST",0) == 0) {
            mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST",1).apply()
            DialogUtil.showSaveToMyListBottomSheet()
        } else if (mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST",0) == 1) {
            mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST",2).apply()
            DialogUtil.showSaveToMyListBottomSheet()
        } else {
            mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST",3).apply()
        }
    }

    private fun savedSharefPrefForPop() {
        try {

            // This read discards its result. The checks below read the value again.
            mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST",0)
            if (mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST",0) == 0) {
                mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST",1).apply()
                DialogUtil.showSaveToMyListBottomSheet()
            } else if (mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST",0) == 1) {
                mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST",2).apply()
                DialogUtil.showSaveToMyListBottomSheet()
            } else {
                mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST",3).apply()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Schedules a one-shot broadcast to MyNotificationPublisher that carries a CourseActivity
     * intent for the direct course. The notification fires delay milliseconds from now, and the
     * default 0 means right away.
     */
    private fun scheduleVideoNotification(
        context: Context,
        msg: String,
        delay: Int = 0,
        NOTIFICATION_ID: Int
    ) {
        // The PendingIntent request code is a random number from 1 to 10000, so repeated schedules
        // are unlikely to replace each other.
        val ranNum = (Random().nextInt(10000) + 1)
        val bundle = Bundle()
        // This bare `!!` is a precondition: the method throws when contentDetails has no value,
        // before any alarm is set.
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
        calendar.timeInMillis = System.currentTimeMillis() + delay
        val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager
        // From Android S exact alarms need permission. Without it the alarm falls back to
        // setAndAllowWhileIdle, which may fire later than asked.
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
        // The broadcasts go out after a 2-second delay on an IO coroutine that is not tied to the
        // activity lifecycle, so they are still sent if the screen closes in that time.
        CoroutineScope(Dispatchers.IO).launch {
            delay(2000)
            Log.e(tag, "sent broadcast from content page")
            try {
                // "test_attempted" carries the viewed content id for local receivers.
                Intent("test_attempted").also { it ->
                    it.putExtra("ViewedContentID", (mContVModel.conId))
                    LocalBroadcastManager.getInstance(this@ContentDisplayActivity).sendBroadcast(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // "user_activated" is sent only once per install: the preference flag is set right
            // after the first send.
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
        // videoParts must be non-null, because the `!!` on its size throws otherwise. A list with
        // items shows the timeline, an empty list hides it.
        if (mContVModel.contentDetails.value?.videoParts?.size!! > 0) {
            //Show Timeline
            binding.videoDetailsLayout.llVideoTimeline.visibility = View.VISIBLE
            binding.videoDetailsLayout.timelineDivider.visibility = View.GONE
            binding.videoDetailsLayout.rvVideoTimeline.visibility = View.GONE
            binding.videoDetailsLayout.llShowMoreTimeline.visibility = View.GONE

            mContVModel.firebaseAnalytics.logEvent("VidScr_timeline_view", null)
            val listQuestionPart = ArrayList<VideoParts>()

            // The view model gets its own copy, so adding question markers does not change the
            // list inside contentDetails.
            mContVModel.videopartsTopicsLists = ArrayList(mContVModel.contentDetails.value?.videoParts!!)

            var questionNumber = 0

            if (null != mContVModel.contentDetails.value?.questions) {
                if ((mContVModel.contentDetails.value?.questions!!.size != 0)) {
                    Log.e("timelineee",mContVModel.contentDetails.value?.videoParts?.size.toString()+"_WW_"+mContVModel.videopartsTopicsLists.size.toString())
                    Log.e("timelineee","__"+mContVModel.contentDetails.value?.questions?.size.toString())
                    // Every question becomes a "Question n" entry at its videoTime, numbered from
                    // 1 in list order.
                    for (questionData in mContVModel.contentDetails.value?.questions!!) {
                        listQuestionPart.add(
                            VideoParts(
                                questionData.videoTime,
                                "Question " + ++questionNumber
                            )
                        )
                    }
                }
            }

            mContVModel.videopartsTopicsLists?.addAll(listQuestionPart)

            try {
                // Sorting by start time interleaves the markers with the parts: parts at 0 and 120
                // with a question at 60 become 0, 60 ("Question 1"), 120. If sorting throws, the
                // list stays unsorted.
                val compareByTime: (VideoParts, VideoParts) -> Int = { o1, o2 -> o1.startTime.compareTo(o2.startTime) }
                Collections.sort(mContVModel.videopartsTopicsLists, Comparator(compareByTime))
            } catch (e: Exception) {
                e.printStackTrace()


            }


            // A tap stores the part's start time in seekTime, which the web player reads through
            // JavaScriptBridge.SeekTime. Position -1 is ignored.
            videoTimelineRecyclerAdapter = TimelineAdapter2(
                this,
                mContVModel.videopartsTopicsLists,
                { _, position ->
                    if (position != -1) {
                        mContVModel.firebaseAnalytics.logEvent("VidScr_timeline_click", null)
                        mContVModel.seekTime = mContVModel.videopartsTopicsLists[position].startTime
                    }
                }
            )
            binding.videoDetailsLayout.rvVideoTimeline.layoutManager = LinearLayoutManager(this, GridLayoutManager.VERTICAL, false)
            (binding.timelineSheetLayout.rvTimeline as RecyclerView).apply{
               layoutManager = LinearLayoutManager(this@ContentDisplayActivity, GridLayoutManager.VERTICAL, false)
            }
            // The adapter starts with every entry shown. The toggle below can cut it to 5.
            videoTimelineRecyclerAdapter?.itemCount = mContVModel.videopartsTopicsLists.size
            binding.videoDetailsLayout.llShowMoreTimeline.visibility = View.GONE
            videoTimelineRecyclerAdapter?.notifyDataSetChanged()
            binding.videoDetailsLayout.rvVideoTimeline.adapter = videoTimelineRecyclerAdapter
            (binding.timelineSheetLayout.rvTimeline as RecyclerView).adapter = videoTimelineRecyclerAdapter


            Log.e("web","setideotime_adapter_"+mContVModel.videopartsTopicsLists.size)
        } else {
            binding.videoDetailsLayout.llVideoTimeline.visibility = View.GONE
        }

        binding.videoDetailsLayout.llShowMoreTimeline.setOnClickListener {
            // A true flag means the next tap expands to the full list and switches the label to
            // "view less". A false flag collapses the list to 5 items and shows "view more".
            if (mContVModel.isShowMoreTimelin) {
                mContVModel.isShowMoreTimelin = false
                videoTimelineRecyclerAdapter?.itemCount = mContVModel.videopartsTopicsLists.size
                binding.videoDetailsLayout.tvShowMoreTimeline.setText(R.string.view_less2)
                binding.videoDetailsLayout.tvShowMoreTimeline.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_arrow_up_blue, 0
                )
            } else {
                mContVModel.isShowMoreTimelin = true
                videoTimelineRecyclerAdapter?.itemCount = 5
                binding.videoDetailsLayout.tvShowMoreTimeline.setText(R.string.view_more)
                binding.videoDetailsLayout.tvShowMoreTimeline.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_arrow_down, 0
                )
            }
            videoTimelineRecyclerAdapter?.notifyDataSetChanged()
        }
    }
    //endregion


    private fun onFeedbackSubmitClick(it: View) {
        // The untrimmed text must be longer than 12 characters: "great video" has 11 and only gets
        // a toast.
        if (binding.contentLayout.ratingLayout.etComment.text.toString().length > 12) {
            binding.contentLayout.ratingLayout.root.visibility = View.GONE
            // The inline rating block hides before the request, and the text is trimmed of control
            // characters and spaces.
            apiCallForRating(
                binding.contentLayout.ratingLayout.etComment,
                binding.contentLayout.ratingLayout.etComment.text.toString().trim { it <= ' ' },
                false
            )
            binding.contentLayout.ratingLayout.llComment.visibility = View.GONE
            CommonUtil.hideKeyboard(this, binding.contentLayout.ratingLayout.root)
        } else Toast.makeText(this, "Please give some feedback", Toast.LENGTH_SHORT).show()
    }

    private fun onRatingOptionSelected(group: RadioGroup?, checkedId: Int) {
        // Poor (1) and average (3) do not send anything yet. They open the comment box and focus
        // it, and the rating goes out with the comment on submit.
        if (checkedId == R.id.rbPoor) {
            mContVModel.contentRating = 1
            binding.contentLayout.ratingLayout.rgRating.visibility = View.GONE
            binding.contentLayout.ratingLayout.llComment.visibility = View.VISIBLE
            binding.contentLayout.ratingLayout.etComment.requestFocus()
        } else if (checkedId == R.id.rbAverage) {
            mContVModel.contentRating = 3
            binding.contentLayout.ratingLayout.rgRating.visibility = View.GONE
            binding.contentLayout.ratingLayout.llComment.visibility = View.VISIBLE
            binding.contentLayout.ratingLayout.etComment.requestFocus()
        } else if (checkedId == R.id.rbExcellent) {
            try {
                binding.contentLayout.ratingLayout.llComment.visibility = View.GONE
                mContVModel.contentRating = 5
                // Excellent (5) with "rating_count" below 2 shows the store rating prompt. From 2
                // on, a thank-you share prompt is shown instead.
                val ratingCount = mContVModel.defaultPreferences.getInt("rating_count", 0)
                if (ratingCount < 2) {
                    CommonUtil.showPlayStoreRating(this, mContVModel.defaultPreferences)
                    binding.contentLayout.ratingLayout.llRating.visibility = View.GONE
                    binding.contentLayout.ratingLayout.playStoreRating.tvRateNow.setOnClickListener { onPlayStoreRatingClick(it) }
                    binding.contentLayout.ratingLayout.playStoreRating.tvNotNow.setOnClickListener { onPlayStoreDismissClick(it) }

                    val bundle = Bundle()
                    bundle.putString("Screen_Name", "Document Screen")
                    mContVModel.firebaseAnalytics.logEvent("PlayStore_Rating_Shown", bundle)
                } else {
                    binding.contentLayout.ratingLayout.llRating.visibility = View.GONE
                    mContVModel.firebaseAnalytics.logEvent("VidScr_share_after_rating", null)
                    binding.contentLayout.ratingLayout.shareLayout.llShare.visibility = View.VISIBLE
                    binding.contentLayout.ratingLayout.shareLayout.tvShare.text = getString(R.string.share)
                    binding.contentLayout.ratingLayout.shareLayout.tvMessage.text =
                        getString(R.string.thank_you_for_valuable_feedback)
                    binding.contentLayout.ratingLayout.shareLayout.ivShare.visibility = View.VISIBLE
                    binding.contentLayout.ratingLayout.shareLayout.tvShare.setOnClickListener { onDeepLinkClick(it) }
                    binding.contentLayout.ratingLayout.shareLayout.tvNotNow.setOnClickListener { onShareDismissClick(it) }
                }
                // A five-star choice is sent at once with empty feedback, which skips the feedback
                // dialog inside apiCallForRating.
                apiCallForRating(binding.contentLayout.ratingLayout.etComment, "", false)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun onPlayStoreRatingClick(it: View) {
        // The store opens only on the first tap ever. "play_store_rating" is set to 1 with a
        // synchronous commit so it is stored before the store app takes over.
        val playRating = mContVModel.defaultPreferences.getInt("play_store_rating", 0)
        if (playRating == 0) {
            mContVModel.defaultPreferences.edit().putInt("play_store_rating", 1).commit()
            CommonUtil.openPlayStore(this)
        }
        binding.contentLayout.ratingLayout.playStoreRating.llRateUs.visibility = View.GONE
    }

    private fun onPlayStoreDismissClick(it: View) {
        binding.contentLayout.ratingLayout.playStoreRating.llRateUs.visibility = View.GONE
    }

    private fun onDeepLinkClick(it: View) {
        binding.contentLayout.ratingLayout.shareLayout.llShare.visibility = View.GONE
        // Share target 0 (chooser), linkType 49, action 1 (share), the same request the referral
        // sheet's share button makes.
        apiCallForDeepLink(0, 49, 1)
    }

    private fun onShareDismissClick(it: View) {
        binding.contentLayout.ratingLayout.shareLayout.llShare.visibility = View.GONE
    }

    fun onViewAllClick(it: View) {
        mContVModel.firebaseAnalytics.logEvent("VidScr_view_all_click", null)
        // Opened from a course list (sourceType 2): leaving returns there. Otherwise the course
        // screen for directCourseId is opened.
        if (sourceType == 2) {
            finish()
        } else {
            val bundle = Bundle()
            bundle.putString("courseId", mContVModel.directCourseId)
            bundle.putString(
                "baseCourseId",
                if (mContVModel.contentDetails.value?.extraDetails != null) null else null
            )
            val courseIntent = Intent(this, CourseActivity::class.java)
            courseIntent.putExtras(bundle)
            startActivity(courseIntent)
        }
    }

    private fun shareWithScreenshot(type: Int, contentLink: String, imageUri: Uri?) {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        // Types 1 and 2 restrict the share to a fixed app package. Any other value leaves the
        // choice to the user.
        when (type) {
            1 -> sharingIntent.setPackage("com.whatsapp")
            2 -> sharingIntent.setPackage("com.facebook.katana")
            else -> {}
        }
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Check out this Document: $contentLink")
        sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        sharingIntent.type = "text/plain"
        // The receiving app needs read permission on the FileProvider URI to open the screenshot.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(sharingIntent, "Share using...."))
    }

    private fun showFeedbackBottomSheetDialog() {
        // This local starts as null, so each call builds a new sheet and the dismiss branch below
        // never runs.
        var feedbackBottomSheetDialog: BottomSheetDialog? = null

        // Each build counts as one showing: a stored 2 becomes 3 and is written back, which
        // showRatingDialog compares against its daily limit of 3.
        feedbackShownCount = mContVModel.defaultPreferences.getInt("feedback_pdf_show_count", 0)
        if (feedbackShownCount == 0) {
            feedbackShownCount = 0
        }

        feedbackShownCount++
        mContVModel.defaultPreferences.edit().putInt("feedback_pdf_show_count", feedbackShownCount).apply()

        if (feedbackBottomSheetDialog != null && feedbackBottomSheetDialog.isShowing) {
            feedbackBottomSheetDialog.dismiss()
        } else {
            feedbackBottomSheetDialog = BottomSheetDialog(this)
        }

        val bottomSheetDialog1 = feedbackBottomSheetDialog!!
        val binding = BottomPdfFeedbackBinding.inflate(layoutInflater)
        bottomSheetDialog1.setContentView(binding.root)

        // Same rating rules as onRatingOptionSelected, applied to this sheet's own views.
        binding.rgRating.setOnCheckedChangeListener { group, checkedId ->
            val rbPoor = R.id.rbPoor
            when (checkedId) {
                rbPoor -> {
                    mContVModel.contentRating = 1
                    binding.rgRating.visibility = View.GONE
                    binding.llComment.visibility = View.VISIBLE
                    binding.etComment.requestFocus()
                }
                R.id.rbAverage -> {
                    mContVModel.contentRating = 3
                    binding.rgRating.visibility = View.GONE
                    binding.llComment.visibility = View.VISIBLE
                    binding.etComment.requestFocus()
                }
                R.id.rbExcellent -> {
                    binding.llComment.visibility = View.GONE
                    mContVModel.contentRating = 5
                    val ratingCount = mContVModel.defaultPreferences.getInt("rating_count", 0)
                    if (ratingCount < 2) {
                        CommonUtil.showPlayStoreRating(this@ContentDisplayActivity, mContVModel.defaultPreferences)

                        val bundle = Bundle()
                        bundle.putString("Screen_Name", "Video Screen")
                        mContVModel.firebaseAnalytics.logEvent("PlayStore_Rating_Shown", bundle)
                        binding.rgRating.visibility = View.GONE
                    } else {
                        Toast.makeText(
                            this@ContentDisplayActivity,
                            R.string.feedback_success_message,
                            Toast.LENGTH_LONG
                        ).show()
                        binding.llPlayStore.visibility = View.GONE
                        mContVModel.firebaseAnalytics.logEvent("VidScr_share_after_rating", null)
                    }
                    // Five stars are sent at once without text, and the rated id is cached again
                    // after the call.
                    apiCallForRating(binding.etComment, "", false)
                    cacheRatingForContent()
                }
            }
        }

        // Submit closes the sheet and sends the trimmed comment with the rating chosen earlier.
        // The views are reset afterwards.
        binding.submitButton.setOnClickListener {
            bottomSheetDialog1.dismiss()
            binding.llComment.visibility = View.GONE
            binding.llPlayStore.visibility = View.GONE
            apiCallForRating(binding.etComment, binding.etComment.text.toString().trim(), false)
            binding.rgRating.visibility = View.VISIBLE
            binding.llComment.visibility = View.GONE
            CommonUtil.hideKeyboard(this, binding.llPlayStore)
        }

        binding.playStoreRating.tvNotNow.setOnClickListener { onBottomSheetDismissClick(bottomSheetDialog1, it) }
        binding.playStoreRating.tvRateNow.setOnClickListener { onRatingLaterClick(binding, bottomSheetDialog1, it) }
        bottomSheetDialog1.setCancelable(false)
        bottomSheetDialog1.setCanceledOnTouchOutside(true)
        try {
            if (!isFinishing && !isDestroyed) {
                bottomSheetDialog1.show()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun onBottomSheetDismissClick(
        feedbackBottomSheetDialog: BottomSheetDialog,
        v: View
    ) {
        feedbackBottomSheetDialog.dismiss()
    }

    /**
     * The first tap ever opens the store. Later taps show the in-app rating prompt while
     * "rating_count" is below 2. Either way the store block hides and the sheet closes.
     */
    private fun onRatingLaterClick(
        binding: BottomPdfFeedbackBinding,
        feedbackBottomSheetDialog: BottomSheetDialog,
        it: View
    ) {
        val playRating = mContVModel.defaultPreferences.getInt("play_store_rating", 0)
        if (playRating == 0) {
            mContVModel.defaultPreferences.edit().putInt("play_store_rating", 1).commit()
            CommonUtil.openPlayStore(this@ContentDisplayActivity)
        } else {
            val ratingCount = mContVModel.defaultPreferences.getInt("rating_count", 0)
            if (ratingCount < 2) {
                CommonUtil.showPlayStoreRating(
                    this@ContentDisplayActivity,
                    mContVModel.defaultPreferences
                )
            }
        }
        binding.llPlayStore.visibility = View.GONE
        val bundle = Bundle()
        bundle.putString("Screen_Name", "Document Screen")
        mContVModel.firebaseAnalytics.logEvent("PlayStore_Rating_Given", bundle)
        feedbackBottomSheetDialog.dismiss()
    }

    fun showFeedbackCountDown(content: ContentDetails?) {
        // No details means no countdown. This is called from the WebView's onPageFinished, so each
        // finished page load posts another delayed prompt.
        if (content == null) return
        Log.e("Rating++", "null")
        if (TextUtils.isEmpty(null) || null.equals("NL", ignoreCase = true) || null.equals("0", ignoreCase = true)) {
            // PDF-type content waits longer before the rating prompt
            val delay =
                if (TextUtils.isEmpty(content.contentType) || !content.contentType.equals("p", ignoreCase = true))
                    // 90000 ms is 90 seconds for non-"p" content. "p" content waits 180000 ms, 3
                    // minutes.
                    90000L
                else
                    180000L
            // The runnable goes to the main looper, and showRatingDialog re-checks that the
            // activity is alive when it fires.
            Handler(Looper.getMainLooper()).postDelayed(showRatingDialog, delay)
        } else {
            binding.contentLayout.ratingLayout.root.visibility = View.GONE
        }
    }

    fun showLimitReachedScreen(content: ContentDetails?) {
        // A null subscription value counts as subscribed here, because only an explicit false
        // enters the limit branch.
        val isSubs = mContVModel.isActiveSubscriptionOfCourseID.value
        Log.e(
            "eeeeeee",
            "__" + mContVModel.defaultPreferences.getInt(
                "doc_video_viewed",
                0
            ) + "___" + isSubs.toString() + ""
        )
        Log.e(
            "eeeeee",
            "___" + mContVModel.defaultPreferences.getString("doc_video_view_date", "") + ""
        )

        if (isSubs == false) {
            // The count goes up and is stored before the date check. A stored 18 becomes 19 and is
            // allowed, while a stored 19 becomes 20 and is blocked, so the 20th view of a day hits
            // the limit.
            mContVModel.docVideoViewCount =
                mContVModel.defaultPreferences.getInt("doc_video_viewed", 0)
            mContVModel.apply {
                docVideoViewCount++
            }
            mContVModel.defaultPreferences.edit()
                .putInt("doc_video_viewed", mContVModel.docVideoViewCount).apply()

            val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            val cal = Calendar.getInstance()
            cal.timeInMillis = System.currentTimeMillis()
            val todayDate = sdf.format(cal.time)
            // With no stored date, today's date is used, so the first run behaves like a same-day
            // view.
            val prevDate = mContVModel.defaultPreferences.getString("doc_video_view_date", todayDate)

            try {
                val date1 = sdf.parse(prevDate)
                val date2 = sdf.parse(todayDate)
                // Both dates are parsed from "MM/dd/yyyy" text, so the difference is 0 on the same
                // day and about one or more days' worth of milliseconds otherwise.
                val difference = date2!!.time - date1!!.time
                if (difference < 86400000L) {
                    if (difference == 0L) {
                        mContVModel.defaultPreferences.edit().putString("doc_video_view_date", todayDate).apply()
                    }

                    if (mContVModel.docVideoViewCount < 20) {
                        Log.e("eeeeeee", "__allowed")
                        todoForContent(content)
                        mContVModel.defaultPreferences.edit()
                            .putInt("special_offer_iteration_content", mContVModel.defaultPreferences.getInt("special_offer_iteration_content", 0) + 1).apply()
                        CommonUtil.checkSpecialOffer(1, this)
                    } else {
                        Log.e("eeeeeee", "__blocked")
                        // The block is posted to the UI thread because it touches the WebView and
                        // shows a dialog.
                        runOnUiThread { clearWebAndShowLimit() }
                        val bundle = Bundle()
                        bundle.putString("Activity", "VidViewerActivity")
                        mContVModel.firebaseAnalytics.logEvent("MaxLimit_popup_view", bundle)
                    }
                } else {
                    // A stored date a day or more back resets the counter to 0 and stores today's
                    // date.
                    mContVModel.docVideoViewCount = 0
                    mContVModel.defaultPreferences.edit().putString("doc_video_view_date", todayDate).apply()
                    mContVModel.defaultPreferences.edit().putInt("doc_video_viewed", mContVModel.docVideoViewCount).apply()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            todoForContent(content)
        }
    }

    private fun clearWebAndShowLimit() {
        // Loading an empty URL stops the current page, and clearing history prevents going back to
        // it, before the limit dialog appears.
        binding.webView.loadUrl("")
        binding.webView.clearHistory()
        dialogLimitiexceeed()
    }

    private fun onQuestionReady(question: Question) {
        try {
            if (!isFinishing && !isDestroyed) {
                // qFlag 1 marks a question dialog as open. Its callback sets 2 on close, and
                // JavaScriptBridge.CurrentTime returns to 0 after the dialog has gone.
                mContVModel.qFlag = 1
                DialogUtil.showAttemptTestDialog(
                    question
                ) { _, _ ->
                    mContVModel.qFlag = 2
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun showReferralDemoDialog() {
        val binding = DialogInviteFriendsBinding.inflate(LayoutInflater.from(this))
        val bottomSheetDialog = BottomSheetDialog(this)
        val rewardAmt = mContVModel.defaultPreferences.getString("converted_earn_emoney", "")
        // Without a stored reward amount the texts show a fixed amount. Otherwise the stored,
        // already formatted amount is put into each line.
        if (TextUtils.isEmpty(rewardAmt)) {
            binding.tvInviteTitle.text = "Invite Friends to Download the App & get Rs 50 ValmeRix Money"
            binding.tvFriendsGet.text = "Your friends join ValmeRix with your code and they get Rs 50 off."
            binding.tvYouGet.text = "Whenever a friend joins with your code, you get Rs 50 as ValmeRix Money."
        } else {
            binding.tvInviteTitle.text = String.format("Invite Friends to Download the App & get %s ValmeRix Money", rewardAmt)
            binding.tvFriendsGet.text = String.format("Your friends join ValmeRix with your code and they get %s off.", rewardAmt)
            binding.tvYouGet.text = String.format("Whenever a friend joins with your code, you get %s as ValmeRix Money.", rewardAmt)
        }
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        try {
            FirebaseAnalytics.getInstance(this).logEvent("Share_popup1_view", null)
            if (!isFinishing  && !isDestroyed) {
                bottomSheetDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Listeners are attached after show(), which works because the dialog views already exist
        // once setContentView has run.
        binding.btnShare.setOnClickListener { onReferralShareClick(this, bottomSheetDialog, it) }
        binding.tvWhatsapp.setOnClickListener { onReferralWhatsAppClick(this, bottomSheetDialog, it) }
        binding.btnCancel.setOnClickListener {
            mContVModel.firebaseAnalytics.logEvent("Share_popup1_cancel", null)
            bottomSheetDialog.dismiss()
        }
    }

    private fun showRatingDialog() {
        val bundle = Bundle()
        // Only content types starting with "p" (any case) go through the daily limit. The event is
        // logged for every type.
        if (!TextUtils.isEmpty(mContVModel.contentType) && mContVModel.contentType!!.startsWith("p", true)) {
            feedbackShownCount = mContVModel.defaultPreferences.getInt(
                "feedback_pdf_show_count", 0
            )
            val dateFormat: DateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            val todaysCalendar = Calendar.getInstance()
            todaysCalendar.timeInMillis = System.currentTimeMillis()
            val currentDate = dateFormat.format(todaysCalendar.time)
            val dateString = mContVModel.defaultPreferences.getString(
                "feedback_pdf_show_date", currentDate
            ) ?: currentDate
            try {
                val lastDate = dateFormat.parse(dateString)
                val todaysDate = dateFormat.parse(currentDate)
                val diff = todaysDate!!.time - lastDate!!.time
                // Same day (difference 0): the sheet shows while fewer than 3 were shown, and the
                // date is refreshed. A day or more back: the count and date reset and the sheet
                // shows, so it appears at most 3 times a day.
                if (diff < 24 * 60 * 60 * 1000) {
                    if (feedbackShownCount < 3) {
                        showFeedbackBottomSheetDialog()
                        if (diff == 0L)
                            mContVModel.defaultPreferences.edit()
                                .putString("feedback_pdf_show_date", currentDate).apply()
                    }
                } else {
                    mContVModel.defaultPreferences.edit()
                        .putInt("feedback_pdf_show_count", 0).apply()
                    mContVModel.defaultPreferences.edit()
                        .putString("feedback_pdf_show_date", currentDate).apply()
                    showFeedbackBottomSheetDialog()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            bundle.putString("Screen_Name", "Document Screen")
        } else {
            bundle.putString("Screen_Name", "Document Screen")
        }
        mContVModel.firebaseAnalytics.logEvent("Rating_Shown", bundle)
    }

    private fun showReminderDialog() {
        mContVModel.firebaseAnalytics.logEvent("VidScr_otheroptions_reminder", null)
        // Atomics and a one-slot array let the click lambdas below change values that the
        // set-reminder handler reads later.
        var hourSelected = AtomicInteger()
        var minuteSelected = AtomicInteger()
        var typeSelected = arrayOfNulls<String>(1)
        val bottomSheetDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme2)
        val binding : BtmSheetBinding = BtmSheetBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setCanceledOnTouchOutside(true)

        bottomSheetDialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetDialog.show()
        binding.tvTitle.text = getString(R.string.learn_later_reminder)
        binding.tvSubtitle.text = getString(R.string.not_able_to_finish_topic_now)

        SimpleDateFormat("h:mm a", Locale.getDefault())
        val date = Date()
        // "h" gives 1 to 12. A 12 is turned into "0" only for the wheel lookup, while hourSelected
        // keeps 12.
        var hour = SimpleDateFormat("h", Locale.getDefault()).format(date)
        val minute = SimpleDateFormat("mm", Locale.getDefault()).format(date)
        val `when` = SimpleDateFormat("a", Locale.getDefault()).format(date)
        hourSelected.set(hour.toInt())
        typeSelected[0] = `when`
        minuteSelected.set(minute.toInt())

        if (Integer.parseInt(hour) > 11)
            hour = "0"
        // binarySearch only works on a sorted array, so these resource arrays must be in ascending
        // string order. A value that is not found gives a negative index.
        val indexHour: Int = resources.getStringArray(R.array.hours_array).binarySearch(hour)
        val indexMinute: Int = resources.getStringArray(R.array.minute_array).binarySearch(minute)
        val indexWhen: Int = resources.getStringArray(R.array.hours_type).binarySearch(`when`)
        binding.wheelHour.setCurrentIndex(indexHour)
        binding.wheelMinute.setCurrentIndex(indexMinute)
        binding.wheelAmPm.setCurrentIndex(indexWhen)

        val timeSlotsLayout = binding.timeSlots
        val childCount = (timeSlotsLayout.slotsContainer as RelativeLayout).childCount
        for (i in 0 until childCount) {
            val child = (timeSlotsLayout.slotsContainer as RelativeLayout).getChildAt(i)
            // Tapping a slot with the grey outline selects it and greys every other slot. Tapping
            // the selected slot again fails the check, so it turns grey too, which deselects it.
            child.setOnClickListener { v ->
                val parent = v.parent as ViewGroup
                val index = parent.indexOfChild(v)
                val drawable = (timeSlotsLayout.slotsContainer as RelativeLayout).getChildAt(index).background
                for (j in 0 until (timeSlotsLayout.slotsContainer as RelativeLayout).childCount) {
                    if (j == index && drawable.constantState === getDrawable(R.drawable.grey_outline_rounded)!!.constantState) {
                        (timeSlotsLayout.slotsContainer as RelativeLayout).getChildAt(index).background =
                            ContextCompat.getDrawable(this, R.drawable.blue_fill_selected_corner)
                        // The slot's time text, such as "7:30 PM", is parsed and split into hour,
                        // minute and AM/PM, which move the wheels and the selection holders.
                        val timeText = DisplayUtil.timeSlots()[index].time
                        try {
                            val reformattedStr = SimpleDateFormat("h:mm a", Locale.getDefault()).parse(timeText)
                            val hourNew = SimpleDateFormat("h", Locale.getDefault()).format(reformattedStr)
                            val minuteNew = SimpleDateFormat("mm", Locale.getDefault()).format(reformattedStr)
                            val amPmNew = SimpleDateFormat("a", Locale.getDefault()).format(reformattedStr)
                            hourSelected.set(hourNew.toInt())
                            minuteSelected.set(minuteNew.toInt())
                            typeSelected[0] = amPmNew
                            val indexHour = resources.getStringArray(R.array.hours_array).binarySearch(hourNew)
                            val indexMinute = resources.getStringArray(R.array.minute_array).binarySearch(minuteNew)
                            val indexWhen = resources.getStringArray(R.array.hours_type).binarySearch(amPmNew)
                            binding.wheelHour.setCurrentIndex(indexHour)
                            binding.wheelMinute.setCurrentIndex(indexMinute)
                            binding.wheelAmPm.setCurrentIndex(indexWhen)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else
                        (timeSlotsLayout.slotsContainer as RelativeLayout).getChildAt(j).background =
                            ContextCompat.getDrawable(this, R.drawable.grey_outline_rounded)
                }
            }
        }

        binding.btnCancel.setOnClickListener { bottomSheetDialog.cancel() }
        binding.btnSetReminder.setOnClickListener {
            val amPmNew = binding.wheelAmPm
            val minuteNew = binding.wheelMinute
            val hourNew = binding.wheelHour
            try {
                // The values on the wheels when the button is pressed win over any slot picked
                // earlier.
                hourSelected.set(hourNew.getCurrentItem().toString().toInt())
                minuteSelected.set(minuteNew.getCurrentItem().toString().toInt())
                typeSelected[0] = amPmNew.getCurrentItem().toString()
                @Suppress("UNUSED_VARIABLE") val hRem = hourNew.getCurrentItem().toString()
                @Suppress("UNUSED_VARIABLE") val aRem = amPmNew.getCurrentItem().toString()
                @Suppress("UNUSED_VARIABLE") val mRem = minuteNew.getCurrentItem().toString()
                // The picker is closed before any scheduling. If a later step throws, for example
                // a null conId, the sheet is gone with no alarm and no
                // confirmation.
                bottomSheetDialog.cancel()
                mContVModel.firebaseAnalytics.logEvent("App_reminder_set_btn", null)
                val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val targetCal = Calendar.getInstance(TimeZone.getDefault())
                val currentCal = Calendar.getInstance(TimeZone.getDefault())
                val selectedCal = Calendar.getInstance(TimeZone.getDefault())
                // Calendar.HOUR is the 12-hour field and is paired with AM_PM, matching the wheel
                // values.
                selectedCal[Calendar.HOUR] = hourSelected.get()
                selectedCal[Calendar.MINUTE] = minuteSelected.get()
                selectedCal[Calendar.SECOND] = 0
                selectedCal[Calendar.AM_PM] = if (typeSelected[0] == "AM") Calendar.AM else Calendar.PM
                Log.d("compare", currentCal.time.toString() + "..." + selectedCal.time)
                // Remind today if the chosen time is still ahead, otherwise starting tomorrow
                if (currentCal.before(selectedCal)) {
                    targetCal[Calendar.HOUR] = hourSelected.get()
                    targetCal[Calendar.MINUTE] = minuteSelected.get()
                    targetCal[Calendar.SECOND] = 0
                    targetCal[Calendar.AM_PM] = if (typeSelected[0] == "AM") Calendar.AM else Calendar.PM
                } else {
                    // A time already past today is moved to the same time tomorrow: the date goes
                    // forward one day before the fields are set.
                    targetCal.add(Calendar.DATE, 1)
                    targetCal[Calendar.HOUR] = hourSelected.get()
                    targetCal[Calendar.MINUTE] = minuteSelected.get()
                    targetCal[Calendar.SECOND] = 0
                    targetCal[Calendar.AM_PM] = if (typeSelected[0] == "AM") Calendar.AM else Calendar.PM
                }

                val bundle = Bundle()
                // conId must be non-null here, because `!!` throws otherwise. The exception is
                // caught below after the picker has closed.
                bundle.putLong("conId", mContVModel.conId!!)
                bundle.putString("contentType", mContVModel.contentType)
                val directIntentClass = ContentDisplayActivity::class.java
                val intent = Intent(this, directIntentClass)
                intent.putExtras(bundle)
                val requestCode = mContVModel.directCourseId?.toIntOrNull() ?: mContVModel.conId!!.toInt()
                val i: Intent = Intent (this, DailyStudyReminder::class.java)
                    .putExtra("SCREEN_NAME", "DOC_VIEW")
                    .putExtra("COURSE_NAME", mContVModel.contentTitle)
                    .putExtra("COURSE_INTENT", intent)
                    .putExtra("REQUEST_CODE", requestCode)
                    .putExtra("REMINDER_TIME", targetCal.timeInMillis)
                // The request code is directCourseId, else conId, as an Int. With FLAG_UPDATE_CURRENT, a
                // reminder for the same id replaces the earlier one instead of adding a second.
                // Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE here.
                val pendingIntent = PendingIntent.getBroadcast(
                    this, requestCode, i,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                Log.d("current time", targetCal.timeInMillis.toString())
                // From Android 12, setExact needs the exact-alarm permission. Checking
                // canScheduleExactAlarms avoids a SecurityException and falls back to an inexact
                // set. Both fire once; DailyStudyReminder then sets the next day's.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        // Any earlier alarm for the same PendingIntent is cancelled before the new
                        // one is set.
                        alarmManager.cancel(pendingIntent)
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, targetCal.timeInMillis, pendingIntent)
                    }else {
                        alarmManager.cancel(pendingIntent)
                        alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.timeInMillis, pendingIntent)
                    }
                }
                else {
                    alarmManager.cancel(pendingIntent)
                    // Before Android S the alarm repeats every day at the chosen time through
                    // INTERVAL_DAY.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, targetCal.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
                }

                val bottomSheetConfirmDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme2)
                val easyMediumHardBinding = EasyMediumHardBinding.inflate(layoutInflater)
                bottomSheetConfirmDialog.setContentView(easyMediumHardBinding.clRoot)
                bottomSheetConfirmDialog.setCancelable(true)
                bottomSheetConfirmDialog.setCanceledOnTouchOutside(false)
                (easyMediumHardBinding.tvMessage as TextView).text = Html.fromHtml(getString(R.string.remind_daily_this_topic) + "<br>"
                    + "<font><b> " + (if (hourSelected.get() < 10) "0" + hourSelected.get() else hourSelected.get()) + ":"
                    + (if (minuteSelected.get() < 10) "0" + minuteSelected.get() else minuteSelected.get()) + " "
                    + typeSelected[0] + "</b></font>")
                bottomSheetConfirmDialog.show()
                // The confirmation closes itself after 3000 ms if the user has not already closed
                // it.
                Handler().postDelayed({
                    if (bottomSheetConfirmDialog.isShowing)
                        bottomSheetConfirmDialog.dismiss()
                }, 3000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun showReportDetailsBottomSheet(isTextReport: Boolean, issueType: String) {
        val binding = YouFoundProblemBinding.inflate(layoutInflater)

        val dialog = BottomSheetDialog(this)
        dialog.setCanceledOnTouchOutside(true)

        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
        if (!isFinishing && !isDestroyed) {
            dialog.show()
        }

        // Only the issue type "App" gets the app-wide title. Any other type is named after the
        // generic correction title.
        if (issueType == "App") {
            binding.titleText.text = getString(R.string.please_help_us_to_improve_app)
        } else {
            binding.titleText.text = getString(R.string.please_help_us_correct_this_) + " " + issueType
        }

        binding.submitButton.setOnClickListener {
            val message = binding.feedbackInput.text.toString().trim()

            // Whitespace-only text counts as empty and only shows a toast.
            if (message.trim { it <= ' ' }.isEmpty()) {
                Toast.makeText(
                    this,
                    "Please share your feedback",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Video reports close the sheet before sending. Text reports leave closing to
                // FeedbackCallback, which receives the dialog.
                if (!isTextReport) {
                    if (!isFinishing && !isDestroyed) {
                        dialog.dismiss()
                    }
                    apiCallForRating(binding.feedbackInput, "Problem Reported: $message",true)
                } else {
                    val paramObject = CommonParams.Builder()
                    paramObject.add("YOUR_API_KEY", "apiKey")
                    paramObject.add(mContVModel.userCacheManager?.token, "token")
                    paramObject.add("Problem Reported: $message", "message")
                    paramObject.add(0, "rating")
                    val commonParams = CommonParams(paramObject)
                    val call: Call<FeedbackResponse?> =
                        RestClient.getApiService().sendFeedback(commonParams.map)
                    call.enqueue(
                        FeedbackCallback(
                            this,
                            dialog, message, commonParams.toString()
                        )
                    )
                }
            }
        }
        binding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }

    }

    /** The more-options sheet: an option closes it and runs the screen's option of the same id. */
    private fun showContentOptionsSheet() {
        val sheet = BottomSheetDialog(this)
        val sheetBinding = BottomSheetContentOptionsBinding.inflate(layoutInflater)
        sheet.setContentView(sheetBinding.root)
        // The four options share one listener kind (1), which leads to onBottomSheetOptionClick
        // running the screen's view with the same id.
        for (option in arrayOf(sheetBinding.llSave, sheetBinding.llShare, sheetBinding.llDoubt, sheetBinding.llReport))
            option.setOnClickListener(MultiActionClickListener3(sheet, this, sheetBinding, 1))
        if (!isFinishing && !isDestroyed) sheet.show()
    }

    private fun showReportDialog() {
        val bindingSheet = ReportProblemBinding.inflate(layoutInflater)

        val dialog = BottomSheetDialog(this)
        dialog.setCanceledOnTouchOutside(true)

        dialog.setContentView(bindingSheet.root)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
        try {
            if (!isFinishing && !isDestroyed) {
                // The event is logged only when the sheet is actually shown.
                mContVModel.firebaseAnalytics.logEvent("Share_popup1_view", null)
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The video option's label is set in code, and that label becomes the issue type passed to
        // the details sheet.
        bindingSheet.videoOption.text = "Video"
        bindingSheet.videoOption.setOnClickListener { onReportVideoOptionClick(dialog, this, bindingSheet, it) }

        bindingSheet.textOption.setOnClickListener { onReportTextOptionClick(dialog, this, bindingSheet, it) }

    }

    private fun showShareDialog() {
        // Inflate custom layout for the dialog
        val bindingClock = ShareAndRankBinding.inflateShare(layoutInflater)

        // The stored index must be inside the array. Each call advances it and wraps to 0 after
        // the last entry: with 3 messages, index 2 is used and 0 is stored.
        val courseShareMessage = resources.getStringArray(R.array.course_share_text)
        val courseShareTextIndex = mContVModel.defaultPreferences.getInt("course_share_index", 0)
        val courseShareText = courseShareMessage[courseShareTextIndex]

        val convertedText = mContVModel.defaultPreferences.getString("converted_earn_emoney", "")!!
        // The reward line uses the stored converted amount when there is one, and a fixed ₹50
        // otherwise.
        if (!TextUtils.isEmpty(convertedText)) {
            bindingClock.secondText.text = String.format(
                courseShareText + " and Earn %s\nValmeRix Money when a friend joins",
                convertedText
            )
        } else {
            bindingClock.secondText.text = "$courseShareText and Earn ₹50\nValmeRix Money when a friend joins"
        }

        if (courseShareTextIndex == courseShareMessage.size - 1) {
            mContVModel.defaultPreferences.edit().putInt("course_share_index", 0).apply()
        } else {
            mContVModel.defaultPreferences.edit().putInt("course_share_index", courseShareTextIndex + 1).apply()
        }

        // Listener kind 0 on the first text and kind 1 on the icon, while the third text calls
        // ActivityCaptureScreenshot directly.
        bindingClock.firstText.setOnClickListener(ContentClickListener2(this, 0))
        bindingClock.thirdText.setOnClickListener { ActivityCaptureScreenshot(this, it) }
        bindingClock.iconImage.setOnClickListener(ContentDisplayClickListener2(this, 1))

        // The popup is kept in alertDialog so the companion handlers can dismiss it.
        alertDialog = AlertDialog.Builder(this)
            .setView(bindingClock.rootView)
            .setCancelable(true)
            .create()

        try {
            if (!isFinishing && !isDestroyed) {
                alertDialog.show()
                mContVModel.firebaseAnalytics.logEvent("Share_popup2_view", null)
                alertDialog.window?.let {
                    val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
                    val insetDrawable = InsetDrawable(backgroundDrawable, 20)
                }
            }
        } catch (e: Exception) {
        }
    }


    fun cacheRatingForContent() {
        // Copy the stored set: the instance returned by SharedPreferences must not be modified
        val contentRatedList =
            HashSet(mContVModel.defaultPreferences.getStringSet("content_rated_list", HashSet<String>())!!)
        // showRatingLayout reads this set to hide the rating row for content already rated.
        contentRatedList.add(mContVModel.conId.toString())
        mContVModel.defaultPreferences.edit()
            .putStringSet("content_rated_list", contentRatedList).apply()
        Log.e("rated", "--$contentRatedList")
    }

    fun checkNotificationPermission() {
        // From Android 13 the runtime prompt is launched, whether or not a rationale should be
        // shown. Older versions open the app's notification settings instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        } else {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
        }
    }

    fun dialogLimitiexceeed() {
        // A finishing activity shows no dialog at all.
        if (!isFinishing) {
            val builder: androidx.appcompat.app.AlertDialog.Builder =
                androidx.appcompat.app.AlertDialog.Builder(this@ContentDisplayActivity)
            val inflater =
                this@ContentDisplayActivity.layoutInflater
            val binding: DialogLimitBinding = DialogLimitBinding.inflate(inflater)
            binding.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            val tilteNew: String = getString(R.string.maximum_content_limit_reached)
            binding.titleText.setText(tilteNew)
            binding.messageText.setText(getString(R.string.content_limit_message))
            binding.upgradeButton.setText("Upgrade  to Infinity")
            // The upgrade button opens the payment screen and closes this activity through
            // dialogLimitExceeded.
            binding.upgradeButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialogLimitExceeded(this@ContentDisplayActivity, v!!)
                }
            })
            builder.setView(binding.contentLayout)
            // The dialog cannot be cancelled, so leaving it means upgrading or closing the screen.
            builder.setCancelable(false)

            val dialog: Dialog = builder.create()
            try {
                if (!isFinishing && !isDestroyed) {
                    dialog.show()
                    if (dialog.window != null) {
                        val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
                        // A transparent background inset by 20 px lets the layout's own rounded
                        // look show on all sides.
                        val insetDrawable = InsetDrawable(
                            backgroundDrawable,
                            20
                        )
                        dialog.window!!
                            .setBackgroundDrawable(insetDrawable)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun enterFullScreenMode() {
        // The flag is set immediately, while the layout change is posted to the UI thread.
        // JavaScriptBridge calls this from a WebView background thread, where views must not be
        // touched.
        isFullScreen = true
        Log.e(tag, "enterFullScreenMode")
        runOnUiThread(Runnable { enterFullScreenModeLambda69(this@ContentDisplayActivity) })
    }

    fun exitFullScreenMode() {
        // Posted to the UI thread for the same reason as enterFullScreenMode.
        runOnUiThread(Runnable { exitFullScreenModeLambda68(this@ContentDisplayActivity) })
    }

    suspend fun getContenExtatDetails() {
            // Launches and returns at once, so the suspend caller does not wait. The result
            // arrives through the view model's contentExtraDetails LiveData, observed in onCreate.
            lifecycleScope.launch {
                val commonParams: CommonParams.Builder = CommonParams.Builder()
                commonParams.add("YOUR_API_KEY","apiKey")
                commonParams.add(mContVModel.conId,"conId")
                commonParams.add(mContVModel.guid,"guidWithType")
                commonParams.add(false,"forceOpen")
                commonParams.add(mContVModel.userCacheManager?.token,"token")
                val params = CommonParams(commonParams).map
                Log.e("eeeeee" , "__"+params.keys)
                mContVModel.getContentOtherDetail(params)
            }
    }


    /** Records which up-next item was opened and from which content. */
    private suspend fun upNextItemAction(position: Int, activity: ContentDisplayActivity) {
        // Logs the tapped position together with the current content id.
        val bundle = Bundle()
        bundle.putInt("position", position)
        bundle.putLong("conId", activity.mContVModel.conId)
        activity.mContVModel.firebaseAnalytics.logEvent("VidScr_upnext_click", bundle)
    }

    fun getContentDetails() {
        // Runs when no cached details exist. The view model receives the request map, and the
        // contentDetails observer in onCreate reacts to its outcome.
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
            // The request asks for permission checking and the new player, without a table of
            // contents, and sends empty strings for the source fields.
            builder.add(1, "checkpermission")
            builder.add(0, "showTableOfContent")
            builder.add(true, "showNewYTPlayer")
            builder.add("", "sourceUrl")
            val params = builder.build()
            Log.e("eeeeee", "__" + params.map)
            mContVModel.getContentDetail(params.map)
        }
    }


    /**
     * The parts are not zero-padded, so month 3 and day 7 give "...-3-7". Callers only compare
     * these strings with values produced by this same function.
     */
    fun getCurrentDate(): String {
        val now = java.util.Calendar.getInstance()
        return now[java.util.Calendar.YEAR].toString() + "-" + (now[java.util.Calendar.MONTH] + 1) + "-" + now[java.util.Calendar.DAY_OF_MONTH]
    }


    fun getUpNext(courseId: String?) {
        // Entries from the intent are reused without a request. Otherwise a course id is required
        // that is not empty, "0" or "-1".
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
            // The view model answers through upNextListResponse, whose observer in onCreate calls
            // setupUpNext.
            mContVModel.getUpNextResponse(this@ContentDisplayActivity, params.map)
        }
    }


    fun hideThumbnail() {
        // Posts ContentDisplayTask(this, 0) 1750 ms after the page finished loading.
        Handler(Looper.getMainLooper()).postDelayed(ContentDisplayTask(this, 0), 1750)
    }

    fun modifyConstraintSetForErrorOnVideo() {
        Log.e("eeee", "#######     vimeo video setup")

        // Both MotionLayout states get the same change, so the error view stays in place whichever
        // state the layout is in.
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
            // updateState stores the edited sets, and rebuildScene applies them to the running
            // scene.
            updateState(R.id.end11, end)
            updateState(R.id.start11, start)

            rebuildScene()
        }
    }

    fun modifyConstraintSetForFullScreenVideo() {
        binding.dddd.visibility = View.GONE
        Log.e(tag, "modifyConstraintSetForFullScreenVideo__" + mContVModel.isShortVideo)
        with(findViewById<MotionLayout>(R.id.motionLayout)) {
            val start = getConstraintSet(R.id.start11)
            // Short videos take the full height percent. Every video is then constrained to
            // MATCH_PARENT height in the start state.
            if (mContVModel.isShortVideo == 1) start.getConstraint(R.id.imageView8).layout.heightPercent = 100.0f
            start.constrainHeight(R.id.imageView8, ConstraintLayout.LayoutParams.MATCH_PARENT)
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
                // With MATCH_CONSTRAINT the height follows heightPercent, here 35% of the parent
                // in both states.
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
                // The player gets a fixed height of 625 px in both states for embedded playback.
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
            // The names are swapped: start holds end11 and end holds start11. end11 always gets
            // the 35% height.
            val start = getConstraintSet(R.id.end11)
            val end = getConstraintSet(R.id.start11)

            with(start) {
                constrainHeight(R.id.imageView8, ConstraintSet.MATCH_CONSTRAINT)
                getConstraint(R.id.imageView8).layout.heightPercent =
                        0.35f

                updateState(R.id.end11, start)
            }
            // Only short videos give start11 an 85% height and rebuild the scene. For other videos
            // the end11 change waits for a later rebuild.
            if (mContVModel.isShortVideo == 1) {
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
        // Whole seconds since onCreate: 150500 ms gives 150.
        val duration = (endTime - screenOnTime) / 1000

        val storedRating: FeedbackReporter.RatingElements = FeedbackReporter.getRatingInfo(this@ContentDisplayActivity, 1)

        val noFeedback: MutableSet<String> = mContVModel.defaultPreferences
                .getStringSet("video_morefeedback_list", HashSet())!!

        Log.d("Rating info ", Gson().toJson(storedRating))
        val type: String = FeedbackReporter.getRatingType(1)
        // A stored rating of a different type is discarded, and ratingInfo is read again below so the
        // checks use the reset values rather than storedRating.
        if (storedRating.type != type) PreferenceManager.getDefaultSharedPreferences(this)
                .edit().remove("video_rating_info").apply()
        val ratingInfo: FeedbackReporter.RatingElements = FeedbackReporter.getRatingInfo(this@ContentDisplayActivity, 1)
        Log.d("Rating info final  ", Gson().toJson(ratingInfo))
        Log.d("Rating info ", Gson().toJson(ratingInfo))
        Log.d("content ", Gson().toJson(noFeedback))
        Log.d("duration", duration.toString())
        if (isFullScreen) {
            exitFullScreenMode()
        } else {
            // Only paid content with a rating count of 3 or less can show the rating dialog
            // instead of closing.
            if (mContVModel.contentDetails.value?.isPaidContent == true && ratingInfo.ratingCount <= 3) {

                // Ask for a rating instead of leaving once the content was open for two minutes
                if ((mContVModel.isInfinity && duration >= 120) || (duration >= 120 && (!mContVModel.isInfinity) && isOpen)) {
                    // The token and content guid are forced non-null here, so missing values throw
                    // at this call.
                    FeedbackReporter.showRatingDialog(
                            this@ContentDisplayActivity,
                            1,
                            mContVModel.userCacheManager?.getToken()!!,
                            mContVModel.contentDetails.value?.contentGuid!!,
                            mContVModel.conId,
                            ""
                    )
                    isOpen = false
                } else {
                    // Loading an empty URL stops the web player before the activity closes.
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

        // Only a switch to landscape is handled here, by entering full screen. Leaving full screen
        // goes through exitFullScreenMode.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mContVModel.isFullScreen = true

            enterFullScreenMode()
        }
    }


    @SuppressLint("ResourceType")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContentDisplayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and blurs it in
        // the recent-apps view.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Static dialog helpers in DialogUtil use this activity as their context from here on.
        DialogUtil.appContext = this
        mContVModel.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mContVModel.appEventsLogger = AppEventsLogger.newLogger(this)
        val imageView = binding.root.findViewById<View>(R.id.imageView8)
        // The same transition name is used by openContentDisplayPage, so a shared-element
        // animation lands on the player view.
        ViewCompat.setTransitionName(imageView, "detail_video")

        mContVModel.userCacheManager = UserCacheManager(this)
        mContVModel.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        if (intent.extras != null) {
            mContVModel.youtubeURL = intent.extras?.getString("videoUrl", "") ?: ""
            if (!TextUtils.isEmpty(mContVModel.youtubeURL)) {
                // An image URL is shown as the thumbnail and cleared from youtubeURL, so playback
                // waits for the details. Any other value is treated as a video id, and its
                // thumbnail is loaded from the video site's image server.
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
                    Picasso.get()
                        .load("https://img.youtube.com/vi/${mContVModel.youtubeURL}/0.jpg")
                        .noFade().into(binding.ivThumbnail)
                }
            }

            val extras = intent.extras
            if (extras != null) {
                // conId defaults to 0 when the extra is missing, and every text extra falls back
                // to an empty string.
                mContVModel.conId = extras.getLong("conId", 0L)
                baseCourseID = extras.getString("baseCourseId", "")
                mContVModel.contentTitle = extras.getString("cntTitle", "") ?: ""
                mContVModel.guid = extras.getString("guidWithType", "") ?: ""
                mContVModel.contentType = extras.getString("contentType", "") ?: ""

                binding.contentLayout.ratingLayout.tvRatingTitle.text = "How much would you rate this Video?"

                sourceType = extras.getInt("sourceType", 0)
                chapterId = extras.getString("sourceId", "") ?: ""
                chapterName = extras.getString("ChapterName", "") ?: ""
                chapterTestSize = extras.getInt("testSize", 0)
                mContVModel.directCourseId = extras.getString("directCourseId", "") ?: ""
                catIdViewing = extras.getString("catIdViewing", "") ?: ""
            }
            // The up-next list passed in the intent is loaded before any request, so getUpNext can
            // use it right away.
            feedUpNextFromLocal(intent.getSerializableExtra("upnextList") as List<ContentItem>?)
            screenOnTime = System.currentTimeMillis()
            // This branch runs only when extras are present, so `!!` cannot fail here.
            val bundle = intent.extras!!

            if (bundle.getString("source") != null && java.lang.String.valueOf(bundle.getString("source")).equals("Infinity In-App Notifications", ignoreCase = true)) {
                val title = bundle.getString("notiTitle")
                val description = bundle.getString("notiDes")
                val notificationType = bundle.getString("notificationType")
                val notificationTypeName = bundle.getString("notificationTypeName")
                CommonUtil.logNotificationOpened(this, title, description, notificationType, notificationTypeName)
            }
        }
        val dateNow = getCurrentDate()

        // Needs both chapter id and name. Every branch schedules the practice-test notification
        // and stores the same marker value. The date key is written only when it differs from
        // today.
        if (chapterId != "" && chapterName != "") {
            if (chapterTestSize == null || chapterTestSize != 0) {
                if (dateNow != mContVModel.defaultPreferences!!.getString(
                        "dateStoredForPracticeTest", ""
                    )
                ) {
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
                // The latest chapter, its course and test count are stored for other screens to
                // read.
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
        // Playback starts right away only without a shared-element transition and with a known
        // video id. Otherwise the transition end or the details observer starts it.
        if (!addTransitionListener()) {
            if (!TextUtils.isEmpty(mContVModel.youtubeURL)) {
                playVideoInWeb()
            }
        }
        mContVModel.firebaseAnalytics.logEvent("VidScr_View", null)
        mContVModel.appEventsLogger.logEvent("Vid Screen View")

        // The result comes back through savedContent, whose observer below decides between the
        // cache and the network.
        mContVModel.loadSavedContent(mContVModel.conId.toString(), this)
        discussTabViewModel = DiscussTabViewModel(application)

        binding.ns.viewTreeObserver.addOnScrollChangedListener { onCreateLambda1(this) }
        binding.llimit.tvLimitMessage.text = getString(R.string.content_limit_message)
        binding.llimit.tvLimitTitle.text = getString(R.string.maximum_content_limit_reached)

        binding.llimit.btnUpgrade.setOnClickListener {
            goToPaymentScreen("Content Limit", getString(R.string.maximum_content_limit_reached))
        }
        binding.llimit.btnCancel.setOnClickListener(ContentDisplayClickListener(this, 1))
        binding.includeContent.upgradeView.setOnClickListener(ContentDisplayClickListener(this, 0))

        discussTabViewModel!!.loadData("recently_viewed_course_wise")


        discussTabViewModel!!.recentlyViewedCourseWise
            .observe(this, Observer { recentCourses: List<*>? ->
                if (recentCourses == null || recentCourses.size == 0) return@Observer
                Log.e("recentlyViewedSize", "" + recentCourses.size)
                var tempList: List<*>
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
                // The field is refilled on every emission, so it matches the latest stored list.
                mRecentlyViewContentCourseWises.clear()
                mRecentlyViewContentCourseWises.addAll(tempList as List<ContentPreview>)
            })
        // A cached entry restores the saved playback position (the scroll-position column) and marks this view as
        // an update. Without a cache, details are fetched from the network. When offline, the
        // screen closes because there is nothing to show.
        val contentObserver = Observer<Any?> { response ->
            val cached = response as ContentDetails?
            Log.e("eeeeee","cached0------$cached")
            if (cached != null) {
                isUpdate = true
                Log.e("eeeeee","cached0------${cached.scrollPosition}")
                // The cached position is what JavaScriptBridge seeks back to when this view counts
                // as an update.
                mContVModel.scrollPosition = cached.scrollPosition
                mContVModel.isInfinity = cached.extraDetails?.isInfinity ?: false
                mContVModel.ytChanelName = cached.extraDetails?.ytChannelTitle
                    ?: ""
                mContVModel.currentBundleId = cached.bundleId
                mContVModel.contentDetails.postValue(cached)
            } else {
                isUpdate = false
                // With no cache and no network there is nothing to show, so the screen closes.
                if (CommonUtil.isNetworkAvailable(this)) {
                    getContentDetails()
                } else {
                    finish()
                }
            }
        }
        mContVModel.savedContent.observe(this, contentObserver)
        // hasAccess is read from contentDetails with `!!`, so the details must already be posted.
        // Content without access opens the payment screen and the activity closes.
        mContVModel.contentExtraDetails.observe(this) { response ->
            response?.run {
                Log.e(this@ContentDisplayActivity.tag, "__perm${ytChannelTitle}___")
                mContVModel.isInfinity = isInfinity
                mContVModel.currentBundleId = currentBundleId
                mContVModel.ytChanelName = ytChannelTitle
                if (TextUtils.isEmpty(mContVModel.directCourseId)) {
                    // The direct course id is filled in only when the intent did not supply one.
                    // An empty or "0" sub-course id leaves it null.
                    mContVModel.directCourseId =
                        if (TextUtils.isEmpty(subCouId) || subCouId.equals(
                                "0",
                                true
                            )
                        ) null
                        else
                            subCouId
                }
                if (!mContVModel.contentDetails.value?.hasAccess!!) {
                    CommonUtil.logPaymentSource(this@ContentDisplayActivity, "Paid Content")
                    goToPaymentScreen(
                        "Paid Content",
                        "Locked Video \nPart of ValmeRix Infinity Package"
                    )
                    finish()
                } else {
                    // The extra details are saved in the background, and up-next is requested
                    // without waiting for that save. The daily view limit is checked first.
                    SubscriptionLimitCheck(this@ContentDisplayActivity, this@run).run()
                    lifecycleScope.launch {
                        mContVModel.saveContentExtraDetails(this@run)
                    }
                    getUpNext(mContVModel.directCourseId)
                }
            }
        }
        mContVModel.upNextListResponse.observe(this) { response ->
            if (response == null) return@observe
            // setupUpNext sets the same layout manager again before attaching the adapter.
            binding.contentLayout.rvUpNext.layoutManager = LinearLayoutManager(this)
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
                        // A short video (videoSort 1) jumps to the end layout with a 1 ms
                        // transition. A regular video goes full screen if the device is already in
                        // landscape.
                        if (response.videoSort != null && response.videoSort == 1) {
                            binding.motionLayout.setTransitionDuration(1)
                            binding.motionLayout.transitionToEnd()
                        } else {
                            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                mContVModel.isFullScreen = true
                                enterFullScreenMode()
                            } else {
                                modifyConstraintSetForNormalVideo()
                            }
                        }
                        playVideoInWeb()
                        // The scroll position and the response's text fields are stored in the
                        // local database.
                        lifecycleScope.launch {
                            mContVModel.saveContentToDatabase(this@ContentDisplayActivity, mContVModel.scrollPosition, response.text, response.text1)
                        }
                    } else if (!playerStarted) {
                        // A video id from the intent waits for the shared-element enter transition,
                        // which runs only when the caller started this screen with one; otherwise
                        // it plays here.
                        modifyConstraintSetForNormalVideo()
                        playVideoInWeb()
                    }
                    mContVModel.contentTitle = response.title ?: ""
                    setupUI()
                }
                // A fresh network result is saved for offline use as new. A cached one is saved as
                // an update and also triggers up-next here.
                if (!isUpdate) {
                    lifecycleScope.launch {
                        mContVModel.saveContentForOffline(false, this@ContentDisplayActivity, response)
                    }
                } else {
                    if (TextUtils.isEmpty(mContVModel.directCourseId)) {
                        mContVModel.directCourseId =  if (TextUtils.isEmpty(response.extraDetails?.subCouId) || response.extraDetails?.subCouId.equals("0", true))
                            null
                        else
                            response.extraDetails?.subCouId
                    }
                    if (!TextUtils.isEmpty(mContVModel.directCourseId)) {
                        getUpNext(mContVModel.directCourseId)
                    }
                    lifecycleScope.launch {
                        mContVModel.saveContentForOffline(true, this@ContentDisplayActivity, response)
                    }
                }
                // The observer is removed after the first value, so later posts to contentDetails
                // do not rebuild the screen or restart playback.
                mContVModel.contentDetails.removeObservers(this)
                this.saveRecentView()
                // The extra details decide access: content without it goes to the payment screen.
                lifecycleScope.launch { ContentDetailsFetcher(this@ContentDisplayActivity).fetch() }
            } else {
                // A null result replaces the spinner with a retry button and the API error text,
                // and the layout switches to the error view.
                binding.placeholder.progressWheel.visibility = View.GONE
                binding.placeholder.btnRetry.visibility = View.VISIBLE
                binding.placeholder.btnRetry.setText(R.string.retry)
                binding.placeholder.tvError.text = "" + mContVModel.api_error
                binding.placeholder.btnRetry.setOnClickListener(ContentDisplayClickListener(this, 2))
                modifyConstraintSetForErrorOnVideo()
                Log.e(tag, "response null")
            }
        }
        binding.contentLayout.llShare.visibility = View.GONE
        binding.contentLayout.llReport.visibility = View.GONE
        mContVModel.isActiveSubscriptionOfCourseID.observe(this) {
            // The observed value must be non-null, because `it!!` throws otherwise. Subscribers
            // lose both unlock prompts.
            if (it!!) {
                binding.contentLayout.llUnlockVideos.visibility = View.GONE
                binding.contentLayout.cvUnlock.visibility = View.GONE
            } else {
                binding.contentLayout.cvUnlock.visibility = View.VISIBLE
                binding.contentLayout.llUnlockVideos.visibility = View.VISIBLE
            }
        }
        binding.text1.text = getString(R.string.unlock_vids)
        binding.cvInfinityBanner2.setOnClickListener {
            goToPaymentScreen("Infinity Banner", getString(R.string.unlock_vids))
        }

        mContVModel.playerCurrentTime?.observe(this@ContentDisplayActivity){
            // The ad is requested once the player reports a time above 45, unless it was shown
            // already or the player is full screen.
            if(it!! > 45L){
                if(!isAdShown && !isFullScreen) {
                    showAds()
                }

            }
        }
        binding.contentLayout.llUnlockVideos.setOnClickListener {
            goToPaymentScreen("Unlock Videos", "Unlock all videos")
        }

        binding.contentLayout.tvUnlockAllVideos.text = "Unlock all videos"

        binding.contentLayout.cvUnlock.setOnClickListener {
            goToPaymentScreen("Unlock Videos", "Unlock all videos")
        }

        val per_month_price =
            mContVModel.defaultPreferences.getString("per_month_cost", "99")!!
        val total_emoney_currency =
            mContVModel.defaultPreferences.getString("total_emoney_currency", "₹")!!

        Log.e("permonth", "__$per_month_price")
        binding.contentLayout.tvPerMonthPrice.text = String.format("%s%s/month", total_emoney_currency, per_month_price)


        binding.contentLayout.llSpecialOffer.visibility = View.GONE


        binding.contentLayout.llSave.setOnClickListener(ContentClickListener(this, 1))

        binding.contentLayout.llShare.setOnClickListener(ContentClickListener2(this, 1))
        binding.contentLayout.llDownload.setOnClickListener(ActionClickListener5(this, 0))

        binding.contentLayout.llNotes.setOnClickListener { }
        binding.contentLayout.llDiscuss.setOnClickListener { }

        binding.contentLayout.llLike.setOnClickListener { }

        binding.contentLayout.llDislike.setOnClickListener { }
        binding.contentLayout.llDoubt.setOnClickListener { onAskQuestionClick(this, it) }

        binding.contentLayout.llReport.setOnClickListener { onReportProblemClick(this, it) }

        val discountPercentage = mContVModel.defaultPreferences.getString("converted_earn_emoney", "")


        binding.contentLayout.tvShareWithFriend.text = "Share with a friend"

        binding.contentLayout.llShare.setOnClickListener(ContentClickListener2(this, 1))
        binding.contentLayout.llCourse.setOnClickListener { onViewAllClick(it) }

        mContVModel.firebaseAnalytics.logEvent("VidScr_Options_view_more", null)

        binding.contentLayout.tvViewMore.visibility = View.VISIBLE
        binding.contentLayout.viewMoreDivider.visibility = View.VISIBLE
        binding.contentLayout.tvViewMore.setOnClickListener { onViewMoreOptionsClick(this, it) }
        binding.contentLayout.moreOptions.setOnClickListener { showContentOptionsSheet() }
        binding.contentLayout.llViewLess.setOnClickListener(ContentDisplayClickListener2(this, 0))
        binding.videoView.setOnCompletionListener { onVideoCompleted(it) }

        // Every opening of the screen raises the special-offer counter. showLimitReachedScreen
        // raises it again for each allowed view.
        mContVModel.defaultPreferences.edit().putInt(
            "special_offer_iteration_content",
            mContVModel.defaultPreferences.getInt("special_offer_iteration_content", 0) + 1
        ).apply()


        val animation = AnimationUtils.loadAnimation(
            this@ContentDisplayActivity,
            R.anim.anim_down_to_up
        )

        // The rating block slides in with the same animation the timeline panel uses.
        binding.contentLayout.llRate.setOnClickListener {
            binding.contentLayout.ratingLayout.root.visibility = View.VISIBLE
            binding.contentLayout.ratingLayout.root.startAnimation(animation)
        }


        binding.videoDetailsLayout.llVideoTimeline.setOnClickListener { onTimelineClick(this, animation, it) }
        binding.contentLayout.ytDisclaimer.setOnClickListener { onYtDisclaimerClick(this, it) }
        binding.contentLayout.tvCreatorName.setOnClickListener { onAuthorClick(this, it) }
        binding.rlInfinityAd.setOnClickListener { onUnlockAdClick(this, it) }

        binding.llTimeline.ivCross.setOnClickListener {
            binding.llTimeline.root.visibility = View.GONE
        }


        // User data must exist, because the `!!` throws otherwise. User properties are logged only
        // for users with tracking enabled.
        val isTrackingEnabled = mContVModel.userCacheManager?.getUserData()?.isTrackingEnabled!!

        if (isTrackingEnabled) {
            if (mContVModel.firebaseAnalytics != null) {
                DateUtil.logUserProperties(this, mContVModel.firebaseAnalytics)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onResume() {
        super.onResume()
        Log.e("eeee", "resumed__")
        // resumeTimers is process-wide and restarts the timers of every WebView, which matches
        // pauseTimers in onPause.
        binding.webView.resumeTimers();
        val webView = binding.webView
        // WebView.onResume is invoked reflectively
        try {
            // The lookup goes through reflection, and any failure is only logged.
            Class.forName("android.webkit.WebView").getMethod("onResume").invoke(webView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing timers stops JavaScript timers in all WebViews of the process while this screen
        // is in the background.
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
        // Screenshot detection runs only between onStart and onStop, where its job is cancelled.
        screenshotDetectionDelegate.startDetection()
        mContVModel.startReadingTime = System.currentTimeMillis()
    }

    override fun onStop() {

        // The player position goes to the database. A missing playerCurrentTime value throws at
        // `!!` and is silently caught.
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
        // Only logged-in users report time and update the streak.
        if (UserCacheManager(this).getToken().isNotEmpty()) {
            // Time since onStart in milliseconds, which is also what apiCallToSaveTimeSpent
            // receives.
            val timeSpent = System.currentTimeMillis() - mContVModel.startReadingTime
            apiCallToSaveTimeSpent(timeSpent)
            val preferenceManager = getSharedPreferences("pref_streak_cache", MODE_PRIVATE)
            val timeComponent = preferenceManager.getLong("streak_video_time", 0)
            var currDuration: Long = TimeUnit.MILLISECONDS.toSeconds(timeSpent)
            // A single visit counts for at most 24 × 3600 = 86,400 seconds.
            if (currDuration > 3600L * 24) {
                currDuration = 3600L * 24
            }
            val currCalendar = Date(System.currentTimeMillis())
            val todayDate = Constants.dayMonthYearFormat.format(currCalendar)
            val date = preferenceManager.getString("streak_date", todayDate) ?: todayDate
            val editor = preferenceManager.edit()
            var newDuration = preferenceManager.getLong("streak_duration", 0)
            try {
                val savedDateCalendar = Calendar.getInstance()
                savedDateCalendar.timeInMillis =
                    Constants.dayMonthYearFormat.parse(date)!!.time
                val todayCalendar = Calendar.getInstance()
                todayCalendar.timeInMillis = currCalendar.time
                // Same day: the visit is added to the stored total. Another day: the total
                // restarts from this visit.
                if (todayCalendar[Calendar.DAY_OF_MONTH] == savedDateCalendar[Calendar.DAY_OF_MONTH] &&
                    todayCalendar[Calendar.MONTH] == savedDateCalendar[Calendar.MONTH] &&
                    todayCalendar[Calendar.YEAR] == savedDateCalendar[Calendar.YEAR]
                ) {
                    editor.putString("streak_date", date)
                    editor.putLong("streak_duration", newDuration + currDuration)
                    if (mContVModel.contentDetails.value != null)
                        editor.putLong(
                            "streak_video_time",
                            timeComponent + currDuration
                        )
                    editor.apply()
                    CommonUtil.saveStreakDuration(
                        this,
                        date,
                        newDuration + currDuration
                    )
                    newDuration += currDuration
                    // Under 600 seconds the remaining whole minutes are shown: a total of 430 s
                    // gives (600 − 430) / 60 = 2.
                    if (newDuration < 600) {
                        val remainingTime = (600 - newDuration) / 60
                        CommonUtil.showStreakMinutesLeft(
                            this,
                            remainingTime.toInt()
                        )
                    } else {
                        // The streak goes up each time the total crosses another 10-minute step:
                        // 1250 s is 20 minutes, which gives quotient 2. A quotient equal to the
                        // stored one means no increment.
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
                                CommonUtil.incrementStreak(this)
                            } else
                                CommonUtil.incrementStreak(this)
                            preferenceManager.edit()
                                .putLong("streak_quotient", quotient).apply()
                        }
                        CommonUtil.refreshStreak(this)
                    }
                } else {
                    editor.putString("streak_date", todayDate)
                    editor.putLong("streak_duration", currDuration)
                    if (mContVModel.contentDetails.value != null)
                        editor.putLong("streak_video_time", currDuration)
                    editor.apply()
                    CommonUtil.saveStreakDuration(
                        this,
                        todayDate,
                        currDuration
                    )
                    // A new day's first visit follows the same 600-second rule, and the quotient
                    // is stored as the new baseline.
                    if (currDuration < 600) {
                        val remainingTime = (600 - currDuration) / 60
                        CommonUtil.showStreakMinutesLeft(
                            this,
                            remainingTime.toInt()
                        )
                    } else {
                        val quotient: Long = TimeUnit.SECONDS.toMinutes(currDuration) / 10
                        CommonUtil.incrementStreak(this)
                        preferenceManager.edit().putLong("streak_quotient", quotient)
                            .apply()
                        CommonUtil.refreshStreak(this)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        CommonUtil.onScreenStopped(this)
    }

    fun openContentDisplayPage(intent: Intent?, v: View) {
        // The shared view is named "detail_video" like the player view set in onCreate, so the
        // next screen's addTransitionListener finds a transition.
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
        // A plain video id is turned into the player page URL. A value that already starts with
        // "https" is loaded as it is.
        if (!videoUrl!!.startsWith("https"))
            videoUrl = "https://videoplayer.example/YTPlayer_New.html?ytid=" + mContVModel.youtubeURL
        binding.webView.getSettings().setJavaScriptEnabled(true)
        // Content type "c" with playInWebView loads the embed URL at the fixed embedded height.
        // Type "c" without it plays in VideoView through VideoSetupTask. Every other type loads
        // the player page in the WebView.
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
            // VideoSetupTask sets the video URI on the UI thread through its progress callback.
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
                // Once a page finishes, the saved position becomes the seek target, which the page
                // reads through SeekTime.
                mContVModel.seekTime = mContVModel.scrollPosition
                Log.e(tag, "url=" + isUpdate + "__" + mContVModel.scrollPosition)

                val user = mContVModel.userCacheManager?.userData
                // Users who are neither subscribed nor premium get an unlock hint toast.
                if (user != null && !user.isSubscribed && !user.isPremiumUser) {
                    ToastUtil.show(this@ContentDisplayActivity, getString(R.string.unlock_vids))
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
        // The page reaches JavaScriptBridge under the name "Android".
        binding.webView.addJavascriptInterface(JavaScriptBridge(this), "Android")
        binding.webView.settings.loadsImagesAutomatically = true
        binding.webView.settings.setMediaPlaybackRequiresUserGesture(false)
    }


    fun saveContentForRecentViewedListCourseScreen() {

        // The content name stands in when the title is empty.
        val title = if (TextUtils.isEmpty(mContVModel.contentDetails.value?.title)) mContVModel.contentDetails.value?.contentName else mContVModel.contentDetails.value?.title

        Log.e(tag, "__savecontent" + mRecentlyViewContentCourseWises.size)
        val gsonVal = Gson()
        val recentlyViewedContents = ContentPreview(
            mContVModel.contentDetails.value?.contentId,
            title,
            mContVModel.contentDetails.value?.type,
            baseCourseID ?: "0",
                mContVModel.contentDetails.value?.conId!!.toLong())
        // The current item goes first. LinkedHashSet keeps the first of each pair that
        // ContentPreview's equals treats as equal, so the newest copy stays in front.
        mRecentlyViewContentCourseWises.add(0, recentlyViewedContents)
        val uniqueList = LinkedHashSet<ContentPreview>(mRecentlyViewContentCourseWises)
        mRecentlyViewContentCourseWises.clear()
        Log.e(tag, "__savecontent$uniqueList")
        mRecentlyViewContentCourseWises.addAll(uniqueList)
        val jsonRecentViewContentCourseWiseString = gsonVal.toJson(mRecentlyViewContentCourseWises)
        insertIntoDB("recently_viewed_course_wise", jsonRecentViewContentCourseWiseString)
    }


    fun setupUI() {
        binding.tvFetchingVideo.setText("Fetching your video for '${mContVModel.contentDetails.value?.getTitle()}'")
        // The view count is shown only when it is present and above 0.
        if (!TextUtils.isEmpty(mContVModel.contentDetails.value?.getViewCount()) && mContVModel.contentDetails.value?.getViewCount()!!.toInt() > 0) {
            binding.contentLayout.tvViewCount.text = CommonUtil.formatCount(
                String.format(
                    "%s", mContVModel.contentDetails.value?.getViewCount()
                )
            )
        } else {
            binding.contentLayout.tvViewCount.visibility = View.GONE
        }
        // the rating is shown only when it is a non-zero floating-point number
        if (!TextUtils.isEmpty(mContVModel.contentDetails.value?.getRating()) &&
            !mContVModel.contentDetails.value?.getRating().equals(
                "0", true
            ) &&
            Pattern.matches(
                "[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                mContVModel.contentDetails.value?.getRating()
            )
        ) {
            binding.contentLayout.tvRating.text = String.format(
                "%s", mContVModel.contentDetails.value?.getRating()
            )
        } else {
            binding.contentLayout.tvRating.visibility = View.GONE
        }

        binding.tvContentTitle.text = mContVModel.contentTitle
        binding.contentLayout.tvViewCount.text = mContVModel.contentDetails.value?.getViewCount()
        binding.contentLayout.tvCreatorName.text = mContVModel.contentDetails.value?.getCreatorName()

        if (!TextUtils.isEmpty(mContVModel.contentDetails.value?.getCreatorImage())) {
            Picasso.get()
                .load(
                    mContVModel.contentDetails.value?.getCreatorImage()!!
                        .replace("http:", "https:").replace(" ", "+")
                )
                .noFade()
                .transform(CircleTransform(0))
                .error(R.drawable.user_icon_placeholder)
                .into(binding.contentLayout.ivCreatorImage, null)
        }

        // The submit button and the comment watcher are set up here, while setupUI runs only for
        // content the user can access.
        binding.contentLayout.ratingLayout.btnSubmitFeedback.setOnClickListener { view -> onFeedbackSubmitClick(view) }
        (binding.contentLayout.ratingLayout.etComment as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The submit button turns blue as soon as the comment has any text and grey again
                // when it is emptied.
                if (s.toString().isNotEmpty()) {
                    binding.contentLayout.ratingLayout.btnSubmitFeedback
                        .background = ContextCompat.getDrawable(
                        this@ContentDisplayActivity, R.drawable.btn_common_rounded_corner_blue_4
                    )
                } else {
                    binding.contentLayout.ratingLayout.btnSubmitFeedback
                        .background = ContextCompat.getDrawable(
                        this@ContentDisplayActivity, R.drawable.btn_common_rounded_corner_grey_4
                    )
                }
            }
        })
        (binding.contentLayout.ratingLayout.rgRating as RadioGroup).setOnCheckedChangeListener { group, checkedId ->
            onRatingOptionSelected(group, checkedId)
        }
        // The timeline is built last, after the title and counts are set.
        setVideoTimeline()
    }

    fun setupUpNext() {
        binding.contentLayout.rvUpNext.layoutManager = LinearLayoutManager(this)
        // "View all" hides only when this screen was not opened from a course list and no direct
        // course id is known.
        if (sourceType != 2 && TextUtils.isEmpty(mContVModel.directCourseId)) {
            binding.contentLayout.tvViewAllUpNext.visibility = View.GONE
        }
        binding.contentLayout.tvViewAllUpNext.setOnClickListener { view -> onViewAllClick(view) }

        val adapter = ContentPageAdapter(
            this,
            mContVModel.upNextListResponse.value,
            object : ItemClickCallback2 {
                override fun onItemClick(position: Int, view: View?) {
                    this@ContentDisplayActivity.lifecycleScope.launch {
                        upNextItemAction(position, this@ContentDisplayActivity)
                    }
                    val obj = mContVModel.upNextListResponse.value?.get(position)
                    val bundle = Bundle()
                    bundle.putString("courseId", obj?.getCourseId())
                    // Tests ("q") and flashcards ("f") go to the payment screen when paid.
                    // Everything else opens a document viewer for "t" and "p" types and a new
                    // content screen otherwise.
                    if (obj?.getContentType() == "q") {
                        if (obj.isPaid()) {
                            goToPaymentScreen(
                                "Paid test", "Locked Test \nPart of ValmeRix Infinity Package"
                            )
                        } else {
                            // The numeric id is passed only when the item has no link. With a
                            // link, an empty id is passed.
                            val id = if (TextUtils.isEmpty(obj.getLink())) obj.getConId().toString() else ""
                            NavigationUtil.openContentPage(
                                this@ContentDisplayActivity, id, obj.getGuid(), obj.getCourseId(), "", 0, 1,
                                mContVModel.conId.toString()
                            )
                        }
                    } else if (obj?.getContentType() == "f") {
                        if (obj.isPaid()) {
                            // Payment overlay
                            goToPaymentScreen(
                                "Paid Flashcard",
                                "Locked Flashcard\nPart of ValmeRix Infinity Package"
                            )
                        } else {
                            ContentLauncher.launch(
                                this@ContentDisplayActivity,
                                mContVModel.conId.toString(), "null"
                            )
                        }
                    } else {
                        val intent1 = if (obj?.getContentType().equals(
                                "t",
                                false
                            ) || obj?.getContentType().equals(
                                "p",
                                false
                            )
                        ) {
                            Intent(this@ContentDisplayActivity, DocViewerActivity::class.java)
                        } else Intent(this@ContentDisplayActivity, ContentDisplayActivity::class.java)

                        bundle.putString("cntTitle", obj?.getTitle())
                        bundle.putLong("conId", obj?.getConId()!!)
                        bundle.putString("contentType", obj!!.getContentType())
                        // The first content screen opened from up-next sets the shared flag. Later
                        // openings clear the task, so content screens do not pile up.
                        if (Constants.isContentPageOpen) {
                            intent1.flags =
                                (Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        } else {
                            Constants.isContentPageOpen = true
                        }

                        // The icon link is preferred, and the image link is passed when there is
                        // no icon.
                        if (!TextUtils.isEmpty(obj.getIconLink())) {
                            bundle.putString("content_icon_link", obj.getIconLink())
                        } else {
                            bundle.putString("content_icon_link", obj.getImageLink())
                        }
                        intent1.putExtras(bundle)
                        if (view != null) {
                            openContentDisplayPage(intent1, view)
                        }
                    }
                }
            })
        binding.contentLayout.rvUpNext.adapter = adapter

        // An empty up-next list hides the heading, the list and "view all". A null list shows all
        // three.
        if (mContVModel.upNextListResponse.value != null && mContVModel.upNextListResponse.value!!.size == 0) {
            binding.contentLayout.rvUpNext.visibility = View.GONE
            binding.contentLayout.tvViewAllUpNext.visibility = View.GONE
            binding.contentLayout.tvUpNext.visibility = View.GONE
        } else {
            binding.contentLayout.rvUpNext.visibility = View.VISIBLE
            binding.contentLayout.tvViewAllUpNext.visibility = View.VISIBLE
            binding.contentLayout.tvUpNext.visibility = View.VISIBLE
        }
    }

    //share invite code
    fun sharePlayStoreLinkWithInviteCode(activity: Activity) {
        val userCacheManager = UserCacheManager(activity)
        val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // With a stored coupon code the invite link is shared right away. Otherwise the code is
        // requested, and CouponCodeCallback takes over when it arrives.
        if (!TextUtils.isEmpty(defaultPreferences.getString("user_coupon_code", ""))) {
            val link = activity.getString(R.string.invite_link) + "&referrer=" + defaultPreferences.getString(
                "user_coupon_code", ""
            )
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, link)
            }
            val shareIntent = Intent.createChooser(sendIntent, "Share using")
            activity.startActivity(shareIntent)
        } else {
            val token: String? = userCacheManager.token
            val builder = CommonParams.Builder()
            builder.add(token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            val commonParams = CommonParams(builder)
            RestClient.getApiService().getUserSpecificCouponCode(commonParams.map)
                .enqueue(
                    CouponCodeCallback(
                        activity, commonParams.toString()
                    )
                )
        }
    }

    override fun showAds() {
        // The flag is set before the check in showInfinityAd, so the player-time observer stops
        // calling in either way.
        isAdShown = true
        showInfinityAd()
    }

    fun showInfinityAd() {
        // Shown once per view model, only to non-subscribers and not in full screen. Bottom
        // padding of 200 px keeps content clear of the banner.
        if (mContVModel.isActiveSubscriptionOfCourseID.value == false && mContVModel.unLockAdShown.not() && !mContVModel.isFullScreen) {
            mContVModel.unLockAdShown = true
            if (!isFinishing && !isDestroyed) {
                binding.rlInfinityAd.visibility = View.VISIBLE
            }
            binding.mainContainer.setPadding(0, 0, 0, 200)
            mContVModel.firebaseAnalytics.logEvent(
                "VidScr_bottom_floating_act_ad_view", null
            )
        }
    }

    override fun showQuestion(question: Question) {
        // Called from the WebView bridge thread, so the question dialog is posted to the UI
        // thread.
        runOnUiThread { onQuestionReady(question) }
    }

    override fun showRatingLayout() {
        val contentRatedList = mContVModel.defaultPreferences
            .getStringSet("content_rated_list", HashSet())
        if (contentRatedList!!.contains(mContVModel.conId.toString())) {
            (binding.contentLayout.ratingLayout.llRating as LinearLayout).visibility = View.GONE
        } else {
            (binding.contentLayout.ratingLayout.llRating as LinearLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Captures the whole window from the drawing cache and shares it with the link through
     * FileProvider. If anything throws on the way, a text-only share with the same link is sent.
     */
    fun takeAndShareScreenshot(shareType: Int, link: String) {
        try {
            val decorView: View = window.decorView
            val rootView = decorView.rootView
            rootView.isDrawingCacheEnabled = true
            val bitmap1 = Bitmap.createBitmap(rootView.drawingCache)

            val bitmap = CommonUtil.processScreenshot(bitmap1)
            rootView.isDrawingCacheEnabled = false

            // Each capture overwrites the same file in the external cache directory.
            val file = File(externalCacheDir, "screenshot.jpeg")
            Thread(Runnable {
                try {
                    val out = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                    out.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }).start()
            val uri: Uri = Uri.fromFile(file)
            val screenshotPath = ImageFileHelper.getPath(this, uri)
            if (screenshotPath != null) {
                val bmp = File(screenshotPath)
                // The authority is the package name plus ".provider", which must match the app's
                // FileProvider declaration.
                val photoURI = FileProvider.getUriForFile(
                    this, applicationContext.packageName + ".provider", bmp
                )
                Log.v("photouri", photoURI.toString())
                shareWithScreenshot(shareType, link, photoURI)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            createShareIntent(shareType, link)
        }
        val abc = binding.contentLayout.anchorView.parent.parent as View
        abc.getTop()
        binding.contentLayout.anchorView.getTop()
    }

    override fun todoForContent(contentDetails: ContentDetails?) {
        // The broadcast and the recent-list save run on the IO dispatcher, while the read-status
        // update below runs on the calling thread.
        lifecycleScope.launch(Dispatchers.IO) {
            if (!isReadUpdateBrodcastSent) {
                isReadUpdateBrodcastSent = true
                sendContentAttemptedBroadcast()
            }
            saveContentForRecentViewedListCourseScreen()
        }
        // The read status is marked for the content in the course, keyed by the direct course id.
        mContVModel.updateReadStatusInCourse(
            mContVModel.contentDetails.value?.getContentId(),
            contentResolver,
            mContVModel.directCourseId
        )
    }

    override fun updateBanckendWithNotificationPermission(disabled: Boolean) {
        val token: String? = mContVModel.userCacheManager?.token
        val builder = CommonParams.Builder()
        builder.add(token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(disabled, "disabled")
        val commonParams = CommonParams(builder)
        RestClient.getApiService().updateNotifications(commonParams.map)
            .enqueue(object : Callback<CommonResponse?> {
                override fun onResponse(
                    call: Call<CommonResponse?>,
                    response: Response<CommonResponse?>
                ) {
                    // The stored flag changes only on HTTP 200, and failures leave it as it was.
                    if (response.code() == 200) {
                        mContVModel.defaultPreferences!!.edit()
                            .putBoolean("NOTIF_PERM_UPDATED_BACKEND", disabled).apply()
                    }
                }

                override fun onFailure(call: Call<CommonResponse?>, t: Throwable) {
                }
            })
    }


    /**
     * Every payment entry point goes through here, with the course, bundle, Infinity flag and
     * category for the payment screen. The ad text is read from the floating banner's current
     * label.
     */
    private fun goToPaymentScreen(source: String?, loader: String? = null) {
        Log.e("uuuuu", "__" + mContVModel.isInfinity + "___" + baseCourseID)
        val bundle = Bundle()
        bundle.putString("courseId", baseCourseID)
        bundle.putString("source", source)
        bundle.putString("loader", loader)
        bundle.putString("ad_text", binding.tvAdText.text.toString())
        // A content did is sent in the form "did=<value>".
        if (!TextUtils.isEmpty(mContVModel.contentDetails.value?.did)) {
            bundle.putString("id", "did=" + mContVModel.contentDetails.value?.did)
        }
        bundle.putInt("bundleId", mContVModel.currentBundleId)
        bundle.putBoolean("isInfinity", mContVModel.isInfinity)
        bundle.putString("catId", catIdViewing)
        val intent = Intent(this, PaymentBaseActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun normalVideoSetup() {}

    /**
     * doInBackground only publishes a value. The real work runs in onProgressUpdate on the UI
     * thread, which reads the video URL from the view model and ignores the published value.
     */
    internal inner class VideoSetupTask : AsyncTask<String, Uri, Any?>() {
        val mediaController: MediaController = MediaController(this@ContentDisplayActivity)
        override fun onPreExecute() {
            Log.e(tag, "started video")
            binding.progressView.visibility = View.VISIBLE
        }

        /**
         * Called after [.publishProgress] is invoked
         * on the UI thread.
         * This method won't be invoked if the task was cancelled.
         *
         * @param values The values indicating progress.
         * @see .publishProgress
         * @see .doInBackground
         */
        override fun onProgressUpdate(vararg values: Uri) {
            try {
                Log.e(tag, "started onProgressUpdate" + mContVModel.contentDetails.value?.videoUrl)
                binding.videoView.setVideoURI(Uri.parse(mContVModel.contentDetails.value?.videoUrl))
                mediaController.setAnchorView(binding.videoView)
                binding.videoView.setMediaController(mediaController)
                binding.videoView.requestFocus()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(tag, "started bck" + e.printStackTrace())
            }
            // Prepared, completion and error listeners are installed after the URI, replacing the
            // completion listener set in onCreate.
            binding.videoView.setOnPreparedListener(VideoPreparedListener(this@ContentDisplayActivity, this))
            binding.videoView.setOnCompletionListener(VideoCompletionListener())
            binding.videoView.setOnErrorListener(PlayerErrorListener(this@ContentDisplayActivity))
        }

        override fun doInBackground(vararg params: String): Any? {
            try {
                Log.e(tag, "started doInBackground")
                // Called with an empty string, so the published Uri is empty.
                publishProgress(Uri.parse(params[0]))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }

    // Methods called from the web player's JavaScript.
    internal inner class JavaScriptBridge(mContext: Context) {
        @JavascriptInterface
        fun CurrentTime(currentTime: Int): Int {
            mContVModel.playerCurrentTime?.postValue(currentTime.toLong())
            if (isUpdate) {
                // Cached content seeks back to the saved position when the player is behind it.
                // Fresh content uses the details' resumeTime instead.
                if ((mContVModel.contentDetails.value?.resumeTime == null || mContVModel.contentDetails.value?.resumeTime != 0) && currentTime < mContVModel.scrollPosition) {
                    val resumeTime = mContVModel.scrollPosition
                    mContVModel.seekTime = resumeTime
                    mContVModel.seekTime = resumeTime
                }
            } else if ((mContVModel.contentDetails.value?.resumeTime == null || mContVModel.contentDetails.value?.resumeTime != 0) && currentTime < mContVModel.contentDetails.value?.resumeTime!!) {
                mContVModel.seekTime = mContVModel.contentDetails.value?.resumeTime!!
            }
            // duration must be non-null, because `!!` throws otherwise. Reaching it runs the
            // three-video check and seeks back to resumeTime.
            if ((mContVModel.contentDetails.value?.duration == null || mContVModel.contentDetails.value?.duration != 0) && currentTime >= mContVModel.contentDetails.value?.duration!!) {
                notificationCheck()
                mContVModel.seekTime = mContVModel.contentDetails.value?.resumeTime!!
            }
            val bottomSheetD = DialogUtil.bottomSheet
            val dialogShowing = bottomSheetD != null && bottomSheetD.isShowing
            // The target is cleared to -1 once the player reports reaching it.
            if (currentTime == mContVModel.seekTime) {
                mContVModel.seekTime = -1
            }
            // With no question open, a question shows when the reported time equals its videoTime
            // exactly.
            if (mContVModel.qFlag == 0 && !dialogShowing) {
                for (a in mContVModel.contentDetails.value?.questions?.indices!!) {
                    if (mContVModel.contentDetails.value?.questions?.get(a) != null) {
                        if (currentTime == mContVModel.contentDetails.value?.questions?.get(a)?.videoTime) {
                            showQuestion(mContVModel.contentDetails.value?.questions?.get(a)!!)
                        }
                    }
                }
            } else {
                // After a question closes (qFlag 2), the first call records the close and the next
                // call with no bottom sheet showing resets qFlag to 0.
                if (!dialogShowing && mContVModel.isDismissedSent) {
                    mContVModel.qFlag = 0
                }
            }
            mContVModel.isDismissedSent = mContVModel.qFlag == 2
            return mContVModel.qFlag
        }

        @JavascriptInterface
        fun SeekTime(): Int {
            // Once the seek target equals the saved position, the position is cleared to -1 so the
            // resume rule above stops firing.
            if (mContVModel.seekTime == mContVModel.scrollPosition) mContVModel.scrollPosition =
                -1
            return mContVModel.seekTime
        }


        @JavascriptInterface
        fun isBackPressed() :Boolean{
            // Lets the page ask whether back was pressed in its player, which exitScreen clears.
            return mContVModel.isBackPressedFromWvYoutube
        }

        @JavascriptInterface
        fun exitScreen() {
            // Leaving full screen from the page clears both view-model flags before the layout
            // change.
            mContVModel.isFullScreen = false
            mContVModel.isBackPressedFromWvYoutube = false
            Log.e("eeee web", "exit full called")
            exitFullScreenMode()
        }

        @JavascriptInterface
        fun fullScreen():String {
            // The returned string is fixed. The page only triggers the full-screen change through
            // this call.
            mContVModel.isFullScreen = true
            Log.e("eeee web", "enterrr full called")
            enterFullScreenMode()
            return "hello"
        }
    }

}
