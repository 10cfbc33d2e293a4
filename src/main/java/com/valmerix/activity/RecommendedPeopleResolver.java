/*
 * Handles the recommended-people reply for DiscussActivity. On success it stops the refresh and
 * loading views, caches the list as JSON in default preferences under "recommended_people" and
 * refills the activity's recommendedPeople list. It then limits the adapter to three rows. An
 * empty list or an error hides the section and its "view all" link.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.adapter.TopicAdapter;
import com.valmerix.datamodels.ChatList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class RecommendedPeopleResolver extends ResponseResolver<ArrayList<ChatList>> {
    public final DiscussActivity discussActivity;

    public RecommendedPeopleResolver(DiscussActivity discussActivity, Activity activity, String requestText) {
        super(activity, "RecomendedPeople", requestText );
        this.discussActivity = discussActivity;
    }

    @Override
    public final void onError(APIError retrofitError) {
        // Only a no-internet error shows the offline panel with its retry button; any other error
        // hides the panel.
        if (retrofitError.isNoInternet()) {
            discussActivity.llNoInternet.setVisibility(View.VISIBLE);
            discussActivity.tvRetry.setVisibility(View.VISIBLE);
        } else {
            discussActivity.llNoInternet.setVisibility(View.GONE);
        }
        discussActivity.llRecommendedPeople.setVisibility(View.GONE);
        discussActivity.tvViewAll.setVisibility(View.GONE);
    }

    @Override
    public void success(ArrayList<ChatList> arrayList) {
        discussActivity.swipeRefreshLayout.setRefreshing(false);
        discussActivity.shimmerLayout.stopShimmer();
        discussActivity.shimmerLayout.setVisibility(View.GONE);
        discussActivity.progressView.setVisibility(View.GONE);
        if (arrayList.size() != 0) {
            // Only non-empty results are saved, so an empty reply leaves any earlier cached list
            // in place.
            PreferenceManager.getDefaultSharedPreferences(discussActivity).edit().putString("recommended_people", new Gson().toJson(arrayList)).apply();
            discussActivity.llRecommendedPeople.setVisibility(View.VISIBLE);
            // For example, five people give a limit of 3 with "view all" shown; two people give a
            // limit of 2 with the link hidden.
            int defaultVal = 3;
            if (arrayList.size() <= 3) {
                defaultVal = arrayList.size();
                discussActivity.tvViewAll.setVisibility(View.GONE);
            } else {
                discussActivity.tvViewAll.setVisibility(View.VISIBLE);
                discussActivity.tvViewAll.setText(R.string.view_all);
            }
            // The list is refilled in place rather than replaced, then the adapter's limit is set
            // before it is notified.
            discussActivity.recommendedPeople.clear();
            discussActivity.recommendedPeople.addAll(arrayList);
            TopicAdapter peopleAdapter = discussActivity.recommendedPeopleAdapter;
            peopleAdapter.displayLimit = defaultVal;
            peopleAdapter.notifyDataSetChanged();
        } else {
            discussActivity.llRecommendedPeople.setVisibility(View.GONE);
            discussActivity.tvViewAll.setVisibility(View.GONE);
        }
    }
}
