/*
 * Dialog button callback whose click handler is empty, so a button click runs nothing here.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class ConfirmCallback implements CommonDialog.DialogCallback {

    @Override
    public void onButtonClick() {

    }

}
