package com.valmerix.fragment;

import androidx.fragment.app.Fragment;

/** Base of the older chapter screen's content tabs (SubCourseFragment). */
public abstract class CourseBaseFragment extends Fragment {
}
