/*
 * Inflates the view, wires the back icon, and then sends two requests with the same token and API
 * key: one for the courses a dynamic test can be built from, handled by DynamicCourseResolver, and
 * one for the user's dynamic test count, handled by PracticeStatsResolver.
 */
package com.valmerix.activity;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.databinding.ActivityDynamicPopularTestBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/**
 * The courses a test can be built from, opened from the build-a-test screen's toolbar
 * (CreateTestClickListener); a course opens TestCourseActivity for it (MultiActionClickListener5 kind 1).
 */
public class DynamicPopularTestActivity extends BaseActivity {
    public ActivityDynamicPopularTestBinding binding;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDynamicPopularTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        binding.ivBack.setOnClickListener(new ActionClickListener(this, 0));
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(new UserCacheManager(this).getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        // Built once and shared, so both calls send the same map and log the same params string.
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getDynamicTestCourses(params.getMap()).enqueue(new DynamicCourseResolver(this, this, params.toString()));
        // Enqueued right after the first request, so the two responses can arrive in either order.
        RestClient.getApiService().getUserDynamicTestCount(params.getMap()).enqueue(new PracticeStatsResolver(this, this, params.toString()));
    }
}
