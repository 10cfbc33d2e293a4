/*
 * Handles the support choice in the home screen's help popup: it logs the event, dismisses the
 * popup, then opens the input sheet through HomeActivity.showInputSheet.
 */
package com.valmerix.activity;

import android.view.View;

public final class SupportClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SupportClickListener(HomeActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        this.activity.firebaseAnalytics.logEvent("Popup_support_click", null);
        this.activity.alertDialog.dismiss();
        HomeActivity.showInputSheet(this.activity);
    }
}
