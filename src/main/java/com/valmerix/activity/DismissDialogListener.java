/*
 * Closes the given AlertDialog on click; with a null dialog the click does nothing.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;
    
    public DismissDialogListener(AlertDialog dialog) {
          this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
          Dialog dialog = this.dialog;
          if (dialog != null) {
                dialog.dismiss();
          }
    }
}
