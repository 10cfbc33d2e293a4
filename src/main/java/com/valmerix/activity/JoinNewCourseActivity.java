package com.valmerix.activity;

/** Where a signed-in user picks the exams to prepare for. */
public class JoinNewCourseActivity extends BaseActivity {
}
