/*
 * Handles the Search_Course_AutoComplete response for SearchActivity. Both outcomes stop and hide
 * the progress wheel. On an error or an empty result the activity's suggestion list is cleared;
 * otherwise it is replaced with the titles of the first results. The activity's adapter is
 * notified after every change.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.SearchSuggestion;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ProgressWheel;

import java.util.ArrayList;

public final class SearchAutoCompleteResolver extends ResponseResolver<ArrayList<SearchSuggestion>> {

    public final SearchActivity searchActivity;

    public final ProgressWheel progressWheel;

    public SearchAutoCompleteResolver(SearchActivity searchActivity1, Activity activity, String requestText, ProgressWheel progressWheel) {
        super(activity, "Search_Course_AutoComplete", requestText);
        searchActivity = searchActivity1;
        this.progressWheel = progressWheel;
    }

    @Override
    public final void onError(APIError aPIError) {
        progressWheel.stopSpinning();
        progressWheel.setVisibility(8);
        searchActivity.suggestions.clear();
        searchActivity.suggestionAdapter.notifyDataSetChanged();
    }

    @Override
    public void success(ArrayList<SearchSuggestion> arrayList) {
        progressWheel.stopSpinning();
        progressWheel.setVisibility(8);
        // Old suggestions are only cleared once a response arrives, so they stay in the list while
        // a request is pending.
        if (arrayList.size() != 0) {
            searchActivity.suggestions.clear();
            // at most 10 suggestions are shown
            for (int i = 0; i < Math.min(arrayList.size(), 10); i++) {
                searchActivity.suggestions.add(arrayList.get(i).getTitle());
            }
            searchActivity.suggestionAdapter.notifyDataSetChanged();
        } else {
            searchActivity.suggestions.clear();
            searchActivity.suggestionAdapter.notifyDataSetChanged();
        }
    }
}
