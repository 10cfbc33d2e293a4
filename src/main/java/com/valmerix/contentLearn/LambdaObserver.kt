/*
 * Adapts a ContentDetailsObserver to a lifecycle Observer and forwards each ContentExtraDetails
 * value to it. Equality and hash follow the wrapped observer, so two wrappers of one observer
 * compare equal.
 */
package com.valmerix.contentLearn

import androidx.lifecycle.Observer
import com.valmerix.contentLearn.model.ContentExtraDetails

class LambdaObserver(private val function: ContentDetailsObserver) :
    Observer<ContentExtraDetails> {
    override fun equals(other: Any?): Boolean {
        return other is LambdaObserver && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: ContentExtraDetails) {
        function(value)
    }
}
