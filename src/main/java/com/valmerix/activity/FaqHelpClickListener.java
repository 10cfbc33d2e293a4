/*
 * Click handler for the FAQ option of the home screen's help popup: it logs an analytics event,
 * dismisses the activity's alertDialog and then opens the FAQ screen.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

public final class FaqHelpClickListener implements View.OnClickListener {
  public final HomeActivity activity;

    public FaqHelpClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.firebaseAnalytics.logEvent("Popup_NeedHelp_FAQ_click", null);
    this.activity.alertDialog.dismiss();
    this.activity.startActivity(new Intent(this.activity, FAQActivity.class));
  }
}
