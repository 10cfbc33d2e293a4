/*
 * Click listener that holds one BottomSheetDialog from its constructor and calls dismiss on it
 * whenever the view it is attached to is clicked.
 */
package com.valmerix.activity;

import android.view.View;

/**
 * Dismisses the given bottom sheet when clicked.
 */
public final class BottomSheetDismissListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;

    public BottomSheetDismissListener(com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog) {
        this.bottomSheetDialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View v) {
        bottomSheetDialog.dismiss();
    }
}
