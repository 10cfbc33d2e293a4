/*
 * A dialog callback whose button click does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class EmptyDialogCallback implements CommonDialog.DialogCallback {
    @Override
    public final void onButtonClick() {
    }
}
