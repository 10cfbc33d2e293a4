/*
 * Formats chart values for the charting library through the AnalysisFragment's decimalFormat, read
 * again on every call, so a change to that format changes the output.
 */
package com.valmerix.activity;

public final class CourseAnalysisValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    public final com.valmerix.fragment.AnalysisFragment activity;

    public CourseAnalysisValueFormatter(com.valmerix.fragment.AnalysisFragment activity) {
        this.activity = activity;
    }

    @Override
    public final String getFormattedValue(float value) {
        return this.activity.decimalFormat.format(value);
    }

}
