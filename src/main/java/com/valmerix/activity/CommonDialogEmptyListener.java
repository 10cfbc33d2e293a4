/*
 * Dialog button callback that ignores the click; onButtonClick has an empty body.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class CommonDialogEmptyListener implements CommonDialog.DialogCallback {
    @Override
    public final void onButtonClick() {
    }
}
