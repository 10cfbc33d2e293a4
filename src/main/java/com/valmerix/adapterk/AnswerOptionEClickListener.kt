package com.valmerix.adapterk

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valmerix.ColorRes
import com.valmerix.DrawableRes
import com.valmerix.model.FlashCardSlidesRecord

/**
 * Handles taps on option E. With viewType 1 the first pick is graded and locked. Any other
 * viewType toggles E in adapter.userAnswers.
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

        // The other four options are reset first, so at most one option looks chosen in this mode.
        if (viewType != null && viewType == 1) {
            with(holder.binding) {
                optionAImageView.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionA)
                optionATextView.typeface = regularTypeface
                optionA.isSelected = false

                optionBImageView.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionB)
                optionBTextView.typeface = regularTypeface
                optionB.isSelected = false

                optionCImageView.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionC)
                optionCTextView.typeface = regularTypeface
                optionC.isSelected = false

                optionDImageView.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionD)
                optionDTextView.typeface = regularTypeface
                optionD.isSelected = false

                optionATextView.setTextColor(ContextCompat.getColor(context, ColorRes.gray))
                optionCTextView.setTextColor(ContextCompat.getColor(context, ColorRes.gray))
                optionDTextView.setTextColor(ContextCompat.getColor(context, ColorRes.gray))
                optionBTextView.setTextColor(ContextCompat.getColor(context, ColorRes.gray))

                val optionE = holder.binding.optionE
                val isSelected = optionE.isSelected
                val optionETextView = holder.binding.optionETextView
                val optionEImageView = holder.binding.optionEImageView
                // Tapping E while it is already selected only reverts its styling. Nothing is
                // graded or locked.
                if (isSelected) {
                    adapter.actionListener?.onPageSelected(holder.d())
                    optionEImageView.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionE)
                    optionETextView.typeface = regularTypeface
                    optionE.isSelected = false
                } else {
                    adapter.actionListener?.onPageSelected(holder.d())
                    optionEImageView.typeface = adapter.getBoldQuestionTypeface(flashCardSlideRecords.optionE)
                    optionETextView.typeface = blackTypeface
                    optionETextView.setTextColor(ContextCompat.getColor(context, ColorRes.pure_black))
                    optionE.isSelected = true
                    // An exact match with lowercase "e" is required. Any other value, including
                    // null, is graded as wrong.
                    val rightAnswer = flashCardSlideRecords.correctAnswer == "e"
                    if (rightAnswer) {
                        optionE.background = ResourcesCompat.getDrawable(context.resources, DrawableRes.green_border_new, null)
                        optionEImageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_tickrightoption, 0)
                        adapter.hideUnusedOptions(holder.binding, "e", "e")
                    } else {
                        optionEImageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_tickwrongoption, 0)
                        optionE.background = ResourcesCompat.getDrawable(context.resources, DrawableRes.button_rounded_corner_red_new, null)
                        // On a wrong pick, the correct option is highlighted as well as the red
                        // mark on E.
                        holder.highlightCorrectOption(flashCardSlideRecords.correctAnswer)
                        adapter.hideUnusedOptions(holder.binding, "e", "${flashCardSlideRecords.correctAnswer}")

                    }
                    // Clearing all five listeners locks the answer. No option reacts again until
                    // the row is rebound with new listeners.
                    holder.binding.optionA.setOnClickListener(null)
                    holder.binding.optionB.setOnClickListener(null)
                    holder.binding.optionC.setOnClickListener(null)
                    holder.binding.optionD.setOnClickListener(null)
                    holder.binding.optionE.setOnClickListener(null)
                    // A null or empty explanation hides the solution block. llAnswer keeps
                    // whatever visibility it had.
                    if (!TextUtils.isEmpty(flashCardSlideRecords.explanation)) {
                        holder.binding.llSolution.visibility = View.VISIBLE
                        holder.binding.llAnswer.visibility = View.VISIBLE
                        holder.binding.tvSolution.text = flashCardSlideRecords.correctAnswer

                    } else {
                        holder.binding.llSolution.visibility = View.GONE
                    }
                }
            }
        } else {
            // Multi-select mode: selection state and userAnswers change together. If userAnswers
            // is null, only the visuals change.
            val isSelected = holder.binding.optionE.isSelected
            val userAnswers = adapter.userAnswers
            val optionE = holder.binding.optionE
            val optionETextView = holder.binding.optionETextView
            val optionEImageView = holder.binding.optionEImageView
            if (isSelected) {
                adapter.actionListener?.onPageSelected(holder.d())
                optionEImageView.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionE)
                optionETextView.typeface = regularTypeface
                optionE.isSelected = false
                // 'e'.toString() is "e", the same lowercase key that correctAnswer is compared
                // against.
                userAnswers?.remove('e'.toString())
            } else {
                adapter.actionListener?.onPageSelected(holder.d())
                optionEImageView.typeface = adapter.getBoldQuestionTypeface(flashCardSlideRecords.optionE)
                optionETextView.typeface = blackTypeface
                optionETextView.setTextColor(ContextCompat.getColor(context, ColorRes.pure_black))
                optionE.isSelected = true
                userAnswers?.add('e'.toString())
            }
        }
    }
}
