package com.valmerix.activity;

import android.view.View;

import com.valmerix.R;
import com.valmerix.model.ExamSearchModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/**
 * The answer to an exam search of ExamSearchActivity: the found exams fill its list; none empties it and shows the no-result view naming the searched text.
 */
public final class ExamSearchCallback extends ResponseResolver<ArrayList<ExamSearchModel>> {
    public final ExamSearchActivity activity;
    public final String query;

    public ExamSearchCallback(ExamSearchActivity activity, String query, String requestText) {
        super(activity, "GetExamWithText_search", requestText);
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void success(ArrayList<ExamSearchModel> exams) {
        activity.getExamSearchResults().clear();
        if (exams != null) {
            activity.getExamSearchResults().addAll(exams);
        }
        activity.getExamSearchAdapter().notifyDataSetChanged();
        activity.binding.rootLayout.setVisibility(activity.getExamSearchResults().isEmpty() ? View.VISIBLE : View.GONE);
        activity.binding.noResultText.setText(activity.getString(R.string.no_exam_found, query.trim()));
    }

    @Override
    public void onError(APIError error) {
    }
}
