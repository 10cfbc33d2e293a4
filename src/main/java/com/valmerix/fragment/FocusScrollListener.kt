/*
 * When the watched field gains focus, smoothly scrolls the dialog's scroll view to 50 px below
 * inputContainer's top. Losing focus does nothing.
 */
package com.valmerix.fragment

import android.util.Log
import android.view.View

class FocusScrollListener(private val fragment: UpiDialogFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        Log.e("sasss", "asdas$hasFocus")
        if (hasFocus) {
            val binding = fragment.binding
            val yPos: Int = fragment.binding.inputContainer.getTop() +50
            binding.scrollView.smoothScrollTo(0, yPos)
        }
    }
}
