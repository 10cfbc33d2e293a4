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
        TestModeChooseActivity a = activity;
        boolean practice = a.binding.rbPractice.isChecked();
        a.analytics.logEvent(practice ? "TestModeScr_practice_start" : "TestModeScr_test_start", null);
        Bundle bundle = new Bundle();
        bundle.putString("quizId", a.quizId);
        bundle.putString("quizGuid", a.quizGuid);
        bundle.putString("courseId", a.courseId);
        bundle.putString("subCourseId", a.subCourseId);
        bundle.putString("quizName", a.startQuiz.getTestName());
        bundle.putInt("duration", a.startQuiz.getDuration());
        bundle.putBoolean("isPracticeMode", practice);
        bundle.putString("source", a.source);
        bundle.putInt("sourceType", a.sourceType);
        bundle.putString("sourceId", a.sourceId);
        bundle.putInt("position", a.position);
        bundle.putString("docsVideosList", new Gson().toJson(a.contentPages));
        Intent intent = new Intent(a, TestActivity.class);
        intent.putExtras(bundle);
        a.startActivity(intent);
        a.finish();
    }
}
