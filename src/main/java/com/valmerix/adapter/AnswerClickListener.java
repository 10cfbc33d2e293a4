/*
 * Grades the answer stored on a Question when the attached view is clicked, then locks the page
 * and reveals feedback. onClick stops the adapter's countdown and returns early if no answer was
 * recorded. Otherwise it branches on the question type: option letters are compared for single and
 * multiple choice, parsed numbers for exact and range questions, and trimmed text for free
 * answers. Each branch writes a score and status back to the Question and updates streak counters,
 * flags and the answeredQuestions map held on the shared QuizPagerAdapter. After grading it shows
 * the solution through a WebView or a fallback text view and, in timed mode, a difficulty label.
 */
package com.valmerix.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.valmerix.R;
import com.valmerix.datamodels.Question;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.TapAwareLinearLayout;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Holds every view it restyles as a final field, because grading touches the label, text, layout
 * and mark of all five options plus the input, solution and level views.
 */
public final class AnswerClickListener implements View.OnClickListener {
    /**
     * Shared adapter whose timer, streak counters, shown-flags, colors, sounds and
     * answeredQuestions map are read and changed on each graded click.
     */
    public final QuizPagerAdapter adapter;
    /**
     * Mutated in place: onClick writes the score and answer status back onto this object.
     */
    public final Question question;
    public final TextView hintView;
    public final TextView explanationView;
    public final LinearLayout answerLayout;
    public final LinearLayout hintLayout;
    public final LinearLayout submitLayout;
    public final TapAwareLinearLayout optionALayout;
    public final TextView optionAText;
    public final TextView optionALabel;
    public final TapAwareLinearLayout optionBLayout;
    /**
     * Drawable resource id put back on options that are not the chosen one in single choice,
     * undoing any earlier highlight.
     */
    public final int defaultBackground;
    public final TapAwareLinearLayout optionCLayout;
    public final TapAwareLinearLayout optionDLayout;
    public final TapAwareLinearLayout optionELayout;
    public final TextView optionAMark;
    public final TextView optionBText;
    public final TextView optionBLabel;
    public final TextView optionBMark;
    public final TextView optionCText;
    public final TextView optionCLabel;
    public final TextView optionCMark;
    public final TextView optionDText;
    public final TextView optionDLabel;
    public final TextView optionDMark;
    public final TextView optionEText;
    public final TextView optionELabel;
    public final TextView optionEMark;
    public final EditText answerInput;
    public final LinearLayout referenceLayout;
    public final WebView webView;
    public final TextView referenceHeader;
    public final NestedScrollView scrollView;
    public final LinearLayout bottomLayout;
    public final TextView webFallbackView;
    public final TextView levelText;

