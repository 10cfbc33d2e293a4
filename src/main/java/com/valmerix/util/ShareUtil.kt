package com.valmerix.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R

/** Shares the app's invite, or a given text, from any screen. */
object ShareUtil {

    /**
     * Shares [text], or the app's invite with the user's code (default prefs "user_coupon_code")
     * when [text] is empty: mode 0 through WhatsApp, any other mode through the share chooser.
     */
    @JvmStatic
    fun share(mode: Int, activity: Activity, analytics: FirebaseAnalytics, text: String) {
        val message = if (!TextUtils.isEmpty(text)) text else {
            val code = PreferenceManager.getDefaultSharedPreferences(activity).getString("user_coupon_code", "")
            activity.getString(R.string.share_app_invite, code)
        }
        analytics.logEvent("share_app", Bundle().apply { putInt("mode", mode) })
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message)
        if (mode == 0) {
            intent.setPackage("com.whatsapp")
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show()
            }
        } else if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(Intent.createChooser(intent, "Share using"))
        } else {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
        }
    }
}
