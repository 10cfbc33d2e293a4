/*
 * Runs a search when a suggestion is tapped. Without a network it shows the no-internet message.
 * Otherwise it fills the search box with the query, puts the cursor at its end, opens
 * SearchResultActivity for a result and saves the query as a recent search.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.util.CommonUtil;

public final class SearchSuggestionClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final String query;

    public SearchSuggestionClickListener(SearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void onClick(View view) {
        if (!CommonUtil.Companion.isNetworkAvailable(this.activity)) {
            CommonUtil.Companion.showNoInternet(this.activity);
        } else {
            this.activity.searchInput.setText(this.query);
            this.activity.searchInput.setSelection(this.query.length());
            Bundle bundle = new Bundle();
            bundle.putString("query", this.query);
            bundle.putBoolean("FROM_LEARN_SCR", true);
            Intent intent = new Intent(this.activity, SearchResultActivity.class);
            intent.putExtras(bundle);
            // The result comes back to the activity's onActivityResult under request code 9000, so
            // that code must match there.
            this.activity.startActivityForResult(intent, 9000);
            this.activity.saveRecentSearch(this.query);
        }
    }
}