    /**
     * Only stores references; nothing is read or changed until onClick runs.
     */
    public AnswerClickListener(QuizPagerAdapter adapter, Question question, TextView hintView, TextView explanationView,
                               LinearLayout answerLayout, LinearLayout hintLayout, LinearLayout submitLayout,
                               TapAwareLinearLayout optionALayout, TextView optionAText, TextView optionALabel,
                               TapAwareLinearLayout optionBLayout, int defaultBackground,
                               TapAwareLinearLayout optionCLayout, TapAwareLinearLayout optionDLayout,
                               TapAwareLinearLayout optionELayout, TextView optionAMark, TextView optionBText,
                               TextView optionBLabel, TextView optionBMark, TextView optionCText,
                               TextView optionCLabel, TextView optionCMark, TextView optionDText,
                               TextView optionDLabel, TextView optionDMark, TextView optionEText,
                               TextView optionELabel, TextView optionEMark, EditText answerInput,
                               LinearLayout referenceLayout, WebView webView, TextView referenceHeader,
                               NestedScrollView scrollView, LinearLayout bottomLayout, TextView webFallbackView,
                               TextView levelText) {
        this.adapter = adapter;
        this.question = question;
        this.hintView = hintView;
        this.explanationView = explanationView;
        this.answerLayout = answerLayout;
        this.hintLayout = hintLayout;
        this.submitLayout = submitLayout;
        this.optionALayout = optionALayout;
        this.optionAText = optionAText;
        this.optionALabel = optionALabel;
        this.optionBLayout = optionBLayout;
        this.defaultBackground = defaultBackground;
        this.optionCLayout = optionCLayout;
        this.optionDLayout = optionDLayout;
        this.optionELayout = optionELayout;
        this.optionAMark = optionAMark;
        this.optionBText = optionBText;
        this.optionBLabel = optionBLabel;
        this.optionBMark = optionBMark;
        this.optionCText = optionCText;
        this.optionCLabel = optionCLabel;
        this.optionCMark = optionCMark;
        this.optionDText = optionDText;
        this.optionDLabel = optionDLabel;
        this.optionDMark = optionDMark;
        this.optionEText = optionEText;
        this.optionELabel = optionELabel;
        this.optionEMark = optionEMark;
        this.answerInput = answerInput;
        this.referenceLayout = referenceLayout;
        this.webView = webView;
        this.referenceHeader = referenceHeader;
        this.scrollView = scrollView;
        this.bottomLayout = bottomLayout;
        this.webFallbackView = webFallbackView;
        this.levelText = levelText;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = referenceHeader;
        WebView webView2 = webView;
        LinearLayout linearLayout = referenceLayout;
        Question dataItem = question;
        // Read once, up front; the early return below tests this value, and every branch later
        // grades this same string.
        String answer = dataItem.getUserAnswer();
        final QuizPagerAdapter quizAdapter = adapter;
        // The countdown is cancelled and cleared, timerValue reset and the hint hidden before the
        // empty-answer check, so a click with no answer still stops the timer but changes nothing
        // else.
        if(quizAdapter.timer!=null) {
            quizAdapter.timer.cancel();
            quizAdapter.timer = null;
        }
        quizAdapter.timerValue = "0";
        hintView.setVisibility(View.GONE);
        dataItem.getUserAnswer();
        // TextUtils.isEmpty is true for null and zero-length text, so an unanswered question exits
        // here with no score, status or view change beyond the timer and hint.
        if(TextUtils.isEmpty(answer))
            return;
        explanationView.setVisibility(View.GONE);
        answerLayout.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.GONE);
        // 1: single choice, 2: multiple choice, 3: text, 4: exact number, 5: number range
        int type= dataItem.getQuestionType();
        if(type!=1){
            submitLayout.setVisibility(View.VISIBLE);
        }

        // Notified after the empty check and before grading, so it fires on each click that
        // reaches grading.
        if (quizAdapter.listener != null) {
            quizAdapter.listener.onQuestionShown();
        }

