/*
 * Serves several callback roles on one object, casting target to whatever type each path needs, so
 * a target of the wrong type fails with ClassCastException. Method a pads the g_3 bar of a
 * SearchView, combining the passed padding with the left and right inset values and swapping sides
 * when isRtl is true. Item clicks go to a LearnFragmentNew subject-chip switch when kind is 0 and
 * to a RecommendedDocFragment test opener for any other kind. The then method passes the task to
 * Utils.c together with a TaskCompletionSource target.
 */
package com.valmerix.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.i0
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.util.NavigationUtil
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.internal.x
import com.google.android.material.search.SearchView
import com.google.firebase.crashlytics.internal.common.Utils

class LearnClickHandler(
    val target: Any?,
    val kind: Int) : ItemClickCallback2, x.b, Continuation<Any?, Any?> {

    override fun a(view: View, insets: i0, padding: x.c): i0 {
        val searchView = target as SearchView
        val bar = searchView.g_3
        val isRtl: Boolean = x.f(bar)
        val leftInset: Int = insets.b()
        val rightInset = insets.c()
        // When isRtl is true, padding.c goes on the left and padding.a on the right. Top and
        // bottom keep padding.b and padding.d with no inset added.
        val paddingLeft: Int = if (isRtl) padding.c else padding.a
        val paddingRight: Int = if (isRtl) padding.a else padding.c
        bar.setPadding(
            paddingLeft + leftInset, padding.b,
            paddingRight + rightInset, padding.d
        )
        // The insets are returned unchanged, so the bar's padding is the only effect of this call.
        return insets
    }

    override fun onItemClick(position: Int, view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as LearnFragmentNew
                fragment.analytics!!.logEvent("LearnScr_myCourse_subFltr_click", null)
                // This bare expression throws NullPointerException if the adapter is null, before
                // the position is checked.
                fragment.categoryChipAdapter!!
                // A negative position skips the animation and reapplies the adapter's current
                // selection through selectedFilter and animateSwitch.
                if (position >= 0) {
                    val prevFilter = fragment.categoryChipAdapter!!.selected
                    val set = AnimatorSet()
                    // On SDK 33 and lower, the chip list fades out over 100 ms, the subject switch
                    // runs at 120 ms, and the list fades back in from 120 to 270 ms. On newer SDKs
                    // only the delayed switch runs.
                    if (Build.VERSION.SDK_INT <= 33) {
                        val hideChips = ObjectAnimator.ofFloat(
                            fragment.binding.profileImageUrl.subjectFilterList,
                            "alpha",
                            1f, 0f
                        )
                        hideChips.duration = 100
                        hideChips.interpolator = AccelerateDecelerateInterpolator()
                        set.play(hideChips)
                        set.start()
                    }
                    // The no-argument Handler binds to the calling thread's Looper, so this click
                    // must arrive on a thread that has one, such as the main thread.
                    Handler().postDelayed(
                        SubjectSwitchRunnable(fragment, prevFilter, position),
                        120
                    )
                    if (Build.VERSION.SDK_INT <= 33) {
                        val showChips = ObjectAnimator.ofFloat(
                            fragment.binding.profileImageUrl.subjectFilterList,
                            "alpha",
                            0f, 1f
                        )
                        showChips.startDelay = 120
                        showChips.duration = 150
                        showChips.interpolator = AccelerateDecelerateInterpolator()
                        set.play(showChips)
                        set.start()
                    }
                } else {
                    fragment.selectedFilter = fragment.categoryChipAdapter!!.selected
                    fragment.animateSwitch(fragment.categoryChipAdapter!!.selected)
                }
            }
            else -> {
                val fragment = target as RecommendedDocFragment
                fragment.firebaseAnalytics.logEvent(
                    "LearnScr_headerTestScr_popular_click",
                    null
                )
                // Clicks are ignored when the test list is empty or the position is -1.
                if (fragment.recommendedTests.size != 0 && position != -1) {
                    val test = fragment.recommendedTests[position]
                    NavigationUtil.openTest(
                        test.getTestId(),
                        fragment.activity,
                        test.getCourseId(),
                        test.getTestName()
                    )
                }
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return Utils.c(target as TaskCompletionSource<*>, task)
    }
}
