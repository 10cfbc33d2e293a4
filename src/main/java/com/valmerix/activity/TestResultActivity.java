package com.valmerix.activity;

/** The result of a submitted test (extras courseId, subCourseId, quizId, quizName, quizGuid, isShowInfo). Later issues fill it in. */
public class TestResultActivity extends BaseActivity {
}
