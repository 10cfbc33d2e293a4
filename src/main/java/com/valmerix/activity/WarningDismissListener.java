package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/**
 * Dialog callback whose button does nothing, used to close the reply warning dialog.
 */
public final class WarningDismissListener implements CommonDialog.DialogCallback {
    public WarningDismissListener() {
    }

    @Override
    public final void onButtonClick() {
    }
}
