/*
 * Combines a page transformer, an Rx error mapper, an animator scaler, a flag setter, a version
 * extractor and a review-task listener. `type` is read only by apply, and every value gives the
 * same mapping there. The companion holds helpers for single-element modifier queries, hashing,
 * CommonParams, string building and TextView access. The only shared state the class writes is the
 * global flag set in c.
 */
package androidx.compose.animation

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.compose.animation.core.j0
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.valmerix.datamodels.ListItemModel
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.retrofit2.CommonParams
import com.facebook.internal.o
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent

import io.reactivex.rxjava3.functions.n

import java.util.concurrent.TimeoutException

import kotlin.jvm.internal.Intrinsics

class f(@JvmField val type: Int) : n<Any, Any>, ViewPager.j, OnCompleteListener<Any>, o.a,
    com.google.android.material.internal.h.a, LibraryVersionComponent.VersionExtractor<Any> {

    companion object {
        /**
         * The element is treated as a lone item, so the result is just the predicate applied to
         * it.
         */
        @JvmStatic
        fun anyElement(element: androidx.compose.ui.g.b, predicate: (androidx.compose.ui.g.b) -> Boolean): Boolean {
            return predicate(element)
        }

        /**
         * Folding one element means a single call of operation with the initial value.
         */
        @JvmStatic
        fun <R> foldElements(element: androidx.compose.ui.g.b, initial: R, operation: (R, androidx.compose.ui.g.b) -> R): R {
            return operation(initial, element)
        }

        /**
         * With value 0.0f (bits 0), base 5 and multiplier 31 the result is 155; large bit patterns
         * wrap on Int overflow.
         */
        @JvmStatic
        fun computeHash(value: Float, base: Int, multiplier: Int): Int {
            return (java.lang.Float.floatToIntBits(value) + base) * multiplier
        }

        @JvmStatic
        fun buildCommonParams(builder: CommonParams.Builder, value: String, key: String, paramsBuilder: CommonParams.Builder): CommonParams {
            builder.add(key, value)
            return CommonParams(paramsBuilder)
        }

        @JvmStatic
        fun appendViewText(recyclerView: RecyclerView, builder: StringBuilder): String {
            builder.append(recyclerView.D())
            return builder.toString()
        }

        @JvmStatic
        fun appendItemText(item: ListItemModel, builder: StringBuilder, suffix: String): String {
            builder.append(item.getLabel())
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun formatIndexPair(prefix: String, first: Int, second: Int, separator: String): String {
            return StringBuilder(prefix).append(first).append(separator).append(second).toString()
        }

        /**
         * Stores `list` under key, replacing any earlier entry, and returns a different new list
         * seeded with firstItem.
         */
        @JvmStatic
        fun putListAndCreate(key: Int, map: HashMap<Int, ArrayList<String>>, list: ArrayList<String>, capacity: Int, firstItem: String): ArrayList<String> {
            map[key] = list
            val created = ArrayList<String>(capacity)
            created.add(firstItem)
            return created
        }

        /**
         * Stores the text as a String, overwriting any earlier value under key.
         */
        @JvmStatic
        fun saveTextToBundle(textView: TextView, bundle: Bundle, key: String) {
            bundle.putString(key, textView.text.toString())
        }

        /**
         * requireActivity throws when the fragment is detached, before the activity reaches n.E.
         */
        @JvmStatic
        fun handleFragmentActivity(fragment: LearnFragmentNew, message: String) {
            val activity = fragment.requireActivity()
            Intrinsics.checkNotNullExpressionValue(activity, message)
            androidx.compose.foundation.n.E(activity)
        }

        @JvmStatic
        fun setConcatenatedText(first: String, second: String, textView: TextView) {
            textView.text = first + second
        }
    }

    // Scales the page down as it moves away from the center.
    override fun a(view: View, position: Float) {
        // Position 0 gives |0 − 1| / 2 + 0.5 = 1.0, position ±1 gives 0.5, and position ±2 gives
        // 1.0 again.
        val scale = Math.abs(Math.abs(position) - 1.0f) / 2.0f + 0.5f
        view.scaleX = scale
        view.scaleY = scale
    }

    /**
     * Type 6 and every other type take identical branches: a timeout becomes the fixed-message
     * value and anything else is passed on as an error.
     */
    override fun apply(value: Any): Any {
        val e = value as Throwable
        return when (type) {
            6 -> if (e is TimeoutException) j0.f("API request timed out")
            else io.reactivex.rxjava3.core.n.error<Any>(e)
            else -> if (e is TimeoutException) j0.f("API request timed out")
            else io.reactivex.rxjava3.core.n.error<Any>(e)
        }
    }

    /**
     * Uses the animated Float as a uniform scale on both axes.
     */
    override fun b(animator: ValueAnimator, view: View) {
        val animatedValue = animator.animatedValue as Float
        view.scaleX = animatedValue
        view.scaleY = animatedValue
    }

    /**
     * Only true writes o_2; false leaves it unchanged.
     */
    override fun c(isEnabled: Boolean) {
        if (isEnabled) {
            com.facebook.l.o_2 = true
        }
    }

    override fun extract(value: Any): String {
        return FirebaseCommonRegistrar.a(value as Context)
    }

    /**
     * The result is read only after isSuccessful, since Task.getResult throws for a failed task;
     * failures are ignored.
     */
    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            val result = task.result as ReviewInfo
        }
    }
}
