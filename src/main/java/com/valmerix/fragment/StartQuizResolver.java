/*
 * Handles the startQuiz answer for a test picked from search results. The constructor keeps the
 * quiz and course ids from the search row, because the answer supplies only the test name and
 * duration; success merges both into the TestActivity intent. Both paths dismiss the shared
 * progress dialog first, so it closes even when the fragment has already left.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.activity.TestActivity;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Answer of startQuiz for a test found by search: the test opens with its name and duration while
 * the results are still showing; a failure is shown as its message.
 */
public final class StartQuizResolver extends ResponseResolver<StartQuiz> {
    public final SearchResultFragment fragment;
    public final String quizId;
    public final String courseId;

    public StartQuizResolver(SearchResultFragment fragment, Activity activity, String params, String quizId, String courseId) {
        super(activity, false, true, "Search_StartQuiz", params);
        this.fragment = fragment;
        this.quizId = quizId;
        this.courseId = courseId;
    }

    @Override
    public void success(StartQuiz startQuiz) {
        ProgressDialogHelper.dismissProgress();
        // If the fragment is detached, the dialog still closes but no test opens.
        if (fragment.isAdded()) {
            Intent intent = new Intent(fragment.getActivity(), TestActivity.class);
            intent.putExtra("quizId", quizId);
            intent.putExtra("courseId", courseId);
            intent.putExtra("quizName", startQuiz.getTestName());
            intent.putExtra("duration", startQuiz.getDuration());
            intent.putExtra("source", "question search");
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onError(APIError error) {
        // An error only closes the progress dialog; nothing else is shown to the user.
        ProgressDialogHelper.dismissProgress();
    }
}
