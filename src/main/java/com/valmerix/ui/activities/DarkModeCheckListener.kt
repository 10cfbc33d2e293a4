/*
 * Maps the checked radio button to a pref string and an AppCompat night mode, saves and logs the
 * choice, closes the dialog, and applies the mode both to the system (on Android 12 and up) and to
 * AppCompat.
 */
package com.valmerix.ui.activities

import android.app.UiModeManager
import android.os.Build
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.valmerix.R

/**
 * The dark-mode dialog: the choice is saved as the default-prefs "dark_mode" value the app reads
 * (CommonUtil.getDarkModePreference), applied at once, and the dialog closes.
 */
class DarkModeCheckListener(private val activity: EditProfileActivityKot, private val uiModeManager: UiModeManager) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // For example, rbDarkModeNo gives "dark_mode_no" with MODE_NIGHT_NO; any other id,
        // including -1 from a cleared group, means follow the system.
        val (value, mode) = when (checkedId) {
            R.id.rbDarkModeYes -> "dark_mode_yes" to AppCompatDelegate.MODE_NIGHT_YES
            R.id.rbDarkModeNo -> "dark_mode_no" to AppCompatDelegate.MODE_NIGHT_NO
            else -> "dark_mode_system" to AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("dark_mode", value).apply()
        // The saved pref value also serves as the analytics event name.
        activity.firebaseAnalytics?.logEvent(value, null)
        activity.alertDialog?.dismiss()
        // On Android 12 and up the system UiModeManager keeps the app's choice too; follow-system
        // maps to MODE_NIGHT_AUTO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            uiModeManager.setApplicationNightMode(
                when (mode) {
                    AppCompatDelegate.MODE_NIGHT_YES -> UiModeManager.MODE_NIGHT_YES
                    AppCompatDelegate.MODE_NIGHT_NO -> UiModeManager.MODE_NIGHT_NO
                    else -> UiModeManager.MODE_NIGHT_AUTO
                }
            )
        }
        // Changing the default night mode can recreate running activities, so it comes after the
        // save and the dialog dismissal.
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
