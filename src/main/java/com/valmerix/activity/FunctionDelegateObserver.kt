/*
 * Wraps a Kotlin lambda as a LiveData Observer, taking equality and hash code from the wrapped
 * function, so two wrappers around one function compare equal.
 */
package com.valmerix.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Listens to changes and calls the [function], passing in the new value.*/
internal class FunctionDelegateObserver<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Only another Observer that is also a FunctionAdapter and delegates to an equal function
     * matches; everything else is unequal.
     */
    override fun equals(other: Any?) =
        if (other is Observer<*> && other is FunctionAdapter) {
            function == other.functionDelegate
        } else {
            false
        }

    override fun hashCode() = function.hashCode()
}
