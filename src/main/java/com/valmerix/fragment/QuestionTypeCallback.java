package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.QuestionTypeCount;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Answer of getQuestionTypeCount for the tests tab: shows the icon of each difficulty the course
 * has questions of.
 */
public final class QuestionTypeCallback extends ResponseResolver<QuestionTypeCount> {
    public final TestFragment fragment;

    public QuestionTypeCallback(TestFragment fragment, Activity activity, String requestText) {
        super(activity, "GetQuestionTypeCount", requestText);
        this.fragment = fragment;
    }

    @Override
    public void success(QuestionTypeCount counts) {
        if (!fragment.isAdded() || counts == null) return;
        fragment.binding.easyMediumHard.easyIcon.setVisibility(counts.easyCount() > 0 ? View.VISIBLE : View.GONE);
        fragment.binding.easyMediumHard.mediumIcon.setVisibility(counts.mediumCount() > 0 ? View.VISIBLE : View.GONE);
        fragment.binding.easyMediumHard.hardIcon.setVisibility(counts.hardCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(APIError error) {
    }
}
