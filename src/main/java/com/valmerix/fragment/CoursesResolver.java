/*
 * Receives the user's courses that have tests and refreshes the fragment's screen from them. On
 * success it refills the fragment's courses list in place, tells the adapter to redraw, and
 * switches between the course list and the no-data view. An error leaves the screen as it was.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;

import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/**
 * Answer of getCoursesWithTests for CoursesForTestFragment: fills the course list, or shows the
 * no-data options when the user has no course with tests.
 */
public final class CoursesResolver extends ResponseResolver<ArrayList<Course>> {
    public final CoursesForTestFragment fragment;

    public CoursesResolver(CoursesForTestFragment fragment, Activity activity, String requestText) {
        super(activity, true, true, "GetCoursesWithTests", requestText);
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<Course> courses) {
        // The answer can arrive after the fragment is detached, so it is dropped then rather than
        // touching a binding that is gone.
        if (!fragment.isAdded()) return;
        fragment.courses.clear();
        // The list is cleared before the null check, so a null answer shows as empty and no old
        // rows remain.
        if (courses != null) fragment.courses.addAll(courses);
        ((BaseAdapter) fragment.adapter).notifyDataSetChanged();
        boolean empty = fragment.courses.isEmpty();
        fragment.binding.llNoDataView.getRoot().setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.binding.rvCourses.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(APIError error) {
    }
}
