/*
 * Forwards any click to the adapter's flashCardClick with the position fixed at construction.
 */
package com.valmerix.adapterk

import android.view.View

class ItemClickListener(private val adapter: FlashCardAdapter, private val position: Int)
    : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.flashCardClick.onCardClicked(position)
    }
}
