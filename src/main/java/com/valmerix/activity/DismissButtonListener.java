/*
 * Dialog button listener that dismisses the dialog whichever button was pressed; the stored
 * buttonType picks a switch branch, and both branches dismiss.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

public final class DismissButtonListener implements DialogInterface.OnClickListener {

    /**
     * Set at construction; the which argument passed by the dialog is not consulted.
     */
    public final int buttonType;

    public DismissButtonListener(int buttonId) {
        this.buttonType = buttonId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.buttonType) {

            case 0: {
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
            }
        }
    }
}
