/*
 * An abstract base whose int `type`, fixed at construction, picks between vertex and image reads,
 * while subclasses supply all actual values. Each indexed read method ignores its descriptor and
 * index and returns the result of the matching abstract no-argument read, so values come back in
 * call order. n and p cast `this` to l, so they only work when the concrete subclass is also an l.
 */
package androidx.arch.core.executor

import android.graphics.Typeface

import androidx.work.impl.J

import com.microsoft.clarity.i.i
import com.microsoft.clarity.models.display.common.Vertices
import com.microsoft.clarity.models.display.images.Image

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlinx.serialization.descriptors.e
import kotlinx.serialization.encoding.a
import kotlinx.serialization.encoding.b
import kotlinx.serialization.internal.Y
import kotlinx.serialization.json.internal.l

abstract class d(@JvmField val type: Int) : com.microsoft.clarity.i.d, b, a {

    /**
     * Returns the first type argument of the runtime class's direct generic superclass; for a
     * subclass declared as `X : Base<String>` the result is String, and the cast throws if that
     * superclass has no type arguments.
     */
    open fun getTypeArgument(): Type {
        val genericSuperclass = javaClass.genericSuperclass
        J.j(genericSuperclass is ParameterizedType, "%s isn't parameterized", genericSuperclass)
        return (genericSuperclass as ParameterizedType).actualTypeArguments[0]
    }

    // Type 11 reads vertices, every other type reads an image.
    override fun G(source: i): Any {
        return when (type) {
            11 -> readVertices(source)
            else -> readImage(source)
        }
    }

    /**
     * Like every indexed read here, descriptor and index are unused; the value comes from the next
     * call to A.
     */
    override fun a(descriptor: Y, index: Int): Short {
        return A()
    }

    override fun c(descriptor: Y, index: Int): Float {
        return B()
    }

    override fun e(descriptor: Y, index: Int): Char {
        return f()
    }

    override fun g(descriptor: Y, index: Int): Byte {
        return z()
    }

    override fun i(descriptor: Y, index: Int): Boolean {
        return d()
    }

    override fun j(descriptor: Y, index: Int): Int {
        return l()
    }

    /**
     * The descriptor, index and previousValue are not consulted; decoding is handed to the util
     * function with this instance viewed as l.
     */
    override fun <T> n(descriptor: e, index: Int, deserializer: kotlinx.serialization.a<T>, previousValue: T?): T {
        return com.payu.socketverification.util.a.g(this as l, deserializer)
    }

    /**
     * The long is read through the `d` member of l rather than through an abstract read like its
     * siblings.
     */
    override fun p(descriptor: Y, index: Int): Long {
        return (this as l).d.i()
    }

    override fun s(descriptor: e, index: Int): String {
        return o()
    }

    override fun x(descriptor: Y, index: Int): Double {
        return C()
    }

    abstract override fun A(): Short

    abstract override fun B(): Float

    abstract override fun C(): Double

    abstract fun readVertices(source: i): Vertices

    abstract fun readImage(source: i): Image

    abstract fun containsModifierValue(key: androidx.compose.ui.modifier.c): Boolean

    abstract fun getModifierValue(key: androidx.compose.ui.modifier.i): Any?

    abstract fun getFloatValue(target: Any?): Float

    abstract fun onResultCode(code: Int)

    abstract fun applyTypeface(typeface: Typeface, flag: Boolean)

    abstract fun setFloatValue(target: Any?, value: Float)

    abstract override fun d(): Boolean

    abstract override fun f(): Char

    abstract override fun l(): Int

    abstract override fun o(): String

    abstract override fun z(): Byte
}
