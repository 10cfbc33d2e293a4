/*
 * Fills the popular-tests section from a recommendations reply. A non-empty test list hides the
 * shimmer and shows the heading and a vertical list wired to MultiCallbackListener. A null or
 * empty list, or an API error, hides the shimmer instead, and the first two cases also hide the
 * section.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.RecommendedTestsAdapter;
import com.valmerix.datamodels.RecommendationResponse;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

public final class RecommendationsResolver2 extends ResponseResolver<RecommendationResponse> {
    public final RecommendationsFragment fragment;

    public RecommendationsResolver2(RecommendationsFragment recommendedTestFragment, Activity activity, String requestText) {
        super(activity, "Recommendations_Old", requestText);
        this.fragment = recommendedTestFragment;
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void onError(APIError aPIError) {
        // Only the shimmer is hidden on error, so the section keeps whatever visibility it had
        // before.
        fragment.binding.lrShimmerLayout.setVisibility(View.GONE);
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void success(RecommendationResponse recommendationResponse) {
        ArrayList<Test> list = recommendationResponse.getTests();
        RecommendationsFragment fragment = this.fragment;
        // Null and empty lists share this check, so both end in the else branch.
        if (list != null && recommendationResponse.getTests().size() != 0) {
            fragment.binding.lrShimmerLayout.setVisibility(View.GONE);
            fragment.binding.tvPopularTest.setVisibility(View.VISIBLE);
            fragment.binding.llPopularTests.setVisibility(View.VISIBLE);
            // Orientation 1 is vertical.
            fragment.binding.rvPopularTests.setLayoutManager(
                    new LinearLayoutManager(fragment.binding.rvPopularTests.getContext(), 1, false));
            // The listener gets both this resolver and the full reply, so item callbacks can reach
            // the same response data.
            fragment.binding.rvPopularTests.setAdapter(new RecommendedTestsAdapter(fragment.activity, recommendationResponse.getTests(),
                    new MultiCallbackListener(this, recommendationResponse)));
        } else {
            fragment.binding.lrShimmerLayout.setVisibility(View.GONE);
            fragment.binding.llPopularTests.setVisibility(View.GONE);
        }
    }
}
