package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart (not served here): keeps what the app sets; draws nothing. */
public class YAxis extends AxisBase {
    private boolean drawZeroLine;
    private float spaceTop = 10f;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }
}
