package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.TestAdapter;
import com.valmerix.datamodels.RecommendationResponse;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/**
 * Fills the recommended tests list from the "Recommendations_Old" response. A missing or empty
 * list hides the section.
 */
public final class RecommendationsResolver2 extends ResponseResolver<RecommendationResponse> {
    public final RecommendedTestFragment fragment;

    public RecommendationsResolver2(RecommendedTestFragment recommendedTestFragment, Activity activity, String str) {
        super(activity, "Recommendations_Old", str);
        this.fragment = recommendedTestFragment;
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void onFailure(APIError aPIError) {
        // On failure only the progress layout is hidden; header and list keep their visibility.
        fragment.binding.progressLayout.setVisibility(View.GONE);
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void success(RecommendationResponse recommendationResponse) {
        ArrayList<Test> list = recommendationResponse.getTests();
        RecommendedTestFragment fragment = this.fragment;
        if (list != null && recommendationResponse.getTests().size() != 0) {
            fragment.binding.progressLayout.setVisibility(View.GONE);
            fragment.binding.headerLayout.setVisibility(View.VISIBLE);
            fragment.binding.recommendationsLayout.setVisibility(View.VISIBLE);
            // Orientation 1 is LinearLayoutManager.VERTICAL, and items are not reversed.
            fragment.binding.testsRecycler.setLayoutManager(
                    new LinearLayoutManager(fragment.binding.testsRecycler.getContext(), 1, false));
            // The item click listener is built from this resolver and the full response, the same
            // list the adapter shows.
            fragment.binding.testsRecycler.setAdapter(new TestAdapter(fragment.activity, recommendationResponse.getTests(),
                    new RecommendedTestClickListener(this, recommendationResponse)));
        } else {
            fragment.binding.recommendationsLayout.setVisibility(View.GONE);
        }
    }
}
