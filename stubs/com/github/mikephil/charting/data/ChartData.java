package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Arrays;
import java.util.List;

/** Stand-in for MPAndroidChart (not served here): keeps what the app sets; draws nothing. */
public class ChartData<T> {
    private final List<T> dataSets;
    private ValueFormatter valueFormatter;
    private Typeface valueTypeface;

    @SafeVarargs
    public ChartData(T... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * The library hands the formatter to each data set; this stub only stores it.
     */
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }
}
