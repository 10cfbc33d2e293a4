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
import androidx.core.text.HtmlCompat
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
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

        fun onAuthenticated(activity: Activity) {
            FirebaseAnalytics.getInstance(activity).logEvent("login", null)
        }

        fun fromHtml(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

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
