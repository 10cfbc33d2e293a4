package com.valmerix.commondialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.valmerix.callback.ActionClickListener;

/** A message dialog with one button; nothing shows over a finishing or destroyed screen. */
public class CommonDialog {
    private final Activity activity;

    public CommonDialog(Activity activity) {
        this.activity = activity;
    }

    /** Called after the button closed the dialog. */
    public interface DialogCallback {
        void onButtonClick();
    }

    /** Told when a screen's message dialog has closed (the edit-profile error closes the screen). */
    public interface OnDialogClosedListener {
        void onDialogClosed();
    }

    public void show(String title, String message, String buttonText, boolean cancelable, DialogCallback callback) {
        show(new AlertDialog.Builder(activity).setPositiveButton(buttonText, (dialog, which) -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onButtonClick();
            }
        }), title, message, cancelable);
    }

    /** The button is the listener's neutral one; the listener closes the dialog. */
    public void show(String title, String message, String buttonText, boolean cancelable, ActionClickListener listener) {
        show(new AlertDialog.Builder(activity).setNeutralButton(buttonText, (dialog, which) -> listener.onNeutralClicked(dialog)),
                title, message, cancelable);
    }

    private void show(AlertDialog.Builder builder, String title, String message, boolean cancelable) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        builder.setTitle(title).setMessage(message).setCancelable(cancelable).show();
    }
}
