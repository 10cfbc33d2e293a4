/*
 * Switches the dialog's submit button between a blue and a grey rounded background, depending on
 * whether the typed reason has non-blank text.
 */
package com.valmerix.Course

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.databinding.BuyLaterDialogBinding

class SubmitButtonTextWatcher(private val binding: BuyLaterDialogBinding, private val activity: CourseActivity) :
    TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // Trimming means a reason made only of spaces counts as empty and leaves the button grey.
        val reason = s.toString().trim()
        if (reason.isNotEmpty()) {
            binding.submitButton.background = ContextCompat.getDrawable(
                activity.activity,
                R.drawable.btn_common_rounded_corner_blue_4
            )
        } else {
            binding.submitButton.background = ContextCompat.getDrawable(
                activity.activity,
                R.drawable.btn_common_rounded_corner_grey_4
            )
        }
    }

    /**
     * Only the final text matters, so the other two callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
