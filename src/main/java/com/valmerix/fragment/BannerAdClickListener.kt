package com.valmerix.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.valmerix.util.CommonUtil
import com.valmerix.viewPagerLooping.LoopingPagerAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

class BannerAdClickListener(private val f: LearnFragment) : LoopingPagerAdapter.OnItemClickListener {
    override fun onItemClick(i: Int, v: View) {
        if (!CommonUtil.isNetworkAvailable(f.requireActivity())) {
            CommonUtil.showNoInternet(f.requireActivity())
            return
        }

        // Out-of-range positions are ignored, so pos below is always a valid index.
        if(i<= -1 || i>=f.bannerItems.size){
            return
        }

        val pos = i
        if (pos > -1) {
            val banner = f.bannerItems[pos]
            val btnText = banner.type
            f.logBannerClick(btnText)
            val banerItem = f.bannerItems[pos]

            // Count how often each banner type was clicked
            try {
                // When the map has entries, every iteration sets the count to the stored value for
                // this type, or 0. A stored 2 therefore becomes 3 below.
                for (key in f.bannerClickCounts!!.keys) {
                    if (key == banerItem.type) {
                        f.bannerClickCount = f.bannerClickCounts!!.get(key)!!
                    } else {
                        f.bannerClickCount = f.bannerClickCounts!!.get(f.bannerItems[pos].type) ?: 0
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            f.bannerClickCounts!![f.bannerItems[pos].type] = f.bannerClickCount + 1
            // The whole map is saved as JSON after every click.
            f.savePreference("saved_banner_ad_click", Gson().toJson(f.bannerClickCounts))
            val type = banerItem.type
            CommonUtil.trackAdClick(
                f.activity, "Learn Tab Banner Ad"
            )
            val b = Bundle()
            b.putString("Type", type)

            // "custom" banners log an event named after the catName preference, like "Bnr_gen" +
            // catName + "_click". Other types log "Bnr_" + type + "_click".
            if (f.activity != null && type != "custom")
                FirebaseAnalytics.getInstance(f.activity!!).logEvent("Bnr_" + type + "_click", null)
            else if (f.activity != null)
                FirebaseAnalytics.getInstance(f.activity!!)
                    .logEvent("Bnr_gen" + f.prefs.getString("catName", "") + "_click", null)
            val uri = Uri.parse(banerItem.link)
            CommonUtil.openDeepLink(
                uri,
                f.activity!!,
                "Learn Tab Banner Ad"
            )
        }
    }
}
