package com.valmerix.ui.activities

import android.text.Editable
import android.text.TextWatcher

/** The name field: leading spaces are dropped as they are typed. */
class InputTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (s.isNotEmpty() && s[0].isWhitespace()) s.delete(0, s.length - s.trimStart().length)
    }
}
