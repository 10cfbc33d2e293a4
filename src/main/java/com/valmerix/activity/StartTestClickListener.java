/*
 * Reads the mode screen's fields at tap time, so the ids and the startQuiz reply must already be
 * filled when the button is pressed. The chosen mode is logged to Firebase before the TestActivity
 * intent is sent.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;

/**
 * The mode screen's start button: opens the test with the chosen mode (practice shows each answer
 * as it is checked) and closes the mode screen.
 */
public final class StartTestClickListener implements View.OnClickListener {
    public final TestModeChooseActivity activity;

    public StartTestClickListener(TestModeChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TestModeChooseActivity testModeActivity = activity;
        // Only a checked practice radio counts as practice; anything else runs in test mode.
        boolean practice = testModeActivity.binding.rbPractice.isChecked();
        testModeActivity.analytics.logEvent(practice ? "TestModeScr_practice_start" : "TestModeScr_test_start", null);
        Bundle bundle = new Bundle();
        bundle.putString("quizId", testModeActivity.quizId);
        bundle.putString("quizGuid", testModeActivity.quizGuid);
        bundle.putString("courseId", testModeActivity.courseId);
        bundle.putString("subCourseId", testModeActivity.subCourseId);
        // The name and duration come from the startQuiz reply that StartQuizCallback stored.
        bundle.putString("quizName", testModeActivity.startQuiz.getTestName());
        bundle.putInt("duration", testModeActivity.startQuiz.getDuration());
        bundle.putBoolean("isPracticeMode", practice);
        bundle.putString("source", testModeActivity.source);
        bundle.putInt("sourceType", testModeActivity.sourceType);
        bundle.putString("sourceId", testModeActivity.sourceId);
        bundle.putInt("position", testModeActivity.position);
        // The content pages travel as a single Gson JSON string rather than as objects in the
        // Bundle.
        bundle.putString("docsVideosList", new Gson().toJson(testModeActivity.contentPages));
        Intent intent = new Intent(testModeActivity, TestActivity.class);
        intent.putExtras(bundle);
        testModeActivity.startActivity(intent);
        // Finishing removes the mode screen from the back stack, so leaving the test does not
        // return to it.
        testModeActivity.finish();
    }
}
