/*
 * Handles the reply to a dynamic question-list request made for a TestActivity, and writes the
 * outcome into that activity's fields and views. On error it shows one of three screens: no
 * internet, a limit screen when the error message mentions "infinity", or a generic retry screen.
 * On success it appends the new questions to the activity's shared list and starts either a
 * countdown or a chronometer. It then refreshes the existing pager adapter or builds a new one.
 * The page index and advance flag come from the caller and are reused for a single retry when an
 * empty list arrives while retryDynamicLoad is set.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.QuizPagerAdapter;
import com.valmerix.datamodels.MarkedReviewQuestionsModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

public final class DynamicTestResolver extends ResponseResolver<MarkedReviewQuestionsModel> {
    /**
     * Every callback reads and writes this activity; it is separate from the Activity handed to
     * the superclass.
     */
    public final TestActivity activity;
    /**
     * When true and an adapter already exists, the pager moves one page forward after the new
     * questions are appended.
     */
    public final boolean advance;
    public final int pageIndex;

    /**
     * requestText goes to the superclass together with a fixed request name; pageIndex and advance
     * are kept so success can reissue the same load.
     */
    public DynamicTestResolver(TestActivity testActivity, Activity activity, String requestText, boolean advance, int pageIndex) {
        super(activity, "Test_GetAllQuestionsListDynamic", requestText);
        this.activity = testActivity;
        this.advance = advance;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onError(APIError error) {
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.loadingView.clearAnimation();
        this.activity.contentLayout.setVisibility(8);
        // The no-internet case is checked before the message, so it wins even if the message also
        // mentions the limit.
        if (error.isNoInternet()) {
            this.activity.errorLayout.setVisibility(0);
            this.activity.noInternetLayout.setVisibility(0);
        } else if (!TextUtils.isEmpty(error.getMessage()) && error.getMessage().toLowerCase().contains("infinity")) {
            this.activity.errorLayout.setVisibility(8);
            this.activity.limitLayout.setVisibility(0);
            this.activity.limitMessageText.setText(this.activity.getString(R.string.dynamic_test_limit_message));
            this.activity.limitTitleText.setText(this.activity.getString(R.string.maximum_dynamic_test_limit_reached));
            // The click listener gets this resolver, which gives it access to the activity.
            this.activity.joinInfinityButton.setOnClickListener(new InfinityLimitClickListener(this));
        } else {
            this.activity.errorLayout.setVisibility(0);
            this.activity.limitLayout.setVisibility(8);
            this.activity.errorText.setText(this.activity.getString(R.string.check_connection));
            this.activity.noInternetLayout.setVisibility(8);
            this.activity.retryButton.setVisibility(0);
            this.activity.retryButton.setText(this.activity.getString(R.string.retry));
            this.activity.retryButton.setBackgroundColor(this.activity.getResources().getColor(R.color.red));
            this.activity.retryButton.setAllCaps(true);
        }
    }

    @Override
    public void success(MarkedReviewQuestionsModel markedReviewQuestionsModel) {
        String.valueOf(markedReviewQuestionsModel.getQuestions());
        this.activity.getWindow().addFlags(1024);
        this.activity.testData = markedReviewQuestionsModel.getData();
        // These fields are set before the empty check, so an empty response still marks the data
        // as loaded and restores the start position.
        this.activity.startPosition = this.activity.savedPosition;
        this.activity.isDataLoaded = true;
        if (markedReviewQuestionsModel.getQuestions() == null || markedReviewQuestionsModel.getQuestions().size() == 0) {
            // Only one retry happens: the flag is cleared after the request is reissued with the
            // same page and direction, so a second empty reply shows the no-questions screen.
            if (this.activity.retryDynamicLoad) {
                this.activity.loadDynamicQuestions(this.pageIndex, this.advance);
                this.activity.retryDynamicLoad = false;
                return;
            }
            this.activity.contentLayout.setVisibility(8);
            this.activity.errorLayout.setVisibility(0);
            this.activity.errorText.setText(this.activity.getString(R.string.no_questions_found));
            this.activity.retryButton.setVisibility(0);
            return;
        }
        // The preference is written right after the broadcast, so the broadcast goes out once per
        // preference store rather than once per test.
        if (!this.activity.preferences.getBoolean("user_activation_attempt_test", false)) {
            Intent intent = new Intent("user_activated");
            intent.putExtra("option", "user_activation_attempt_test");
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
            this.activity.preferences.edit().putBoolean("user_activation_attempt_test", true).apply();
        }
        this.activity.errorLayout.setVisibility(8);
        this.activity.contentLayout.setVisibility(0);
        // Questions are appended, not replaced, so later pages build up and the count check
        // compares the running total with requestedQuestionCount.
        this.activity.questions.addAll(markedReviewQuestionsModel.getQuestions());
        if (this.activity.questions.size() < this.activity.requestedQuestionCount) {
            Toast.makeText(this.activity, "Maximum questions available: " + this.activity.questions.size(), 1).show();
        }
        this.activity.questionsLoaded = true;
        TestActivity testActivity = this.activity;
        if (testActivity.isTimedTest) {
            testActivity.timerLayout.setVisibility(0);
            this.activity.pausedLayout.setVisibility(8);
            // The duration scales with the whole list built so far, at 120000 per question; for
            // example, 10 questions give 1200000.
            TestActivity.startTimer(this.activity, testActivity.questions.size() * 120000);
            this.activity.startLayout.setVisibility(8);
        } else {
            testActivity.timerLayout.setVisibility(8);
            this.activity.pausedLayout.setVisibility(8);
            this.activity.chronometer.start();
            this.activity.startLayout.setVisibility(8);
        }
        this.activity.testNameText.setText(this.activity.testName);
        this.activity.introLayout.setVisibility(8);
        PagerAdapter pagerAdapter = this.activity.questionAdapter;
        // An existing adapter means this reply is a later page, so only a data refresh, an
        // optional step forward and the dialog dismissal are needed.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            if (this.advance) {
                ViewPager viewPager = this.activity.questionPager;
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            Dialog dialog = this.activity.loadingDialog;
            if (dialog != null && dialog.isShowing() && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                this.activity.loadingDialog.dismiss();
            }
        } else {
            // On the first load the adapter is built over the activity's shared questions and
            // answeredQuestions lists, and its callbacks get this resolver; the pager then returns
            // to savedPosition.
            this.activity.questionAdapter = new QuizPagerAdapter(true, this.activity, this.activity.questions, this.activity.questionsLoaded, this.activity.testId, true, this.activity.answeredQuestions, false, false, new ReloadCallback(this));
            this.activity.questionAdapter.listener = new PagerCallback(this);
            this.activity.questionAdapter.lastQuestionSubmit = true;
            this.activity.questionPager.getCurrentItem();
            this.activity.questionPager.setAdapter(this.activity.questionAdapter);
            this.activity.questionPager.setCurrentItem(this.activity.savedPosition);
            Log.d("viewpagerpsotion3", "success: " + this.activity.savedPosition);
        }
        // Both timestamps are reset on every successful reply, including later pages.
        this.activity.startTime = System.currentTimeMillis();
        this.activity.questionStartTime = System.currentTimeMillis();
        this.activity.firebaseAnalytics.logEvent("TestScr_first_ques_view", null);
        CommonUtil.Companion.trackScreen(this.activity, "Test Attempt");
        TestActivity testActivity2 = this.activity;
        testActivity2.questionNumberAdapter.notifyDataSetChanged();
        // The screen is tracked twice, once under a generic name and once with the test name.
        CommonUtil.Companion.trackScreen(this.activity, "Dynamic Test: " + testActivity2.testName);
    }
}
