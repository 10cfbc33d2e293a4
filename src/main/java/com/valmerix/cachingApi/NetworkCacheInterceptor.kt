/*
 * Rewrites the Cache-Control header on every network response. While online the cache treats the
 * response as stale at once; while offline it stays fresh for two days.
 */
package com.valmerix.cachingApi

import android.content.Context
import com.valmerix.util.CommonUtil
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

class NetworkCacheInterceptor : Interceptor {
    var context: Context? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        // The connectivity check runs after the response has arrived and uses whatever context was
        // assigned to this interceptor.
        val cacheControl = if (CommonUtil.isNetworkAvailable(context)) {
            CacheControl.Builder()
                .maxAge(0, TimeUnit.SECONDS)
                .build()
        } else {
            CacheControl.Builder()
                .maxAge(2, TimeUnit.DAYS)
                .build()
        }
        return originalResponse.newBuilder()
                .header("Cache-Control", cacheControl.toString())
            .build()
    }
}
