package com.valmerix.activity;

/** A study session screen. No first-commit file holds its body; this holds only what its callers use. */
public class StudyActivity extends BaseActivity {
}
