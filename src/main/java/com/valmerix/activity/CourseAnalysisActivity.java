package com.valmerix.activity;

import com.github.mikephil.charting.charts.LineChart;

/**
 * A course's analysis. Placeholder: no first-commit file holds this screen's body; it holds only what
 * its callers use (ErrorLogConsumer fills its line chart down to the left axis's minimum).
 */
public class CourseAnalysisActivity extends BaseActivity {
    public LineChart chart;
}
