package com.valmerix.ui.activities

import android.widget.RadioGroup
import com.valmerix.R
import kotlin.jvm.internal.Ref

/** The language sheet's choice: 0 English, 1 Hindi, read by the sheet's change button. */
class LanguageCheckedChangeListener(private val language: Ref.IntRef) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        language.element = if (checkedId == R.id.rbHindi) 1 else 0
    }
}
