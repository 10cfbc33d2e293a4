package com.valmerix.Course.ui

import androidx.appcompat.widget.P
import androidx.compose.foundation.layout.S
import androidx.compose.foundation.layout.W
import androidx.compose.foundation.layout.Y
import androidx.compose.material3.n0
import androidx.compose.runtime.E
import androidx.compose.runtime.P0
import androidx.compose.runtime.i
import androidx.compose.ui.node.g
import com.valmerix.R
import kotlin.jvm.internal.Lambda

/**
 * Single Row holding the ic_search_bigger icon and the search_any_topic text, padded 10f, 14f,
 * 13f, 14f.
 */
object SearchTopicCard : Lambda<Unit>(3), Function3<androidx.compose.foundation.layout.j, i, Int, Unit> {

    override fun invoke(scope: androidx.compose.foundation.layout.j, composer: i, changed: Int): Unit {
        // Content runs unless the masked flags equal 0x10 and r() is true. For example, 0x10
        // defers to r(), while 0x11 always draws.
        if ((changed and 0x51) == 0x10 && composer.r()) {
            composer.w()
        } else {
            content(composer)
        }
        return Unit
    }

    private fun content(composer: i) {
        E.a_4
        val modifier2 = androidx.compose.foundation.layout.L.e(androidx.compose.ui.g.a.a, 10f, 14f, 13f, 14f)
        composer.e(693286680)
        val rowMeasurePolicy = W.a(androidx.compose.foundation.layout.b.a_4, androidx.compose.ui.a.a_2.f, composer)
        composer.e(-1323940314)
        val num = composer.C()
        val localMap = composer.y()
        val constructor = g.a.b_4
        val measureBlocks = androidx.compose.ui.layout.w.b(modifier2)
        if (composer.t() !is androidx.compose.runtime.d) {
            androidx.compose.runtime.J.b()
        }

        composer.q()
        if (composer.m()) {
            composer.u(constructor)
        } else {
            composer.z()
        }

        kotlin.jvm.internal.C.v(composer, rowMeasurePolicy, g.a.f_3)
        kotlin.jvm.internal.C.v(composer, localMap, g.a.e_3)
        if (composer.m() || composer.f() != num) {
            androidx.compose.foundation.gestures.d.j(num, composer, num, g.a.i)
        }

        // The icon and the text are placed directly in this Row; no nested group is opened.
        P.q(0, measureBlocks, P0(composer), composer, 2058660585)

        androidx.compose.foundation.W.a(
            androidx.compose.ui.res.d.a(composer, R.drawable.ic_search_bigger),
            "icSearch",
            Y.n(androidx.compose.ui.g.a.a, 0.08F),
            null,
            null,
            0f,
            null,
            composer,
            56,
            120
        )

        val modifier = Y.n(androidx.compose.ui.g.a.a, 0.55F)
        val text = kotlin.jvm.internal.C.w(composer, R.string.search_any_topic)
        val color = androidx.compose.ui.res.b.a(composer, R.color.brownishgreywhite)
        n0.b(
            text, modifier, color, S.w(14), null, null, CourseCardViewsKt.latoRegularFont,
            S.w(0), null, null, 0L, 0, false, 0, 0, null, null, composer, 14158848, 0, 130864
        )

        // Four calls close the single Row and its node group, matching the two e(...) calls above.
        composer.E()
        composer.F()
        composer.E()
        composer.E()
    }
}
