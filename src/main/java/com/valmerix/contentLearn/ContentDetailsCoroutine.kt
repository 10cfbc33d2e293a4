/*
 * Builds the parameter map for a content-detail request and passes it to the view model's
 * getContentDetail. The content id, guid, token and force-open flag come from the view model, and
 * the rest are fixed values.
 */
package com.valmerix.contentLearn

import android.util.Log
import com.valmerix.retrofit2.CommonParams

class ContentDetailsCoroutine(
    private val activity: DocViewerActivity
) {
    suspend fun load() {
        val builder=CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.mContVModel.conId, "conId")
        builder.add(activity.mContVModel.guid, "guidWithType")
        // With no user cache manager, the value passed for the token is null.
        builder.add(activity.mContVModel.userCacheManager?.getToken(), "token")
        builder.add(activity.mContVModel.forceOpen, "forceOpen")
        builder.add(1, "showTableOfContent")
        builder.add("", "lastUpdateTime")
        builder.add("Learn Tab Recently Viewed", "click_src")
        builder.add(0, "sourceType")
        builder.add(1, "checkpermission")
        builder.add("", "sourceId")
        builder.add(true, "showNewYTPlayer")
        builder.add("", "sourceUrl")
        val params=CommonParams(builder)
        activity.mContVModel.getContentDetail(params.map)
        // Logged after the request call returns, so a call that throws leaves nothing in the log.
        Log.e(activity.logTag,"apigetdetail__"+params.map)
    }
}
