package com.valmerix.util;

import android.app.Activity;
import android.widget.Toast;

/** Small screen helpers the payment screens share. */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** Shows the server's message to the user on the given screen. */
    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
