package com.valmerix.activity;

/** A study session screen. Later issues fill it in. */
public class StudyActivity extends BaseActivity {
}
