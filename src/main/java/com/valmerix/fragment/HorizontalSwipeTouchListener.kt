/*
 * Stops a RecyclerView's parent from intercepting a gesture once the finger has moved farther
 * horizontally than vertically from where it touched down. The listener never claims events
 * itself, so the RecyclerView still handles them.
 */
package com.valmerix.fragment

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class HorizontalSwipeTouchListener : RecyclerView.OnItemTouchListener {
    /**
     * Set only on ACTION_DOWN, so each move is compared with the touch-down point and not with the
     * previous move.
     */
    private var lastX = 0f
    private var lastY = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = e.x
                lastY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - lastX
                val dy = e.y - lastY
                // Check if horizontal movement is dominant
                if (abs(dx) > abs(dy)) {
                    // Disallow parent from intercepting this event
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // No-op
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // No-op
    }

}
