package com.valmerix.Course.ui

import androidx.appcompat.widget.P
import androidx.compose.foundation.layout.S
import androidx.compose.foundation.layout.W
import androidx.compose.foundation.layout.Y
import androidx.compose.foundation.layout.a0
import androidx.compose.material3.n0
import androidx.compose.runtime.E
import androidx.compose.runtime.P0
import androidx.compose.runtime.i
import androidx.compose.ui.node.g
import com.valmerix.R
import kotlin.jvm.internal.Lambda

/**
 * Row of a Column (heading, a Days : Hrs : Min : Sec row and an Extend label) with ic_timer on the
 * right.
 */
object CountdownTimerCard : Lambda<Unit>(3), Function3<androidx.compose.foundation.layout.j, i, Int, Unit> {

    override fun invoke(scope: androidx.compose.foundation.layout.j, composer: i, changed: Int): Unit {
        // Content runs unless the masked flags equal 0x10 and r() is true. For example, 0x12 masks
        // to 0x10 and defers to r(); 0x11 always draws.
        if ((changed and 0x51) == 0x10 && composer.r()) {
            composer.w()
        } else {
            content(composer)
        }
        return Unit
    }

    private fun content(composer: i) {
        E.a_4
        val modifier4 = androidx.compose.foundation.layout.L.e(androidx.compose.ui.g.a.a, 13f, 20f, 13f, 20f)
        composer.e(693286680)
        // factory3 is reused as the constructor for all three nested layout nodes below.
        val rowMeasurePolicy = W.a(androidx.compose.foundation.layout.b.a_4, androidx.compose.ui.a.a_2.e, composer)
        composer.e(-1323940314)
        val num = composer.C()
        val localMap = composer.y()
        val factory3 = g.a.b_4
        val measureBlocks6 = androidx.compose.ui.layout.w.b(modifier4)
        if (composer.t() !is androidx.compose.runtime.d) {
            androidx.compose.runtime.J.b()
        }

        composer.q()
        if (composer.m()) {
            composer.u(factory3)
        } else {
            composer.z()
        }

        kotlin.jvm.internal.C.v(composer, rowMeasurePolicy, g.a.f_3)
        kotlin.jvm.internal.C.v(composer, localMap, g.a.e_3)
        // d.j runs only when m() is true or f() differs from num, so a density that has not
        // changed is not applied again.
        if (composer.m() || composer.f() != num) {
            androidx.compose.foundation.gestures.d.j(num, composer, num, g.a.i)
        }

        P.q(0, measureBlocks6, P0(composer), composer, 2058660585)

        composer.e(-483455358)
        val columnMeasurePolicy = androidx.compose.foundation.layout.h.a(
            androidx.compose.foundation.layout.b.c_3,
            androidx.compose.ui.a.a_2.g,
            composer
        )
        composer.e(-1323940314)
        val num3 = composer.C()
        val localMap3 = composer.y()
        val measureBlocks7 = androidx.compose.ui.layout.w.b(Y.n(androidx.compose.ui.g.a.a, 1F))
        if (composer.t() !is androidx.compose.runtime.d) {
            androidx.compose.runtime.J.b()
        }

        composer.q()
        if (composer.m()) {
            composer.u(factory3)
        } else {
            composer.z()
        }

        kotlin.jvm.internal.C.v(composer, columnMeasurePolicy, g.a.f_3)
        kotlin.jvm.internal.C.v(composer, localMap3, g.a.e_3)
        if (composer.m() || composer.f() != num3) {
            androidx.compose.foundation.gestures.d.j(num3, composer, num3, g.a.i)
        }

        P.q(0, measureBlocks7, P0(composer), composer, 2058660585)
        val text2 = "00"
        val text3 = "Days"
        val text = kotlin.jvm.internal.C.w(composer, R.string.your_plan_expire_in)
        val color = androidx.compose.ui.res.b.a(composer, R.color.red_title)
        val fontSize = S.w(15)
        n0.b(
            text, null, color, fontSize, null, null, CourseCardViewsKt.latoBoldFont,
            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1575936, 0, 130994
        )

        // Days : Hrs : Min : Sec row
        composer.e(693286680)
        val rowMeasurePolicy2 = W.a(androidx.compose.foundation.layout.b.a_4, androidx.compose.ui.a.a_2.e, composer)
        composer.e(-1323940314)
        val num2 = composer.C()
        val localMap2 = composer.y()
        val measureBlocks3 = androidx.compose.ui.layout.w.b(androidx.compose.ui.g.a.a)
        if (composer.t() !is androidx.compose.runtime.d) {
            androidx.compose.runtime.J.b()
        }

        composer.q()
        if (composer.m()) {
            composer.u(factory3)
        } else {
            composer.z()
        }

        kotlin.jvm.internal.C.v(composer, rowMeasurePolicy2, g.a.f_3)
        kotlin.jvm.internal.C.v(composer, localMap2, g.a.e_3)
        if (composer.m() || composer.f() != num2) {
            androidx.compose.foundation.gestures.d.j(num2, composer, num2, g.a.i)
        }

        P.q(0, measureBlocks3, P0(composer), composer, 2058660585)
        // Same flag value 54 as the three calls below; change them together.
        CourseScreens.showTitleText(text2, text3, composer, 54)

        val text4 = ":"
        val font = CourseCardViewsKt.latoBlackFont
        // Mask 10 flags the first and third values as given, putting a 10f gap on each side of the
        // colon.
        val modifier3 = androidx.compose.foundation.layout.L.f(androidx.compose.ui.g.a.a, 10f, 0f, 10f, 0f, 10)
        val color2 = androidx.compose.ui.res.b.a(composer, R.color.pure_black)
        val fontSize2 = S.w(18)
        n0.b(
            text4, modifier3, color2, fontSize2, null, null, font, 0L, null,
            androidx.compose.ui.text.style.h(3), 0L, 0, false, 0, 0, null, null, composer, 1575990, 0, 130480
        )

        // num4 holds 54 and is passed unchanged to the Hrs, Min and Sec calls.
        var num4 = 54
        CourseScreens.showTitleText("00", "Hrs", composer, num4)

        val text5 = ":"
        val font2 = CourseCardViewsKt.latoBlackFont
        val modifier5 = androidx.compose.foundation.layout.L.f(androidx.compose.ui.g.a.a, 10f, 0f, 10f, 0f, 10)
        val color3 = androidx.compose.ui.res.b.a(composer, R.color.pure_black)
        val fontSize3 = S.w(18)
        n0.b(
            text5, modifier5, color3, fontSize3, null, null, font2, 0L, null,
            androidx.compose.ui.text.style.h(3), 0L, 0, false, 0, 0, null, null, composer, 1575990, 0, 130480
        )

        CourseScreens.showTitleText("00", "Min", composer, num4)

        val text6 = ":"
        val font3 = CourseCardViewsKt.latoBlackFont
        val modifier7 = androidx.compose.foundation.layout.L.f(androidx.compose.ui.g.a.a, 10f, 0f, 10f, 0f, 10)
        val color4 = androidx.compose.ui.res.b.a(composer, R.color.pure_black)
        val fontSize4 = S.w(18)
        n0.b(
            text6, modifier7, color4, fontSize4, null, null, font3, 0L, null,
            androidx.compose.ui.text.style.h(3), 0L, 0, false, 0, 0, null, null, composer, 1575990, 0, 130480
        )

        CourseScreens.showTitleText("00", "Sec", composer, num4)

        // These four calls close only the time row, so the Extend text below stays inside the
        // Column.
        composer.E()
        composer.F()
        composer.E()
        composer.E()

        // Mask 13 flags only the second padding value, 26f, as given.
        val modifier6 = androidx.compose.foundation.layout.L.f(a0.i(
            a0.e(
                androidx.compose.foundation.i
                    .b(
                        androidx.compose.ui.g.a.a,
                        androidx.compose.ui.res.b.a(composer, R.color.pure_black_only),
                        androidx.compose.foundation.shape.f.a(4)
                    ), 38f
            ), 100f
        ), 0f, 26f, 0f, 0f, 13
        )

        n0.b(
            "Extend", modifier6, androidx.compose.ui.res.b.a(composer, R.color.white),
            S.w(14), null, null, CourseCardViewsKt.latoBoldFont, 0L,
            null, null, 0L, 0, false, 0, 0, null, null, composer, 1575942, 0, 130992
        )
        // These close the Column, so the ic_timer image joins the outer Row next to it.
        composer.E()
        composer.F()
        composer.E()
        composer.E()

        val modifier = Y.n(androidx.compose.ui.g.a.a, 0.5F)
        androidx.compose.foundation.W.a(
            androidx.compose.ui.res.d.a(composer, R.drawable.ic_timer),
            "timer",
            modifier,
            null,
            null,
            0f,
            null,
            composer,
            56,
            120
        )
        // These close the outer Row opened at the top of this method.
        composer.E()
        composer.F()
        composer.E()
        composer.E()
    }
}
