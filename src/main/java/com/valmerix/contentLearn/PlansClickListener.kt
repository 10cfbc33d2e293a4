/*
 * Handles clicks that lead to subscription plans from the document viewer. Mode 0 forwards the
 * click to the header's infinity option and then closes the filter popup. Any other mode checks
 * connectivity, then opens the payment screen and logs a Firebase event.
 */
package com.valmerix.contentLearn

import android.view.View
import com.valmerix.databinding.InfinityOldAdBinding
import com.valmerix.util.CommonUtil
import com.google.firebase.analytics.FirebaseAnalytics

class PlansClickListener(@JvmField val activity: DocViewerActivity, @JvmField val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val binding: InfinityOldAdBinding? = activity.headerBinding
                // The safe calls skip the forwarded click when headerBinding or its infinityOption
                // view is null. The popup below is still dismissed in that case.
                binding?.infinityOption?.callOnClick()
                activity.getFilterPopup().dismiss()
            }

            else -> if (!CommonUtil.isNetworkAvailable(activity)) {
                CommonUtil.showNoInternet(activity)
            } else {
                activity.goToPaymentScreen("Learnova Pricing Content Tab")
                val fba: FirebaseAnalytics = activity.mContVModel.firebaseAnalytics
                val eventName = "DocScr_btm_infinity_viewplans_click"
                fba.logEvent(eventName, null)
            }
        }
    }
}
