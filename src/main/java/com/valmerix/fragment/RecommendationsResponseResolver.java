package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.TestAdapter;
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

    public RecommendationsResponseResolver(RecommendationsFragment recommendationsFragment, Activity activity, String str) {
        super(activity, "Recommendations", str);
        this.fragment = recommendationsFragment;
    }

    @Override
    public final void onFailure(APIError aPIError) {
        RecommendationsFragment f = fragment;
        f.binding.loadingLayout.setVisibility(View.GONE);
        // A network error shows the error container. Any other error only sets the message text
        // and keeps the container hidden.
        if (aPIError.isNetworkError()) {
            ((LinearLayout) f.binding.errorLayout.errorContainer).setVisibility(View.VISIBLE);
        } else {
            f.binding.errorLayout.errorText.setText(aPIError.getMessage());
            ((LinearLayout) f.binding.errorLayout.errorContainer).setVisibility(View.GONE);
        }
        ((ProgressWheel) f.binding.errorLayout.progressWheel).stopSpinning();
        ((ProgressWheel) f.binding.errorLayout.progressWheel).setVisibility(View.GONE);
    }

    @Override
    public void success(RecommendationResponse recommendationResponse) {
        RecommendationResponse recommendationResponse2 = recommendationResponse;
        Objects.toString(recommendationResponse.getItems());
        RecommendationsFragment f = fragment;
        ((RelativeLayout) f.binding.errorLayout.emptyContainer).setVisibility(View.GONE);
        // A null item list and an empty one both show the empty view and hide the title and
        // content.
        if (recommendationResponse.getItems() == null || recommendationResponse.getItems().size() == 0) {
            f.binding.contentContainer.setVisibility(View.GONE);
            f.binding.emptyView.setVisibility(View.VISIBLE);
            f.binding.loadingLayout.setVisibility(View.GONE);
            f.binding.sectionTitle.setVisibility(View.GONE);
        } else {
            // Items are appended to recommendedTests, so a repeated success grows that list. The
            // adapter gets only this response's items.
            f.recommendedTests.addAll(recommendationResponse.getItems());
            f.binding.contentContainer.setVisibility(View.VISIBLE);
            f.binding.sectionTitle.setVisibility(View.VISIBLE);
            f.binding.loadingLayout.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
            f.binding.recyclerView.setLayoutManager(linearLayoutManager);
            // The dispatching listener gets this resolver and the response, so item clicks can
            // reach both.
            f.binding.recyclerView.setAdapter(new TestAdapter(f.activity, recommendationResponse.getItems(), new DispatchingListener(0, this, recommendationResponse2)));
        }
    }
}
