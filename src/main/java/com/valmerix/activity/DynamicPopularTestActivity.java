package com.valmerix.activity;

/** Popular tests of the chosen exam. Later issues fill it in. */
public class DynamicPopularTestActivity extends BaseActivity {
}
