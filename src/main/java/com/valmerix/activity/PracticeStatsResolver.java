/*
 * Resolver for the practice-stats API on the dynamic test screen. On success it copies the
 * practice count into the static Constants.selectedPosition, where other code can read it, and
 * logs an analytics event through the activity. An error changes nothing.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.constant.Constants;
import com.valmerix.datamodels.PracticeStatsResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Handles the "quizResultPracticeStats" response.
 */
public final class PracticeStatsResolver extends ResponseResolver<PracticeStatsResponse> {
    public final DynamicPopularTestActivity practiceActivity;

    public PracticeStatsResolver(DynamicPopularTestActivity practiceActivity, Activity context,
                          String api) {
        super(context, false, false, "quizResultPracticeStats", api);
        this.practiceActivity = practiceActivity;
    }

    @Override
    public final void onError(APIError error) {
        error.getMessage();
    }

    @Override
    public void success(PracticeStatsResponse response) {
        response.getPracticeCount();
        // The static field holds the most recent count until another response overwrites it.
        Constants.selectedPosition = response.getPracticeCount();
        practiceActivity.firebaseAnalytics.logEvent("DynamicTest_unlimited_dyna_test_ad_view", null);
    }
}
