package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.RecommendationResponse;
import com.valmerix.datamodels.Test;
import com.valmerix.util.NavigationUtil;

/** A tap on a popular test (RecommendationsResolver2's list) opens that test of the response. */
public final class RecommendedTestClickListener implements ItemClickCallback2 {
    public final RecommendationsResolver2 resolver;
    public final RecommendationResponse response;

    public RecommendedTestClickListener(RecommendationsResolver2 resolver, RecommendationResponse response) {
        this.resolver = resolver;
        this.response = response;
    }

    @Override
    public void onItemClick(int position, View view) {
        resolver.fragment.analytics.logEvent("LearnScr_headerTestScr_popular_click", null);
        Test test = response.getTests().get(position);
        NavigationUtil.openTest(resolver.fragment.activity, test.getTestId(), test.getCourseId(), 0, "Popular Tests");
    }
}
