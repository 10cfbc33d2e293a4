/*
 * Turns the server's answer to a dynamic test request into a ready test screen, filling
 * TestActivity's views and fields directly. On failure it shows one of three views: no internet, a
 * limit view offering the plans when the error message mentions "infinity", or a generic retry
 * view. On success it stops the loading indicators and loads the questions. It then picks a
 * countdown or a stopwatch, groups questions by section when they have one, builds the pager
 * adapter with its listener and opens the first question. Screen fields such as testMode,
 * isTimedTest and delayedTaskDisabled are read here, so they have to be set before the response
 * arrives.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.adapter.QuizPagerAdapter;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.MarkedReviewQuestionsModel;
import com.valmerix.datamodels.Question;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.google.gson.Gson;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

// Handles the question response of a dynamic test and sets up the test screen.
public final class DynamicCourseTestResolver extends ResponseResolver<MarkedReviewQuestionsModel> {
    public final TestActivity testActivity;

    public DynamicCourseTestResolver(TestActivity testActivity, Activity activity, String message) {
        // "Test_Dynamic_Course" is the tag handed to the base resolver together with the request
        // text.
        super(activity, "Test_Dynamic_Course", message);
        this.testActivity = testActivity;
    }

    @Override
    public final void onError(APIError error) {
        // Loading and content are hidden first in every error case, so only the chosen error view
        // remains.
        TestActivity activity = this.testActivity;
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.clearAnimation();
        activity.contentLayout.setVisibility(View.GONE);
        if (error.isNoInternet()) {
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.noInternetLayout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(error.getMessage()) && error.getMessage().toLowerCase().contains("infinity")) {
            activity.errorLayout.setVisibility(View.GONE);
            activity.limitLayout.setVisibility(View.VISIBLE);
            activity.limitMessageText.setText(activity.getString(R.string.dynamic_test_limit_message));
            activity.limitTitleText.setText(activity.getString(R.string.maximum_dynamic_test_limit_reached));
            // The join button hands the test's course, category and bundle to the payment screen
            // and closes the test, so back does not return to the failed load.
            activity.joinInfinityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CommonUtil.Companion.trackScreenClick(activity, "Test Screen Dynamic Test limit");
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", activity.courseId);
                    bundle.putString("catId", activity.catId);
                    bundle.putString("catName", activity.catName);
                    bundle.putString("source", "Dynamic Test limit reached");
                    bundle.putString("ad_text", "Maximum dynamic test attempt limit reached");
                    bundle.putInt("bundleId", activity.bundleId);
                    bundle.putBoolean("isInfinity", activity.isInfinity);
                    Intent intent = new Intent(activity, PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.firebaseAnalytics.logEvent("DynamicTestScreen_join_infinity_text", null);
                    activity.finish();
                }
            });
        } else {
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.limitLayout.setVisibility(View.GONE);
            activity.errorText.setText(activity.getString(R.string.check_connection));
            activity.noInternetLayout.setVisibility(View.GONE);
            activity.retryButton.setVisibility(View.VISIBLE);
            activity.retryButton.setText(activity.getString(R.string.retry));
            activity.retryButton.setBackgroundColor(activity.getResources().getColor(R.color.red));
            activity.retryButton.setAllCaps(true);
        }
    }

    @Override
    public void success(MarkedReviewQuestionsModel questionResponse) {
        Gson gson = new Gson();
        gson.toJson(questionResponse);
        TestActivity activity = this.testActivity;
        activity.getWindow().addFlags(1024);
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.clearAnimation();
        // Both pending loading runnables are removed, so neither the loading text nor the timeout
        // fires once a response has come; responseReceived records the same.
        activity.loadingHandler.removeCallbacks(activity.loadingTextRunnable);
        activity.loadingHandler.removeCallbacks(activity.loadingTimeoutRunnable);
        activity.responseReceived = true;
        // A null body, a null list or an empty list all end here, before the activation broadcast,
        // the delayed task or any timer starts.
        if (questionResponse == null || questionResponse.getQuestions() == null || questionResponse.getQuestions().size() == 0) {
            activity.contentLayout.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.errorText.setText(activity.getString(R.string.no_questions_found));
            activity.retryButton.setVisibility(View.VISIBLE);
            return;
        }

        // The flag is stored after sending, so the user_activated broadcast goes out only on the
        // first successful dynamic test load while those preferences last.
        if (!activity.preferences.getBoolean("user_activation_dynamic_test", false)) {
            Intent intent = new Intent("user_activated");
            intent.putExtra("option", "user_activation_dynamic_test");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            activity.preferences.edit().putBoolean("user_activation_dynamic_test", true).apply();
        }

        // The delayed task runs 10,000 ms after the questions show, unless the screen disabled it.
        if (!activity.delayedTaskDisabled) {
            activity.delayedTaskHandler.postDelayed(activity.delayedTask, 10 * 1000);
        }
        activity.errorLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.questions.clear();

        // In any mode other than "0", each question is tagged with the mode and inserted at the
        // front, so a response A, B, C becomes C, B, A. Mode "0" keeps the response order.
        if (!activity.testMode.equalsIgnoreCase("0")) {
            ArrayList<Question> newList = activity.questions;
            List<Question> allItems = questionResponse.getQuestions();
            for (Question question : allItems) {
                question.setTestMode(activity.testMode);
                newList.add(0, question);
            }
        } else {
            activity.questions.addAll(questionResponse.getQuestions());
        }
        // For example, with 20 requested and 15 returned, the user is told 15 are available and
        // the test goes on with those.
        if (activity.questions.size() < activity.requestedQuestionCount) {
            Toast.makeText(activity, "Maximum questions available: " + activity.questions.size(), Toast.LENGTH_LONG).show();
        }

        activity.questionsLoaded = true;
        if (activity.isTimedTest) {
            activity.timerLayout.setVisibility(View.VISIBLE);
            activity.stopwatchLayout.setVisibility(View.GONE);
            // The countdown allows two minutes per question, in milliseconds: 25 questions give 25
            // × 1000 × 120 = 3,000,000 ms, which is 50 minutes.
            TestActivity.startTimer(activity, activity.questions.size() * 1000 * 120);
            activity.stopwatchControls.setVisibility(View.GONE);
        } else {
            activity.timerLayout.setVisibility(View.GONE);
            activity.stopwatchLayout.setVisibility(View.VISIBLE);
            activity.chronometer.start();
            activity.stopwatchControls.setVisibility(View.VISIBLE);
        }
        // A non-"0" mode hides the stopwatch even for an untimed test.
        if (!activity.testMode.equalsIgnoreCase("0")) {
            activity.stopwatchLayout.setVisibility(View.GONE);
        }

        activity.testNameText.setText(activity.testName);
        for (Question question : activity.questions) {
            if (!TextUtils.isEmpty(question.getAnswer()) && !TextUtils.isEmpty(question.getAnswerFlag())) {
                question.getAnswerFlag().equalsIgnoreCase("N");
            }
        }

        // Only the first question decides whether sections are used; later questions without a
        // section are left out of both maps.
        if (!TextUtils.isEmpty(activity.questions.get(0).getSection())) {
            // map keeps the first question of each section, in the order the sections first
            // appear, while sectionQuestions keeps every question per section. Sections A, A, B
            // give map {A: q1, B: q3} and sectionQuestions {A: [q1, q2], B: [q3]}.
            LinkedHashMap<String, Question> map = new LinkedHashMap<>();
            activity.sectionQuestions = new LinkedHashMap<>();
            for (Question question : activity.questions) {
                if (!TextUtils.isEmpty(question.getSection())) {
                    ArrayList<Question> questionsTemp;
                    if (activity.sectionQuestions.containsKey(question.getSection())) {
                        questionsTemp = activity.sectionQuestions.get(question.getSection());
                    } else {
                        questionsTemp = new ArrayList<>();
                    }
                    questionsTemp.add(question);
                    activity.sectionQuestions.put(question.getSection(), questionsTemp);
                }
                if (!TextUtils.isEmpty(question.getSection())) {
                    if (!map.containsKey(question.getSection())) {
                        map.put(question.getSection(), question);
                    }
                }
            }
            TestActivity.showSections(activity, map);
            activity.questionPanelBinding.sectionTabs.setVisibility(View.GONE);
        } else {
            activity.sectionHeader.setVisibility(View.GONE);
        }

        activity.updateAnsweredCount();
        activity.updatePalette();
        if (activity.isTimedTest) {
            // The two adapters differ only in the fourth argument: false for a timed test, and
            // questionsLoaded (true by now) for an untimed one. A tap in either opens the question
            // panel.
            activity.questionAdapter = new QuizPagerAdapter(false,
                    activity,
                    activity.questions,
                    false,
                    activity.testId,
                    false,
                    new HashMap<>(),
                    false,
                    activity.questionSettings,
                    new ItemClickCallback2() {
                        @Override
                        public final void onItemClick(int position, View view) {
                            activity.showQuestionPanel(true);
                        }
                    });
        } else {
            activity.questionAdapter = new QuizPagerAdapter(false,
                    activity,
                    activity.questions,
                    activity.questionsLoaded,
                    activity.testId,
                    false,
                    new HashMap<>(),
                    false,
                    activity.questionSettings,
                    new ItemClickCallback2() {
                        @Override
                        public final void onItemClick(int position, View view) {
                            activity.showQuestionPanel(true);
                        }
                    });
        }

        activity.questionAdapter.listener = new QuizPagerAdapter.QuizListener() {
            @Override
            public void onQuestionChanged(int questionNo) {
                // -1 and positions past the end are ignored; a valid position triggers the panel's
                // navigate button, which does the move.
                if (questionNo != -1 && questionNo < activity.questions.size()) {
                    activity.questionPanelBinding.navigateButton.performClick();
                }
            }

            @Override
            public void onSubmit() {
                activity.submitButton.performClick();
            }

            @Override
            public void onQuestionShown() {
                activity.updatePalette();
                activity.updateAnsweredCount();
            }

            @Override
            public void onTimerToggled(boolean visible) {
                activity.showQuestionPanel(visible);
                activity.refreshQuestionView();

                // Only an untimed test resumes its stopwatch when the timer view is toggled.
                if (!activity.isTimedTest) {
                    TestActivity.resumeStopwatch(activity);
                }
            }

            @Override
            public void onReset() {
                // A reset schedules the same delayed task again, after 3,000 ms instead of 10,000,
                // whether or not delayedTaskDisabled is set.
                activity.delayedTaskHandler.postDelayed(activity.delayedTask, 3 * 1000);
            }
        };
        activity.questionAdapter.isUntimed = !activity.isTimedTest;

        // Both start times are taken just before the adapter is attached, so the first question's
        // timing starts when it is shown.
        activity.startTime = System.currentTimeMillis();
        activity.questionStartTime = System.currentTimeMillis();
        activity.questionPager.setAdapter(activity.questionAdapter);
        activity.firebaseAnalytics.logEvent("TestScr_first_ques_view", null);
        CommonUtil.Companion.trackScreen(activity, "Test Attempt");
        TestActivity.startQuestionTimer(activity);
        activity.questionPager.setCurrentItem(0);

        if (!activity.testMode.equalsIgnoreCase("0")) {
            // One second after the pager opens, the test mode is applied to the first page only.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.questionAdapter.applyTestMode(0, activity.testMode);
                }
            }, 1000);
        }

        CommonUtil.Companion.trackScreen(activity, "Dynamic Test: " + activity.testName);
    }
}
