/*
 * Handles the recommendations response for RecommendationsFragment. On error, it hides the shimmer
 * and progress wheel, then either shows the retry layout for a missing connection or writes the
 * error message into the placeholder. On success, it hides the placeholder, then either shows the
 * no-data view for an empty list or appends the tests and binds a RecommendedTestsAdapter.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.RecommendedTestsAdapter;
import com.valmerix.datamodels.RecommendationResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ProgressWheel;

import java.util.Objects;

public final class RecommendationsResponseResolver extends ResponseResolver<RecommendationResponse> {
    public final RecommendationsFragment fragment;

    public RecommendationsResponseResolver(RecommendationsFragment recommendationsFragment, Activity activity, String requestText) {
        super(activity, "Recommendations", requestText);
        this.fragment = recommendationsFragment;
    }

    @Override
    public final void onError(APIError aPIError) {
        RecommendationsFragment recommendationsFragment = fragment;
        recommendationsFragment.binding.lrShimmerLayout.setVisibility(View.GONE);
        // No internet shows the retry layout; any other error shows its message and hides retry.
        if (aPIError.isNoInternet()) {
            ((LinearLayout) recommendationsFragment.binding.llPlaceHolder.retryLayout).setVisibility(View.VISIBLE);
        } else {
            recommendationsFragment.binding.llPlaceHolder.messageText.setText(aPIError.getMessage());
            ((LinearLayout) recommendationsFragment.binding.llPlaceHolder.retryLayout).setVisibility(View.GONE);
        }
        ((ProgressWheel) recommendationsFragment.binding.llPlaceHolder.progressWheel).stopSpinning();
        ((ProgressWheel) recommendationsFragment.binding.llPlaceHolder.progressWheel).setVisibility(View.GONE);
    }

    @Override
    public void success(RecommendationResponse recommendationResponse) {
        RecommendationResponse recommendationResponse2 = recommendationResponse;
        Objects.toString(recommendationResponse.getTests());
        RecommendationsFragment recommendationsFragment = fragment;
        ((RelativeLayout) recommendationsFragment.binding.llPlaceHolder.container).setVisibility(View.GONE);
        // A null test list and an empty one are handled the same way.
        if (recommendationResponse.getTests() == null || recommendationResponse.getTests().size() == 0) {
            recommendationsFragment.binding.llContentLayout.setVisibility(View.GONE);
            recommendationsFragment.binding.llNoData.setVisibility(View.VISIBLE);
            recommendationsFragment.binding.lrShimmerLayout.setVisibility(View.GONE);
            recommendationsFragment.binding.llRecommendedTests.setVisibility(View.GONE);
        } else {
            // Tests are appended to recommendedTests, so repeated successes accumulate; the
            // adapter is given the response's own list.
            recommendationsFragment.recommendedTests.addAll(recommendationResponse.getTests());
            recommendationsFragment.binding.llContentLayout.setVisibility(View.VISIBLE);
            recommendationsFragment.binding.llRecommendedTests.setVisibility(View.VISIBLE);
            recommendationsFragment.binding.lrShimmerLayout.setVisibility(View.GONE);
            recommendationsFragment.binding.rvRecommendedTests.setLayoutManager(new LinearLayoutManager(recommendationsFragment.activity));
            // The item listener carries code 0, this resolver and the full response.
            recommendationsFragment.binding.rvRecommendedTests.setAdapter(new RecommendedTestsAdapter(recommendationsFragment.activity, recommendationResponse.getTests(), new DispatchingListener(0, this, recommendationResponse2)));
        }
    }
}
