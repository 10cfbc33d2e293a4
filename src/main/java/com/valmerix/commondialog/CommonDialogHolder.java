package com.valmerix.commondialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/** A question dialog with a positive and a negative button; nothing shows over a finishing screen. */
public class CommonDialogHolder {
    private final Activity activity;
    /** The dialog on screen, once shown. */
    public AlertDialog dialog;
    /** Told when the dialog's single button is tapped. */
    public CommonDialog.DialogCallback helper;

    public CommonDialogHolder(Activity activity) {
        this.activity = activity;
    }

    /** Called after a button closed the dialog. */
    public interface CommonDialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public void show(String title, String message, String positiveText, String negativeText, boolean cancelable,
            CommonDialogListener listener) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(positiveText, (dialog, which) -> listener.onPositiveClick())
                .setNegativeButton(negativeText, (dialog, which) -> listener.onNegativeClick())
                .show();
    }
}
