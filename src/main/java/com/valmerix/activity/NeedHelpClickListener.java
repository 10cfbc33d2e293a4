/*
 * Click handler that logs ScheduleCall_NeedHelp, dismisses HomeActivity's alert dialog and then
 * opens ScheduleCallBackActivity.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

public final class NeedHelpClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public NeedHelpClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HomeActivity activity = this.activity;
        // firebaseAnalytics and alertDialog are used without null checks, so both must be set
        // before any click.
        activity.firebaseAnalytics.logEvent("ScheduleCall_NeedHelp", null);
        activity.alertDialog.dismiss();
        activity.startActivity(new Intent(activity, ScheduleCallBackActivity.class));
    }
}
