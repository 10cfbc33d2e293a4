/*
 * Wraps a Kotlin lambda as a LiveData Observer, forwarding each value to it; two such wrappers
 * compare equal, and hash alike, when they wrap the same function.
 */
package com.valmerix.Course

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CourseActivityFunctionObserver(private val function:@JvmSuppressWildcards (it: Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
