package com.valmerix.util

import android.view.View
import com.valmerix.databinding.DialogAttemptTestBinding
import com.valmerix.datamodels.Question

/**
 * Option row [index] (0 = A ... 4 = E) of the practice sheet. A single-answer question keeps one
 * row selected; a multiple-answer question toggles the row. A row that loses its selection gets
 * [defaultBackground] back. Once the answer is checked the rows take no more taps.
 */
open class OptionClickListener(
    val isSingleAnswer: Boolean,
    val question: Question,
    val binding: DialogAttemptTestBinding,
    val defaultBackground: Int,
    val index: Int = 0
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!binding.tvCheck.isEnabled) return
        val rows = optionRows(binding)
        if (isSingleAnswer) {
            rows.forEach {
                it.isSelected = false
                it.setBackgroundResource(defaultBackground)
            }
            rows[index].isSelected = true
        } else {
            rows[index].isSelected = !rows[index].isSelected
            if (!rows[index].isSelected) rows[index].setBackgroundResource(defaultBackground)
        }
        // A chosen answer turns Skip into Continue.
        binding.tvSkipContinue.text = if (rows.any { it.isSelected }) "Continue" else "Skip"
    }

    companion object {
        fun optionRows(binding: DialogAttemptTestBinding) = listOf(
            binding.llOptionALayout, binding.llOptionBLayout, binding.llOptionCLayout,
            binding.llOptionDLayout, binding.llOptionELayout
        )

        /** The letters of the selected rows, "a" to "e", in order. */
        fun selectedLetters(binding: DialogAttemptTestBinding): String =
            optionRows(binding).withIndex().filter { it.value.isSelected }
                .joinToString("") { ('a' + it.index).toString() }
    }
}

class OptionClickListener2(isSingleAnswer: Boolean, question: Question, binding: DialogAttemptTestBinding, defaultBackground: Int) :
    OptionClickListener(isSingleAnswer, question, binding, defaultBackground, 1)

class OptionClickListener3(isSingleAnswer: Boolean, question: Question, binding: DialogAttemptTestBinding, defaultBackground: Int) :
    OptionClickListener(isSingleAnswer, question, binding, defaultBackground, 2)

class OptionClickListener4(isSingleAnswer: Boolean, question: Question, binding: DialogAttemptTestBinding, defaultBackground: Int) :
    OptionClickListener(isSingleAnswer, question, binding, defaultBackground, 3)

class OptionClickListener5(isSingleAnswer: Boolean, question: Question, binding: DialogAttemptTestBinding, defaultBackground: Int) :
    OptionClickListener(isSingleAnswer, question, binding, defaultBackground, 4)
