/*
 * Recolors the document screen's send button as the user types: a blue rounded background while
 * the field holds any text, and grey once it is empty.
 */
package com.valmerix.contentLearn

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.valmerix.R

class ButtonStateWatcher(private val activity: DocViewerActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Runs after every edit, so clearing the field turns the button grey again;
        // testCourseBinding must already be set, or the !! throws.
        if (s.toString().isNotEmpty()) {
            activity.contentBinding?.testCourseBinding!!.sendButton?.background =
                ContextCompat.getDrawable(activity, R.drawable.btn_common_rounded_corner_blue_4)
        } else {
            activity.contentBinding?.testCourseBinding!!.sendButton?.background =
                ContextCompat.getDrawable(activity, R.drawable.btn_common_rounded_corner_grey_4)
        }
    }
}
