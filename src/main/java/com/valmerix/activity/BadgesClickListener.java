/*
 * Opens the badge detail view from the streak screen when clicked. It logs an analytics event
 * first, then passes along the title and subtitle currently shown in the badge layout.
 */
package com.valmerix.activity;

import android.view.View;

public final class BadgesClickListener implements View.OnClickListener {
    public final StreakDetailActivityNew activity;

    public BadgesClickListener(StreakDetailActivityNew activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        StreakDetailActivityNew act = activity;
        act.analytics.logEvent("StreakScr_badges_click", null);
        StreakDetailActivityNew.showBadgeDetails(act, act.binding.badgeLayout.tvBadgeTitle.getText().toString(),
                act.binding.badgeLayout.tvBadgeSubtitle.getText().toString());
    }
}
