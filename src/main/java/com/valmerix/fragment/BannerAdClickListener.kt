/*
 * Handles taps on the Learn tab's looping banner pager. After network and range checks it counts
 * the click per banner type in a map saved as JSON preferences, logs analytics events and opens
 * the banner's link as a deep link. It reads and writes the LearnFragment's bannerItems,
 * bannerClickCounts and bannerClickCount, so bannerClickCounts must be non-null before the first
 * tap reaches it.
 */
package com.valmerix.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.valmerix.util.CommonUtil
import com.valmerix.viewPagerLooping.LoopingPagerAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

class BannerAdClickListener(private val fragment: LearnFragment) : LoopingPagerAdapter.OnItemClickListener {
    override fun onItemClick(position: Int, v: View) {
        // This check comes first, so a tap while offline is neither counted nor logged.
        if (!CommonUtil.isNetworkAvailable(fragment.requireActivity())) {
            CommonUtil.showNoInternet(fragment.requireActivity())
            return
        }

        if(position<= -1 || position>=fragment.bannerItems.size){
            return
        }

        val pos = position
        if (pos > -1) {
            val banner = fragment.bannerItems[pos]
            val btnText = banner.type
            fragment.logBannerClick(btnText)
            val banerItem = fragment.bannerItems[pos]

            // Count how often each banner type was clicked
            try {
                // Both branches read the stored count for the tapped type. A non-empty map
                // therefore leaves bannerClickCount at that count or at 0, and an empty map leaves
                // its previous value.
                for (key in fragment.bannerClickCounts!!.keys) {
                    if (key == banerItem.type) {
                        fragment.bannerClickCount = fragment.bannerClickCounts!!.get(key)!!
                    } else {
                        fragment.bannerClickCount = fragment.bannerClickCounts!!.get(fragment.bannerItems[pos].type) ?: 0
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Example: with a stored map of quiz to 2, a tap on a quiz banner writes 3 under
            // saved_banner_ad_click.
            fragment.bannerClickCounts!![fragment.bannerItems[pos].type] = fragment.bannerClickCount + 1
            fragment.savePreference("saved_banner_ad_click", Gson().toJson(fragment.bannerClickCounts))
            val type = banerItem.type
            CommonUtil.trackAdClick(
                fragment.activity, "Learn Tab Banner Ad"
            )
            val b = Bundle()
            b.putString("Type", type)

            // A type of quiz logs Bnr_quiz_click, while custom banners log Bnr_gen plus the saved
            // catName, then _click.
            if (fragment.activity != null && type != "custom")
                FirebaseAnalytics.getInstance(fragment.activity!!).logEvent("Bnr_" + type + "_click", null)
            else if (fragment.activity != null)
                FirebaseAnalytics.getInstance(fragment.activity!!)
                    .logEvent("Bnr_gen" + fragment.prefs.getString("catName", "") + "_click", null)
            val uri = Uri.parse(banerItem.link)
            CommonUtil.openDeepLink(
                uri,
                fragment.activity!!,
                "Learn Tab Banner Ad"
            )
        }
    }
}
