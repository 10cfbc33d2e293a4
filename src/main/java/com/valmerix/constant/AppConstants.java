package com.valmerix.constant;

/** App-wide state flags. */
public final class AppConstants {
    private AppConstants() {
    }

    /** True while the ValmeRix Money sheet is on screen. */
    public static boolean isEmoneySheetShown;
}
