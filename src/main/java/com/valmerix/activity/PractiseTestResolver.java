/*
 * Fills TestActivity from a practise-and-revise response. It replaces the test and review info,
 * appends the returned questions, and builds a QuizPagerAdapter in practise mode whose callbacks
 * drive the activity's Next and Submit buttons and its question timer. The adapter is placed on
 * the pager at the first question, and the loading view and dialog are cleared. Errors are
 * ignored.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class PractiseTestResolver extends ResponseResolver<com.valmerix.datamodels.MarkedReviewQuestionsModel> {
    public final TestActivity activity;
    public PractiseTestResolver(TestActivity activity, Activity context, String apiName) {
        super(context, "Test_PractiseandReviseWithTestId", apiName);
        this.activity = activity;
    }

    @Override
    public void onError(final APIError error) {
    }

    @Override
    public void success(final com.valmerix.datamodels.MarkedReviewQuestionsModel modelObj) {
        final TestActivity activity1 = activity;
        activity1.getWindow()
                .addFlags(1024);
        activity1.testInfo = modelObj.getTestInfo();
        // The position held before this response is saved as lastPosition before the pager is
        // rebuilt below.
        activity1.lastPosition = activity1.currentPosition;
        modelObj.getTestInfo();
        activity1.reviewInfo = modelObj.getReviewInfo();
        // With no questions, the method hides the loader and returns with the test
        // and review info already replaced.
        if (modelObj.getQuestions() == null || modelObj.getQuestions()
                .size() == 0) {
            activity1.loadingView.setVisibility(View.GONE);
            // The dialog is dismissed only while it is showing and the activity is neither
            // finishing nor destroyed.
            if(activity1.loadingDialog != null && activity1.loadingDialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed())
                activity1.loadingDialog.dismiss();
            return;
        }

        // Questions are appended, so any already in the list stay ahead of the new ones and the
        // adapter shows both.
        activity1.questions.addAll(modelObj.getQuestions());
        activity1.loadingView.setVisibility(View.GONE);
        activity1.questionAdapter = new com.valmerix.adapter.QuizPagerAdapter(true, activity1, activity1.questions, true, activity1.quizId
                ,true, activity1.answeredQuestions, false, false, new com.valmerix.callback.ItemClickCallback2() {
            @Override
            public void onItemClick(int viewId, View concernedView) {
                // Any item click in the adapter saves the typed answer for the page currently
                // shown.
                activity1.saveTypedAnswer(activity1.questionPager.getCurrentItem());
            }
        });
        activity1.questionAdapter.listener = new com.valmerix.adapter.QuizPagerAdapter.QuizListener() {
            @Override
            public void onQuestionChanged(int position) {
                // Auto-advance stops at -1 and at the last index: with 10 questions, position 9
                // returns while position 3 clicks Next.
                if ((position == -1)
                        || (position >= activity1.questions.size() - 1))
                    return;
                activity1.binding.tvNext.performClick();
            }

            @Override
            public void onSubmit() {
                activity1.binding.tvSubmitTest.performClick();
            }

            @Override
            public void onReset() {}

            @Override
            public void onTimerToggled(boolean startTimer) {
                if (startTimer) {
                    // The timer starts only for question types 5 and 55 on the current page; a
                    // stop request does nothing here.
                    if (activity1.questions.get(activity1.questionPager.getCurrentItem()).getQuestionType() == 5
                            || activity1.questions.get(activity1.questionPager.getCurrentItem())
                            .getQuestionType() == 55)
                        TestActivity.startQuestionTimer(activity1);
                }
            }

            @Override
            public void onQuestionShown() {
                // Each shown question schedules uiUpdateRunnable on the activity's handler after
                // 3000 ms.
                activity1.handler.postDelayed(activity1.uiUpdateRunnable, 3000);
            }
        };
        activity1.questionAdapter.practiseMode = true;
        activity1.questionPager.getCurrentItem();
        activity1.questionPager.setAdapter(activity1.questionAdapter);
        // The pager first moves to currentPosition, then gets the adapter again and ends on page 0
        // whatever that position was.
        activity1.questionPager.setCurrentItem(activity1.currentPosition);

        activity1.questionPager.getCurrentItem();
        activity1.questionPager.setAdapter(activity1.questionAdapter);
        activity1.questionPager.setCurrentItem(0);
        // Practise mode hides the time-left and correct/incorrect labels.
        activity1.binding.tvTimeLeft.setVisibility(View.GONE);
        activity1.binding.tvCorrectIncorrect.setVisibility(View.GONE);
        if(activity1.loadingDialog != null && activity1.loadingDialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed())
            activity1.loadingDialog.dismiss();
    }
}
