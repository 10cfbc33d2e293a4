package com.valmerix.fragment;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Top courses for RecommendedDocFragment: cached as TOP_CLASSES_DATA (fresh while the buy-together
 * date is), then shown if the fragment is still attached. Errors leave the section as it is.
 */
public final class TopClassesCallback extends ResponseResolver<ArrayList<Course>> {
    public final RecommendedDocFragment fragment;

    public TopClassesCallback(RecommendedDocFragment fragment, FragmentActivity activity, String params) {
        super(activity, "TopClasses", params);
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<Course> courses) {
        fragment.preferences.edit().putString("TOP_CLASSES_DATA", new Gson().toJson(courses)).apply();
        if (fragment.isAdded() && courses != null) {
            fragment.showTopCourses(courses);
        }
    }

    @Override
    public void onError(APIError error) {
    }
}
