package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart (not served here): keeps what the app sets; draws nothing. */
public class Description extends ComponentBase {
}
