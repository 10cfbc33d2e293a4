/*
 * Once a move strays farther horizontally than vertically from the touch-down point, the parent is
 * told not to intercept the gesture. False is always returned, so the RecyclerView keeps handling
 * every event.
 */
package com.valmerix.fragment

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class ParentDisallowTouchListener : RecyclerView.OnItemTouchListener {
    private var lastX = 0f
    private var lastY = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Computed before the switch, so on ACTION_DOWN the offsets come from the previous gesture
        // and go unused. On a move they are measured from touch-down: dx 30, dy 10 disallows.
        val dx = e.x - lastX
        val dy = e.y - lastY

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = e.x
                lastY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Check if the horizontal movement is dominant
                if (abs(dx) > abs(dy)) {
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // no-op
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // no-op
    }

}
