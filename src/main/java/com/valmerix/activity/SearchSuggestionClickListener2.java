/*
 * Click handler for one search suggestion. Without network it only shows the no-internet notice.
 * Otherwise it puts the query in the search box, opens SearchResultActivity with it and saves it
 * as a recent search.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.util.CommonUtil;

public final class SearchSuggestionClickListener2 implements View.OnClickListener {
    public final SearchActivity activity;
    public final String query;

    public SearchSuggestionClickListener2(SearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
            CommonUtil.Companion.showNoInternet(activity);
            return;
        }

        activity.searchInput.setText(query);
        // Puts the cursor after the inserted text; for "algebra" it lands at position 7.
        activity.searchInput.setSelection(query.length());

        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        bundle.putBoolean("FROM_LEARN_SCR", true);

        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtras(bundle);
        // The result comes back to SearchActivity with request code 9000; the recent search is
        // saved only after launching.
        activity.startActivityForResult(intent, 9000);

        activity.saveRecentSearch(query);
    }
}
