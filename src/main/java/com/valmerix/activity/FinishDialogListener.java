/*
 * Closes the editor screen when a dialog button using this listener is pressed; which button was
 * pressed is ignored.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

public final class FinishDialogListener implements DialogInterface.OnClickListener {
    public final EditorActivity activity;

    public FinishDialogListener(EditorActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
