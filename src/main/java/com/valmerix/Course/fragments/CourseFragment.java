package com.valmerix.Course.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmerix.Course.SubCourseActivity;

/**
 * The chapter screen's "Docs" tab (its documents) and, with the argument tab 2, its "Videos" tab.
 */
public class CourseFragment extends InjectableCourseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ((SubCourseActivity) requireActivity()).tabView(getArguments() == null ? 0 : getArguments().getInt("tab"));
    }
}
