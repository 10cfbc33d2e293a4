/*
 * Click handler with two behaviours chosen by mode. Mode 0 treats the fragment as a LearnFragment.
 * When online it hides the error layout and reloads enrolled courses, banner ads and learn data in
 * that order. When offline it only flashes the progress wheel for 1200 ms. Other modes forward the
 * click to the tvDarkMode view of HomeActivity.
 */
package com.valmerix.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.valmerix.R
import com.valmerix.activity.HomeActivity
import com.valmerix.util.CommonUtil

// mode 0: retry from the offline screen; any other mode: toggles dark mode through the home screen.
class RetryClickListener(
    private val fragment: Fragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Mode 0 requires a LearnFragment with an attached context; the cast throws for
                // any other fragment.
                val learnFragment = fragment as LearnFragment
                if (CommonUtil.isNetworkAvailable(learnFragment.attachedContext!!)) {
                    learnFragment.analytics.logEvent("Offline_scr_retry", null)
                    learnFragment.binding.placeholder.errorLayout.visibility = View.GONE
                    learnFragment.loadEnrolledCourses()
                    learnFragment.loadBannerAds()
                    learnFragment.loadLearnData()
                } else {
                    learnFragment.binding.placeholder.progressWheel.setVisibility(View.VISIBLE)
                    // Posting to the main looper keeps the hide on the UI thread whichever thread
                    // scheduled it.
                    Handler(Looper.getMainLooper()).postDelayed({
                        learnFragment.binding.placeholder.progressWheel.setVisibility(View.GONE)
                    }, 1200L)
                }
            }
            else -> {
                // Requires the fragment to be attached to a HomeActivity; performClick runs
                // whatever listener tvDarkMode already has.
                val activity = fragment.activity as HomeActivity?
                activity!!.findViewById<TextView>(R.id.tvDarkMode).performClick()
            }
        }
    }
}
