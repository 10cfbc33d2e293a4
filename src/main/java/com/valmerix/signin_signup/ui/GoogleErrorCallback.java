/*
 * Dialog button callback for Google credential warnings; a click does nothing further.
 */
package com.valmerix.signin_signup.ui;

import com.valmerix.commondialog.CommonDialog;

public final class GoogleErrorCallback implements CommonDialog.DialogCallback {
    @Override
    public final void onButtonClick() {
    }
}
