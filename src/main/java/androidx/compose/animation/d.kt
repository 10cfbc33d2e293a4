/*
 * Maps a vector p back to a color D. It clamps b and a to 0..1 and c and d to -0.5..0.5, builds
 * the color in e.t with a last, then converts it to colorSpace.
 */
package androidx.compose.animation

import androidx.compose.animation.core.p
import androidx.compose.ui.graphics.D

import kotlin.jvm.internal.C
import kotlin.jvm.internal.Lambda

class d(@JvmField val colorSpace: androidx.compose.ui.graphics.colorspace.c) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        val vector = value as p
        val packed = D.a(
            C.c(
                vector.b.coerceIn(0.0f, 1.0f), vector.c.coerceIn(-0.5f, 0.5f),
                vector.d.coerceIn(-0.5f, 0.5f), vector.a.coerceIn(0.0f, 1.0f),
                androidx.compose.ui.graphics.colorspace.e.t
            ), this.colorSpace
        )
        return D(packed)
    }
}
