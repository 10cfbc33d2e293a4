/*
 * Another Runnable whose int a picks an action on b. Code 0 performs the back press and suppresses
 * two known failures. Codes 1 to 6 make a single call or view change on their own target type.
 * Every code from 7 up runs an endless loop.
 */
package androidx.activity

import android.view.View
import androidx.appcompat.widget.f0
import androidx.compose.animation.core.U
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.SubCourseActivity__
import com.valmerix.fragment.ExploreCourseFragment

class o(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    override fun run() {
        val target = b
        when (a) {
            0 -> {
                target as ComponentActivity
                // Only the two known back-press failures are ignored, anything else is rethrown
                try {
                    ComponentActivity.`access$onBackPressed$s1027565324`(target)
                } catch (e: IllegalStateException) {
                    // Messages are compared by exact equality. A null message or any other wording
                    // is rethrown unchanged.
                    if ("Can not perform this action after onSaveInstanceState" != e.message) {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    // The message is built from three string literals joined together, and must
                    // match the whole text.
                    if ("Attempt to invoke virtual method 'android.os.Handler " +
                        "android.app.FragmentHostCallback.getHandler()' on a null object " +
                        "reference" != e.message
                    ) {
                        throw e
                    }
                }
            }
            1 -> {
                target as f0
                target.c(false)
            }

            2 -> {
                ContentDisplayActivity.showRatingDialogDelayed(target as ContentDisplayActivity)
            }
            3 -> {
                target as HeaderSingleViewActivity
                target.binding.loadingView.visibility = View.GONE
            }
            4 -> {
                target as SubCourseActivity__
                target.applyValue(target.pendingValue)
            }
            5 -> {
                target as ExploreCourseFragment
                // The progress text is a fixed literal, shown each time this branch runs.
                target.showProgress("Setting up your courses...")
            }
            6 -> {
                com.facebook.internal.n.g(target as com.facebook.internal.n)
            }
            else -> {
                target as com.microsoft.clarity.f.o
                // The loop has no exit, so run() only ends through an exception. Each pass hands
                // appupdate.d.b a new wrapper around the target together with U(target, 4).
                while (true) {
                    com.google.android.play.core.appupdate.d.b(
                        com.microsoft.clarity.f.n(target),
                        U(target, 4),
                        null,
                        10
                    )
                }
            }
        }
    }
}
