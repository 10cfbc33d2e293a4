package com.valmerix.fragment;

import androidx.fragment.app.Fragment;

import com.valmerix.datamodels.Course;

import java.util.ArrayList;
import java.util.List;

// Placeholder: no first-commit file holds this screen's body (the store's course list); it holds
// only what its callers use.
public class CourseListFragment extends Fragment {
    public final List<Course> courseList = new ArrayList<>();
}
