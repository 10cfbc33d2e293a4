package com.valmerix.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.text.HtmlCompat
import androidx.preference.PreferenceManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso
import com.valmerix.activity.HomeActivity
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import okhttp3.ResponseBody

/** App-wide helpers: network state, deep links, the signed-in session, text and keyboard. */
class CommonUtil {
    companion object {
        const val AD_TEXT_KEY = "ad_text"

        fun isNetworkAvailable(context: Context?): Boolean {
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            return cm?.activeNetworkInfo?.isConnected == true
        }

        /** "WIFI", "MOBILE", ... or "NONE" without a network. */
        fun getConnectionMode(context: Context): String {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.activeNetworkInfo?.typeName ?: "NONE"
        }

        /**
         * Opens the screen a link names, on top of the current one; source names where it was
         * opened. Links lead to home until the screens they name are in the app.
         */
        fun openDeepLink(uri: Uri?, activity: Activity, source: String?) {
            activity.startActivity(
                Intent(activity, HomeActivity::class.java).setData(uri).putExtra("source", source)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }

        /** Tells the server which link the user came by. */
        fun trackClickedLink(context: Context, link: String?, token: String?) {
            val params = CommonParams.Builder().add(token, "token").add("YOUR_API_KEY", "apiKey")
                .add(link, "link").build()
            RestClient.getApiService().trackClickedLink(params.map)
                .enqueue(LoggingResolver(context, "TrackClickedLink", params.toString()))
        }

        /** Tells the server that a session with this token began on this device. */
        fun updateUserSession(context: Context, token: String?) {
            val params = CommonParams.Builder().add(token, "token").add("YOUR_API_KEY", "apiKey")
                .add(PreferenceManager.getDefaultSharedPreferences(context).getString("AndroidAdvertiserId", ""), "androidId")
                .build()
            RestClient.getApiService().updateUserSession(params.map)
                .enqueue(LoggingResolver(context, "UpdateUserSession", params.toString()))
        }

        /** Sends the signed-in user's device data to the server, as the splash does on first start. */
        fun saveUserData(context: Context, token: String?, user: UserProfile, isSocial: Boolean) {
            val params = CommonParams.Builder().add(token, "token").add("YOUR_API_KEY", "apiKey")
                .add(user.userId, "userId")
                .add(PreferenceManager.getDefaultSharedPreferences(context).getString("AndroidAdvertiserId", ""), "androidId")
                .add(Build.VERSION.RELEASE, "androidVersion").add("4.9.2_gre", "appVersion")
                .add(getConnectionMode(context), "connectionMode").add(Build.BRAND, "brand")
                .add(Build.MODEL, "model").add(Build.MANUFACTURER, "manufacturer").add(isSocial, "isSocial")
                .build()
            RestClient.getApiService().saveUserData(params.map)
                .enqueue(LoggingResolver(context, "SaveUserData", params.toString()))
        }

        /** Whether the device has the Google Play services that Google sign-in needs. */
        fun isGoogleSignInAvailable(context: Context): Boolean =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

        fun onAuthenticated(activity: Activity) {
            FirebaseAnalytics.getInstance(activity).logEvent("login", null)
        }

        fun fromHtml(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

        /** The text shown under a loading spinner. */
        fun getLoadingMessage(context: Context): String = context.getString(com.valmerix.R.string.loading_)

        /** Applies the saved dark-mode choice; screens call it before showing their content. */
        fun setupActivity(activity: Activity) {
            AppCompatDelegate.setDefaultNightMode(when (getDarkModePreference(activity)) {
                "dark_mode_yes" -> AppCompatDelegate.MODE_NIGHT_YES
                "dark_mode_no" -> AppCompatDelegate.MODE_NIGHT_NO
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            })
        }

        /** [text] up to [end] without its trailing white space (Html's paragraphs end in newlines). */
        fun trimTrailingWhitespace(text: CharSequence, end: Int): CharSequence {
            var last = end
            while (last > 0 && Character.isWhitespace(text[last - 1])) last--
            return text.subSequence(0, last)
        }

        /**
         * Shows a content item's picture: a video's YouTube thumbnail when [imageUrl] or [imageName]
         * is a YouTube link, else the first of them that is a web address, else the colour of its
         * type ("v" videos grey, others blue).
         */
        fun loadImage(context: Context?, imageView: ImageView, imageUrl: String?, imageName: String?, type: String?, centerCrop: Boolean) {
            val placeholder = if (type == "v") android.R.color.darker_gray else com.valmerix.R.color.community_primary
            var url = listOf(imageUrl, imageName).firstOrNull { !it.isNullOrEmpty() && it.startsWith("http") }
            if (type == "v") {
                listOf(imageUrl, imageName).firstOrNull { it != null && (it.contains("youtube.com") || it.contains("youtu.be")) }?.let {
                    val uri = Uri.parse(it)
                    val videoId = uri.getQueryParameter("v") ?: uri.lastPathSegment
                    if (!videoId.isNullOrEmpty()) url = "https://img.youtube.com/vi/$videoId/0.jpg"
                }
            }
            if (context == null || url.isNullOrEmpty()) {
                imageView.setImageResource(placeholder)
                return
            }
            val request = Picasso.get().load(url!!.replace(" ", "%20")).placeholder(placeholder).error(placeholder)
            if (centerCrop) request.fit().centerCrop()
            request.into(imageView)
        }

        /** The plain text of an HTML answer, for the clipboard. */
        fun getCopyText(html: String?): String = fromHtml(html).toString().trim()

        /** The plain text of an HTML answer, for sharing. */
        fun getShareText(html: String?): CharSequence = fromHtml(html).toString().trim()

        /** The chosen exam's category, for the payment screens opened from ads (G7). */
        @JvmField var catId: String = "0"
        @JvmField var catName: String = "0"
        /** The Learn tab's banner ad the user opened last. */
        @JvmField var bannerItem: com.valmerix.datamodels.BannerItem? = null
        /** The plan chosen on the special-offer popup. */
        @JvmField var selectedPlan: Int = 0
        /** The stars chosen on the rating dialog. */
        @JvmField var selectedRating: Float = 0f

        /** Whether one of the signed-in user's subscriptions covers this course (the server's profile decides). */
        fun isSubscribed(userCacheManager: UserCacheManager, courseId: String?): Boolean =
            courseId != null && userCacheManager.getUserData()?.subscriptions?.any { it.bundleIds.contains(courseId) } == true

        /** The app's "no internet" message. */
        fun showNoInternet(context: Context?) {
            if (context != null) android.widget.Toast.makeText(context, com.valmerix.R.string.no_internet, android.widget.Toast.LENGTH_SHORT).show()
        }

        /** Records which screen or ad led the user to the payment screen. */
        fun logPaymentSource(context: Context?, source: String) {
            if (context == null) return
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("payment_source", source).apply()
            FirebaseAnalytics.getInstance(context).logEvent("payment_source", android.os.Bundle().apply { putString("source", source) })
        }

        /** Records where a share started. */
        fun logShareEvent(context: Context?, source: String) {
            if (context == null) return
            FirebaseAnalytics.getInstance(context).logEvent("share_source", android.os.Bundle().apply { putString("source", source) })
        }

        /** Records an opened document, video or flash card and where it was opened from. */
        fun logContentClick(context: Context?, source: String, contentType: String?) {
            if (context == null) return
            FirebaseAnalytics.getInstance(context).logEvent("content_click", android.os.Bundle().apply {
                putString("source", source)
                putString("type", contentType)
            })
        }

        /** The signed-in user's name, "" when signed out. */
        fun getUserName(context: Context?): String =
            if (context == null) "" else UserCacheManager(context).getUserData()?.fullName ?: ""


        /** "dark_mode_yes", "dark_mode_no" or "dark_mode_system" (the default). */
        fun getDarkModePreference(context: Context): String =
            PreferenceManager.getDefaultSharedPreferences(context).getString("dark_mode", "dark_mode_system")!!

        fun hideKeyboard(context: Context, view: View) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun hideSoftKeyboard(activity: Activity) {
            activity.currentFocus?.let { hideKeyboard(activity, it) }
        }

        fun showKeyboard(context: Context, view: View) {
            view.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /** For calls whose answer the app doesn't use: errors go to the log. */
    private class LoggingResolver(context: Context, tag: String, request: String) :
        ResponseResolver<ResponseBody?>(context, tag, request) {
        override fun success(body: ResponseBody?) {
            body?.close()
        }

        override fun onError(error: APIError) {
            error.logError()
        }
    }
}
