package com.valmerix.activity;

import android.view.View;

/** Shown when a screen could not load its data (extra "screen_name"). */
public class ErrorActivity extends Hilt_ErrorActivity {

    /** The retry button: back to the screen that failed, which loads again. */
    public static void onButtonClick(ErrorActivity activity, View v) {
        activity.finish();
    }
}
