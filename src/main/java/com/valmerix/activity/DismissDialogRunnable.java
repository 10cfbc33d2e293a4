/*
 * Runnable that closes a bottom sheet when run, checking isShowing first so a sheet that is
 * already closed is left alone.
 */
package com.valmerix.activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissDialogRunnable implements Runnable {
   public final BottomSheetDialog dialog;

  public DismissDialogRunnable(BottomSheetDialog dialog) {
    this.dialog = dialog;
  }

  @Override // java.lang.Runnable
  public void run() {
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
