package com.valmerix.adapterk

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valmerix.ColorRes
import com.valmerix.DrawableRes
import com.valmerix.model.FlashCardSlidesRecord

/**
 * Handles taps on option A. With viewType 1 the first pick is graded and locked. Any other
 * viewType toggles A in adapter.userAnswers.
 */
class AnswerOptionAClickListener(
    private val adapter: FlashCardAdapter,
    private val viewType: Int?,
    private val holder: FlashCardAdapter.QuestionViewHolder,
    private val flashCardSlideRecords: FlashCardSlidesRecord
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.analytics.logEvent("FlashCard_answer_option_click", null)

        val blackTypeface = adapter.blackTypeface
        val regularTypeface = adapter.regularTypeface

        // Options B through E are reset to regular type and gray text first, so only A can appear
        // chosen.
        if (viewType != null && viewType == 1) {
            with(holder.binding) {
                optionBImageView.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionB)
                optionBTextView.typeface = regularTypeface
                optionB.isSelected = false

                // Colours come from the binding's context. The drawables below use adapter.context
                // instead.
                val context = holder.binding.root.context
                optionBTextView.setTextColor(ContextCompat.getColor(context, ColorRes.gray))
                optionCTextView.setTextColor(ContextCompat.getColor(context, ColorRes.gray))
                optionDTextView.setTextColor(ContextCompat.getColor(context, ColorRes.gray))
                optionETextView.setTextColor(ContextCompat.getColor(context, ColorRes.gray))

                optionCImageView.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionC)
                optionCTextView.typeface = regularTypeface
                optionC.isSelected = false

                optionDImageView.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionD)
                optionDTextView.typeface = regularTypeface
                optionD.isSelected = false

                optionEImageView.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionE)
                optionETextView.typeface = regularTypeface
                optionE.isSelected = false

                val isSelected = optionA.isSelected

                // Tapping A again only reverts it to regular gray styling, with no grading and no
                // lock.
                if (isSelected) {
                    adapter.actionListener?.onPageSelected(holder.d())
                    optionAImageView.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionA)
                    optionATextView.setTextColor(ContextCompat.getColor(context, ColorRes.gray))
                    optionATextView.typeface = regularTypeface
                    optionA.isSelected = false
                } else {
                    adapter.actionListener?.onPageSelected(holder.d())
                    optionAImageView.typeface = adapter.getBoldQuestionTypeface(flashCardSlideRecords.optionA)
                    optionATextView.typeface = blackTypeface
                    optionATextView.setTextColor(ContextCompat.getColor(context, ColorRes.pure_black))
                    optionA.isSelected = true

                    // Grading is an exact match with lowercase "a". Null or any other value takes
                    // the wrong-answer branch.
                    val rightAnswer = flashCardSlideRecords.correctAnswer == "a"
                    if (rightAnswer) {
                        optionA.background = ResourcesCompat.getDrawable(adapter.context.resources, DrawableRes.green_border_new, null)
                        optionAImageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_tickrightoption, 0)
                        adapter.hideUnusedOptions(holder.binding, "a", "a")
                    } else {
                        optionAImageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_tickwrongoption, 0)
                        optionA.background = ResourcesCompat.getDrawable(adapter.context.resources, DrawableRes.button_rounded_corner_red_new, null)
                        // On a wrong pick, the correct option is highlighted alongside the red
                        // mark on A.
                        holder.highlightCorrectOption(flashCardSlideRecords.correctAnswer)
                        adapter.hideUnusedOptions(holder.binding, "a", "${flashCardSlideRecords.correctAnswer}")
                    }

                    // Removing every option's listener makes the first graded pick final for this
                    // row until it is rebound.
                    holder.binding.optionA.setOnClickListener(null)
                    holder.binding.optionB.setOnClickListener(null)
                    holder.binding.optionC.setOnClickListener(null)
                    holder.binding.optionD.setOnClickListener(null)
                    holder.binding.optionE.setOnClickListener(null)

                    // A null or empty explanation hides llSolution. Otherwise the answer key and
                    // the rendered explanation are shown.
                    if (!TextUtils.isEmpty(flashCardSlideRecords.explanation)) {
                        holder.binding.llSolution.visibility = View.VISIBLE
                        holder.binding.llAnswer.visibility = View.VISIBLE
                        holder.binding.tvSolution.text = flashCardSlideRecords.correctAnswer
                        // Each img tag gets max-width 100%, so images scale down to the WebView
                        // width instead of overflowing sideways.
                        val htmlString = flashCardSlideRecords.explanation
                            ?.replace("<img ", "<img style=\"max-width: 100%\" ")
                            ?.replace(Regex("\""), "\"")
                        val mimeType = "text/html; charset=utf-8"
                        val encoding = "UTF-8"
                        val html = adapter.buildLightHtml(htmlString)
                        // The mime type already declares UTF-8, and the encoding argument repeats
                        // it, so non-ASCII text decodes the same way.
                        holder.binding.vwvExplanation.loadDataWithBaseURL("", html, mimeType, encoding, "")
                    } else {
                        holder.binding.llSolution.visibility = View.GONE
                    }
                }
            }
        } else {
            val optionA = holder.binding.optionA
            val isSelected = optionA.isSelected
            val userAnswers = adapter.userAnswers
            val optionATextView = holder.binding.optionATextView
            val optionAImageView = holder.binding.optionAImageView
            val context = holder.binding.root.context

            // Multi-select mode: userAnswers gains or loses "a" in step with the selected state.
            // If userAnswers is null, only the styling changes.
            if (isSelected) {
                adapter.actionListener?.onPageSelected(holder.d())
                optionAImageView.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionA)
                optionATextView.setTextColor(ContextCompat.getColor(context, ColorRes.gray))
                optionATextView.typeface = regularTypeface
                optionA.isSelected = false
                userAnswers?.remove('a'.toString())
            } else {
                adapter.actionListener?.onPageSelected(holder.d())
                optionAImageView.typeface = adapter.getBoldQuestionTypeface(flashCardSlideRecords.optionA)
                optionATextView.typeface = blackTypeface
                optionATextView.setTextColor(ContextCompat.getColor(context, ColorRes.pure_black))
                optionA.isSelected = true
                userAnswers?.add('a'.toString())
            }
        }
    }
}
