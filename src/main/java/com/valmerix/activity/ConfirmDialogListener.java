/*
 * Dialog button callback whose onButtonClick does nothing when the button is pressed.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class ConfirmDialogListener implements CommonDialog.DialogCallback {
    @Override
    public final void onButtonClick() {
    }
}
