/*
 * Dialog show listener whose onShow does nothing.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

public final class NoOpShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
    }
}
