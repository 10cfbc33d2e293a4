/*
 * Handles a tap on answer option A of a flash card question. When viewType is 1, the tap clears
 * options B to E and toggles A. On selecting A, it grades A against correctAnswer, colours A green
 * or red, has the adapter hide options, removes the click listeners from all five options so the
 * answer locks, and shows the explanation. Any other viewType, including null, only toggles A's
 * look and adds or removes "a" in the adapter's shared userAnswers. Both paths first log an
 * analytics event and report the holder's position to actionListener.
 */
package com.valmerix.adapterk

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valmerix.R
import com.valmerix.model.FlashCardSlidesRecord

/**
 * The adapter supplies shared typefaces, helpers and listeners, holder is the view whose binding
 * is changed, and the record supplies option texts, correctAnswer and explanation; viewType picks
 * the mode.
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

        // Mode 1 is single choice: B to E are reset to regular type, gray labels and unselected
        // before A is handled, so only one option can show as picked.
        if (viewType != null && viewType == 1) {
            with(holder.binding) {
                tvOptionB.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionB)
                tvOptionBLabel.typeface = regularTypeface
                llOptionB.isSelected = false

                val context = holder.binding.root.context
                tvOptionBLabel.setTextColor(ContextCompat.getColor(context, R.color.gray))
                tvOptionCLabel.setTextColor(ContextCompat.getColor(context, R.color.gray))
                tvOptionDLabel.setTextColor(ContextCompat.getColor(context, R.color.gray))
                tvOptionELabel.setTextColor(ContextCompat.getColor(context, R.color.gray))

                tvOptionC.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionC)
                tvOptionCLabel.typeface = regularTypeface
                llOptionC.isSelected = false

                tvOptionD.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionD)
                tvOptionDLabel.typeface = regularTypeface
                llOptionD.isSelected = false

                tvOptionE.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionE)
                tvOptionELabel.typeface = regularTypeface
                llOptionE.isSelected = false

                // Read after the reset above, which never touches A, so this is A's state from
                // before the tap.
                val isSelected = llOptionA.isSelected

                // This deselect branch runs when A was already selected before this tap; it
                // restores A's regular look without grading.
                if (isSelected) {
                    adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                    tvOptionA.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionA)
                    tvOptionALabel.setTextColor(ContextCompat.getColor(context, R.color.gray))
                    tvOptionALabel.typeface = regularTypeface
                    llOptionA.isSelected = false
                } else {
                    adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                    tvOptionA.typeface = adapter.getBoldQuestionTypeface(flashCardSlideRecords.optionA)
                    tvOptionALabel.typeface = blackTypeface
                    tvOptionALabel.setTextColor(ContextCompat.getColor(context, R.color.pure_black))
                    llOptionA.isSelected = true

                    // Exact, case-sensitive match, so a correctAnswer of "A" or " a" grades as
                    // wrong. Example: with correctAnswer "c", A gets the red background and wrong
                    // tick, holder.highlightCorrectOption("c") runs and hideUnusedOptions gets "a"
                    // and "c".
                    val rightAnswer = flashCardSlideRecords.correctAnswer == "a"
                    if (rightAnswer) {
                        llOptionA.background = ResourcesCompat.getDrawable(adapter.context.resources, R.drawable.green_border_new, null)
                        tvOptionA.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickrightoption, 0)
                        adapter.hideUnusedOptions(holder.binding, "a", "a")
                    } else {
                        tvOptionA.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickwrongoption, 0)
                        llOptionA.background = ResourcesCompat.getDrawable(adapter.context.resources, R.drawable.button_rounded_corner_red_new, null)
                        holder.highlightCorrectOption(flashCardSlideRecords.correctAnswer)
                        adapter.hideUnusedOptions(holder.binding, "a", "${flashCardSlideRecords.correctAnswer}")
                    }

                    // Clearing every option's listener locks the card after the first graded pick,
                    // so later taps on this bound view do nothing until listeners are set again.
                    holder.binding.llOptionA.setOnClickListener(null)
                    holder.binding.llOptionB.setOnClickListener(null)
                    holder.binding.llOptionC.setOnClickListener(null)
                    holder.binding.llOptionD.setOnClickListener(null)
                    holder.binding.llOptionE.setOnClickListener(null)

                    // A null or empty explanation hides llExplanation. Otherwise the answer key and
                    // the rendered explanation are shown.
                    if (!TextUtils.isEmpty(flashCardSlideRecords.explanation)) {
                        holder.binding.llExplanation.visibility = View.VISIBLE
                        holder.binding.llAnswer.visibility = View.VISIBLE
                        holder.binding.tvAnswer.text = flashCardSlideRecords.correctAnswer
                        // The inline max-width keeps explanation images within the WebView width;
                        // buildLightHtml then produces the page that is loaded below with an empty
                        // base URL.
                        val htmlString = flashCardSlideRecords.explanation
                            ?.replace("<img ", "<img style=\"max-width: 100%\" ")
                            ?.replace(Regex("\""), "\"")
                        val mimeType = "text/html; charset=utf-8"
                        val encoding = "UTF-8"
                        val html = adapter.buildLightHtml(htmlString)
                        holder.binding.webViewExplanation.loadDataWithBaseURL("", html, mimeType, encoding, "")
                    } else {
                        holder.binding.llExplanation.visibility = View.GONE
                    }
                }
            }
        } else {
            // Multi-select mode: only A changes and the other options keep their state, so several
            // letters can be picked at once.
            val llOptionA = holder.binding.llOptionA
            val isSelected = llOptionA.isSelected
            val userAnswers = adapter.userAnswers
            val tvOptionALabel = holder.binding.tvOptionALabel
            val tvOptionA = holder.binding.tvOptionA
            val context = holder.binding.root.context

            if (isSelected) {
                adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                tvOptionA.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionA)
                tvOptionALabel.setTextColor(ContextCompat.getColor(context, R.color.gray))
                tvOptionALabel.typeface = regularTypeface
                llOptionA.isSelected = false
                // The add and remove calls rely on A's isSelected flag tracking whether "a" is in
                // the shared userAnswers; a null userAnswers skips this bookkeeping while the look
                // still toggles.
                userAnswers?.remove('a'.toString())
            } else {
                adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                tvOptionA.typeface = adapter.getBoldQuestionTypeface(flashCardSlideRecords.optionA)
                tvOptionALabel.typeface = blackTypeface
                tvOptionALabel.setTextColor(ContextCompat.getColor(context, R.color.pure_black))
                llOptionA.isSelected = true
                userAnswers?.add('a'.toString())
            }
        }
    }
}
