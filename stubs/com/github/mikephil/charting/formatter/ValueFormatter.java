package com.github.mikephil.charting.formatter;

/** Stand-in for MPAndroidChart (not served here): keeps what the app sets; draws nothing. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
