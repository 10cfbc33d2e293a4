/*
 * Keeps the test result screen in step with its pager. It records the selected tab, logs which tab
 * was opened, and toggles the bottom bar.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

public final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final TestResultActivity activity;

    public TabPageChangeListener(TestResultActivity activity) { this.activity = activity; }

    @Override
    public void onPageSelected(int position) {
        TestResultActivity act = activity;
        act.currentTab = position;
        // Page 1 is the solution tab and always hides the bottom bar. Every other page shows the
        // bar unless hideScorecardTab is set.
        if (position == 1) {
            ((RelativeLayout) act.binding.bottomBarLayout).setVisibility(View.GONE);
            act.analytics.logEvent("TestResultScr_solution_tab_click", null);
        } else {
            act.analytics.logEvent("TestResultScr_scorecard_tab_click", null);
            ((RelativeLayout) act.binding.bottomBarLayout).setVisibility(act.hideScorecardTab ? View.GONE : View.VISIBLE);
        }
    }
}
