package com.valmerix.fragment

import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient

/**
 * The Learn tab's recommended contents fetched again once its recommendations are in; posted to the UI
 * thread (the app's branch of the merged runnable androidx.activity.k, mode 7).
 */
class RecommendationRefresher(@JvmField val fragment: LearnFragment) : Runnable {

    override fun run() {
        fragment.apply {
            val builder = CommonParams.Builder()
            builder.add(userCacheManager.getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            val params = CommonParams(builder)
            RestClient.getApiService().getRecommendedContent(params.getMap())
                .enqueue(RecommendedContentCallback(this, activity, params.toString()))
        }
    }
}
