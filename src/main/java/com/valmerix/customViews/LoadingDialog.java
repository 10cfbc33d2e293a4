package com.valmerix.customViews;

import android.app.Activity;
import android.app.Dialog;

import com.valmerix.R;

/**
 * The plain loading overlay the plans screen shows while a payment app or the server is asked.
 * At most one is tracked; the field is static, so all callers share it.
 */
public final class LoadingDialog {
    public static Dialog dialog;

    public static void show(Activity activity) {
        if (isShowing() || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_progress);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // The window may already be gone with its activity.
                e.printStackTrace();
            }
        }
        dialog = null;
    }
}
