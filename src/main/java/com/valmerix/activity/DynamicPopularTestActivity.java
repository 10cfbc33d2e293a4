package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.AnimatorIds;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.databinding.ActivityDynamicPopularTestBinding;
import com.valmerix.datamodels.DynamicCourseData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/**
 * The courses a test can be built from, opened from the build-a-test screen's toolbar
 * (CreateTestClickListener); a course opens TestCourseActivity for it.
 */
public class DynamicPopularTestActivity extends BaseActivity implements ItemClickCallback2 {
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
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getDynamicTestCourses(params.getMap()).enqueue(new DynamicCourseResolver(this, this, params.toString()));
        RestClient.getApiService().getUserDynamicTestCount(params.getMap()).enqueue(new PracticeStatsResolver(this, this, params.toString()));
    }

    /** A course of the list: build a test from its chapters. */
    @Override
    public void onItemClick(int position, View view) {
        DynamicCourseData.Course course = ((com.valmerix.adapter.DynamicCourseAdapter) binding.rvPopularTests.getAdapter()).items.get(position);
        firebaseAnalytics.logEvent("DynamicTest_select_course_click", null);
        Intent intent = new Intent(this, TestCourseActivity.class);
        intent.putExtra("name", course.getCourseName());
        intent.putExtra("showHeader", true);
        intent.putExtra("courseId", course.getCourseId());
        startActivity(intent);
        overridePendingTransition(AnimatorIds.fade_in, AnimatorIds.fade_out);
    }
}
