package com.valmerix.fragment

import androidx.recyclerview.widget.RecyclerView

class LearnScrollListener(private val learnFragment: LearnFragment) : RecyclerView.OnScrollListener() {

    /**
     * Any call sets the flag, even a layout pass that reports dx and dy as 0.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!learnFragment.hasAction) {
            learnFragment.hasAction = true // Set the flag to true after first scroll
        }
    }
}
