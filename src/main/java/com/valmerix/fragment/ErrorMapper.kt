package com.valmerix.fragment

import io.reactivex.rxjava3.core.Observable as n
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeoutException

/**
 * Turns a TimeoutException into a RuntimeException with a fixed message; other errors pass through
 * unchanged.
 */
internal class ErrorMapper : Function<Throwable, n<Any>> {
    override fun apply(t: Throwable): n<Any> {
        return if (t is TimeoutException) n.error(RuntimeException("API request timed out"))
        else n.error(t)
    }

    companion object {
        val ERROR_MAPPER = ErrorMapper()
    }
}
