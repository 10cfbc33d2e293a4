/*
 * Item touch listener that records where a touch starts and, on a move whose horizontal travel
 * from there exceeds its vertical travel, stops the RecyclerView's parent from intercepting. It
 * never takes events itself.
 */
package com.valmerix.fragment

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class TouchScrollGuardAlt : RecyclerView.OnItemTouchListener {
    private var startX = 0f
    private var startY = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(e.x - startX)
                val dy = abs(e.y - startY)
                // A move of 8 px sideways and 3 px down qualifies; 3 sideways and 8 down does not.
                if (dx > dy) {
                    // Horizontal drag: keep the parent from intercepting the touch
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        // Always false, so no event is diverted from the RecyclerView.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
