package com.valmerix.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/** One toast at a time: a new one replaces the one still showing. */
public final class ToastUtil {
    private static Toast current;
    /** The phone-number popup while it shows (its button opens the phone screen and closes it). */
    public static android.app.AlertDialog alertDialog;

    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        cancel();
        current = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        current.show();
    }

    public static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    /** Tells a guest that this needs a signed-up, verified account; message adds to it. */
    public static void showLoginPrompt(Activity activity, String message) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        show(activity, "Please sign up or log in to continue" + (message == null || message.isEmpty() ? "" : ": " + message));
    }
}
