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
import androidx.compose.ui.graphics.T
import androidx.compose.ui.node.g
import com.valmerix.R
import kotlin.jvm.internal.Lambda

/**
 * Card built from the your_plan_has_expire, renew_today_for_best_learning and renew_now strings
 * plus ic_plan_expire: a gradient box holding a Row of a text Column and an image.
 */
object ExpiredPlanCard : Lambda<Unit>(3), Function3<androidx.compose.foundation.layout.j, i, Int, Unit> {

    override fun invoke(scope: androidx.compose.foundation.layout.j, composer: i, changed: Int): Unit {
        // Content runs unless the masked flags equal 0x10 and r() is true. For example, changed
        // 0x12 masks to 0x10, so r() decides; changed 0x11 masks to 0x11, so content always runs.
        if ((changed and 0x51) == 0x10 && composer.r()) {
            composer.w()
        } else {
            content(composer)
        }
        return Unit
    }

    private fun content(composer: i) {
        E.a_4
        // Horizontal gradient background of the card
        val modifierFillMaxSize = a0.d(a0.b(androidx.compose.ui.g.a.a))
        val colorGr2 = androidx.compose.ui.graphics.D(androidx.compose.ui.res.b.a(composer, R.color.gr2))
        val colorGr1 = androidx.compose.ui.graphics.D(androidx.compose.ui.res.b.a(composer, R.color.gr1))
        val colorGr1_2 = androidx.compose.ui.graphics.D(androidx.compose.ui.res.b.a(composer, R.color.gr1))
        // Going from (0,0) to (infinity,0) spans the full width horizontally. The three colours
        // are spread evenly and gr1 is listed twice, so gr2 blends into gr1 by the midpoint and
        // the right half stays gr1.
        val gradient = T(
            listOf(colorGr2, colorGr1, colorGr1_2),
            com.payu.socketverification.util.a.a(0f, 0f),
            com.payu.socketverification.util.a.a(Float.POSITIVE_INFINITY, 0f),
            0
        )
        val modifierBackground = androidx.compose.foundation.i.a(
            modifierFillMaxSize,
            gradient,
            androidx.compose.foundation.shape.f.a(4)
        )
        // Every e(...) opened in this method is matched by the E()/F() calls at the end, in
        // reverse order. Adding or dropping one here without the matching closing call leaves the
        // groups unbalanced.
        composer.e(733328855)
        val boxMeasurePolicy = androidx.compose.foundation.layout.e.c(androidx.compose.ui.a.a_2.a, false, composer)
        composer.e(-1323940314)
        val currentDensity = composer.C()
        val currentLayoutDirection = composer.y()
        val constructor = g.a.b_4
        val measureBlocks = androidx.compose.ui.layout.w.b(modifierBackground)
        // Each node below follows the same order: this t() check, then q(), then u(constructor)
        // only when m() is true, else z().
        if (composer.t() !is androidx.compose.runtime.d) {
            androidx.compose.runtime.J.b()
        }

        composer.q()
        if (composer.m()) {
            composer.u(constructor)
        } else {
            composer.z()
        }


        // Both C.v calls run on either branch, after u() or z().
        kotlin.jvm.internal.C.v(composer, boxMeasurePolicy, g.a.f_3)
        kotlin.jvm.internal.C.v(composer, currentLayoutDirection, g.a.e_3)


        // d.j runs only when m() is true or f() differs from the density read above, so an
        // unchanged density is not applied again.
        if (composer.m() || composer.f() != currentDensity) {
            androidx.compose.foundation.gestures.d.j(currentDensity, composer, currentDensity, g.a.i)
        }

        P.q(0, measureBlocks, P0(composer), composer, 2058660585)
        // Row: texts and button on the left, illustration on the right
        composer.e(693286680)
        val rowMeasurePolicy = W.a(androidx.compose.foundation.layout.b.a_4, androidx.compose.ui.a.a_2.f, composer)
        composer.e(-1323940314)
        val density2 = composer.C()
        val layoutDirection2 = composer.y()
        val modifierPadding = androidx.compose.foundation.layout.L.e(androidx.compose.ui.g.a.a, 15F, 15F, 13F, 15F)
        val measureBlocks2 = androidx.compose.ui.layout.w.b(modifierPadding)
        if (composer.t() !is androidx.compose.runtime.d) {
            androidx.compose.runtime.J.b()
        }
        composer.q()
        if (composer.m()) composer.u(constructor) else composer.z()

        kotlin.jvm.internal.C.v(composer, rowMeasurePolicy, g.a.f_3)
        kotlin.jvm.internal.C.v(composer, layoutDirection2, g.a.e_3)
        if (composer.m() || composer.f() != density2) {
            androidx.compose.foundation.gestures.d.j(density2, composer, density2, g.a.i)
        }
        P.q(0, measureBlocks2, P0(composer), composer, 2058660585)
        composer.e(-483455358)
        val columnMeasurePolicy = androidx.compose.foundation.layout.h.a(
            androidx.compose.foundation.layout.b.c_3,
            androidx.compose.ui.a.a_2.g,
            composer
        )
        composer.e(-1323940314)
        val density3 = composer.C()
        val layoutDirection3 = composer.y()
        val measureBlocks3 = androidx.compose.ui.layout.w.b(Y.n(androidx.compose.ui.g.a.a, 1F))
        if (composer.t() !is androidx.compose.runtime.d) {
            androidx.compose.runtime.J.b()
        }

        composer.q()
        if (composer.m()) {
            composer.u(constructor)
        } else {
            composer.z()
        }

        kotlin.jvm.internal.C.v(composer, columnMeasurePolicy, g.a.f_3)
        kotlin.jvm.internal.C.v(composer, layoutDirection3, g.a.e_3)
        if (composer.m() || composer.f() != density3) {
            androidx.compose.foundation.gestures.d.j(density3, composer, density3, g.a.i)
        }

        P.q(0, measureBlocks3, P0(composer), composer, 2058660585)
        n0.b(
            kotlin.jvm.internal.C.w(composer, R.string.your_plan_has_expire),
            null,
            androidx.compose.ui.res.b.a(composer, R.color.red_title2),
            S.w(17),
            null,
            null,
            CourseCardViewsKt.latoBlackFont,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            1575936,
            0,
            130994
        )

        // The trailing 13 is 0b1101. Only the second value, 7f, is flagged as given, and the
        // others keep their defaults.
        val modifier3 = androidx.compose.foundation.layout.L.f(androidx.compose.ui.g.a.a, 0f, 7f, 0f, 0f, 13)
        val text2 = kotlin.jvm.internal.C.w(composer, R.string.renew_today_for_best_learning)
        val color2 = androidx.compose.ui.res.b.a(composer, R.color.other_option_color)
        val fontSize = S.w(14)
        val lineSpacing = S.F(4294967296L, 18f)
        n0.b(
            text2, modifier3, color2, fontSize, null, null, CourseCardViewsKt.latoRegularFont,
            S.F(4294967296L, 0.1F), null, null, lineSpacing, 0, false, 0, 0, null, null, composer, 1575984,
            0, 129840
        )

        // "Renew now" button box
        val modifier2 = androidx.compose.foundation.layout.L.f(androidx.compose.ui.g.a.a, 0f, 20f, 0f, 0f, 13)
        val color = androidx.compose.ui.res.b.a(composer, R.color.pure_black_only)
        val modifier4 = a0.e(androidx.compose.foundation.i
            .b(modifier2, color, androidx.compose.foundation.shape.f.a(5)), 36f)
        composer.e(733328855)
        val boxMeasurePolicy2 = androidx.compose.foundation.layout.e.c(androidx.compose.ui.a.a_2.b, false, composer)
        composer.e(-1323940314)
        val num3 = composer.C()
        val localMap3 = composer.y()
        val measureBlocks4 = androidx.compose.ui.layout.w.b(modifier4)
        if (composer.t() !is androidx.compose.runtime.d) {
            androidx.compose.runtime.J.b()
        }

        composer.q()
        if (composer.m()) {
            composer.u(constructor)
        } else {
            composer.z()
        }

        kotlin.jvm.internal.C.v(composer, boxMeasurePolicy2, g.a.f_3)
        kotlin.jvm.internal.C.v(composer, localMap3, g.a.e_3)

        if (composer.m() || composer.f() != num3) {
            androidx.compose.foundation.gestures.d.j(num3, composer, num3, g.a.i)
        }

        P.q(0, measureBlocks4, P0(composer), composer, 2058660585)


        val text = kotlin.jvm.internal.C.w(composer, R.string.renew_now)
        val font = CourseCardViewsKt.latoBoldFont
        // Here 10 is 0b1010, which flags the first and third values (26f each) as given.
        val modifier6 = androidx.compose.foundation.layout.L.f(androidx.compose.ui.g.a.a, 26f, 0f, 26f, 0f, 10)
        val color3 = androidx.compose.ui.res.b.a(composer, R.color.white_white)
        val fontSize2 = S.w(14)
        n0.b(text, modifier6, color3, fontSize2, null, null, font, 0L, null,
            androidx.compose.ui.text.style.h(3), 0L, 0, false, 0, 0, null, null, composer, 1575984, 0, 130480
        )

        // These eight calls close the button box and then the text Column, so the image below
        // becomes the Row's second child.
        composer.E()
        composer.F()
        composer.E()
        composer.E()
        composer.E()
        composer.F()
        composer.E()
        composer.E()

        val modifier5 = a0.b(Y.n(androidx.compose.ui.g.a.a, 0.5F))
        androidx.compose.foundation.W.a(
            androidx.compose.ui.res.d.a(composer, R.drawable.ic_plan_expire),
            "timer",
            modifier5,
            null,
            null,
            0f,
            null,
            composer,
            56,
            120
        )
        // These close the Row and then the outer gradient box, and must stay last.
        composer.E()
        composer.F()
        composer.E()
        composer.E()
        composer.E()
        composer.F()
        composer.E()
        composer.E()
    }
}
