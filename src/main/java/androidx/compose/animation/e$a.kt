/*
 * For a given color space, pairs the shared forward converter c.INSTANCE with a new d that
 * converts back into that space, and combines them through f0.a.
 */
package androidx.compose.animation

import androidx.compose.animation.core.f0

import kotlin.jvm.internal.Lambda

class `e$a`(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    companion object {
        @JvmField
        val INSTANCE = `e$a`(1)
    }

    override fun invoke(value: Any?): Any? {
        val colorSpace = value as androidx.compose.ui.graphics.colorspace.c
        val converter = d(colorSpace)
        return f0.a(c.INSTANCE, converter)
    }
}
