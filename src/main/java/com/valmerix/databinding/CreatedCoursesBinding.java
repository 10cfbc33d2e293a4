package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a teacher's created courses (layout fragment_created_courses), built by
 * CreatedCoursesFragment from its own lookups: the bundle section and the three lists.
 */
public final class CreatedCoursesBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout llBundle;
    public final RecyclerView rvAllCourses;
    public final RecyclerView rvBundlePackage;
    public final RecyclerView rvPopularCourses;

    public CreatedCoursesBinding(RelativeLayout rootView, LinearLayout llBundle, RecyclerView rvAllCourses,
            RecyclerView rvBundlePackage, RecyclerView rvPopularCourses) {
        this.rootView = rootView;
        this.llBundle = llBundle;
        this.rvAllCourses = rvAllCourses;
        this.rvBundlePackage = rvBundlePackage;
        this.rvPopularCourses = rvPopularCourses;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
