package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Loads the marked questions of a test into the practise mode of the test screen.
 */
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
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
        activity1.getWindow()
                .addFlags(1024);
        activity1.testInfo = modelObj.getTestInfo();
        // Saves the position held before the pager is rebuilt below.
        activity1.lastPosition = activity1.currentPosition;
        modelObj.getTestInfo();
        activity1.reviewInfo = modelObj.getReviewInfo();
        // With no questions, the method returns with the loading view still visible and the test
        // and review info already replaced.
        if (modelObj.getQuestions() == null || modelObj.getQuestions()
                .size() == 0)
            return;

        // Questions are appended, so any earlier entries stay in the list.
        activity1.questionList.addAll(modelObj.getQuestions());
        activity1.loadingView.setVisibility(View.GONE);
        activity1.quizAdapter = new com.valmerix.adapter.QuizPagerAdapter(true, activity1, activity1.questionList, true, activity1.quizMode
                ,true, activity1.showAnswers, false, activity1.testConfig, new com.valmerix.callback.ItemClickCallback2() {
            @Override
            public void onItemClick(int viewId, View concernedView) {
                activity1.onQuestionItemClick(true);
            }
        });
        activity1.quizAdapter.quizListener = new com.valmerix.adapter.QuizPagerAdapter.QuizListener() {
            @Override
            public void onQuestionAnswered(int position) {
                // Advances after an answer unless the position is -1 or the last question. With 10
                // questions, answering index 9 stays put.
                if ((position == -1)
                        || (position >= activity1.questionList.size() - 1))
                    return;
                activity1.binding.btnNext.performClick();
            }

            @Override
            public void onSubmit() {
                activity1.submitButton.performClick();
            }

            @Override
            public void onReset() {}

            @Override
            public void onTimerStateChanged(boolean startTimer) {
                if (startTimer) {
                    // The question timer starts only for question types 5 and 55.
                    if (activity1.questionList.get(activity1.viewPager.getCurrentItem()).getQuestionType() == 5
                            || activity1.questionList.get(activity1.viewPager.getCurrentItem())
                            .getQuestionType() == 55)
                        TestActivity.startQuestionTimer(activity1);
                }
            }

            @Override
            public void onContentLoaded() {
                // A loaded content view posts the UI update runnable to run 3 seconds later.
                activity1.handler.postDelayed(activity1.uiUpdateRunnable, 3000);
            }
        };
        activity1.quizAdapter.practiseMode = true;
        activity1.viewPager.getCurrentItem();
        activity1.viewPager.setAdapter(activity1.quizAdapter);
        activity1.viewPager.setCurrentItem(activity1.currentPosition);

        activity1.viewPager.getCurrentItem();
        activity1.viewPager.setAdapter(activity1.quizAdapter);
        // The pager always ends on the first question, whatever currentPosition held.
        activity1.viewPager.setCurrentItem(0);
        activity1.binding.timerView.setVisibility(View.GONE);
        activity1.binding.scoreView.setVisibility(View.GONE);
        // The loading dialog is dismissed only while the activity is neither finishing nor
        // destroyed.
        if(activity1.loadingDialog != null && activity1.loadingDialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed())
            activity1.loadingDialog.dismiss();
    }
}