        HashMap<String, Question> answeredQuestions = quizAdapter.answeredQuestions;
        int greenColor = quizAdapter.greenColor;
        Typeface blackTypeface = quizAdapter.blackTypeface;
        if(type==1){
            int correctColor;
            int correctBg;
            int correct;
            boolean wrongAnswer;
            // Compares the whole answer ignoring case, so a stored "b" matches a correct answer of
            // "B". A match plays the correct sound, raises the streak and stores the full correct
            // marks as the score.
            if (answer.equalsIgnoreCase(dataItem.getCorrectAnswer())) {
                quizAdapter.correctSound.start();
                quizAdapter.streakCount++;
                correctBg = R.drawable.green_border;
                correct = R.string.correct_answer_emoji;
                // status 5 marks a correct attempt, 55 a wrong one
                if (dataItem.getAnswerStatus() != 5) {
                    dataItem.setAnswerStatus(5);
                }
                QuizPagerAdapter.showCorrectToast(quizAdapter, dataItem);
                // With hideToasts set, a correct answer drops any earlier entry for this question
                // id from answeredQuestions.
                if (quizAdapter.hideToasts) {
                    answeredQuestions.remove(dataItem.getQuestionId());
                }

                // Double.parseDouble throws NumberFormatException for non-numeric marks, so the
                // marks string must hold a plain number such as "2" or "1.5"; the same holds for
                // negative marks below.
                dataItem.setScore(Double.parseDouble(dataItem.getCorrectMarks()));
                correctColor = greenColor;
                wrongAnswer = false;
            } else {
                quizAdapter.streakCount = 0;
                correctBg = R.drawable.button_rounded_corner_red;
                correct = R.string.your_answer_emoji;
                // Only the first wrong attempt per question id is recorded: the containsKey guard
                // keeps the entry already stored, and selections are cleared just before storing.
                // This runs only when hideToasts is off and suppressFeedback is on.
                if (!quizAdapter.hideToasts && quizAdapter.suppressFeedback && !answeredQuestions.containsKey(dataItem.getQuestionId())) {
                    dataItem.clearSelectedOptions();

                    answeredQuestions.put(dataItem.getQuestionId(), dataItem);
                }
                // A wrong answer stores the negative marks as a penalty: negative marks of "0.25"
                // give a score of -0.25.
                dataItem.setScore(0.0 - Double.parseDouble(dataItem.getNegativeMarks()));
                // A question already at status 5 keeps it, so a later wrong attempt never
                // downgrades an earlier correct one; otherwise it moves to 55.
                if (dataItem.getAnswerStatus() != 5) {
                    if (dataItem.getAnswerStatus() != 55) {
                        dataItem.setAnswerStatus(55);
                    }
                }
                correctColor = quizAdapter.redColor;
                wrongAnswer = true;
            }
            // Letters are checked in uppercase only here, A through E. Each block resets the other
            // four backgrounds and selected states, so with an answer such as "AC" the C block
            // returns A to defaultBackground and unselects it, while A keeps its text colors and
            // mark.
            if (answer.contains("A")) {
                optionALayout.setBackgroundResource(correctBg);
                optionAText.setTypeface(quizAdapter.boldTypefaceFor(dataItem.getOptionA()));
                optionAText.setTextColor(correctColor);
                optionALabel.setTypeface(blackTypeface);
                optionALabel.setTextColor(correctColor);
                optionALayout.setSelected(true);
                optionBLayout.setBackgroundResource(defaultBackground);
                optionCLayout.setBackgroundResource(defaultBackground);
                optionDLayout.setBackgroundResource(defaultBackground);
                optionELayout.setBackgroundResource(defaultBackground);
                optionBLayout.setSelected(false);
                optionCLayout.setSelected(false);
                optionDLayout.setSelected(false);
                optionELayout.setSelected(false);
                // correct is a string resource: the correct-answer emoji for a right pick, the
                // your-answer emoji for a wrong one.
                optionAMark.setText(correct);
                optionAMark.setVisibility(View.VISIBLE);
            }

            if (answer.contains("B")) {
                optionBLayout.setBackgroundResource(correctBg);
                optionBText.setTypeface(quizAdapter.boldTypefaceFor(dataItem.getOptionB()));
                optionBText.setTextColor(correctColor);
                optionBLabel.setTypeface(blackTypeface);
                optionBLabel.setTextColor(correctColor);
                optionBLayout.setSelected(true);
                optionALayout.setBackgroundResource(defaultBackground);
                optionCLayout.setBackgroundResource(defaultBackground);
                optionDLayout.setBackgroundResource(defaultBackground);
                optionELayout.setBackgroundResource(defaultBackground);
                optionALayout.setSelected(false);
                optionCLayout.setSelected(false);
                optionDLayout.setSelected(false);
                optionELayout.setSelected(false);
                optionBMark.setText(correct);
                optionBMark.setVisibility(View.VISIBLE);
            }

            if (answer.contains("C")) {
                optionCLayout.setBackgroundResource(correctBg);
                optionCText.setTypeface(quizAdapter.boldTypefaceFor(dataItem.getOptionC()));
                optionCText.setTextColor(correctColor);
                optionCLabel.setTypeface(blackTypeface);
                optionCLabel.setTextColor(correctColor);
                optionCLayout.setSelected(true);
                optionALayout.setBackgroundResource(defaultBackground);
                optionBLayout.setBackgroundResource(defaultBackground);
                optionDLayout.setBackgroundResource(defaultBackground);
                optionELayout.setBackgroundResource(defaultBackground);
                optionALayout.setSelected(false);
                optionBLayout.setSelected(false);
                optionDLayout.setSelected(false);
                optionELayout.setSelected(false);
                optionCMark.setText(correct);
                optionCMark.setVisibility(View.VISIBLE);
            }

            if (answer.contains("D")) {
                optionDLayout.setBackgroundResource(correctBg);
                optionDText.setTypeface(quizAdapter.boldTypefaceFor(dataItem.getOptionD()));
                optionDText.setTextColor(correctColor);
                optionDLabel.setTypeface(blackTypeface);
                optionDLabel.setTextColor(correctColor);
                optionDLayout.setSelected(true);
                optionALayout.setBackgroundResource(defaultBackground);
                optionBLayout.setBackgroundResource(defaultBackground);
                optionCLayout.setBackgroundResource(defaultBackground);
                optionELayout.setBackgroundResource(defaultBackground);
                optionALayout.setSelected(false);
                optionBLayout.setSelected(false);
                optionCLayout.setSelected(false);
                optionELayout.setSelected(false);
                optionDMark.setText(correct);
                optionDMark.setVisibility(View.VISIBLE);
            }

            if (answer.contains("E")) {
                optionELayout.setBackgroundResource(correctBg);
                optionEText.setTypeface(quizAdapter.boldTypefaceFor(dataItem.getOptionE()));
                optionEText.setTextColor(correctColor);
                optionELabel.setTypeface(blackTypeface);
                optionELabel.setTextColor(correctColor);
                optionELayout.setSelected(true);
                optionALayout.setBackgroundResource(defaultBackground);
                optionBLayout.setBackgroundResource(defaultBackground);
                optionCLayout.setBackgroundResource(defaultBackground);
                optionDLayout.setBackgroundResource(defaultBackground);
                optionALayout.setSelected(false);
                optionBLayout.setSelected(false);
                optionCLayout.setSelected(false);
                optionDLayout.setSelected(false);
                optionEMark.setText(correct);
                optionEMark.setVisibility(View.VISIBLE);
            }

            // after a wrong choice, also highlight the correct option(s)
            if (wrongAnswer) {
                // Runs after the chosen option was styled red, so a correct option overrides it:
                // if B was chosen and A is correct, B stays red and A turns green with the plain
                // correct label. Letters here match in either case.
                int correctBackground = R.drawable.green_border;
                String correctAnswer = dataItem.getCorrectAnswer();
                if (correctAnswer.contains("A") || correctAnswer.contains("a")) {
                    optionALayout.setBackgroundResource(correctBackground);
                    optionAText.setTypeface(quizAdapter.boldTypefaceFor(dataItem.getOptionA()));
                    optionAText.setTextColor(greenColor);
                    optionALabel.setTypeface(blackTypeface);
                    optionALabel.setTextColor(greenColor);
                    optionALayout.setSelected(true);
                    optionAMark.setText(R.string.correct_answer_without_emoji);
                    optionAMark.setVisibility(View.VISIBLE);
                }
                if (correctAnswer.contains("B") || correctAnswer.contains("b")) {
                    optionBLayout.setBackgroundResource(correctBackground);
                    optionBText.setTypeface(quizAdapter.boldTypefaceFor(dataItem.getOptionB()));
                    optionBText.setTextColor(greenColor);
                    optionBLabel.setTypeface(blackTypeface);
                    optionBLabel.setTextColor(greenColor);
                    optionBLayout.setSelected(true);
                    optionBMark.setText(R.string.correct_answer_without_emoji);
                    optionBMark.setVisibility(View.VISIBLE);
                }
                if (correctAnswer.contains("C") || correctAnswer.contains("c")) {
                    optionCLayout.setBackgroundResource(correctBackground);
                    optionCText.setTypeface(quizAdapter.boldTypefaceFor(dataItem.getOptionC()));
                    optionCText.setTextColor(greenColor);
                    optionCLabel.setTypeface(blackTypeface);
                    optionCLabel.setTextColor(greenColor);
                    optionCLayout.setSelected(true);
                    optionCMark.setText(R.string.correct_answer_without_emoji);
                    optionCMark.setVisibility(View.VISIBLE);
                }
                if (correctAnswer.contains("D") || correctAnswer.contains("d")) {
                    optionDLayout.setBackgroundResource(correctBackground);
                    optionDText.setTypeface(quizAdapter.boldTypefaceFor(dataItem.getOptionD()));
                    optionDText.setTextColor(greenColor);
                    optionDLabel.setTypeface(blackTypeface);
                    optionDLabel.setTextColor(greenColor);
                    optionDLayout.setSelected(true);
                    optionDMark.setText(R.string.correct_answer_without_emoji);
                    optionDMark.setVisibility(View.VISIBLE);
                }
                if (correctAnswer.contains("E") || correctAnswer.contains("e")) {
                    optionELayout.setBackgroundResource(correctBackground);
                    optionEText.setTypeface(quizAdapter.boldTypefaceFor(dataItem.getOptionE()));
                    optionEText.setTextColor(greenColor);
                    optionELabel.setTypeface(blackTypeface);
                    optionELabel.setTextColor(greenColor);
                    optionELayout.setSelected(true);
                    optionEMark.setText(R.string.correct_answer_without_emoji);
                    optionEMark.setVisibility(View.VISIBLE);
                }
            }
            // Removing every option's click listener after grading means later taps on the options
            // no longer reach these listeners, so the graded choice stays as shown.
            optionALayout.setOnClickListener(null);
            optionBLayout.setOnClickListener(null);
            optionCLayout.setOnClickListener(null);
            optionDLayout.setOnClickListener(null);
            optionELayout.setOnClickListener(null);
        } else {
            if (type == 2) {
                int correctColor = greenColor;
                int correctBackground;
                int markerIcon;

                // Multiple choice also compares the whole string ignoring case, so letters must
                // appear in the same order as the stored answer: "ac" matches "AC", while "CA" is
                // compared as different text.
                if (answer.equalsIgnoreCase(dataItem.getCorrectAnswer())) {
                    quizAdapter.streakCount++;
                    dataItem.setScore(Double.parseDouble(dataItem.getCorrectMarks()));
                    correctBackground = R.drawable.green_border;
                    markerIcon = R.string.correct_answer_emoji;
                    if (dataItem.getAnswerStatus() != 5) {
                        dataItem.setAnswerStatus(5);
                    }
                    QuizPagerAdapter.showCorrectToast(quizAdapter, dataItem);
                } else {
                    quizAdapter.streakCount = 0;

                    if (!quizAdapter.hideToasts && quizAdapter.suppressFeedback && !answeredQuestions.containsKey(dataItem.getQuestionId())) {
                        dataItem.clearSelectedOptions();
                        answeredQuestions.put(dataItem.getQuestionId(), dataItem);
                    }
                    // The three shown-flags return to 0 together with the streak on any wrong
                    // answer in this and the numeric and text branches.
                    quizAdapter.hatTrickShown = 0;
                    quizAdapter.fiveInRowShown = 0;
                    quizAdapter.winningStreakShown = 0;
                    dataItem.setScore(0.0 - Double.parseDouble(dataItem.getNegativeMarks()));
                    correctBackground = R.drawable.button_rounded_corner_red;
                    markerIcon = R.string.your_answer_emoji;
                    if (dataItem.getAnswerStatus() != 5) {
                        if (dataItem.getAnswerStatus() != 55) {
                            dataItem.setAnswerStatus(55);
                        }
                    }
                    QuizPagerAdapter.showIncorrectToast(quizAdapter, dataItem);
                    correctColor = quizAdapter.redColor;
                }

                // Unlike single choice, no option is reset here: every picked letter, in either
                // case, gets the same green or red styling and marker, and correct options that
                // were not picked are left unmarked.
                if (answer.contains("A") || answer.contains("a")) {
                    optionALayout.setBackgroundResource(correctBackground);
                    optionAText.setTypeface(quizAdapter.boldTypefaceFor(dataItem.getOptionA()));
                    optionAText.setTextColor(correctColor);
                    optionALabel.setTypeface(blackTypeface);
                    optionALabel.setTextColor(correctColor);
                    optionALayout.setSelected(true);
                    optionAMark.setText(markerIcon);
                    optionAMark.setVisibility(View.VISIBLE);
                }

                if (answer.contains("B") || answer.contains("b")) {
                    optionBLayout.setBackgroundResource(correctBackground);
                    optionBText.setTypeface(quizAdapter.boldTypefaceFor(dataItem.getOptionB()));
                    optionBText.setTextColor(correctColor);
                    optionBLabel.setTypeface(blackTypeface);
                    optionBLabel.setTextColor(correctColor);
                    optionBLayout.setSelected(true);
                    optionBMark.setText(markerIcon);
                    optionBMark.setVisibility(View.VISIBLE);
                }

                if (answer.contains("C") || answer.contains("c")) {
                    optionCLayout.setBackgroundResource(correctBackground);
                    optionCText.setTypeface(quizAdapter.boldTypefaceFor(dataItem.getOptionC()));
                    optionCText.setTextColor(correctColor);
                    optionCLabel.setTypeface(blackTypeface);
                    optionCLabel.setTextColor(correctColor);
                    optionCLayout.setSelected(true);
                    optionCMark.setText(markerIcon);
                    optionCMark.setVisibility(View.VISIBLE);
                }

                if (answer.contains("D") || answer.contains("d")) {
                    optionDLayout.setBackgroundResource(correctBackground);
                    optionDText.setTypeface(quizAdapter.boldTypefaceFor(dataItem.getOptionD()));
                    optionDText.setTextColor(correctColor);
                    optionDLabel.setTypeface(blackTypeface);
                    optionDLabel.setTextColor(correctColor);
                    optionDLayout.setSelected(true);
                    optionDMark.setText(markerIcon);
                    optionDMark.setVisibility(View.VISIBLE);
                }

                if (answer.contains("E") || answer.contains("e")) {
                    optionELayout.setBackgroundResource(correctBackground);
                    optionEText.setTypeface(quizAdapter.boldTypefaceFor(dataItem.getOptionE()));
                    optionEText.setTextColor(correctColor);
                    optionELabel.setTypeface(blackTypeface);
                    optionELabel.setTextColor(correctColor);
                    optionELayout.setSelected(true);
                    optionEMark.setText(markerIcon);
                    optionEMark.setVisibility(View.VISIBLE);
                }

                optionALayout.setOnClickListener(null);
                optionBLayout.setOnClickListener(null);
                optionCLayout.setOnClickListener(null);
                optionDLayout.setOnClickListener(null);
                optionELayout.setOnClickListener(null);
            } else if (type == 4) {
                quizAdapter.answerCallback.onItemClick(0, view);
                // The pattern matches the text forms Double.parseDouble accepts, so a non-numeric
                // string becomes 0.0 instead of throwing; surrounding spaces, signs, exponents and
                // hex floats still parse.
                double correctValue = Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                        dataItem.getCorrectAnswer()) ? Double.parseDouble(dataItem.getCorrectAnswer()) : 0.0d;
                double answerForEslpahable = Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                        answer) ? Double.parseDouble(answer) : 0.0d;
                // Exact double equality after parsing: "2.50" and "2.5" both give 2.5 and match,
                // while "0.1" against "0.10000001" does not.
                if (answerForEslpahable == correctValue) {
                    quizAdapter.streakCount++;
                    dataItem.setScore(Double.parseDouble(dataItem.getCorrectMarks()));
                    if (dataItem.getAnswerStatus() != 5) {
                        dataItem.setAnswerStatus(5);
                    }
                    QuizPagerAdapter.showCorrectToast(quizAdapter, dataItem);
                    int correctBackground = R.drawable.green_border;
                    answerInput.setBackgroundResource(correctBackground);
                } else {
                    quizAdapter.streakCount = 0;

                    if (!quizAdapter.hideToasts && quizAdapter.suppressFeedback && !answeredQuestions.containsKey(dataItem.getQuestionId())) {
                        dataItem.clearSelectedOptions();
                        answeredQuestions.put(dataItem.getQuestionId(), dataItem);
                    }
                    quizAdapter.hatTrickShown = 0;
                    quizAdapter.fiveInRowShown = 0;
                    quizAdapter.winningStreakShown = 0;
                    dataItem.setScore(0.0 - Double.parseDouble(dataItem.getNegativeMarks()));
                    int int1 = R.drawable.button_rounded_corner_red;
                    if (dataItem.getAnswerStatus() != 5) {
                        if (dataItem.getAnswerStatus() != 55) {
                            dataItem.setAnswerStatus(55);
                        }
                    }
                    QuizPagerAdapter.showIncorrectToast(quizAdapter, dataItem);
                    answerInput.setBackgroundResource(int1);
                }
                // Disabling the input and making it unfocusable keeps the graded value from being
                // edited afterwards.
                answerInput.setEnabled(false);
                answerInput.setFocusable(false);
            } else if (type == 5) {
                quizAdapter.answerCallback.onItemClick(0, view);
                // the correct answer holds the accepted range as "min,max"
                String[] tempVal = dataItem.getCorrectAnswer().split(",");
                // String.split drops trailing empty strings, so a stored answer made only of
                // commas yields an empty array and skips grading and locking entirely; a single
                // value with no comma still yields one element.
                if (tempVal.length > 0) {
                    double minValue = Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                            tempVal[0]) ? Double.parseDouble(tempVal[0]) : 0.0d;
                    // With no second value maxValue stays 0.0, so the accepted range becomes the
                    // first value up to 0.
                    double maxValue = tempVal.length > 1
                            && Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                            tempVal[1]) ? Double.parseDouble(tempVal[1]) : 0.0d;
                    double answerForEslpahable = Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                            answer) ? Double.parseDouble(answer) : 0.0d;
                    // Both ends are inclusive: with "10,20", answers of 10, 15 and 20 pass and 21
                    // fails.
                    if (minValue <= answerForEslpahable && maxValue >= answerForEslpahable) {
                        quizAdapter.streakCount++;
                        dataItem.setScore(Double.parseDouble(dataItem.getCorrectMarks()));
                        if (dataItem.getAnswerStatus() != 5) {
                            dataItem.setAnswerStatus(5);
                        }
                        QuizPagerAdapter.showCorrectToast(quizAdapter, dataItem);
                        int correctBackground = R.drawable.green_border;
                        answerInput.setBackgroundResource(correctBackground);
                    } else {
                        quizAdapter.streakCount = 0;

                        if (!quizAdapter.hideToasts && quizAdapter.suppressFeedback && !answeredQuestions.containsKey(dataItem.getQuestionId())) {
                            dataItem.clearSelectedOptions();
                            answeredQuestions.put(dataItem.getQuestionId(), dataItem);
                        }
                        quizAdapter.hatTrickShown = 0;
                        quizAdapter.fiveInRowShown = 0;
                        quizAdapter.winningStreakShown = 0;
                        dataItem.setScore(0.0 - Double.parseDouble(dataItem.getNegativeMarks()));
                        int int2 = R.drawable.button_rounded_corner_red;
                        if (dataItem.getAnswerStatus() != 5) {
                            if (dataItem.getAnswerStatus() != 55) {
                                dataItem.setAnswerStatus(55);
                            }
                        }
                        QuizPagerAdapter.showIncorrectToast(quizAdapter, dataItem);
                        answerInput.setBackgroundResource(int2);
                    }
                    // Locking sits inside the length check, so when grading is skipped the input
                    // stays editable.
                    answerInput.setEnabled(false);
                    answerInput.setFocusable(false);
                }
            } else if (type == 3) {
                quizAdapter.answerCallback.onItemClick(0, view);
                // The streak is raised before comparing; a wrong answer then sets it back to 0, so
                // only a match leaves it one higher.
                quizAdapter.streakCount++;
                int correctBackground;
                // Both sides are trimmed and compared ignoring case: " Paris " matches "paris".
                if (answer.trim().equalsIgnoreCase(dataItem.getCorrectAnswer().trim())) {
                    dataItem.setScore(Double.parseDouble(dataItem.getCorrectMarks()));
                    if (dataItem.getAnswerStatus() != 5) {
                        dataItem.setAnswerStatus(5);
                    }
                    QuizPagerAdapter.showCorrectToast(quizAdapter, dataItem);
                    correctBackground = R.drawable.green_border;
                } else {
                    quizAdapter.streakCount = 0;
                    if (!quizAdapter.hideToasts && quizAdapter.suppressFeedback && !answeredQuestions.containsKey(dataItem.getQuestionId())) {
                        dataItem.clearSelectedOptions();
                        answeredQuestions.put(dataItem.getQuestionId(), dataItem);
                    }
                    quizAdapter.hatTrickShown = 0;
                    quizAdapter.fiveInRowShown = 0;
                    quizAdapter.winningStreakShown = 0;
                    dataItem.setScore(0.0 - Double.parseDouble(dataItem.getNegativeMarks()));
                    int correctBackground2 = R.drawable.button_rounded_corner_red;
                    if (dataItem.getAnswerStatus() != 5) {
                        if (dataItem.getAnswerStatus() != 55) {
                            dataItem.setAnswerStatus(55);
                        }
                    }
                    QuizPagerAdapter.showIncorrectToast(quizAdapter, dataItem);
                    correctBackground = correctBackground2;
                }
                answerInput.setBackgroundResource(correctBackground);
                answerInput.setEnabled(false);
                answerInput.setFocusable(false);
            }
        }
        if(quizAdapter.timedMode || type!=1) {
            quizAdapter.listener.onTimerToggled(true);
        }
        if(!TextUtils.isEmpty(dataItem.getSolution())) {
            linearLayout.setVisibility(View.VISIBLE);
            // Adds an inline max-width to each "<img " tag so images fit the view width; for
            // example <img src="x"> becomes <img style="max-width: 100%" src="x">. Only the exact
            // lowercase "<img " followed by one space is matched.
            String explanation = dataItem.getSolution().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
            // Without a WebView the plain fallback text view is shown instead and no scroll is
            // scheduled.
            if(webView2!=null) {
                quizAdapter.buildHtmlPage(explanation,true);
                webView2.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                // The page scrolls to the solution 600 ms after buildHtmlPage is called, on the
                // adapter's handler.
                quizAdapter.handler.postDelayed(new ScrollToQuestionTask(scrollView, bottomLayout), 600L);
            }
            else{
                webFallbackView.setVisibility(View.VISIBLE);
            }
        }
        else {
            linearLayout.setVisibility(View.GONE);
        }
        // Shows the reference header whether or not a solution exists, independent of the branch
        // above.
        if(quizAdapter.showAnswerImmediately){
            textView.setVisibility(View.VISIBLE);
        }

        // The level row appears only in timed mode with a non-zero level. Levels 1 to 3 each pick
        // an icon; any other non-zero level shows its label with whatever start drawable the view
        // already had.
        if(quizAdapter.timedMode && dataItem.getDifficultyLevel()!=0) {
            levelText.setVisibility(View.VISIBLE);
            levelText.setText(CommonUtil.Companion.getDifficultyLabel(dataItem.getDifficultyLevel()));
            switch (dataItem.getDifficultyLevel()) {
                case 1:
                    levelText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_easy, 0, 0, 0);
                    break;
                case 2:
                    levelText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_medium, 0, 0, 0);
                    break;
                case 3:
                    levelText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_hard, 0, 0, 0);
            }
        }
        else levelText.setVisibility(View.GONE);
    }
}
