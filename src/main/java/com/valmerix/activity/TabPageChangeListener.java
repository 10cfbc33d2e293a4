package com.valmerix.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Updates the footer and analytics whenever the result pager lands on a page.
 */
public final class TabPageChangeListener extends ViewPager.l {
    public final TestResultActivity activity;

    public TabPageChangeListener(TestResultActivity activity) { this.activity = activity; }

    @Override
    public void d(int position) {
        TestResultActivity act = activity;
        // Stored first so the activity knows the current tab even if logging fails.
        act.selectedTab = position;
        // Position 1 is the solution tab; it never shows the footer.
        if (position == 1) {
            ((RelativeLayout) act.binding.footerLayout).setVisibility(View.GONE);
            act.analytics.logEvent("TestResultScr_solution_tab_click", null);
        } else {
            act.analytics.logEvent("TestResultScr_scorecard_tab_click", null);
            ((RelativeLayout) act.binding.footerLayout).setVisibility(act.hideScorecardTab ? View.GONE : View.VISIBLE);
        }
    }
}
