/*
 * Handles the recommendations response. On success it stores the response as JSON, together with
 * the current date, in the fragment's preferences, then shows the data if the fragment is still
 * added and the response is not null; errors are ignored.
 */
package com.valmerix.fragment;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.datamodels.RecommendationResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.DateUtil;
import com.google.gson.Gson;

public final class RecommendationsResolver extends ResponseResolver<RecommendationResponse> {
    public final RecommendedDocFragment fragment;

    public RecommendationsResolver(RecommendedDocFragment fragment, FragmentActivity fragmentActivity, String requestText) {
        super(fragmentActivity, "Recommendations", requestText);
        this.fragment = fragment;
    }

    @Override
    public final void onError(APIError error) {
    }

    @Override
    public void success(RecommendationResponse response2) {
        RecommendedDocFragment recommendedDocFragment = this.fragment;
        // Written before the isAdded check, so the cache is updated even after the fragment leaves
        // its activity; Gson writes a null response as the JSON text null.
        recommendedDocFragment.preferences.edit().putString("RECOMMENDED_API_RESPONSE", new Gson().toJson(response2)).apply();
        recommendedDocFragment.preferences.edit().putString("RECOMENDATION_API_DATE", DateUtil.getCurrentDate()).apply();
        if (recommendedDocFragment.isAdded() && response2 != null) {
            recommendedDocFragment.showRecommendations(response2);
        }
    }
}
