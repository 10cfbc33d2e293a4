package com.valmerix.activity;

import com.valmerix.databinding.ActivityTestResultBinding;

/**
 * The result of a submitted test (extras courseId, subCourseId, quizId, quizName, quizGuid,
 * isShowInfo), its score and analysis on pages. Later issues fill it in.
 */
public class TestResultActivity extends BaseActivity {
    public ActivityTestResultBinding binding;
}
