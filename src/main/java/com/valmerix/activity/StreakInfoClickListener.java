/*
 * Handles the info button on the streak detail screen: it logs a click event, then shows a
 * CommonDialog explaining daily practice streaks, with a single acknowledge button whose callback
 * is empty.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;

public final class StreakInfoClickListener implements View.OnClickListener {

    public final StreakDetailActivityNew activity;

    public StreakInfoClickListener(StreakDetailActivityNew streakDetailActivityNew) {
        this.activity = streakDetailActivityNew;
    }

    @Override
    public final void onClick(View view) {
        StreakDetailActivityNew streakDetailActivityNew = this.activity;
        streakDetailActivityNew.analytics.logEvent("StreaksScr_info_btn_click",null);
        new CommonDialog(streakDetailActivityNew).show("Daily Practice Streaks",
          streakDetailActivityNew.getString(R.string.streak_definition),
          streakDetailActivityNew.getString(R.string.okay_got_it),
          false,
          () -> { });
    }
}
