/*
 * Closes TestModeChooseActivity when the dialog's button is pressed: CommonDialog calls
 * onButtonClick, which finishes the activity passed in at construction.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/** The test-removed dialog's button: closes the mode screen. */
public final class DialogDismissCallback implements CommonDialog.DialogCallback {
    public final TestModeChooseActivity activity;

    public DialogDismissCallback(TestModeChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        activity.finish();
    }
}
