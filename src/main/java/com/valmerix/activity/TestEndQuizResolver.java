/*
 * Handles the end-quiz reply for TestActivity. On success it closes the test and opens
 * TestResultActivity when all four course and quiz identifiers are present. It then broadcasts
 * that the quiz was attempted and stops the countdown timer. On failure it retries through the
 * activity's endQuiz, first automatically and then from an error dialog with a retry button.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialogHolder;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.gson.Gson;

public final class TestEndQuizResolver extends ResponseResolver<FeedbackResponse> {
    public final TestActivity activity;
    public final long requestId;
    public final int retryCount;
    /**
     * requestId and retryCount are only handed back unchanged to endQuiz when a retry is made.
     */
    public TestEndQuizResolver(TestActivity activity,Activity act,String requestText,long requestId,int retryCount){
        super(act,"Test_OneTime_EndQuiz",requestText);
        this.activity = activity;
        this.requestId = requestId;
        this.retryCount = retryCount;
    }
    @Override
    public final void onError(APIError error) {
        // The counter lives on the activity, so it spans resolver instances. Starting from 0, the
        // first two failures each raise it and retry at once. On the third failure it equals 2, so
        // it is set back to 1 and the dialog appears. If a retry from the dialog fails, the
        // counter moves to 2 and one automatic retry runs before the dialog returns. Values above
        // 2 match neither branch.
        if (activity.endQuizRetryCount < 2) {
            // The retry and the counter update run on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    activity.endQuizRetryCount++;
                    activity.endQuiz(requestId,"This is taking a bit longer, please wait...",retryCount);
                }
            });
        } else if (activity.endQuizRetryCount == 2) {
            activity.endQuizRetryCount = 1;
            ProgressDialogHelper.dismissProgress();
            new CommonDialogHolder(activity).show("Error", activity.getString(R.string.no_internet), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new CommonDialogHolder.CommonDialogListener() {
                @Override
                public final void onNegativeClick() {

                }

                @Override
                public final void onPositiveClick() {
                    String title = activity.getString(R.string.loading);
                    activity.endQuiz(requestId,title,retryCount);
                }
            });
        }
    }

    @Override
    public void success(FeedbackResponse feedbackResponse) {
        ProgressDialogHelper.dismissProgress();
        // The test activity finishes before the result screen starts, so Back from the results
        // does not return to the test.
        activity.finish();
        if (!TextUtils.isEmpty(activity.courseId) && !TextUtils.isEmpty(activity.quizId) && !TextUtils.isEmpty(activity.quizGuid) && !TextUtils.isEmpty(activity.quizName)) {
            Bundle bundle = new Bundle();
            bundle.putString("courseId", activity.courseId);
            bundle.putString("subCourseId", activity.subCourseId);
            bundle.putString("quizId", activity.quizId);
            bundle.putString("quizGuid", activity.quizGuid);
            bundle.putString("quizName", activity.quizName);
            bundle.putBoolean("showPopup", true);
            bundle.putBoolean("isIncorrect", activity.isIncorrect);
            bundle.putString("courseName", activity.courseName);
            bundle.putString("FROM_SCREEN", activity.fromScreen);
            // A docPosition of -1 means no content list is passed; otherwise the list goes as JSON
            // together with its position.
            if (activity.docPosition != -1) {
                bundle.putString("docsVideosList", new Gson().toJson(activity.docsVideosList));
                bundle.putInt("position", activity.docPosition);
            }

            Intent intent = new Intent(activity, TestResultActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
        // The broadcast and timer cancel run on both branches, including when the result screen
        // cannot open.
        Intent intent = new Intent("test_attempted");
        intent.putExtra("AttemptedTestID", activity.quizId);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        if(activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
    }
}
