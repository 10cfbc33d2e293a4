package com.valmerix.adapter;

/** The explore screen's list state shared by its adapters; reset when the screen closes. */
public final class AdapterStateHelper {
    public static int state;

    private AdapterStateHelper() {
    }

    public static void setState(int value) {
        state = value;
    }
}
