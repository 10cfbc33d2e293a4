/*
 * A singleton converter that maps a color D, first converted to color space e.t, into a
 * four-component vector p, passing the D.d component first and then D.h, D.g and D.e.
 */
package androidx.compose.animation

import androidx.compose.animation.core.p
import androidx.compose.ui.graphics.D

import kotlin.jvm.internal.Lambda

class c(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    companion object {
        @JvmField
        val INSTANCE = c(1)
    }

    override fun invoke(value: Any?): Any? {
        val converted = D.a((value as D).a_4, androidx.compose.ui.graphics.colorspace.e.t)
        val first = D.h(converted)
        val second = D.g(converted)
        val third = D.e(converted)
        val fourth = D.d(converted)
        return p(fourth, first, second, third)
    }
}
