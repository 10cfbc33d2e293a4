/*
 * Builds a short parameter map (content id, guid, force-open flag, token) and requests the
 * content's extra details through the view model. The map is logged before the call.
 */
package com.valmerix.contentLearn

import android.util.Log
import com.valmerix.retrofit2.CommonParams

class ExtraDetailsCoroutine(
    private val activity: DocViewerActivity
) {
    suspend fun load() {
        val builder=CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.mContVModel.conId, "conId")
        builder.add(activity.mContVModel.guid, "guidWithType")
        // Unlike the content-detail request, forceOpen is always true here instead of being read
        // from the view model.
        builder.add(true, "forceOpen")
        builder.add(activity.mContVModel.userCacheManager?.getToken(), "token")
        val params=CommonParams(builder)

        Log.e(activity.logTag, "api_getContenExtatDetails_"+params.map)
        activity.mContVModel.getContentOtherDetail(params.map)
    }
}
