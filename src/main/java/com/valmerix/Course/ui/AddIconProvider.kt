package com.valmerix.Course.ui

import androidx.compose.runtime.E
import androidx.compose.runtime.i
import androidx.compose.ui.graphics.g0
import java.util.ArrayList
import kotlin.jvm.internal.Lambda

/**
 * Draws a "Filled.Add" icon. The vector is built once and shared by every later call.
 */
object AddIconProvider : Lambda<Unit>(2), Function2<i, Int, Unit> {

    override fun invoke(composer: i, changed: Int): Unit {
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.w()
        } else {
            content(composer)
        }
        return Unit
    }

    private fun content(composer: i) {
        E.a_4
        // The icon is kept in filled.a.a. Only a call that finds it null builds the vector; later
        // calls reuse the stored value.
        var icon = androidx.compose.material.icons.filled.a.a
        // Builds and caches the "Filled.Add" vector icon on first use
        if (icon == null) {
            // Width, height and viewport are all 24 units. The path coordinates stay between 5 and
            // 19, so the shape sits inside that square.
            val builder = androidx.compose.ui.graphics.vector.d.a(
                "Filled.Add", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224
            )
            androidx.compose.ui.graphics.vector.n.a
            val fill = g0(androidx.compose.ui.graphics.D.b_4)
            val pathNodes = ArrayList<androidx.compose.ui.graphics.vector.f>()
            pathNodes.add(androidx.compose.ui.graphics.vector.f.f_2(19.0f, 13.0f))
            pathNodes.add(androidx.compose.ui.graphics.vector.f.l(-6.0f))
            pathNodes.add(androidx.compose.ui.graphics.vector.f.r(6.0f))
            pathNodes.add(androidx.compose.ui.graphics.vector.f.l(-2.0f))
            pathNodes.add(androidx.compose.ui.graphics.vector.f.r(-6.0f))
            pathNodes.add(androidx.compose.ui.graphics.vector.f.d(5.0f))
            pathNodes.add(androidx.compose.ui.graphics.vector.f.r(-2.0f))
            pathNodes.add(androidx.compose.ui.graphics.vector.f.l(6.0f))
            pathNodes.add(androidx.compose.ui.graphics.vector.f.s(5.0f))
            pathNodes.add(androidx.compose.ui.graphics.vector.f.l(2.0f))
            pathNodes.add(androidx.compose.ui.graphics.vector.f.r(6.0f))
            pathNodes.add(androidx.compose.ui.graphics.vector.f.l(6.0f))
            pathNodes.add(androidx.compose.ui.graphics.vector.f.r(2.0f))
            pathNodes.add(androidx.compose.ui.graphics.vector.f.b.c)
            builder.b()
            (androidx.appcompat.view.menu.d.c(1, builder.i) as androidx.compose.ui.graphics.vector.d.a.a_2).j
                .add(
                    androidx.compose.ui.graphics.vector.s(
                        "", pathNodes, 0, fill, 1.0f, null, 1.0f, 1.0f, 0, 2,
                        1.0f, 0.0f, 1.0f, 0.0f
                    )
                )
            icon = builder.a()
            // Stored before drawing, so the next call skips the build entirely.
            androidx.compose.material.icons.filled.a.a = icon
        }
        androidx.compose.material3.m.b(icon, "", null, 0L, composer, 48, 12)
    }
}
