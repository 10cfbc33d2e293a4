package com.valmerix.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.HomeActivity

class BottomBarScrollListener(
    private val scrollStates: IntArray?,
    private val fragment: LearnFragment
) : RecyclerView.OnScrollListener() {
    /**
     * A null array is ignored here; otherwise slot 0 holds the latest scroll state.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val states = scrollStates ?: return
        states[0] = newState
    }

    /**
     * Once dy > 0, scrollStates must be non-null, and attachedContext must be a HomeActivity or
     * the cast throws. Upward moves of 10 px or less leave the bar unchanged.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val fragment = fragment

        // Scrolling DOWN
        if (dy > 0 && (scrollStates!![0] == RecyclerView.SCROLL_STATE_IDLE
                    || scrollStates[0] == RecyclerView.SCROLL_STATE_SETTLING)
        ) {
            (fragment.attachedContext as HomeActivity).appBar.visibility = View.GONE
        }
        // Scrolling UP
        else if (dy < -10) {
            (fragment.attachedContext as HomeActivity).appBar.visibility = View.VISIBLE
        }
    }
}
