/*
 * Handles clicks on DocViewerActivity controls, with the constructor's type picking the action: 0
 * logs a popup cancel and closes the activity, 1 scrolls the content view to the top, 2 opens the
 * payment screen from the unlock ad, and any other value hides the promo layout.
 */
package com.valmerix.contentLearn

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.valmerix.util.CommonUtil

class ContentPageClickListener(private val activity: DocViewerActivity, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("Activity", "DocViewerActivity")
                activity.mContVModel.firebaseAnalytics.logEvent("MaxLimit_popup_cancel", bundle)
                activity.finish()
            }
            1 -> {
                // Scrolls at once but hides the page number view only two seconds later, through
                // ContentPageTask type 1 posted on the main looper.
                Handler(Looper.getMainLooper()).postDelayed(ContentPageTask(activity, 1), 2000)
                activity.binding?.customWebView!!.scrollTo(0, 0)
            }
            2 -> {
                activity.binding?.unlockAdView!!.visibility = View.GONE
                CommonUtil.logPaymentSource(activity, "Content Page Unlock Ad")
                activity.goToPaymentScreen("Content Page Unlock Ad")
                activity.mContVModel.firebaseAnalytics.logEvent("DocScr_unlock_all_floating_ad_click", null)
            }
            else -> {
                val binding = activity.contentBinding?.testCourseBinding!!.promoBinding
                binding.rootLayout.visibility = View.GONE
            }
        }
    }
}
