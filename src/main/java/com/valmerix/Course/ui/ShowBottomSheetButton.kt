package com.valmerix.Course.ui

import androidx.compose.material3.n0
import androidx.compose.runtime.E
import androidx.compose.runtime.i
import kotlin.jvm.internal.Lambda

object ShowBottomSheetButton : Lambda<Unit>(2), Function2<i, Int, Unit> {

    override fun invoke(composer: i, changed: Int): Unit {
        // Mask 0xb. With changed 2 or 6, the result is 2 and r() decides; with changed 3 the
        // result is 3, so the label is always drawn.
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.w()
        } else {
            content(composer)
        }
        return Unit
    }

    private fun content(composer: i) {
        E.a_4
        n0.b("Show bottom sheet", null, 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
    }
}
