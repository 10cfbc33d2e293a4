package com.github.mikephil.charting.animation;

/** Stand-in for MPAndroidChart (not served here): keeps what the app sets; draws nothing. */
public class Easing {
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;
}
