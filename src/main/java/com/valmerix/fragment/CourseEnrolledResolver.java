/*
 * Handles the enrolled-courses response for UnAttemptedTestFragment. Both outcomes first hide the
 * loading view and show the content layout. On failure, the host activity is replaced by an error
 * screen that carries the request parameters and a destination class. On success, the fragment's
 * course list is rebuilt and shown in its recycler through a CourseListAdapter5.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.activity.ErrorActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.contentLearn.CallbackAdapter;
import com.valmerix.adapter.CourseListAdapter5;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;

import org.json.JSONObject;

import java.util.ArrayList;

public final class CourseEnrolledResolver extends ResponseResolver<CourseDictionary> {
    public final UnAttemptedTestFragment fragment;
    /**
     * Kept so onFailure can serialize the original request parameters as JSON for the error
     * screen.
     */
    public final CommonParams params;

    public CourseEnrolledResolver(UnAttemptedTestFragment baseActivity, FragmentActivity activity, String logMessageFormat, CommonParams params) {
        super(activity, "Course_Enrolled", logMessageFormat);
        this.fragment = baseActivity;
        this.params = params;
    }

    @Override
    public final void onFailure(APIError errorResponse) {
        UnAttemptedTestFragment f = fragment;
        // The loading state is reset before the isAdded check, so it changes even when the
        // fragment is detached.
        f.binding.loadingView.setVisibility(View.GONE);
        f.binding.contentLayout.setVisibility(View.VISIBLE);
        // With no attached activity there is nothing to launch from, so the failure then only
        // resets the views.
        if (f.isAdded() && f.getActivity() != null) {
            // The error screen receives the error code and message, the screen and API names, the
            // params as JSON, and RecommendedDocActivity's class name as destination_class.
            // Finishing the current activity keeps back navigation from returning to it.
            f.getActivity().startActivity(new Intent(f.getActivity(), ErrorActivity.class)
                    .putExtra("error_code", errorResponse.getCode())
                    .putExtra("error_message", errorResponse.getMessage())
                    .putExtra("screen_name", "AllDocsOfCourses")
                    .putExtra("api_name", "Course_Enrolled")
                    .putExtra("PARAMS", new JSONObject(this.params.build()).toString())
                    .putExtra("destination_class", RecommendedDocActivity.class.getName()));
            f.getActivity().finish();
        }
    }

    @Override
    public void success(CourseDictionary courseDictionaryResponse) {
        UnAttemptedTestFragment f = fragment;
        f.binding.loadingView.setVisibility(View.GONE);
        f.binding.contentLayout.setVisibility(View.VISIBLE);
        // A null response on a successful call leaves the recycler untouched apart from the
        // visibility changes above.
        if (f.isAdded() && courseDictionaryResponse != null) {
            f.binding.courseRecycler.setLayoutManager(new LinearLayoutManager(1));
            // The result of buildCourseList is assigned to allCourses, so it replaces the previous
            // list rather than appending to it.
            f.allCourses = f.buildCourseList(courseDictionaryResponse.getCourses());
            String.valueOf(f.allCourses.size());
            String string = f.getString(R.string.select_course_view_tests_yellow);
            CallbackAdapter callbackAdapter = new CallbackAdapter(this);
            FragmentActivity fragmentActivity = f.hostActivity;
            ArrayList arrayList = f.allCourses;
            CourseListAdapter5 courseListAdapter5 = new CourseListAdapter5(fragmentActivity, arrayList, string, callbackAdapter);
            f.courseAdapter = courseListAdapter5;
            // itemCount is assigned from the same list's size after construction and before the
            // adapter is attached to the recycler.
            courseListAdapter5.itemCount = arrayList.size();
            f.binding.courseRecycler.setAdapter(f.courseAdapter);
            f.binding.courseRecycler.setVisibility(View.VISIBLE);
        }
    }
}
