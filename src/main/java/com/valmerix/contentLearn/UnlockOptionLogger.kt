/*
 * Logs the unlock-all event and records "Content Page Unlock option" as the payment source.
 */
package com.valmerix.contentLearn

import com.valmerix.util.CommonUtil

class UnlockOptionLogger(private val activity: DocViewerActivity) {

    fun run() {
        activity.mContVModel.firebaseAnalytics.logEvent("DocScr_Unlock_all_infinity_ad", null)
        CommonUtil.logPaymentSource(activity, "Content Page Unlock option")
    }
}
