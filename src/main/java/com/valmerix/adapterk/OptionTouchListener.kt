/*
 * Tells short taps from long presses on an option using the adapter's handler and isLoaded flag,
 * and reports only short taps.
 */
package com.valmerix.adapterk

import android.view.MotionEvent
import android.view.View

class OptionTouchListener(private val adapter: FlashCardAdapter, private val position: Int)
    : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                adapter.isLoaded = false
                // Runs only if the press lasts longer than the delay
                adapter.handler!!.postDelayed(
                    Runnable { adapter.isLoaded = true },
                    500
                )
            }
            // Example: lifting at 300 ms cancels the pending runnable while isLoaded is still
            // false, so the click fires; at 700 ms isLoaded is already true and nothing fires.
            MotionEvent.ACTION_UP -> {
                adapter.handler!!.removeCallbacksAndMessages(null)
                if (!adapter.isLoaded) {
                    adapter.flashCardClick.onCardClicked(position)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                adapter.handler!!.removeCallbacksAndMessages(null)
            }
        }
        return true
    }
}
