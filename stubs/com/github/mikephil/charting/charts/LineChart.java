package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;

/**
 * Stand-in for MPAndroidChart's LineChart (the library is not served here): a plain view that takes the
 * app's calls; it draws no chart.
 */
public class LineChart extends Chart {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final YAxis axisLeft = new YAxis();

    public YAxis getAxisLeft() {
        return axisLeft;
    }
}
