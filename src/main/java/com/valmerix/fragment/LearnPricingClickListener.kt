/*
 * Click handler for two learn-tab views, chosen by mode. Mode 0 starts PaymentBaseActivity only
 * when the network is available, passing the fragment's category id and name, course id "0" and a
 * source label. It then records a banner click and logs an event. Without a network it only shows
 * the no-internet message. Other modes only log the footer click event.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.util.CommonUtil

// mode 0: pricing button opens the payment screen; any other mode: watermark footer click.
class LearnPricingClickListener(
    private val fragment: LearnFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val activity = fragment.requireActivity()
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    CommonUtil.showNoInternet(activity)
                } else {
                    val bundle = Bundle()
                    bundle.putString("catId", fragment.categoryId)
                    bundle.putString("catName", fragment.categoryName)
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "ValmeRix Pricing Learn Tab")
                    val intent = Intent(fragment.activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    fragment.startActivity(intent)
                    // The banner label is read from the pricing card's text view at click time, so
                    // the logged text matches what was displayed.
                    fragment.logBannerClick(fragment.binding.cvValmeRixPricing.findViewById<android.widget.TextView>(com.valmerix.R.id.tvValmeRixPricing).getText().toString())
                    fragment.analytics.logEvent("Learn_PerMonthPricing_click", null)
                }
            }
            else -> {
                fragment.analytics.logEvent("LearnScr_Watermark_Footer_click", null)
            }
        }
    }
}
