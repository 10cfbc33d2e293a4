/*
 * Click listener that dismisses the bottom sheet dialog given at construction, whatever view was
 * clicked.
 */
package com.valmerix.activity;

import android.view.View;

public final class DismissSheetListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public DismissSheetListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.sheet = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.sheet.dismiss();
    }
}
