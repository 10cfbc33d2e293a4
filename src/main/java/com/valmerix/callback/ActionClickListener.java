package com.valmerix.callback;

import android.content.DialogInterface;

/** The buttons of a CommonDialog, each handed the dialog, and its "don't show again" choice. */
public interface ActionClickListener {
    void onPositiveClicked(DialogInterface dialog);

    void onNegativeClicked(DialogInterface dialog);

    void onNeutralClicked(DialogInterface dialog);

    void dontShowClicked(String buttonName);
}
