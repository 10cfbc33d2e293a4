/*
 * Callback whose button handler does nothing, for dialogs that need no follow-up when their button
 * is pressed.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.CommonDialog;

public final class EmptyDialogCallback implements CommonDialog.DialogCallback {
    @Override // com.valmerix.commondialog.CommonDialog.DialogCallback
    public final void onButtonClick() {
    }
}
