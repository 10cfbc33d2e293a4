/*
 * Adapts a Kotlin lambda to a LiveData Observer whose equality and hash follow the wrapped lambda,
 * so two wrappers of the same function compare equal.
 */
package com.valmerix.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserverWrapper<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Only another Observer that is also a FunctionAdapter can match, and only by comparing
        // delegates.
        if (other is Observer<*> && other is FunctionAdapter) return function == other.getFunctionDelegate()
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
