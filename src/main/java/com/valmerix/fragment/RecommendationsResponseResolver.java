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

/**
 * Fills the recommendations screen. The loading layout is hidden on both success and failure.
 */
public final class RecommendationsResponseResolver extends ResponseResolver<RecommendationResponse> {
    public final RecommendationsFragment fragment;

    public RecommendationsResponseResolver(RecommendationsFragment recommendationsFragment, Activity activity, String requestText) {
        super(activity, "Recommendations", requestText);
        this.fragment = recommendationsFragment;
    }

    @Override
    public final void onError(APIError aPIError) {
        RecommendationsFragment f = fragment;
        f.binding.lrShimmerLayout.setVisibility(View.GONE);
        // A network error shows the error container. Any other error only sets the message text
        // and keeps the container hidden.
        if (aPIError.isNoInternet()) {
            ((LinearLayout) f.binding.llPlaceHolder.retryLayout).setVisibility(View.VISIBLE);
        } else {
            f.binding.llPlaceHolder.messageText.setText(aPIError.getMessage());
            ((LinearLayout) f.binding.llPlaceHolder.retryLayout).setVisibility(View.GONE);
        }
        ((ProgressWheel) f.binding.llPlaceHolder.progressWheel).stopSpinning();
        ((ProgressWheel) f.binding.llPlaceHolder.progressWheel).setVisibility(View.GONE);
    }

    @Override
    public void success(RecommendationResponse recommendationResponse) {
        RecommendationResponse recommendationResponse2 = recommendationResponse;
        Objects.toString(recommendationResponse.getTests());
        RecommendationsFragment f = fragment;
        ((RelativeLayout) f.binding.llPlaceHolder.container).setVisibility(View.GONE);
        // A null item list and an empty one both show the empty view and hide the title and
        // content.
        if (recommendationResponse.getTests() == null || recommendationResponse.getTests().size() == 0) {
            f.binding.llContentLayout.setVisibility(View.GONE);
            f.binding.llNoData.setVisibility(View.VISIBLE);
            f.binding.lrShimmerLayout.setVisibility(View.GONE);
            f.binding.llRecommendedTests.setVisibility(View.GONE);
        } else {
            // Items are appended to recommendedTests, so a repeated success grows that list. The
            // adapter gets only this response's items.
            f.recommendedTests.addAll(recommendationResponse.getTests());
            f.binding.llContentLayout.setVisibility(View.VISIBLE);
            f.binding.llRecommendedTests.setVisibility(View.VISIBLE);
            f.binding.lrShimmerLayout.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(f.activity);
            f.binding.rvRecommendedTests.setLayoutManager(linearLayoutManager);
            // The dispatching listener gets this resolver and the response, so item clicks can
            // reach both.
            f.binding.rvRecommendedTests.setAdapter(new RecommendedTestsAdapter(f.activity, recommendationResponse.getTests(), new DispatchingListener(0, this, recommendationResponse2)));
        }
    }
}
