/*
 * Switches the sheet's Skip label to Continue while the answer field holds text; only
 * afterTextChanged acts, on every edit.
 */
package com.valmerix.util

import android.text.Editable
import android.text.TextWatcher
import com.valmerix.databinding.DialogAttemptTestBinding
import com.valmerix.datamodels.Question

/** The practice sheet's answer field: a typed answer turns Skip into Continue. */
class AnswerTextWatcher(val question: Question, val binding: DialogAttemptTestBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Null or whitespace-only text counts as no answer, so Skip returns.
        binding.tvSkipContinue.text = if (s.isNullOrBlank()) "Skip" else "Continue"
    }
}
