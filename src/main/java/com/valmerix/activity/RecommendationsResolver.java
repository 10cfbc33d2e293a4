/*
 * Caches the recommendations reply for RecommendedDocActivity. When the reply carries content, it
 * also puts the list and its JSON on the activity. onError does nothing.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.RecommendationResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.DateUtil;
import com.google.gson.Gson;

public final class RecommendationsResolver extends ResponseResolver<RecommendationResponse> {
    public final RecommendedDocActivity activity;
    public RecommendationsResolver(RecommendedDocActivity recommendedDocActivity, Activity act, String s){
        super(act,"Recommendations",s);
        activity = recommendedDocActivity;
    }
    @Override
    public final void onError(APIError error) {}
    @Override
    public void success(RecommendationResponse recommendationResponse) {
        // The whole reply and the current date are saved before the content check, so an empty or
        // null list is still cached and date-stamped.
        activity.preferences.edit().putString("RECOMMENDED_API_RESPONSE",new Gson().toJson(recommendationResponse)).apply();
        activity.preferences.edit().putString("RECOMENDATION_API_DATE", DateUtil.getCurrentDate()).apply();

        if(recommendationResponse.getContents() != null) {
            // An empty list returns early and leaves the activity's earlier recommendations and
            // JSON unchanged.
            if (recommendationResponse.getContents().size() == 0)
                return;
            activity.recommendations = recommendationResponse.getContents();
            activity.recommendedContentJson = new Gson().toJson(activity.recommendations);
        }
    }
}
