package com.github.mikephil.charting.interfaces.dataprovider;

/** Stand-in for MPAndroidChart (not served here): the chart a line data set is drawn in. */
public interface LineDataProvider {
}
