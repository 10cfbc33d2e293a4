/*
 * Item touch listener that watches a RecyclerView's touches without consuming them. It keeps the
 * down position, and once a move has drifted further sideways than vertically, it asks the
 * RecyclerView's parent to stop intercepting.
 */
package com.valmerix.fragment

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class TouchScrollGuard : RecyclerView.OnItemTouchListener {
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
                // Equal distances, e.g. 5 and 5, do not count as horizontal.
                if (dx > dy) {
                    // Horizontal drag: keep the parent from intercepting the touch
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        // Returning false lets the RecyclerView handle every event as usual.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
