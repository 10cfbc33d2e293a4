package com.valmerix.opencalculator;

import com.valmerix.activity.BaseActivity;

/**
 * The calculator a test may offer (QuizPagerAdapter's calculator button, shown only when the test
 * enables it). No first-commit file holds its body; this holds only what its callers use.
 */
public class MainActivity extends BaseActivity {
}
