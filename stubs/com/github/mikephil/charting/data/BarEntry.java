package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart (not served here): keeps what the app sets; draws nothing. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
