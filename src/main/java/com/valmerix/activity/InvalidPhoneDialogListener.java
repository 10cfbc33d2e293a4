package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/** The invalid-number message of PhoneVerifyActivity: its button only closes it, and the form stays. */
public final class InvalidPhoneDialogListener implements CommonDialog.DialogCallback {
    @Override
    public void onButtonClick() {
    }
}
