/*
 * Handles a tap on answer option B, mirroring the option A handler with the letter "b". In
 * viewType 1 it resets the other four options and toggles B. On selecting B, it grades B, locks
 * the card by removing all five option listeners and fills in the explanation WebView. Otherwise
 * it toggles B and keeps "b" in the adapter's userAnswers in step. Colours and drawables here come
 * from adapter.context rather than the holder's view context.
 */
package com.valmerix.adapterk

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valmerix.R
import com.valmerix.model.FlashCardSlidesRecord

/**
 * The record is fixed when the listener is built, so the listener must be created for the record
 * currently bound to holder.
 */
class AnswerOptionBClickListener(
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

        // Only a viewType of exactly 1 grades; null and other values fall to the multi-select
        // branch.
        if (viewType != null && viewType == 1) {
            with(holder.binding) {
                tvOptionA.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionA)
                tvOptionALabel.typeface = regularTypeface

                tvOptionALabel.setTextColor(ContextCompat.getColor(context, R.color.gray))
                tvOptionCLabel.setTextColor(ContextCompat.getColor(context, R.color.gray))
                tvOptionDLabel.setTextColor(ContextCompat.getColor(context, R.color.gray))
                tvOptionELabel.setTextColor(ContextCompat.getColor(context, R.color.gray))

                llOptionA.isSelected = false

                tvOptionC.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionC)
                tvOptionCLabel.typeface = regularTypeface
                llOptionC.isSelected = false

                tvOptionD.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionD)
                tvOptionDLabel.typeface = regularTypeface
                llOptionD.isSelected = false

                tvOptionE.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionE)
                tvOptionELabel.typeface = regularTypeface
                llOptionE.isSelected = false

                // This is B's state before the tap, since the reset above leaves B alone.
                val isSelected = llOptionB.isSelected

                // Runs when B was already selected; onPageSelected still fires with the holder
                // position before B is unbolded.
                if (isSelected) {
                    adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                    tvOptionB.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionB)
                    tvOptionBLabel.typeface = regularTypeface
                    tvOptionBLabel.typeface = regularTypeface
                    llOptionB.isSelected = false
                } else {
                    adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                    tvOptionB.typeface = adapter.getBoldQuestionTypeface(flashCardSlideRecords.optionB)
                    tvOptionBLabel.typeface = blackTypeface
                    tvOptionBLabel.setTextColor(ContextCompat.getColor(context, R.color.pure_black))
                    llOptionB.isSelected = true
                    // Grading compares the string exactly with "b". Example: correctAnswer "b"
                    // gives the green border, the right tick and hideUnusedOptions(binding, "b",
                    // "b"). Correctanswer "d" gives red, the wrong tick,
                    // highlightCorrectOption("d") and hideUnusedOptions(binding, "b", "d").
                    val rightAnswer = flashCardSlideRecords.correctAnswer == "b"
                    if (rightAnswer) {
                        llOptionB.background = ResourcesCompat.getDrawable(context.resources, R.drawable.green_border_new, null)
                        tvOptionB.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickrightoption, 0)
                        adapter.hideUnusedOptions(holder.binding, "b", "b")
                    } else {
                        tvOptionB.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickwrongoption, 0)
                        llOptionB.background = ResourcesCompat.getDrawable(context.resources, R.drawable.button_rounded_corner_red_new, null)
                        holder.highlightCorrectOption(flashCardSlideRecords.correctAnswer)
                        adapter.hideUnusedOptions(holder.binding, "b", "${flashCardSlideRecords.correctAnswer}")

                    }
                    // Removing all five listeners stops any further pick on this card until the
                    // adapter binds new ones.
                    holder.binding.llOptionA.setOnClickListener(null)
                    holder.binding.llOptionB.setOnClickListener(null)
                    holder.binding.llOptionC.setOnClickListener(null)
                    holder.binding.llOptionD.setOnClickListener(null)
                    holder.binding.llOptionE.setOnClickListener(null)
                    // TextUtils.isEmpty treats null and "" alike, so either one hides the
                    // explanation block; otherwise tvAnswer shows the raw correctAnswer text.
                    if (!TextUtils.isEmpty(flashCardSlideRecords.explanation)) {
                        holder.binding.llExplanation.visibility = View.VISIBLE
                        holder.binding.llAnswer.visibility = View.VISIBLE
                        holder.binding.tvAnswer.text = flashCardSlideRecords.correctAnswer
                        // Each img tag gets an inline max-width of 100% so pictures scale down to
                        // the WebView width.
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
            // Multi-select mode touches only B; the other options keep their selection.
            val isSelected = holder.binding.llOptionB.isSelected
            val userAnswers = adapter.userAnswers
            val llOptionB = holder.binding.llOptionB
            val tvOptionBLabel = holder.binding.tvOptionBLabel
            val tvOptionB = holder.binding.tvOptionB
            if (isSelected) {
                adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                tvOptionB.typeface = adapter.getRegularOptionTypeface(flashCardSlideRecords.optionB)
                tvOptionBLabel.typeface = regularTypeface
                tvOptionBLabel.setTextColor(ContextCompat.getColor(context, R.color.gray))
                llOptionB.isSelected = false
                // "b" is removed on unselect and added on select, so userAnswers matches B's flag
                // as long as nothing else edits either; with a null userAnswers only the look
                // changes.
                userAnswers?.remove('b'.toString())
            } else {
                adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                tvOptionB.typeface = adapter.getBoldQuestionTypeface(flashCardSlideRecords.optionB)
                tvOptionBLabel.typeface = blackTypeface
                tvOptionBLabel.setTextColor(ContextCompat.getColor(context,
                    R.color.pure_black
                ))
                llOptionB.isSelected = true
                userAnswers?.add('b'.toString())
            }
        }
    }
}
