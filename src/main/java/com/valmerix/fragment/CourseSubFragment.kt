package com.valmerix.fragment

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.ShareUtil
import com.valmerix.util.UserCacheManager
import java.text.NumberFormat

/** A course's contents tab inside the course screen. No first-commit file holds its body; this holds only what its callers use. */
class CourseSubFragment : Fragment() {
    /** Its views: the progress overlay of a Razorpay validation (MultiPurposeFragmentCallback). */
    lateinit var binding: com.valmerix.databinding.FragmentCourseSubBinding
    /** The sheet that DismissClickListener closes. */
    lateinit var dialog: Dialog
    /** The share sheet, while it is built. */
    lateinit var shareDialog: Dialog
    /** The course's share link once it is known. */
    var shareUrl: String? = null

    /** The primary action of a content row. */
    fun handlePrimaryAction() {
    }

    /** The secondary action of a content row. */
    fun handleSecondaryAction() {
    }

    /** Logs which share option was chosen (1 = any app, 3 = WhatsApp). */
    fun logShareClick(kind: Int) {
        FirebaseAnalytics.getInstance(requireContext()).logEvent("CourseScr_share_click", android.os.Bundle().apply { putInt("kind", kind) })
    }

    /** Shares the course before its link is known: 0 through any app, 1 through WhatsApp. */
    fun shareCourse(mode: Int, requestCode: Int, withScreenshot: Boolean) {
        ShareUtil.share(if (mode == 1) 0 else 1, requireActivity(), FirebaseAnalytics.getInstance(requireContext()), "")
    }

    /** Shares the course's link: 0 through any app, 1 through WhatsApp. */
    fun takeAndShareScreenshot(mode: Int, url: String?) {
        ShareUtil.share(if (mode == 1) 0 else 1, requireActivity(), FirebaseAnalytics.getInstance(requireContext()), url ?: "")
    }

    /** The seconds left of the course's offer (OfferCountDownTimer). */
    @JvmField
    var secondsRemaining: Long = 0

    /** A content row's action buttons. */
    class ItemActionHandler(val outer: CourseSubFragment)

    /** The card form's expiry picker (DatePickerFocusListener shows it) and what it hands the month to. */
    @JvmField var datePickerDialog = com.payu.payuui.Widget.MonthYearPickerDialog()
    @JvmField var datePickerListener: android.app.DatePickerDialog.OnDateSetListener? = null

    /** The course shown, the user's token, and what the user's plan gives (a test's attempt-again sheet). */
    @JvmField var courseId: String? = null
    @JvmField var token: String? = null
    @JvmField var isSubscribed = false
    @JvmField var isInfinity = false
    @JvmField var bundleId = 0
    @JvmField var firebaseAnalytics: FirebaseAnalytics? = null

    /** Joining the course (CourseEnrollResolver): whether it is a partner's, joined, its details and the error dialog. */
    @JvmField var isPartnerCourse = false
    @JvmField var isEnrolled = false
    @JvmField var courseDetails: com.valmerix.datamodels.CourseDetailsObject? = null
    lateinit var messageDialog: com.valmerix.commondialog.CommonDialog

    /** Shows the course's details once joined; nothing hosts this tab, so it shows nothing. */
    fun showCourseDetails(details: com.valmerix.datamodels.CourseDetailsObject?) {
    }

    /** Tells the host that [course] was joined; nothing hosts this tab. */
    fun onCourseEnrolled(course: com.valmerix.datamodels.Course?) {
    }

    /** The course's contents as last loaded, shown again by [refreshContent]. */
    @JvmField var contentData: Any? = null

    /** Keeps the given contents (DelayedFragmentTask kind 0); this tab has no contents list. */
    fun refreshContent(data: Any?) {
        contentData = data
    }

    /** Loading the course's details (CourseDetailsResolver): failed first loads retried, the course and its name, the cached learner count. */
    @JvmField var retryCount = 0
    @JvmField var courseName: String? = null
    @JvmField var course: com.valmerix.datamodels.Course? = null
    @JvmField val gson = Gson()
    @JvmField val numberFormat: NumberFormat = NumberFormat.getInstance()
    lateinit var prefs: SharedPreferences

    override fun onAttach(context: Context) {
        super.onAttach(context)
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        userCacheManager = com.valmerix.util.UserCacheManager(context)
    }

    /** Asks the server for the course's details; [forceRefresh] marks the request as the user's own. */
    fun fetchCourseDetails(forceRefresh: Boolean) {
        val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
            .add(UserCacheManager(requireContext()).token, "token").add(courseId, "courseId")
            .add(forceRefresh, "userTriggered").build()
        RestClient.getApiService().getAllCourseDetails(params.map)
            .enqueue(CourseDetailsResolver(this, requireActivity(), params.toString(), forceRefresh))
    }

    /** Shows the newly loaded details. */
    fun bindCourseDetails() {
        showCourseDetails(courseDetails)
    }

    /** The signed-in user, whose token leaving the course is sent with (CourseRemoveAnimatorListener). */
    lateinit var userCacheManager: com.valmerix.util.UserCacheManager

    /** The stars picked on the rate-the-course sheet shown while the course is left. */
    @JvmField var ratingValue = 0f

    /** Sends the course's rating (1-5) with the written feedback. */
    fun submitRating(feedback: String, rating: Float) {
        val params = com.valmerix.retrofit2.CommonParams.Builder().add(userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey")
            .add(courseId, "courseId").add(rating, "rating").add(feedback, "message").build()
        com.valmerix.retrofit2.RestClient.getApiService().updateCourseRating(params.getMap())
            .enqueue(com.valmerix.activity.SilentResolver(requireActivity(), "UpdateCourseRating", params.toString()))
    }
}
