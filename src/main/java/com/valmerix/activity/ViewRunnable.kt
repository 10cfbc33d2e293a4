/*
 * Posted view step: action 0 makes the view clickable and enabled again; any other value requests
 * a layout pass.
 */
package com.valmerix.activity

import android.view.View

class ViewRunnable(private val action: Int, private val view: View) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                view.isClickable = true
                view.isEnabled = true
            }
            else -> view.requestLayout()
        }
    }

}
