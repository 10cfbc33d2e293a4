/*
 * Switches the search results screen to tab 2 through SearchResultActivity.selectTab, whatever
 * view is clicked; it keeps no state.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.activity.SearchResultActivity;

public final class SearchResultTypeTwoClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        SearchResultActivity.selectTab(2);
    }
}
