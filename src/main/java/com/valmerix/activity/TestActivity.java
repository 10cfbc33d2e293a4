package com.valmerix.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * A test being attempted, one question a page (extras quizId, courseId, subCourseId, isIncorrect,
 * incorrectQuesList). Later issues fill it in.
 */
public class TestActivity extends BaseActivity {
    public FirebaseAnalytics firebaseAnalytics;
    /** The "submit the test?" dialog, while it is built. */
    public Dialog submitDialog;
    public CountDownTimer countDownTimer;
    public long startTime;
    public long endTime;
    public ViewPager viewPager;
    public QuestionPagerAdapter testAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        startTime = System.currentTimeMillis();
    }

    /** Sends the answers after timeSpent ms, showing message, from the question on page. */
    public void submitTest(long timeSpent, String message, int page) {
    }

    /** The test's question pages. */
    public static class QuestionPagerAdapter {
        /** The submit (or exit) label on the last page, once it is shown. */
        public TextView submitTextView;
        /** True when the last page offers to exit rather than submit. */
        public boolean isExitMode;
    }
}
