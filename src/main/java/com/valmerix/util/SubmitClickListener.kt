package com.valmerix.util

import android.graphics.Typeface
import android.view.View
import com.valmerix.databinding.DialogAttemptTestBinding
import com.valmerix.datamodels.Question

/**
 * The practice sheet's Check button: compares the chosen options (or the typed answer) with the
 * question's correct answer, ignoring case and order of letters. The correct rows turn [colorGreen],
 * a wrongly chosen row [colorRed]; the correct answer line is shown in [font], and Skip becomes
 * Continue. With nothing chosen the tap does nothing.
 */
class SubmitClickListener(
    val question: Question,
    val binding: DialogAttemptTestBinding,
    val colorGreen: Int,
    val colorRed: Int,
    val font: Typeface,
    val defaultBackground: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val correct = (question.correctAnswer ?: "").trim().lowercase()
        val rows = OptionClickListener.optionRows(binding)
        val chosen = if (binding.etAnswer.visibility == View.VISIBLE)
            binding.etAnswer.text.toString().trim().lowercase()
        else OptionClickListener.selectedLetters(binding)
        if (chosen.isEmpty()) return
        if (binding.etAnswer.visibility != View.VISIBLE) {
            rows.forEachIndexed { i, row ->
                val letter = 'a' + i
                when {
                    correct.contains(letter) -> row.setBackgroundColor(colorGreen)
                    row.isSelected -> row.setBackgroundColor(colorRed)
                    else -> row.setBackgroundResource(defaultBackground)
                }
            }
        }
        val right = chosen.toCharArray().sorted() == correct.toCharArray().sorted()
        binding.tvCorrectAnswer.typeface = font
        binding.tvCorrectAnswer.setTextColor(if (right) colorGreen else colorRed)
        binding.tvCorrectAnswer.visibility = View.VISIBLE
        binding.tvCheck.isEnabled = false
        binding.tvSkipContinue.text = "Continue"
    }
}
