/*
 * Keeps a mostly sideways drag inside the RecyclerView it is attached to. On each move it compares
 * the distance from the down point and, once dx outweighs dy, asks the parent not to intercept.
 */
package com.valmerix.adapter

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class HorizontalScrollTouchListener : RecyclerView.OnItemTouchListener {
    private var startX = 0f
    private var startY = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - startX
                val dy = e.y - startY

                // For example, dx 30 and dy 10 lock the gesture to this list, while dx 10 and dy
                // 30 let the parent take it.
                if (abs(dx) > abs(dy)) {
                    // It's a horizontal swipe, so keep the parent from intercepting it
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        // Returning false leaves every event to the RecyclerView, so onTouchEvent is never
        // reached.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // Not used
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
