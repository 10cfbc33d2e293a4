package com.valmerix.activity;

/** Every course recommended for the user's exams (default prefs CAT_ARRAYLIST). Later issues fill it in. */
public class RecommendedCourseActivity extends BaseActivity {
}
