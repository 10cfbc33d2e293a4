package com.valmerix.activity

import android.view.View

/**
 * The older plans screen's overlay taken away 3 s after an offer message shows, the extra info cleared
 * (the app's branch of the merged runnable androidx.activity.k, mode 5).
 */
class OfferOverlayHider(@JvmField val target: SubscriptionPaymentActivity_Depricated) : Runnable {

    override fun run() {
        target.binding.overlayView.visibility = View.GONE
        target.extraInfo = ""
    }
}
