/*
 * Records the practice count returned for the test course into the shared static
 * Constants.selectedPosition, then logs an ad view event. Errors leave that value unchanged.
 */
package com.valmerix.activity;

import com.valmerix.constant.Constants;
import com.valmerix.datamodels.PracticeStatsResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class PracticeStatsResolver2 extends ResponseResolver<PracticeStatsResponse> {
    public final TestCourseActivity activity;

    public PracticeStatsResolver2(TestCourseActivity activity, TestCourseActivity act, String cp) {
        super(act, false, false, "quizResultPracticeStats", cp);
        this.activity = activity;
    }

    @Override
    public void onError(APIError error) {
        error.getMessage();
    }

    @Override
    public void success(PracticeStatsResponse response) {
        response.getPracticeCount();
        // The value is global, so any later reader of selectedPosition sees this count until
        // something else overwrites it.
        Constants.selectedPosition = response.getPracticeCount();
        activity.analytics.logEvent("DynamicTest_unlimited_dyna_test_ad_view", null);
    }
}
