/*
 * Receives the popular-test data for DynamicPopularTestActivity and either shows the course list
 * with its header or hides both. On success a new PopularTestCourseAdapter gets the activity as
 * both context and activity, the courses as items, and a vertical list layout. A null or empty
 * course list hides the header and the list instead. Errors change nothing on screen.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.PopularTestCourseAdapter;
import com.valmerix.datamodels.PopularTestData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

public final class DynamicCourseResolver extends ResponseResolver<PopularTestData> {

    public DynamicCourseResolver(final DynamicPopularTestActivity activity,Activity context, String requestTag) {
        super(context, true, true, "Testing_Dynamic_Course_data", requestTag);
        this.activity = activity;
    }

    @Override
    public final void onError(final APIError aPIError) {
    }

    @Override
    public void success(final PopularTestData data) {
        ArrayList<PopularTestData.CourseItem> courses = data.getCourses();
        if(courses != null && data.getCourses().size() != 0) {
            PopularTestCourseAdapter adapter = new PopularTestCourseAdapter();
            adapter.context = activity;
            adapter.items = data.getCourses();
            adapter.activity = activity;
            // A LinearLayoutManager built from a context alone stacks items vertically.
            activity.binding.rvPopularTests.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
            ((RecyclerView) activity.binding.rvPopularTests).setAdapter(adapter);

            // Header and list are switched together, so the header is never shown above an empty
            // section.
            activity.binding.headerView.setVisibility(View.VISIBLE);
            ((RecyclerView) activity.binding.rvPopularTests).setVisibility(View.VISIBLE);
        } else {
            activity.binding.headerView.setVisibility(View.GONE);
            ((RecyclerView) activity.binding.rvPopularTests).setVisibility(View.GONE);
        }

    }

    public final DynamicPopularTestActivity activity;
}
