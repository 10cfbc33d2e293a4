package com.valmerix.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.valmerix.databinding.DialogRelatedQuestionBinding

/** The ask-a-question sheet: its writing tip shows only while the question is empty. */
class RelatedQuestionTextWatcher(private val binding: DialogRelatedQuestionBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        binding.hintLayout.visibility = if (s.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
