/*
 * Class b serves three unrelated callbacks: a ViewPager page transformer that rescales pages, an
 * RxJava Function that maps errors, and a dialog listener whose action does nothing. No instance
 * state is shared between them. Its companion holds static helpers. Four of them measure a list of
 * children through a measure policy and return one dimension. One adds a varint byte count to
 * three other sizes. Two append to a StringBuilder and return its text, and one only throws.
 */
package androidx.activity

import android.view.View
import androidx.compose.animation.core.j0
import androidx.viewpager.widget.ViewPager
import com.valmerix.commondialog.CommonDialog
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeoutException
import kotlin.math.abs

class b : CommonDialog.Listener, Function<Throwable, Any>, ViewPager.PageTransformer {

    // Pages shrink towards half size as they move away from the centre
    override fun transformPage(page: View, position: Float) {
        // Worked values: position 0 gives |0 - 1| / 2 + 0.5 = 1.0, position ±0.5 gives 0.75, and
        // position ±1 gives 0.5. Past one page the scale grows again, so position ±2 gives 1.0.
        val scale = abs(abs(position) - 1.0f) / 2.0f + 0.5f
        page.scaleX = scale
        page.scaleY = scale
    }

    // Timeouts are mapped to a fixed message, any other error is passed on
    override fun apply(error: Throwable): Any {
        return if (error is TimeoutException) {
            j0.f("API request timed out")
        } else {
            io.reactivex.rxjava3.core.n.error<Any>(error)
        }
    }

    override fun onAction() {}

    companion object {
        /**
         * The four measuring helpers share one pattern. Each child is wrapped by layout.g with a
         * Max or Min marker and a Height or Width marker. A constraints value is built, the scope
         * is wrapped with its own layout direction, and measurePolicy.a is run. c and e differ
         * only in Max versus Min and return the height of the result. An empty list is passed on
         * as an empty list.
         */
        @JvmStatic
        fun c(
            measurePolicy: androidx.compose.ui.layout.G,
            scope: androidx.compose.ui.layout.m,
            measurables: List<androidx.compose.ui.layout.l>,
            width: Int
        ): Int {
            val measure = measurables.map {
                androidx.compose.ui.layout.g(
                    it, androidx.compose.ui.layout.n.Max, androidx.compose.ui.layout.o.Height
                )
            }
            val constraints = androidx.compose.ui.unit.b.b(width, 0, 13)
            val layoutScope = androidx.compose.ui.layout.p(scope, scope.layoutDirection)
            return measurePolicy.a(layoutScope, measure, constraints).height
        }

        @JvmStatic
        fun e(
            measurePolicy: androidx.compose.ui.layout.G,
            scope: androidx.compose.ui.layout.m,
            measurables: List<androidx.compose.ui.layout.l>,
            width: Int
        ): Int {
            val measure = measurables.map {
                androidx.compose.ui.layout.g(
                    it, androidx.compose.ui.layout.n.Min, androidx.compose.ui.layout.o.Height
                )
            }
            // The given width goes first with 0 second and 13 third, the same as in c.
            val constraints = androidx.compose.ui.unit.b.b(width, 0, 13)
            val layoutScope = androidx.compose.ui.layout.p(scope, scope.layoutDirection)
            return measurePolicy.a(layoutScope, measure, constraints).height
        }

        /**
         * f and d mirror c and e for width. The given height goes in as the second argument with 0
         * first and 7 third, and the width of the result is returned. f uses Min and d uses Max.
         */
        @JvmStatic
        fun f(
            measurePolicy: androidx.compose.ui.layout.G,
            scope: androidx.compose.ui.layout.m,
            measurables: List<androidx.compose.ui.layout.l>,
            height: Int
        ): Int {
            val measure = measurables.map {
                androidx.compose.ui.layout.g(
                    it,
                    androidx.compose.ui.layout.n.Min,
                    androidx.compose.ui.layout.o.Width
                )
            }
            val constraints = androidx.compose.ui.unit.b.b(0, height, 7)
            val layoutScope = androidx.compose.ui.layout.p(scope, scope.layoutDirection)
            return measurePolicy.a(layoutScope, measure, constraints).width
        }

        @JvmStatic
        fun d(
            measurePolicy: androidx.compose.ui.layout.G,
            scope: androidx.compose.ui.layout.m,
            measurables: List<androidx.compose.ui.layout.l>,
            height: Int
        ): Int {
            val measure = measurables.map {
                androidx.compose.ui.layout.g(
                    it,
                    androidx.compose.ui.layout.n.Max,
                    androidx.compose.ui.layout.o.Width
                )
            }
            val constraints = androidx.compose.ui.unit.b.b(0, height, 7)
            val layoutScope = androidx.compose.ui.layout.p(scope, scope.layoutDirection)
            return measurePolicy.a(layoutScope, measure, constraints).width
        }

        /**
         * The result is numberOfBits + varint length of count + l + k, where the varint length
         * comes from protobuf's unsigned 32-bit size. For example, count 200 needs 2 bytes, so
         * g(200, 3, 4, 5) = 3 + 2 + 4 + 5 = 14. A count below 128 adds 1, and a negative count
         * adds 5.
         */
        @JvmStatic
        fun g(count: Int, numberOfBits: Int, l: Int, k: Int): Int {
            val tagSize = CodedOutputStream.computeUInt32SizeNoTag(count)
            return numberOfBits + tagSize + l + k
        }

        /**
         * The builder keeps what is appended, so repeated calls on one builder build up its text,
         * and each call returns all of it.
         */
        @JvmStatic
        fun h(builder: StringBuilder, int: Int, char: Char): String {
            builder.append(int).append(char)
            return builder.toString()
        }

        @JvmStatic
        fun i(builder: StringBuilder, str1: String, str2: String, str3: String, str4: String): String {
            builder.append(str1).append(str2).append(str3).append(str4)
            return builder.toString()
        }

        /**
         * Never returns normally: every call throws a NullPointerException, whatever the
         * arguments.
         */
        @JvmStatic
        fun j(numberOfBits: Int, currentMaxBits: Int, tClass: Class<*>?) {
            throw NullPointerException()
        }
    }
}
