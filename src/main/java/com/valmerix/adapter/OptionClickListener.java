/*
 * Handles a tap on one answer option of a quiz page. It works out the question's new answer string
 * from the tapped letter, restyles the tapped row's text and label for chosen or not chosen,
 * stores the answer on the question, and then tells the adapter's listener that the page changed.
 * Single-answer questions first clear every sibling row. When the question is single-answer and
 * the adapter is in timed mode, the page's check button is clicked last.
 */
package com.valmerix.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.datamodels.Question;

/**
 * A tap on an answer option (letter A to E). A single-answer question keeps this option alone
 * chosen; a multiple-answer question adds or removes it. The chosen letters become the question's
 * answer and the host hears of it; in a practice run a single answer is checked at once.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final QuizPagerAdapter adapter;
    public final Question question;
    public final int position;
    public final String letter;
    public final int defaultBackground;
    public final TextView checkButton;
    public final boolean singleAnswer;
    public final LinearLayout row;
    public final TextView text;
    public final TextView label;
    public final LinearLayout[] otherRows;

    public OptionClickListener(QuizPagerAdapter adapter, Question question, int position, String letter, int defaultBackground,
                               TextView checkButton, boolean singleAnswer, LinearLayout row, TextView text, TextView label,
                               LinearLayout... otherRows) {
        this.adapter = adapter;
        this.question = question;
        this.position = position;
        this.letter = letter;
        this.defaultBackground = defaultBackground;
        this.checkButton = checkButton;
        this.singleAnswer = singleAnswer;
        this.row = row;
        this.text = text;
        this.label = label;
        this.otherRows = otherRows;
    }

    @Override
    public final void onClick(View view) {
        adapter.analytics.logEvent("TestScr_option_click", null);
        // An unanswered question has a null answer, and treating it as empty lets contains and
        // replace below work without a null check.
        String answer = question.getUserAnswer() == null ? "" : question.getUserAnswer();
        boolean chosen;
        if (singleAnswer) {
            for (LinearLayout other : otherRows) {
                other.setSelected(false);
                other.setBackgroundResource(defaultBackground);
            }
            answer = letter;
            chosen = true;
        } else {
            // This toggles the letter. For example, an answer of "AC" plus a tap on B gives "ACB",
            // which sorts to "ABC"; tapping C again gives "AB". Sorting keeps one string per set
            // of letters, whatever the tap order.
            chosen = !answer.contains(letter);
            answer = chosen ? answer + letter : answer.replace(letter, "");
            char[] letters = answer.toCharArray();
            java.util.Arrays.sort(letters);
            answer = new String(letters);
        }
        // A chosen row gets no explicit background here, so its look comes from the selected
        // state. A deselected row goes back to the default background.
        row.setSelected(chosen);
        if (!chosen) {
            row.setBackgroundResource(defaultBackground);
        }
        text.setTypeface(chosen ? adapter.boldTypefaceFor(text.getText().toString()) : QuizPagerAdapter.regularTypefaceFor(adapter, text.getText().toString()));
        label.setTypeface(chosen ? adapter.blackTypeface : adapter.regularTypeface);
        label.setTextColor(ContextCompat.getColor(adapter.activity, chosen ? R.color.pure_black : R.color.gray));
        // The answer is stored before the listener fires, so onQuestionChanged sees the new value.
        question.setUserAnswer(answer);
        if (adapter.listener != null) {
            adapter.listener.onQuestionChanged(position);
        }
        // performClick runs the check button's own listener, so in timed mode a single answer is
        // checked without a second tap.
        if (singleAnswer && adapter.timedMode) {
            checkButton.performClick();
        }
    }
}
