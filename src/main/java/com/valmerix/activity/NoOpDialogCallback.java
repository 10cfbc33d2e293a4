/*
 * Dialog callback whose button click does nothing, for dialogs needing no follow-up.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class NoOpDialogCallback implements CommonDialog.DialogCallback {
    public NoOpDialogCallback() {
    }

    @Override
    public final void onButtonClick() {
    }
}
