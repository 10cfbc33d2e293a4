/*
 * Serialises the banners with Gson and stores the JSON in the fragment's preferences under
 * banner_list_learn.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.BannerItem
import com.google.gson.Gson

fun saveBannerList(fragment: LearnFragment, bannerList: ArrayList<BannerItem>) {
    fragment.prefs.edit().putString("banner_list_learn", Gson().toJson(bannerList)).apply()
}
