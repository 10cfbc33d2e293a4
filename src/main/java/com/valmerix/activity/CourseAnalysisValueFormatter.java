package com.valmerix.activity;

/**
 * Chart value formatter that reads the activity's decimalFormat at each call.
 */
public final class CourseAnalysisValueFormatter extends com.github.mikephil.charting.formatter.f {
    public final CourseAnalysisActivity activity;

    public CourseAnalysisValueFormatter(CourseAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String a(float value) {
        return this.activity.decimalFormat.format(value);
    }

}
