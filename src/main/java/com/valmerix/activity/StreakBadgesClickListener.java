/*
 * Logs the badges analytics event and opens badge details using the title and subtitle currently
 * shown in the streak screen's badge layout.
 */
package com.valmerix.activity;

import android.view.View;

public final class StreakBadgesClickListener implements View.OnClickListener {
    public final StreakDetailActivityNew activity;

    public StreakBadgesClickListener(StreakDetailActivityNew streakDetailActivityNew) {
        this.activity = streakDetailActivityNew;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StreakDetailActivityNew streakDetailActivityNew = this.activity;
        streakDetailActivityNew.analytics.logEvent("StreakScr_badges_click", null);
        // The texts are read from the TextViews at click time, so the details match whatever the
        // badge layout last displayed.
        StreakDetailActivityNew.showBadgeDetails(streakDetailActivityNew, streakDetailActivityNew.binding.badgeLayout.tvTitle.getText().toString(), streakDetailActivityNew.binding.badgeLayout.tvSubtitle.getText().toString());
    }
}
