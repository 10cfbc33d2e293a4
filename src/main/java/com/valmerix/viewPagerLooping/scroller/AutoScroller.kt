/*
 * Drives a ViewPager on the main looper: start posts a self-repeating tick that runs step and then
 * reposts itself after intervalMs, until stop removes it.
 */
package com.valmerix.viewPagerLooping.scroller

import android.os.Handler
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.valmerix.activity.DelegatingRunnable

/** Moves a banner pager to its next page every [intervalMs], wrapping to the first. */
class AutoScroller(val viewPager: ViewPager, private val intervalMs: Long) {
    var isAutoScrollEnabled: Boolean = true
    var currentPosition: Int = 0
    private val handler = Handler(Looper.getMainLooper())
    private val step = DelegatingRunnable(this, 3)
    private val tick = object : Runnable {
        override fun run() {
            step.run()
            handler.postDelayed(this, intervalMs)
        }
    }

    fun start() {
        // Removing any pending tick first keeps repeated start calls from running two loops at
        // once.
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, intervalMs)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
