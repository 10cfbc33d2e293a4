/*
 * Dialog button listener that closes the EditorActivity's current dialog when a button is pressed.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    public final EditorActivity activity;

    public DismissDialogListener2(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        androidx.appcompat.app.AppCompatDialog dialog = this.activity.dialog;
        // The dialog field is read at click time and may be null, in which case the click does
        // nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
