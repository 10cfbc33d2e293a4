/*
 * Routes clicks from two different screens through one listener, picking the job by actionType and
 * casting the four untyped arguments to match. With actionType 0 it handles a tap on option D of a
 * flash card, using the same multi-select toggle and single-choice grading flow as the option C
 * listener: primary is the adapter, secondary the optionType, tertiary the holder and quaternary
 * the record. Any other actionType saves an exam date from a bottom sheet: primary is the
 * LearnFragment, secondary the ExamDateBinding, tertiary a Ref.ObjectRef holding the chosen date
 * and quaternary the BottomSheetDialog. The casts throw ClassCastException if a caller passes
 * arguments in another order or of other types.
 */
package com.valmerix.adapterk

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valmerix.R
import com.valmerix.databinding.ExamDateBinding
import com.valmerix.fragment.LearnFragment
import com.valmerix.model.FlashCardSlidesRecord
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * Arguments are stored as Any? and only cast inside onClick, so a wrong argument surfaces on the
 * first click, not at construction.
 */
class MultiActionClickListener(val primary: Any?, val secondary: Any?, val tertiary: Any?, val quaternary: Any?, val actionType: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        // Only 0 selects the flash card path; every other value, including negatives, falls into
        // the exam date branch.
        when (actionType) {
            0 -> {
                val adapter = primary as FlashCardAdapter
                val holder = tertiary as FlashCardAdapter.QuestionViewHolder
                val flashCardRecord = quaternary as FlashCardSlidesRecord
                adapter.analytics.logEvent("FlashCard_answer_option_click", null)
                val blackTypeface = adapter.blackTypeface
                val regularTypeface = adapter.regularTypeface
                // Casting to Int? accepts null, which then behaves like any optionType other than
                // 1.
                val optionType = secondary as Int?
                val mContext = adapter.context
                val binding = holder.binding
                // Multi-select path: the tap toggles D and adds or removes "d" in userAnswers
                // without touching the other options.
                if (optionType == null || optionType!= 1) {
                    if (binding.llOptionD.isSelected) {
                        // bindingAdapterPosition is passed as is, so an unbound holder reports
                        // RecyclerView.NO_POSITION (-1).
                        adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                        binding.tvOptionD.typeface = adapter.getRegularOptionTypeface(flashCardRecord.optionC)
                        binding.tvOptionDLabel.typeface = regularTypeface
                        binding.llOptionD.isSelected = false
                        // With a null userAnswers the visual toggle still happens, but nothing is
                        // recorded.
                        adapter.userAnswers?.remove("d")

                    } else {
                        adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                        binding.tvOptionD.typeface = adapter.getBoldQuestionTypeface(flashCardRecord.optionC)
                        binding.tvOptionDLabel.typeface = blackTypeface
                        binding.tvOptionDLabel.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.pure_black
                            )
                        )
                        binding.llOptionD.isSelected = true
                        adapter.userAnswers?.add("d")
                    }
                } else {
                    //Set default text back on MCQ options click
                    binding.tvOptionA.typeface = adapter.getRegularOptionTypeface(flashCardRecord.optionA)
                    binding.tvOptionALabel.typeface = regularTypeface
                    binding.llOptionA.isSelected = false
                    binding.tvOptionB.typeface = adapter.getRegularOptionTypeface(flashCardRecord.optionB)
                    binding.tvOptionBLabel.typeface = regularTypeface
                    binding.llOptionB.isSelected = false
                    binding.tvOptionC.typeface = adapter.getRegularOptionTypeface(flashCardRecord.optionC)
                    binding.tvOptionCLabel.typeface = regularTypeface
                    binding.llOptionC.isSelected = false
                    binding.tvOptionE.typeface = adapter.getRegularOptionTypeface(flashCardRecord.optionE)
                    binding.tvOptionELabel.typeface = regularTypeface
                    binding.llOptionE.isSelected = false

                    binding.tvOptionALabel.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
                    binding.tvOptionCLabel.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
                    binding.tvOptionBLabel.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
                    binding.tvOptionELabel.setTextColor(ContextCompat.getColor(mContext, R.color.gray))

                    // Single-choice path: after A, B, C and E are cleared, a tap on an already
                    // selected D only deselects it, while a tap that selects D grades it.
                    if (binding.llOptionD.isSelected) {
                        adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                        binding.tvOptionD.typeface = adapter.getRegularOptionTypeface(flashCardRecord.optionC)
                        binding.tvOptionDLabel.typeface = regularTypeface
                        binding.llOptionD.isSelected = false

                    } else {
                        adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                        binding.tvOptionD.typeface = adapter.getBoldQuestionTypeface(flashCardRecord.optionC)
                        binding.tvOptionDLabel.typeface = blackTypeface
                        binding.tvOptionDLabel.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.pure_black
                            )
                        )
                        binding.llOptionD.isSelected = true
                        // Worked case: with correctAnswer "d", D gets the green border and the
                        // right tick, and hideUnusedOptions gets "d" twice; with "a", D turns red,
                        // highlightCorrectOption receives "a", and hideUnusedOptions gets "d" and
                        // "a".
                        if (flashCardRecord.correctAnswer == "d") {
                            binding.llOptionD.background = ResourcesCompat.getDrawable(
                                mContext.resources,
                                R.drawable.green_border_new,
                                null
                            )
                            binding.tvOptionD.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_tickrightoption,
                                0
                            )
                            adapter.hideUnusedOptions(binding, "d", "d")
                        } else {
                            binding.tvOptionD.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_tickwrongoption,
                                0
                            )
                            binding.llOptionD.background = ResourcesCompat.getDrawable(
                                mContext.resources,
                                R.drawable.button_rounded_corner_red_new,
                                null
                            )

                            holder.highlightCorrectOption(flashCardRecord.correctAnswer)
                            adapter.hideUnusedOptions(binding, "d", flashCardRecord.correctAnswer.toString())
                        }

                        // Removing every option's listener, including this one, stops any further
                        // grading of the card.
                        binding.llOptionA.setOnClickListener(null)
                        binding.llOptionB.setOnClickListener(null)
                        binding.llOptionC.setOnClickListener(null)
                        binding.llOptionD.setOnClickListener(null)
                        binding.llOptionE.setOnClickListener(null)

                        // A null or empty explanation hides the panel; otherwise the answer letter
                        // and the explanation HTML are shown.
                        if (!TextUtils.isEmpty(flashCardRecord.explanation)) {
                            binding.llExplanation.visibility = View.VISIBLE
                            binding.llAnswer.visibility = View.VISIBLE
                            binding.tvAnswer.text = flashCardRecord.correctAnswer
                            val questionDesc = flashCardRecord.explanation
                                ?.replace("<img ", "<img style=\"max-width: 100%\" ")
                                ?.replace(Regex("\""), "\"")
                            val htmlText = adapter.buildLightHtml(questionDesc)
                            binding.webViewExplanation.loadDataWithBaseURL("", htmlText, "text/html; charset=utf-8", "UTF-8", "")
                        } else {
                            binding.llExplanation.visibility = View.GONE
                        }
                    }


                }
            }
            else -> {
                // Exam date branch: it logs the event, then saves only when the date text view is
                // not empty.
                val fragment = primary as LearnFragment
                val binding = secondary as ExamDateBinding
                val rExamDate = tertiary as Ref.ObjectRef<*>
                val bottomSheetDialog = quaternary as BottomSheetDialog
                fragment.analytics.logEvent("Learn_exam_date_set", null)
                // The text view's content only decides whether to save; the stored date is taken
                // from the ref's element.
                if (binding.tvExamDate.text.isNotEmpty()) {
                    // Example: a categoryName of "Biology" stores "Biology exam" under EXAMNAME.
                    fragment.prefs
                        .edit()
                        .putString(
                            "EXAMNAME",
                            fragment.categoryName + " exam"
                        ).apply()
                    // The element cast to String? accepts null, and putString with a null value
                    // removes the EXAMDATE key; the two edits are applied separately.
                    fragment.prefs
                        .edit()
                        .putString("EXAMDATE", rExamDate.element as String?).apply()
                    bottomSheetDialog.dismiss()
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Countdown set! Your exam date has been saved.",
                        Toast.LENGTH_LONG
                    ).show()
                    // The fragment's countdown layout root is cast to CardView and hidden once a
                    // date is stored.
                    val card = fragment.binding.layoutExamCountdown.root as CardView
                    card.visibility = View.GONE
                } else {
                    // With no date shown, nothing is saved and the sheet stays open.
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Please select a date",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
