/*
 * RxJava error mapper: it replaces a TimeoutException with a RuntimeException carrying a readable
 * message and re-emits every other error unchanged, with one shared instance in the companion.
 */
package com.valmerix.fragment

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeoutException

internal class ErrorMapper : Function<Throwable, Observable<Any>> {
    override fun apply(t: Throwable): Observable<Any> {
        return if (t is TimeoutException) Observable.error(RuntimeException("API request timed out"))
        else Observable.error(t)
    }

    companion object {
        val ERROR_MAPPER = ErrorMapper()
    }
}
