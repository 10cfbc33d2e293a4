/*
 * Decides whether the build-a-test screen shows its practice-saved shortcut. A null, empty or
 * failed reply hides it. Otherwise the questions are copied into the screen's chapterList, and a
 * tap starts TestActivity with them as JSON.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.valmerix.datamodels.MarkedReviewQuestionsModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Answer of getAllMarkedForReviewQuestions for the build-a-test screen: with saved (marked)
 * questions the practice-saved shortcut shows and starts a test of them; without, it stays hidden.
 */
public final class MarkedReviewCallback extends ResponseResolver<MarkedReviewQuestionsModel> {
    public final TestCourseActivity activity;

    public MarkedReviewCallback(TestCourseActivity activity, TestCourseActivity context, String requestText) {
        super(context, "Test_MarkedReviewQues", requestText);
        this.activity = activity;
    }

    @Override
    public void success(MarkedReviewQuestionsModel model) {
        // A null model returns here before getQuestions is read.
        if (model == null || model.getQuestions().isEmpty()) {
            activity.binding.tvPracticeSaveQuestion.setVisibility(View.GONE);
            return;
        }
        // chapterList is cleared first, so a repeated reply replaces its contents rather than
        // appending. The click listener serializes chapterList at tap time, so any later change to
        // that list reaches the test.
        activity.chapterList.clear();
        activity.chapterList.addAll(model.getQuestions());
        activity.binding.tvPracticeSaveQuestion.setVisibility(View.VISIBLE);
        activity.binding.tvPracticeSaveQuestion.setOnClickListener(v -> {
            Intent intent = new Intent(activity, TestActivity.class);
            intent.putExtra("isForMarkedQuestions", true);
            intent.putExtra("markedQuesList", new Gson().toJson(activity.chapterList));
            activity.startActivity(intent);
        });
    }

    @Override
    public void onError(APIError error) {
        activity.binding.tvPracticeSaveQuestion.setVisibility(View.GONE);
    }
}
