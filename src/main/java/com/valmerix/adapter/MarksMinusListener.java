/*
 * On a tap, writes "- " plus the question's negative marks and " for incorrect" into marksText,
 * shows toastCard, and schedules the card to hide 1200 ms later. Taps do not cancel earlier hides,
 * so each tap adds its own delayed hide.
 */
package com.valmerix.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.datamodels.Question;

/** Shows in a card, for 1.2 seconds, how many marks a wrong answer costs. */
public final class MarksMinusListener implements View.OnClickListener {
    public final TextView marksText;
    public final Question question;
    public final CardView toastCard;

    public MarksMinusListener(TextView marksText, Question question, CardView toastCard) {
        this.marksText = marksText;
        this.question = question;
        this.toastCard = toastCard;
    }

    @Override
    public final void onClick(View view) {
        marksText.setText("- " + question.getNegativeMarks() + " for incorrect");
        toastCard.setVisibility(View.VISIBLE);
        // The Handler uses the current thread's looper. Taps at 0 s and 1.0 s both post hides, so
        // the card disappears at 1.2 s, only 0.2 s after the second tap.
        new Handler().postDelayed(() -> toastCard.setVisibility(View.GONE), 1200L);
    }
}
