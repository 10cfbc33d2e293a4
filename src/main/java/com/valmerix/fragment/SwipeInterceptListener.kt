/*
 * Keeps horizontal swipes inside a RecyclerView away from its parent. It records where each touch
 * starts and, once a move is more horizontal than vertical, asks the parent not to intercept.
 */
package com.valmerix.fragment

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class SwipeInterceptListener : RecyclerView.OnItemTouchListener{
    var startX: Float = 0f
    var startY: Float = 0f

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: dx 40 and dy 15 count as horizontal, while equal distances do not.
                val dx: Float = Math.abs(e.x - startX)
                val dy: Float = Math.abs(e.y - startY)
                // Check if horizontal scroll is intended
                if (dx > dy) {
                    // Keep the parent from taking over the horizontal swipe
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        // Returning false leaves every event to the RecyclerView's own handling.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
