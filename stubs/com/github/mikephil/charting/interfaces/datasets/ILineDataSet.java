package com.github.mikephil.charting.interfaces.datasets;

/** Stand-in for MPAndroidChart (not served here): one line of a line chart. */
public interface ILineDataSet {
}
