/*
 * Logs a document-screen next click to Firebase Analytics with the clicked index as a string, then
 * records "Paid Content" as the payment source.
 */
package com.valmerix.contentLearn

import android.os.Bundle
import com.valmerix.util.CommonUtil

class PaidContentClickCoroutine(private val index: Int, private val activity: DocViewerActivity) {

    fun run() {
        val bun = Bundle()
        bun.putString("Clicked_Index", index.toString())
        activity.mContVModel.firebaseAnalytics.logEvent("DocScr_next_click", bun)
        CommonUtil.logPaymentSource(activity, "Paid Content")
    }
}
