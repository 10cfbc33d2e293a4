/*
 * Groups unrelated callbacks with static helpers. apply maps a TimeoutException to a value built
 * from a fixed message and passes other errors on through n.error. b moves a view vertically, c
 * sets a global flag, extract reads a version string from a Context, and onFailure logs. The
 * companion measures intrinsic sizes through a layout modifier, joins modifiers, builds
 * CommonParams and strings, and re-arms alarms. The only state touched is the global flag written
 * in c.
 */
package androidx.compose.animation

import android.animation.ValueAnimator
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.view.View

import androidx.compose.animation.core.j0
import androidx.compose.ui.layout.K
import androidx.compose.ui.layout.M
import androidx.compose.ui.layout.N
import androidx.compose.ui.layout.l
import androidx.compose.ui.layout.m
import androidx.compose.ui.layout.p
import androidx.compose.ui.layout.x

import com.valmerix.base.CommonUtil
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.retrofit2.CommonParams
import com.facebook.internal.o
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent

import io.reactivex.rxjava3.functions.n

import java.util.Calendar
import java.util.concurrent.TimeoutException

import kotlin.jvm.internal.B
import kotlin.jvm.internal.Intrinsics

class a : n<Any, Any>, o.a, com.google.android.material.internal.h.a,
    LibraryVersionComponent.VersionExtractor<Any>, OnFailureListener {

    companion object {
        /**
         * Fixes the width through the constraints, measures the intrinsic wrapper through the
         * modifier and reads back the height; the min variant differs only in querying M.Min.
         */
        @JvmStatic
        fun maxIntrinsicHeight(modifier: x, scope: m, measurable: l, width: Int): Int {
            val intrinsic = K(measurable, M.Max, N.Height)
            val constraints = androidx.compose.ui.unit.b.b(width, 0, 13)
            return modifier.p(p(scope, scope.layoutDirection), intrinsic, constraints).height
        }

        /**
         * Mirrors the height case with roles swapped: height goes into the constraints and the
         * measured width is returned.
         */
        @JvmStatic
        fun maxIntrinsicWidth(modifier: x, scope: m, measurable: l, height: Int): Int {
            val intrinsic = K(measurable, M.Max, N.Width)
            val constraints = androidx.compose.ui.unit.b.b(0, height, 7)
            return modifier.p(p(scope, scope.layoutDirection), intrinsic, constraints).width
        }

        @JvmStatic
        fun minIntrinsicHeight(modifier: x, scope: m, measurable: l, width: Int): Int {
            val intrinsic = K(measurable, M.Min, N.Height)
            val constraints = androidx.compose.ui.unit.b.b(width, 0, 13)
            return modifier.p(p(scope, scope.layoutDirection), intrinsic, constraints).height
        }

        @JvmStatic
        fun minIntrinsicWidth(modifier: x, scope: m, measurable: l, height: Int): Int {
            val intrinsic = K(measurable, M.Min, N.Width)
            val constraints = androidx.compose.ui.unit.b.b(0, height, 7)
            return modifier.p(p(scope, scope.layoutDirection), intrinsic, constraints).width
        }

        /**
         * The check is by identity against g.a.a, so `other` is only chained after `modifier` when
         * it is a different object.
         */
        @JvmStatic
        fun combine(modifier: androidx.compose.ui.g, other: androidx.compose.ui.g): androidx.compose.ui.g {
            return if (other !== androidx.compose.ui.g.a.a) androidx.compose.ui.c(modifier, other) else modifier
        }

        /**
         * Each value parameter precedes its key, but add takes key first, so callers must pass
         * (value, key, value, key).
         */
        @JvmStatic
        fun buildParams(firstValue: String, firstKey: String, secondValue: String, secondKey: String): CommonParams.Builder {
            val builder = CommonParams.Builder()
            builder.add(firstKey, firstValue)
            builder.add(secondKey, secondValue)
            return builder
        }

        /**
         * Appends to the caller's builder and returns its full content, including anything it held
         * before.
         */
        @JvmStatic
        fun appendFloatAndChar(builder: StringBuilder, value: Float, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun concat(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
        }

        @JvmStatic
        fun createPropertyReference(owner: Class<*>, name: String, signature: String, flags: Int, reflection: B): kotlin.jvm.internal.p {
            return kotlin.jvm.internal.p(owner, name, signature, flags)
        }

        /**
         * Cancels cancelIntent before arming intent at the calendar's millisecond time, so passing
         * the same PendingIntent for both replaces the earlier alarm.
         */
        @JvmStatic
        fun rescheduleAlarm(manager: AlarmManager, cancelIntent: PendingIntent, calendar: Calendar, type: Int, intent: PendingIntent) {
            manager.cancel(cancelIntent)
            manager.set(type, calendar.timeInMillis, intent)
        }

        /**
         * requireActivity throws if the fragment is not attached; the message only labels the null
         * check.
         */
        @JvmStatic
        fun checkFragmentActivity(fragment: LearnFragmentNew, message: String): Boolean {
            val activity = fragment.requireActivity()
            Intrinsics.checkNotNullExpressionValue(activity, message)
            return CommonUtil.checkActivity(activity)
        }
    }

    /**
     * The input must be a Throwable or the cast throws; any non-timeout error is passed on
     * unchanged as an error.
     */
    override fun apply(value: Any): Any {
        val e = value as Throwable
        return if (e is TimeoutException) j0.f("API request timed out") else io.reactivex.rxjava3.core.n.error<Any>(e)
    }

    /**
     * animatedValue must be a Float; each update sets translationY to it directly.
     */
    override fun b(animator: ValueAnimator, view: View) {
        view.translationY = animator.animatedValue as Float
    }

    /**
     * Only a true value writes the flag; false leaves any earlier true in place.
     */
    override fun c(isEnabled: Boolean) {
        if (isEnabled) {
            com.facebook.l.n = true
        }
    }

    override fun extract(value: Any): String {
        return FirebaseCommonRegistrar.d(value as Context)
    }

    /**
     * A null message is concatenated as the text "null" before the suffix.
     */
    override fun onFailure(it: Exception) {
        com.payu.otpparser.b.a(it.message + "Consent SmsRetriever failure")
    }
}
