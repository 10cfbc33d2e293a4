/*
 * Dialog button callback for Google sign-up errors; a click triggers no further action.
 */
package com.valmerix.signin_signup.ui;

import com.valmerix.commondialog.CommonDialog;

public final class GoogleAccountErrorCallback implements CommonDialog.DialogCallback {
    @Override
    public final void onButtonClick() {
    }
}
