package com.valmerix.ui.activities

import android.app.Activity
import android.app.NotificationManager
import android.os.Handler
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.exceptions.ClearCredentialException
import androidx.work.WorkManager
import com.valmerix.constant.Constants
import com.valmerix.sqlite.SqliteContracts
import com.valmerix.sqlite.CourseUriContract
import com.valmerix.sqlite.ListProviderContract
import com.valmerix.sqlite.StreakContract
import com.valmerix.util.CommonUtil
import com.valmerix.util.FeedbackReporter
import com.valmerix.util.UserCacheManager
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Screen whose logout2 signs the user out. The fields are nullable and are read there, so whatever
 * is unset when it runs changes which steps happen.
 */
@AndroidEntryPoint
class EditProfileActivityKot : BaseActivity(), View.OnClickListener {
    var fallbackHandler: Handler? = null
    var appPreferences: SharedPreferences? = null
    var imageUri: Uri? = null
    var cachePreferences: SharedPreferences? = null
    var settingsPrefs: SharedPreferences? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var activity: EditProfileActivityKot? = null

    var userCacheManager: UserCacheManager? = null

    /**
     * Signs the user out: clears saved credentials, reminders, stored preferences,
     * caches and local content, then closes the screen.
     */
    fun logout2() {
        // Any exception in this block skips every step after it and returns before finish() and
        // logout(), leaving the screen open and the remaining local data in place.
        try {
            // Saved credentials are cleared only when activity has been assigned and is not
            // already finishing. Otherwise this step is skipped and the rest of the logout still
            // runs.
            if (activity != null && !activity!!.isFinishing) {
                val credentialManager =
                    CredentialManager.create(this)
                // This runs on its own scope, not tied to this screen, so it can finish after
                // finish() below. A ClearCredentialException is swallowed so a failed clear does
                // not stop the logout.
                CoroutineScope(Dispatchers.Default).launch {
                    try {
                        credentialManager.clearCredentialState(ClearCredentialStateRequest())
                    } catch (ignored: ClearCredentialException) {
                    }
                }
            }
            // This must come before settingsPrefs is cleared below, because streak_date is read
            // from it.
            val date = Date(System.currentTimeMillis())
            // The same formatter both formats the default and parses the result. When streak_date
            // is missing, today's formatted string parses back to today.
            val dateFormat: DateFormat = Constants.dateFormatter
            val dateString = dateFormat.format(date)
            // If settingsPrefs is null, the value passed here is null and parse throws, which ends
            // the logout through the outer catch.
            val dateObj = dateFormat.parse(
                settingsPrefs?.getString("streak_date", dateString)
            )
            CommonUtil.resetStreak(this, dateObj)

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
            // Facebook is logged out only when a Facebook access token is present.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance()
                    .logOut()
            }
            // Reminders are cancelled before their alarm preference files are cleared below.
            cancelReminder()
            CommonUtil.cancelDailyReminders(this)
            CommonUtil.cancelChatReminders(this)
            CommonUtil.cancelProfileReminders(this) // To remove profile complete reminders

            // Clear the data in shared preferences after logout
            userCacheManager?.clearCache()
            settingsPrefs?.edit()?.clear()?.apply()
            // appPreferences must be non-null here. A null throws, and the outer catch then
            // abandons the rest of the logout.
            CommonUtil.clearCachedData(appPreferences!!, contentResolver)
            appPreferences?.edit()?.remove("SAVED_TO_MY_LIST")?.apply()
            appPreferences?.edit()
                ?.remove("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP")?.apply()
            // Each named file is cleared as a whole, so every key in it is dropped, not just ones
            // listed here.
            getSharedPreferences("user_data", MODE_PRIVATE).edit().clear()?.apply()
            getSharedPreferences(
                "phonenumber", MODE_PRIVATE
            ).edit().clear()?.apply()
            getSharedPreferences("profile_alarm", MODE_PRIVATE).edit().clear()?.apply()
            getSharedPreferences("personal_chat_alarm", MODE_PRIVATE).edit().clear()?.apply()
            getSharedPreferences("user_level", MODE_PRIVATE).edit().clear()?.apply()
            getSharedPreferences("weak_topic_test_caching", Activity.MODE_PRIVATE).edit().clear()
                ?.apply()

            getSharedPreferences("weak_topic_test_api_hit_date", Activity.MODE_PRIVATE).edit()
                .clear()?.apply()

            getSharedPreferences("is_new_testattempted", Activity.MODE_PRIVATE).edit()
                .clear()?.apply()
            getSharedPreferences("message_sent_pref", MODE_PRIVATE).edit().clear()?.apply()
            getSharedPreferences("test_attempt_pref", MODE_PRIVATE).edit().clear()?.apply()
            getSharedPreferences("question_view_pref", MODE_PRIVATE).edit().clear()?.apply()
            getSharedPreferences("doc_video_view_pref", MODE_PRIVATE).edit().clear()?.apply()
            // Only launch_count is removed from apprater. Its other keys survive logout.
            getSharedPreferences("apprater", MODE_PRIVATE)?.edit()
                ?.remove("launch_count")?.apply()
            appPreferences!!.edit().remove("timerForFlashSale").apply()
            appPreferences!!.edit().remove("timerForLps").apply()
            appPreferences?.edit()?.remove("recentchapterIds")?.apply()
            appPreferences?.edit()?.remove("showappupdatenoti")?.apply()
            appPreferences?.edit()?.remove("notificationsCount")?.apply()
            appPreferences?.edit()?.remove("recent5chapterNames")?.apply()
            appPreferences?.edit()?.remove("COUPON_DATA")?.apply()
            appPreferences?.edit()?.remove("LOGIN_DATE")?.apply()
            appPreferences?.edit()?.remove("number_already_verified")?.apply()
            appPreferences?.edit()?.remove(Constants.couponDiscountKey)?.apply()
            appPreferences?.edit()?.remove("study_package_api_hit")?.apply()
            appPreferences?.edit()
                ?.remove("OFFLINE_NOTIFIACTION_API_CALL_DATE")?.apply()
            appPreferences?.edit()?.remove("GET_CAT_COURSE_FOR_USER_API_CALL_DATE")
                ?.apply()
            appPreferences?.edit()?.remove("SAVESHAREDPREF_API_CALL_DATE")
                ?.apply()
            appPreferences?.edit()
                ?.remove("IS_SEVEN_DAY_POP_SHOWN")
                ?.apply()
            appPreferences?.edit()?.remove("GetUserAnalyticsCounts")?.apply()
            appPreferences?.edit()
                ?.remove("GetCategoriesCoursesList_Pagination")?.apply()
            appPreferences!!.edit().remove("unlimited_access_count").apply()
            appPreferences!!.edit().remove("OPENED_QUESTION_DATA").apply()
            appPreferences!!.edit().remove("UNLIMITED_ACCESS_CLEAR").apply()
            appPreferences!!.edit().remove("UNLIMITED_ACCESS_DATE").apply()
            appPreferences!!.edit().remove("priceAfterEmoneyApply").apply()
            appPreferences!!.edit().remove("showingprice").apply()
            appPreferences!!.edit().remove("SignUpForStreak").apply()
            appPreferences!!.edit().remove("freeAttemptsForAi").apply()
            appPreferences?.edit()?.remove("EXAMNAME")?.apply()
            appPreferences?.edit()?.remove("EXAMDATE")?.apply()
            appPreferences?.edit()?.remove("EXAMIMAGE")?.apply()
            appPreferences!!.edit().remove("SHOW_EXAM_BANNER").apply()
            appPreferences?.edit()?.remove("PERCENTAGE_OFF")?.apply()
            appPreferences?.edit()?.remove("PARTNER_COURSE")?.apply()
            appPreferences?.edit()
                ?.remove("CATEGORY_COURSE_API_CALL_DATE")?.apply()
            appPreferences?.edit()?.remove("video_rating_info")?.apply()
            appPreferences?.edit()?.remove("doc_rating_info")?.apply()
            appPreferences?.edit()?.remove("course_rating_info")?.apply()
            appPreferences?.edit()?.remove("chapter_rating_info")?.apply()
            appPreferences?.edit()?.remove("test_rating_info")?.apply()
            appPreferences?.edit()?.remove("PRACTICE_UNIQUE_LIST")?.apply()
            appPreferences?.edit()?.remove("website_dialog_view_count")?.apply()
            appPreferences?.edit()?.remove("video_morefeedback_list")
                ?.apply()
            appPreferences?.edit()?.remove("doc_morefeedback_list")
                ?.apply()
            appPreferences?.edit()?.remove("test_morefeedback_list")
                ?.apply()
            appPreferences?.edit()?.remove("course_morefeedback_list")
                ?.apply()
            appPreferences?.edit()?.remove("chapter_morefeedback_list")
                ?.apply()
            appPreferences?.edit()?.remove("SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE")
                ?.apply()
            appPreferences?.edit()?.remove("rating_count")?.apply()
            appPreferences?.edit()
                ?.remove(Constants.lastAccessedCoursesIdsKey)?.apply()
            appPreferences?.edit()
                ?.remove(Constants.notAccessedCoursesIdsKey)?.apply()
            appPreferences?.edit()?.remove("beta_dialog_ttscount")
                ?.apply()
            appPreferences?.edit()?.remove("update_app_check_hit")?.apply()
            appPreferences?.edit()?.remove("RECOMMENDED_CONTENT_API_CALL")?.apply()
            // These three names are also removed as keys from appPreferences, separately from the
            // whole files of the same names cleared above.
            appPreferences?.edit()?.remove("is_new_testattempted")?.apply()
            appPreferences?.edit()?.remove("weak_topic_test_api_hit_date")?.apply()
            appPreferences?.edit()?.remove("weak_topic_test_caching")?.apply()
            appPreferences?.edit()
                ?.remove("special_offer_iteration_question")?.apply()
            appPreferences?.edit()?.remove("first_time_discuss_open")?.apply()
            appPreferences?.edit()?.remove("ask_a_doubt")?.apply()
            appPreferences?.edit()?.remove("valid_coupon_code_discount")?.apply()
            appPreferences?.edit()?.remove("valid_coupon_code")?.apply()
            appPreferences?.edit()?.remove("CHECKDEVICE_API_CALL_DATE")?.apply()
            appPreferences?.edit()?.remove("CHECKDEVICE_API_CALL_TIME")?.apply()
            appPreferences?.edit()?.remove("payment_bundle_id")?.apply()
            appPreferences?.edit()?.remove("payu_date_fetched")?.apply()
            appPreferences?.edit()?.remove("special_offer_last_dialog")?.apply()
            appPreferences?.edit()?.remove("special_offer_iteration_TEST")?.apply()
            appPreferences?.edit()?.remove("special_offer_iteration_content")
                ?.apply()
            appPreferences?.edit()?.remove("special_offer_iteration_DISCUSS")?.apply()
            appPreferences?.edit()?.remove("special_offer_iteration_question")
                ?.apply()
            appPreferences?.edit()
                ?.remove("notification_iteration_count_coupon")?.apply()
            appPreferences?.edit()?.remove(Constants.CHANGE_EXAM_VISITS)?.apply()
            appPreferences?.edit()?.remove("discuss_visit")?.apply()
            appPreferences?.edit()?.remove(Constants.ANALYSIS_VISITS)?.apply()
            // This key and the four below remove the FeedbackReporter entries for indexes 0
            // through 4.
            appPreferences?.edit()
                ?.remove(FeedbackReporter.prefKeyFor(0))?.apply()
            appPreferences?.edit()
                ?.remove(FeedbackReporter.prefKeyFor(1))
                ?.apply()
            appPreferences?.edit()
                ?.remove(FeedbackReporter.prefKeyFor(2))
                ?.apply()
            appPreferences?.edit()
                ?.remove(FeedbackReporter.prefKeyFor(3))?.apply()
            appPreferences?.edit()
                ?.remove(FeedbackReporter.prefKeyFor(4))?.apply()
            appPreferences?.edit()?.remove("asner_this_question")?.apply()
            appPreferences?.edit()?.remove("reply_a_question")?.apply()
            appPreferences?.edit()?.remove("is_signup")?.apply()
            appPreferences?.edit()?.remove("user_coupon_code")?.apply()
            appPreferences?.edit()?.remove("banner_list_api_hit")?.apply()
            appPreferences?.edit()?.remove("dialog_rating_count")?.apply()
            appPreferences?.edit()?.remove("learn_5_star_rating")?.apply()
            appPreferences?.edit()?.remove("learn_page_rating")?.apply()
            appPreferences?.edit()?.remove("isRate5Count")?.apply()
            // This is written as 0 rather than removed, so a reader gets 0 whatever default it
            // passes.
            appPreferences?.edit()?.putLong("enrolled_student_count", 0L)?.apply()
            appPreferences?.edit()?.remove("hadSubscription")?.apply()
            appPreferences?.edit()?.remove("dynamic_test_count")?.apply()
            appPreferences?.edit()?.remove("infinity_time_long")?.apply()
            appPreferences?.edit()?.remove("infinity_tIMER_show")?.apply()
            // This is stored as false rather than removed, so the key stays present after logout.
            appPreferences?.edit()?.putBoolean("new_account", false)?.apply()
            appPreferences?.edit()?.remove("failed_status")?.apply()
            appPreferences?.edit()?.remove("recommended_tests")?.apply()
            appPreferences?.edit()?.remove("infinity_back_pressed")?.apply()
            appPreferences?.edit()?.remove("skip_test_instructions")?.apply()
            appPreferences?.edit()?.remove("catId")?.apply()
            appPreferences?.edit()?.remove("dynamic_test_alert")?.apply()
            appPreferences?.edit()?.remove("catName")?.apply()
            appPreferences?.edit()?.remove("initial_course_notification")?.apply()
            appPreferences?.edit()?.remove("banner_data")?.apply()
            appPreferences?.edit()?.remove("total_emoney")?.apply()
            appPreferences?.edit()?.remove("total_emoney_currency")?.apply()
            appPreferences?.edit()?.remove("progress_date")?.apply()
            appPreferences?.edit()?.remove("subscription_cached_data")?.apply()
            appPreferences?.edit()
                ?.remove("subscription_cached_hitting_date")?.apply()
            appPreferences?.edit()?.remove("subscription_last_CatId")?.apply()
            appPreferences?.edit()?.remove("update_device_token_hit")?.apply()
            appPreferences?.edit()?.remove("user_activation_read_doc")?.apply()
            appPreferences?.edit()?.remove("user_activation_attempt_test")
                ?.apply()
            appPreferences?.edit()?.remove("user_activation_watch_video")
                ?.apply()
            appPreferences?.edit()?.remove("user_activation_dynamic_test")
                ?.apply()
            appPreferences?.edit()
                ?.remove("user_activation_explore_course")?.apply()
            appPreferences?.edit()
                ?.remove("USER_ACTIVATION_COMPLETE_PROFILE")?.apply()
            appPreferences?.edit()?.remove("user_activation_course")?.apply()
            appPreferences?.edit()?.remove("partner_courses_available")?.apply()
            appPreferences?.edit()?.remove("last_active_seesion")?.apply()
            appPreferences?.edit()?.remove("is_from_sign_in")?.apply()
            appPreferences?.edit()?.remove("primary_cat_name")?.apply()
            appPreferences?.edit()?.remove("pref_has_opened_edit_profile")?.apply()
            appPreferences?.edit()?.remove("one_tap_cancel_count")?.apply()
            appPreferences?.edit()?.remove("CURRENCY_API_CALL_DATE")?.apply()
            appPreferences?.edit()?.remove("OPEN_SAVED")?.apply()
            appPreferences?.edit()?.remove("learningTime")?.apply()
            appPreferences?.edit()?.remove("CorrectAnswer")?.apply()
            appPreferences?.edit()?.remove("total_emoney_currency")?.apply()
            appPreferences?.edit()?.remove("user_currency_converter")?.apply()
            appPreferences?.edit()?.remove("converted_earn_emoney")?.apply()
            // cachePreferences is cleared whole, unlike appPreferences, which keeps every key not
            // named above.
            cachePreferences?.edit()?.clear()?.apply()
            CommonUtil.clearAppData(this)
            // With a null selection, each delete targets every row behind that content URI.
            contentResolver.delete(SqliteContracts.GeneralUris.contentUri, null, null)
            contentResolver.delete(SqliteContracts.QuestionUris.contentUri, null, null)
            contentResolver.delete(SqliteContracts.ListUris.contentUri, null, null)
            contentResolver.delete(CourseUriContract.Uris.contentUri, null, null)
            contentResolver.delete(StreakContract.Uris.contentUri, null, null)
            contentResolver.delete(ListProviderContract.Uris.contentUri, null, null)
            // This drops the current FCM token, so this device stops receiving pushes addressed to
            // it until a new token is issued.
            FirebaseMessaging.getInstance().deleteToken()
            // This event is logged on every logout that gets this far, with no parameters.
            firebaseAnalytics?.logEvent("Splash_Screen_View", null)

            // Stop the periodic device data upload
            WorkManager.getInstance(this).cancelUniqueWork("save_device_data_15min")
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // This is reached only if every step above succeeded. Failures in finish() or logout() are
        // ignored.
        try {
            finish()
            logout()
        } catch (ignored: Exception) {
        }
    }
}
