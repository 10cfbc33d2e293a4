/*
 * Click handler for the call button of the office-hours bottom sheet: it asks the activity to call
 * support and then dismisses the sheet.
 */
package com.valmerix.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ScheduleCallDismissListener implements View.OnClickListener {
  public final BottomSheetDialog dialog;
    public final ScheduleCallBackActivity activity;

  public ScheduleCallDismissListener(ScheduleCallBackActivity context, BottomSheetDialog dialog) {
      this.activity = context;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
      activity.callSupport();
    this.dialog.dismiss();
  }
}
