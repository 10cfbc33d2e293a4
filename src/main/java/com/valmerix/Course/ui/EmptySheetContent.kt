package com.valmerix.Course.ui

import androidx.compose.runtime.E
import androidx.compose.runtime.i
import kotlin.jvm.internal.Lambda

/**
 * Emits no children: content() only evaluates E.a_4, whichever branch runs.
 */
object EmptySheetContent : Lambda<Unit>(3), Function3<androidx.compose.foundation.layout.j, i, Int, Unit> {

    override fun invoke(scope: androidx.compose.foundation.layout.j, composer: i, changed: Int): Unit {

        if ((changed and 0x51) == 0x10 && composer.r()) {
            composer.w()
        } else {
            content()
        }
        return Unit
    }

    private fun content() {
        E.a_4
    }
}
