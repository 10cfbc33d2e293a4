/*
 * Shows a small card stating the marks a correct answer earns each time the attached view is
 * clicked, then hides it 1.2 seconds later.
 */
package com.valmerix.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.datamodels.Question;

public final class PointsToastClickListener implements View.OnClickListener {
    public final TextView pointsText;
    public final Question question;
    public final CardView toastCard;

    public PointsToastClickListener(TextView pointsText, Question question, CardView toastCard) {
        this.pointsText = pointsText;
        this.question = question;
        this.toastCard = toastCard;
    }

    @Override
    public final void onClick(View view) {
        pointsText.setText("+ " + question.getCorrectMarks() + " for correct");
        toastCard.setVisibility(View.VISIBLE);
        // The no-argument Handler uses the calling thread's Looper. Each click schedules its own
        // hide, so clicks at 0 and 1.0 seconds both end at 1.2 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
               toastCard.setVisibility(View.GONE);
            }
        }, 1200L);
    }
}
