/*
 * Forces a request to be answered from the HTTP cache only when the connectivity check reports no
 * network. Online requests pass through unchanged.
 */
package com.valmerix.cachingApi

import android.content.Context
import com.valmerix.util.CommonUtil
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class OfflineCacheInterceptor: Interceptor
{
    var context: Context? = null
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!CommonUtil.isNetworkAvailable(context)) {
            // With FORCE_CACHE, OkHttp answers only from cache and returns a 504 when nothing is
            // cached.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        return chain.proceed(request)
    }
}
