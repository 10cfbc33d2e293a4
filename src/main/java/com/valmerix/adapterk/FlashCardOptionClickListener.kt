/*
 * Handles a tap on option C of a flash card question in one of two modes, chosen by optionType.
 * When optionType is anything but 1, the tap toggles C on or off and adds or removes "c" in the
 * adapter's userAnswers, leaving the other options alone. When optionType is 1, the tap clears A,
 * B, D and E, selects C, grades it against correctAnswer, locks all five options and shows the
 * explanation. The listener reads typefaces, context, analytics and callbacks from the shared
 * adapter and writes straight into the holder's binding.
 */
package com.valmerix.adapterk

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valmerix.R
import com.valmerix.model.FlashCardSlidesRecord

/**
 * optionType is nullable, and null is handled the same as any value other than 1.
 */
class FlashCardOptionClickListener(val adapter: FlashCardAdapter, val optionType: Int?, val holder: FlashCardAdapter.QuestionViewHolder, val flashCardRecord: FlashCardSlidesRecord): View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.analytics.logEvent("FlashCard_answer_option_click", null)
        val blackTypeface = adapter.blackTypeface
        val regularTypeface = adapter.regularTypeface
        val mContext = adapter.context
        val binding = holder.binding
        // Multi-select path: the selected flag on llOptionC is the only record of the toggle
        // state, so it is read before being flipped.
        if(optionType == null || optionType!= 1){
            if(binding.llOptionC.isSelected){
                // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) if the holder is no
                // longer bound, and that value is passed on unchanged.
                adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                binding.tvOptionC.typeface = adapter.getRegularOptionTypeface(flashCardRecord.optionC)
                binding.tvOptionCLabel.typeface = regularTypeface
                binding.llOptionC.isSelected = false
                // userAnswers is nullable; when it is null the option is shown as deselected but
                // nothing is recorded.
                adapter.userAnswers?.remove("c")

            }else{
                adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)

                binding.tvOptionC.typeface = adapter.getBoldQuestionTypeface(flashCardRecord.optionC)
                binding.tvOptionCLabel.typeface = blackTypeface
                binding.tvOptionCLabel.setTextColor(ContextCompat.getColor(mContext, R.color.pure_black))
                binding.llOptionC.isSelected = true
                adapter.userAnswers?.add("c")
            }

        }else{
            //Set default text back on MCQ options click
            binding.tvOptionA.typeface = adapter.getRegularOptionTypeface(flashCardRecord.optionA)
            binding.tvOptionALabel.typeface = regularTypeface
            binding.llOptionA.isSelected = false
            binding.tvOptionB.typeface = adapter.getRegularOptionTypeface(flashCardRecord.optionB)
            binding.tvOptionBLabel.typeface = regularTypeface
            binding.llOptionB.isSelected = false
            binding.tvOptionD.typeface = adapter.getRegularOptionTypeface(flashCardRecord.optionD)
            binding.tvOptionDLabel.typeface = regularTypeface
            binding.llOptionD.isSelected = false
            binding.tvOptionE.typeface = adapter.getRegularOptionTypeface(flashCardRecord.optionE)
            binding.tvOptionELabel.typeface = regularTypeface
            binding.llOptionE.isSelected = false

            binding.tvOptionALabel.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
            binding.tvOptionBLabel.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
            binding.tvOptionDLabel.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
            binding.tvOptionELabel.setTextColor(ContextCompat.getColor(mContext, R.color.gray))

            // Single-choice path: if C was already selected it is only deselected, while grading,
            // locking and the explanation run only on the tap that selects it.
            if(binding.llOptionC.isSelected){
                adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                binding.tvOptionC.typeface = adapter.getRegularOptionTypeface(flashCardRecord.optionC)
                binding.tvOptionCLabel.typeface = regularTypeface
                binding.llOptionC.isSelected = false

            }else{
                adapter.actionListener?.onPageSelected(holder.bindingAdapterPosition)
                binding.tvOptionC.typeface = adapter.getBoldQuestionTypeface(flashCardRecord.optionC)
                binding.tvOptionCLabel.typeface = blackTypeface
                binding.tvOptionCLabel.setTextColor(ContextCompat.getColor(mContext, R.color.pure_black))
                binding.llOptionC.isSelected = true
                // Example: with correctAnswer "b", C gets the red border and the wrong tick,
                // highlightCorrectOption receives "b", and hideUnusedOptions receives "c" as the
                // chosen option and "b" as the correct one.
                if (flashCardRecord.correctAnswer == "c") {
                    binding.llOptionC.background = ResourcesCompat.getDrawable(
                        mContext.resources,
                        R.drawable.green_border_new,
                        null
                    )
                    binding.tvOptionC.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_tickrightoption,
                        0
                    )
                    adapter.hideUnusedOptions(binding, "c", "c")
                } else {
                    binding.tvOptionC.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_tickwrongoption, 0);
                    binding.llOptionC.background = ResourcesCompat.getDrawable(
                        mContext.resources,
                        R.drawable.button_rounded_corner_red_new,
                        null
                    );

                    holder.highlightCorrectOption(flashCardRecord.correctAnswer);
                    adapter.hideUnusedOptions(binding, "c", flashCardRecord.correctAnswer.toString());
                }

                // Clearing all five listeners locks the card after one graded answer, so further
                // taps cannot regrade it until listeners are set again.
                binding.llOptionA.setOnClickListener(null);
                binding.llOptionB.setOnClickListener(null);
                binding.llOptionC.setOnClickListener(null);
                binding.llOptionD.setOnClickListener(null);
                binding.llOptionE.setOnClickListener(null);

                // TextUtils.isEmpty is true for both null and "", so either case hides the
                // explanation panel.
                if (!TextUtils.isEmpty(flashCardRecord.explanation)) {
                    binding.llExplanation.setVisibility(View.VISIBLE);
                    binding.llAnswer.setVisibility(View.VISIBLE);
                    binding.tvAnswer.text = flashCardRecord.correctAnswer
                    // Image tags get a max-width style so pictures in the explanation scale to the
                    // WebView width instead of overflowing.
                    val questionDesc = flashCardRecord.explanation
                        ?.replace("<img ", "<img style=\"max-width: 100%\" ")
                        ?.replace(Regex("\""), "\"");
                    val htmlText = adapter.buildLightHtml(questionDesc);
                    // The HTML from buildLightHtml is rendered as UTF-8 text/html in the
                    // explanation WebView.
                    binding.webViewExplanation.loadDataWithBaseURL("", htmlText, "text/html; charset=utf-8", "UTF-8", "");
                } else {
                    binding.llExplanation.setVisibility(View.GONE);
                }
            }



        }
    }
}
