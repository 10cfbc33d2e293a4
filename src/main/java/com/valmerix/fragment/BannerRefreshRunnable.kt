/*
 * Drops a banner from the caller's list once the click count recorded for its type reaches its
 * click limit, reporting the removal through the shared one-element flag. Banners typed custom or
 * countdown are never dropped, and nothing happens when bannerClickCounts is null or empty.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.BannerItem

class BannerRefreshRunnable(
    private val fragment: LearnFragment, private val bannerAd: BannerItem,
    private val iterator: MutableIterator<*>, private val isListToRefresh: BooleanArray
) : Runnable {
    override fun run() {
        if (fragment.bannerClickCounts == null || fragment.bannerClickCounts!!.size == 0) {
        } else {
            loop@for (set1 in fragment.bannerClickCounts!!.entries) {
                for (set in fragment.bannerClickCounts!!.entries) {
                    println("Key: " + set.key + ", Value: " + set.value)
                    if (set1.key == bannerAd.type && bannerAd.type != "custom" &&
                        bannerAd.type != "countdown" && set1.value >= bannerAd.clickLimit
                    ) {
                        // Removes the element the caller's iterator last returned, so the caller
                        // must have just advanced it to this banner.
                        iterator.remove()
                        isListToRefresh[0] = true
                        break@loop
                    }
                }
            }
        }
    }
}
