/*
 * Applies the enrolled-course response to the leave-course screen. Both outcomes stop the
 * pull-to-refresh spinner and hide the shimmer placeholder. Then the code either fills the course
 * list or shows the empty layout with a message.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;

public final class CourseListResolver extends ResponseResolver<CourseDictionary> {
    public final LeaveCourseActivity activity;

    public CourseListResolver(LeaveCourseActivity activity, Activity act, String cp) {
        super(act, "Course_Enrolled", cp);
        this.activity = activity;
    }

    @Override
    public void onError(APIError error) {
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.swipeRefresh.setRefreshing(false);
        activity.shimmerView.stopShimmer();
        activity.shimmerView.setVisibility(View.GONE);

        // With no connection, only the retry button is shown and the message text is left as it
        // is. Any other error replaces the message and hides retry.
        if (error.isNoInternet()) activity.retryButton.setVisibility(View.VISIBLE);
        else {
            activity.messageText.setText(error.getMessage());
            activity.retryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void success(CourseDictionary courseDictionary) {
        activity.swipeRefresh.setRefreshing(false);
        activity.shimmerView.stopShimmer();
        activity.shimmerView.setVisibility(View.GONE);

        // A null body changes nothing beyond stopping the loading indicators, so the previous list
        // and empty layout stay as they were.
        if (courseDictionary != null) {
            if (courseDictionary.getCourses() != null && courseDictionary.getCourses().size() != 0) {
                ArrayList<Course> courseList = courseDictionary.getCourses();
                // The server order is reversed in place, so the last course returned appears first
                // in the adapter.
                Collections.reverse(courseList);
                activity.courses.clear();
                activity.courses.addAll(courseList);
                activity.adapter.notifyDataSetChanged();

                DisplayUtil.showView(activity.listContainer);
                activity.emptyLayout.setVisibility(View.GONE);
            } else {
                // An empty or missing course list clears the adapter and shows the no-courses
                // message.
                activity.courses.clear();
                activity.adapter.notifyDataSetChanged();
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.messageText.setText(R.string.no_courses_found);
            }
        }
    }
}
