/*
 * Handles the network result of saving one question's answer. On error it schedules a retry on the
 * UI thread through SaveAnswerRetryRunnable, bounded by the activity's shared saveRetryCount. On
 * success it only reads the status, and the response is otherwise ignored.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.Question;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class SaveAnswerResolver extends ResponseResolver<FeedbackResponse> {
    public final String answer;
    public final TestActivity activity;
    public final Question question;

    public SaveAnswerResolver(TestActivity testActivity, Activity activity, String requestText, Question question, String answer) {
        super(activity, "Test_OneTime_SaveQuestionsAnswer", requestText);
        this.activity = testActivity;
        this.question = question;
        this.answer = answer;
    }

    @Override
    public final void onError(APIError error) {
        // Counts below 2 retry. The runnable increments the counter and then calls saveAnswer
        // again with the same question and answer.
        if (this.activity.saveRetryCount < 2) {
            this.activity.runOnUiThread(new SaveAnswerRetryRunnable(this));
            return;
        }
        int i = this.activity.saveRetryCount;
        // At exactly 2 no retry is made, and the counter drops back to 1, so a later failure gets
        // one more retry.
        if (i == 2) {
            this.activity.saveRetryCount = 1;
        }
    }

    @Override
    public void success(FeedbackResponse feedbackResponse) {
        try {
            feedbackResponse.getStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
