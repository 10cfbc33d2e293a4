package com.valmerix.constant;

/** App-wide state flags. */
public final class AppConstants {
    private AppConstants() {
    }

    /** True while the ValmeRix Money sheet is on screen. */
    public static boolean isEmoneySheetShown;

    // The plans screen (K1): default-prefs keys it writes, and the icon of the package on offer.
    public static final String KEY_IS_INFINITY = "is_infinity";
    public static final String KEY_SELECTED_PLAN_INDEX = "selected_plan_index";
    public static final String KEY_SELECTED_PLAN = "selected_plan";
    public static String bundleIconPath = "";
}
