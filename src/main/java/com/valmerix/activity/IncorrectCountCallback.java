package com.valmerix.activity;

import android.view.View;

import com.valmerix.datamodels.InCorrectQuestionCountModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Answer of getAllIncorrectCountQuestions for the build-a-test screen: the practice-incorrect
 * shortcut shows only when the course has questions the user answered wrong.
 */
public final class IncorrectCountCallback extends ResponseResolver<InCorrectQuestionCountModel> {
    public final TestCourseActivity activity;

    public IncorrectCountCallback(TestCourseActivity activity, TestCourseActivity context, String requestText) {
        super(context, "Test_InCorrectQuesCount", requestText);
        this.activity = activity;
    }

    @Override
    public void success(InCorrectQuestionCountModel model) {
        boolean hasQuestions = model != null && model.isHasQues();
        activity.binding.tvPracticeIncorrectQuestion.setVisibility(hasQuestions ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(APIError error) {
        activity.binding.tvPracticeIncorrectQuestion.setVisibility(View.GONE);
    }
}
