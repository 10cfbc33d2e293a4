package com.valmerix.Course.ui

import androidx.compose.foundation.layout.Z
import androidx.compose.material3.n0
import androidx.compose.runtime.E
import androidx.compose.runtime.i
import kotlin.jvm.internal.Lambda

/**
 * Three-argument form with a Z scope. It uses the 0x51 mask, unlike ShowBottomSheetButton's 0xb.
 */
object HideBottomSheetButton : Lambda<Unit>(3), Function3<Z, i, Int, Unit> {

    override fun invoke(scope: Z, composer: i, changed: Int): Unit {
        // With changed 0x10, r() decides whether to skip; with 0x11 the label is always drawn.
        if ((changed and 0x51) == 0x10 && composer.r()) {
            composer.w()
        } else {
            content(composer)
        }
        return Unit
    }

    private fun content(composer: i) {
        E.a_4
        n0.b("Hide bottom sheet", null, 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
    }
}
