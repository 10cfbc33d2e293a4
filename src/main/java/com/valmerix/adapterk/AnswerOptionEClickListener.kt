/*
 * Handles a tap on answer option E, following the same two modes as the A and B handlers with the
 * letter "e". In viewType 1 it resets A to D and toggles E. On a first pick, it grades E, hides
 * options through the adapter, strips all five option listeners and shows the answer block. Other
 * view types toggle E and add or remove "e" in the adapter's userAnswers. Every path logs an
 * analytics event and calls onPageSelected with the holder's position.
 */
package com.valmerix.adapterk

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valmerix.R
import com.valmerix.model.FlashCardSlidesRecord

/**
 * One instance serves one holder and one record; the record's optionE, correctAnswer and
 * explanation drive every result.
 */
class AnswerOptionEClickListener(
    private val adapter: FlashCardAdapter,
    private val viewType: Int?,
    private val holder: FlashCardAdapter.QuestionViewHolder,
    private val flashCardSlideRecords: FlashCardSlidesRecord
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.analytics.logEvent("FlashCard_answer_option_click", null)

        val blackTypeface = adapter.blackTypeface
        val regularTypeface = adapter.regularTypeface
        val context = adapter.context

        // Graded single choice: A to D lose bold type, gray their labels and drop selection first,
        // so E can be the only picked option.
        if (viewType != null && viewType == 1) {
            with(holder.binding) {
                tvOptionA.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionA)
                tvOptionALabel.typeface = regularTypeface
                llOptionA.isSelected = false

                tvOptionB.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionB)
                tvOptionBLabel.typeface = regularTypeface
                llOptionB.isSelected = false

                tvOptionC.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionC)
                tvOptionCLabel.typeface = regularTypeface
                llOptionC.isSelected = false

                tvOptionD.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionD)
                tvOptionDLabel.typeface = regularTypeface
                llOptionD.isSelected = false

                tvOptionALabel.setTextColor(ContextCompat.getColor(context, R.color.gray))
                tvOptionCLabel.setTextColor(ContextCompat.getColor(context, R.color.gray))
                tvOptionDLabel.setTextColor(ContextCompat.getColor(context, R.color.gray))
                tvOptionBLabel.setTextColor(ContextCompat.getColor(context, R.color.gray))

                val llOptionE = holder.binding.llOptionE
                // Read after resetting A to D, so this reflects E as it was before the tap.
                val isSelected = llOptionE.isSelected
                val tvOptionELabel = holder.binding.tvOptionELabel
                val tvOptionE = holder.binding.tvOptionE
                // Reached only when E was already selected; it unbolds E without grading or
                // touching listeners.
                if (isSelected) {
                    adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                    tvOptionE.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionE)
                    tvOptionELabel.typeface = regularTypeface
                    llOptionE.isSelected = false
                } else {
                    adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                    tvOptionE.typeface = adapter.getBoldQuestionTypeface(flashCardSlideRecords.optionE)
                    tvOptionELabel.typeface = blackTypeface
                    tvOptionELabel.setTextColor(ContextCompat.getColor(context, R.color.pure_black))
                    llOptionE.isSelected = true
                    // Exact string test against "e". Example: correctAnswer "a" marks E red with
                    // the wrong tick, passes "a" to highlightCorrectOption and calls
                    // hideUnusedOptions(binding, "e", "a").
                    val rightAnswer = flashCardSlideRecords.correctAnswer == "e"
                    if (rightAnswer) {
                        llOptionE.background = ResourcesCompat.getDrawable(context.resources, R.drawable.green_border_new, null)
                        tvOptionE.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickrightoption, 0)
                        adapter.hideUnusedOptions(holder.binding, "e", "e")
                    } else {
                        tvOptionE.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickwrongoption, 0)
                        llOptionE.background = ResourcesCompat.getDrawable(context.resources, R.drawable.button_rounded_corner_red_new, null)
                        holder.highlightCorrectOption(flashCardSlideRecords.correctAnswer)
                        adapter.hideUnusedOptions(holder.binding, "e", "${flashCardSlideRecords.correctAnswer}")

                    }
                    // With no listeners left, the graded answer cannot be changed by further taps
                    // on this bound card.
                    holder.binding.llOptionA.setOnClickListener(null)
                    holder.binding.llOptionB.setOnClickListener(null)
                    holder.binding.llOptionC.setOnClickListener(null)
                    holder.binding.llOptionD.setOnClickListener(null)
                    holder.binding.llOptionE.setOnClickListener(null)
                    // A null or empty explanation hides llExplanation; otherwise the explanation
                    // and answer rows become visible and tvAnswer shows correctAnswer as stored.
                    if (!TextUtils.isEmpty(flashCardSlideRecords.explanation)) {
                        holder.binding.llExplanation.visibility = View.VISIBLE
                        holder.binding.llAnswer.visibility = View.VISIBLE
                        holder.binding.tvAnswer.text = flashCardSlideRecords.correctAnswer

                    } else {
                        holder.binding.llExplanation.visibility = View.GONE
                    }
                }
            }
        } else {
            // Multi-select: only E toggles, and the choice is recorded in userAnswers.
            val isSelected = holder.binding.llOptionE.isSelected
            val userAnswers = adapter.userAnswers
            val llOptionE = holder.binding.llOptionE
            val tvOptionELabel = holder.binding.tvOptionELabel
            val tvOptionE = holder.binding.tvOptionE
            if (isSelected) {
                adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                tvOptionE.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionE)
                tvOptionELabel.typeface = regularTypeface
                llOptionE.isSelected = false
                // Removing and adding "e" follows E's isSelected flag, which is the only guard
                // against adding "e" twice; a null userAnswers is skipped.
                userAnswers?.remove('e'.toString())
            } else {
                adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                tvOptionE.typeface = adapter.getBoldQuestionTypeface(flashCardSlideRecords.optionE)
                tvOptionELabel.typeface = blackTypeface
                tvOptionELabel.setTextColor(ContextCompat.getColor(context, R.color.pure_black))
                llOptionE.isSelected = true
                userAnswers?.add('e'.toString())
            }
        }
    }
}
