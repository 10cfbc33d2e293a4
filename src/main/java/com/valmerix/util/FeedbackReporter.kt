package com.valmerix.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

/** Where the app keeps what the user reported on each kind of content (0 to 4). */
object FeedbackReporter {
    /** The preference key of the report made on content kind [index]. */
    @JvmStatic
    fun prefKeyFor(index: Int): String = "feedback_reported_$index"

    /** Records (default prefs) that the user has reported on content kind [index]. */
    @JvmStatic
    fun handleAction(index: Int, activity: Activity) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(prefKeyFor(index), true).apply()
    }

    /** A content kind's rating state: its kind and how often the rating dialog was shown for it. */
    class RatingElements(val type: String, val ratingCount: Int)

    /** The name of content kind [kind] (1 is video). */
    @JvmStatic
    fun getRatingType(kind: Int): String = when (kind) {
        1 -> "video"
        2 -> "doc"
        else -> "content_$kind"
    }

    private fun ratingKey(kind: Int): String = if (kind == 1) "video_rating_info" else "rating_info_$kind"

    /** The stored rating state of content kind [kind] (default prefs), none shown yet when nothing is stored. */
    @JvmStatic
    fun getRatingInfo(context: Context, kind: Int): RatingElements {
        val json = PreferenceManager.getDefaultSharedPreferences(context).getString(ratingKey(kind), null)
        return json?.let { Gson().fromJson(it, RatingElements::class.java) } ?: RatingElements(getRatingType(kind), 0)
    }

    /** Shows the app's rating dialog for a content and counts it in the kind's rating state. */
    @JvmStatic
    fun showRatingDialog(activity: Activity, kind: Int, token: String, guid: String, conId: Long, source: String) {
        val shown = getRatingInfo(activity, kind).ratingCount + 1
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString(ratingKey(kind), Gson().toJson(RatingElements(getRatingType(kind), shown))).apply()
        CommonUtil.showRatingDialog(activity)
        FirebaseAnalytics.getInstance(activity).logEvent("Rating_dialog_shown", Bundle().apply {
            putString("guid", guid)
            putLong("conId", conId)
            putString("source", source)
            putBoolean("signed_in", token.isNotEmpty())
        })
    }

    /** Sends the user's [rating] and [comment] on the open document or video (sendFeedback). */
    @JvmStatic
    fun sendContentFeedback(rating: Int, activity: Activity, comment: String) = sendFeedback("content", rating, activity, comment)

    /** Sends the user's [rating] and [comment] on the open test. */
    @JvmStatic
    fun sendTestFeedback(rating: Int, activity: Activity, comment: String) = sendFeedback("test", rating, activity, comment)

    /** Sends the user's [rating] and [comment] on the open course. */
    @JvmStatic
    fun sendCourseFeedback(rating: Int, activity: Activity, comment: String) = sendFeedback("course", rating, activity, comment)

    private fun sendFeedback(type: String, rating: Int, activity: Activity, comment: String) {
        val params = com.valmerix.retrofit2.CommonParams.Builder()
            .add(UserCacheManager(activity).getToken(), "token")
            .add("YOUR_API_KEY", "apiKey")
            .add(type, "type")
            .add(rating, "rating")
            .add(comment, "message")
            .build()
        com.valmerix.retrofit2.RestClient.getApiService().sendFeedback(params.map)
            .enqueue(object : com.valmerix.retrofit2.ResponseResolver<com.valmerix.datamodels.FeedbackResponse>(activity, "sendFeedback", params.toString()) {
                override fun success(body: com.valmerix.datamodels.FeedbackResponse?) {}
                override fun onError(error: com.valmerix.retrofit2.APIError) {}
            })
    }
}
