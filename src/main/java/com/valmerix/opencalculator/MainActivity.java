package com.valmerix.opencalculator;

import com.valmerix.activity.BaseActivity;

/**
 * The calculator a test may offer (QuizPagerAdapter's calculator button, shown only when the test
 * enables it). Later issues fill it in.
 */
public class MainActivity extends BaseActivity {
}
