package com.valmerix.Course.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmerix.Course.SubCourseActivity;

/**
 * The chapter screen's "Tests" tab: its tests with the Attempted / Unattempted filter.
 */
public class SubCourseFragment extends InjectableSubCourseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ((SubCourseActivity) requireActivity()).tabView(1);
    }
}
