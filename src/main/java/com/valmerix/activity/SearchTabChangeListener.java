/*
 * Logs a separate analytics event when the search screen's pager selects tab 0 or tab 1.
 */
package com.valmerix.activity;

import androidx.viewpager.widget.ViewPager;

public final class SearchTabChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final SearchResultActivity activity;

    public SearchTabChangeListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int selectedTab) {
        SearchResultActivity activity = this.activity;
        // Other page indexes log nothing. Case 1 is the last branch, so it needs no break.
        switch (selectedTab) {
            case 0:
                activity.analytics.logEvent("Search_Screen_Course_Tab_Click", null);
                break;
            case 1:
                activity.analytics.logEvent("Search_Screen_All_Tab_Click", null);
        }
    }
}
