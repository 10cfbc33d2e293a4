/*
 * Hides the related-question dialog's hint after each edit, except when the text is over three
 * characters and ends in a space; in that case its visibility is left unchanged.
 */
package com.valmerix.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.valmerix.databinding.DialogRelatedQuestionBinding

class RelatedQuestionTextWatcher(private val binding: DialogRelatedQuestionBinding) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        // Stays visible only once more than three characters end with a space
        if (s.isNotEmpty() && s.length > 3 && s[s.length - 1] == ' ') {
        } else {
            // For example, "abc " (four characters, trailing space) leaves the hint as it is,
            // while "ab " or "abcd" hides it.
            binding.hintLayout.visibility = View.GONE
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
