/*
 * Stateless helpers for the payment code: verbose logging under the PAYU tag, null checks, packing
 * two non-negative ints into one Long, text range computation, set intersection, SQL placeholder
 * building and finding the Application behind a context. The only shared state is the component
 * cached in a static field on the app update factory class, created under a lock on that class.
 * logMessage is synchronized on this object, so concurrent log calls run one at a time.
 */
package com.payu.gpay.utils

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.util.Log

import androidx.appcompat.widget.j
import androidx.compose.animation.core.i0
import androidx.credentials.m

import com.bumptech.glide.manager.g
import com.google.gson.internal.e
import com.google.gson.internal.f

import kotlinx.coroutines.K

object GpayUtils : g, f<Any> {

    /**
     * The null check and the assignment both happen inside the lock, so concurrent first calls
     * build one component; later calls reuse it whatever context they pass.
     */
    fun getAppUpdateManager(context: Context): com.google.android.play.core.appupdate.b {
        // the component is created once and cached on the factory class
        val component: m = synchronized(com.google.android.play.core.appupdate.d::class.java) {
            if (com.google.android.play.core.appupdate.d.a == null) {
                val applicationContext: Context? = context.applicationContext
                val contextModule = i0(applicationContext ?: context, 7)
                com.google.android.play.core.appupdate.d.a = m(contextModule)
            }
            com.google.android.play.core.appupdate.d.a
        }
        return (component.a as com.google.android.play.core.appupdate.internal.c).zza() as com.google.android.play.core.appupdate.b
    }

    /**
     * Branches are tried in order: endIndex 0 returns the collapsed range at startIndex, e.g.
     * start 5 gives (5,5); then startIndex 0, then equal indices, then the general case. backwards
     * puts the computed bound first in the packed pair, and in the general case forward uses j.v
     * when wantsSelection is set, backward uses j.u.
     */
    fun computeTextRange(
        textStr: String,
        startIndex: Int,
        endIndex: Int,
        backwards: Boolean,
        wantsSelection: Boolean
    ): Long {
        return if (endIndex == 0) packRange(startIndex, startIndex)
        else if (startIndex == 0) {
            if (!backwards) packRange(0, j.u(0, textStr))
            else packRange(j.u(0, textStr), 0)
        } else if (startIndex == endIndex) {
            if (!backwards) packRange(endIndex, j.v(endIndex, textStr))
            else packRange(j.v(endIndex, textStr), endIndex)
        } else if (!backwards) {
            if (!wantsSelection) packRange(startIndex, j.u(startIndex, textStr))
            else packRange(startIndex, j.v(startIndex, textStr))
        } else {
            if (wantsSelection) packRange(j.u(startIndex, textStr), startIndex)
            else packRange(j.v(startIndex, textStr), startIndex)
        }
    }

    /**
     * start fills the upper 32 bits and end the lower 32; e.g. (2,5) gives 2·2^32+5 = 8589934597.
     * Negative input fails require with IllegalArgumentException.
     */
    fun packRange(start: Int, end: Int): Long {
        require(start >= 0) { "start cannot be negative. [start: $start, end: $end]" }
        require(end >= 0) { "end cannot be negative. [start: $start, end: $end]" }
        return (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
    }

    @Synchronized
    fun logMessage(msg: String?) {
        // Nothing is logged unless the PAYU tag is loggable at VERBOSE; when it is, a null msg
        // throws NullPointerException.
        if (Log.isLoggable("PAYU", Log.VERBOSE)) {
            Log.v("PAYU", msg!!)
        }
    }

    /**
     * The message is formatted only when arg is null, so a passing check costs no formatting.
     */
    fun checkNotNull(arg: Any?, errorMessageTemplate: String, vararg templateArgs: Any?) {
        if (arg == null) {
            throw NullPointerException(String.format(errorMessageTemplate, *templateArgs))
        }
    }


    override fun f(): Any {
        return e<Any, Any>()
    }

    /**
     * Walks the baseContext chain from the application context until an Application appears; a
     * null context or one that is neither Application nor ContextWrapper throws
     * IllegalStateException.
     */
    fun getApplicationInstance(context: Context, clazz: Class<*>): Any? {
        val appContext: Context? = context.applicationContext
        val application: Application = if (appContext is Application) {
            appContext
        } else {
            var context: Context? = appContext
            while (context !is Application) {
                if (context is ContextWrapper) {
                    context = context.baseContext
                } else {
                    throw IllegalStateException(
                        "Could not find an Application in the given context: $appContext"
                    )
                }
            }
            context
        }
        return K.n(application, clazz)
    }

    /**
     * Iterates the smaller set and probes the larger, so sizes 2 and 1000 need at most 2 lookups;
     * an empty set gives false.
     */
    fun intersects(rhs: Set<Any?>, lhs: Set<Any?>): Boolean {
        return if (rhs.size < lhs.size) {
            rhs.any { lhs.contains(it) }
        } else {
            lhs.any { rhs.contains(it) }
        }
    }

    /**
     * Codes below 126 index the lookup table; 126 and above return 0.
     */
    fun jsonCharToken(c: Char): Byte {
        return if (c.code < 126)
            kotlinx.serialization.json.internal.b.b[c.code]
        else 0
    }

    /**
     * Example: argCount 3 appends "?,?,?"; zero or a negative count appends nothing.
     */
    fun appendPlaceholders(argCount: Int, builder: StringBuilder) {
        for (i in 0 until argCount) {
            builder.append("?")
            if (i < argCount - 1) {
                builder.append(",")
            }
        }
    }


    /**
     * An empty string yields an empty array.
     */
    fun toCharArray(string: String): CharArray {
        val result = CharArray(string.length)
        for (i in result.indices) result[i] = string[i]
        return result
    }

    fun toStringBuilder(string: String): java.lang.StringBuilder? {
        return androidx.compose.foundation.gestures.d.h(string)
    }


}
