/*
 * Copies the first non-empty course list from the view model into the fragment's
 * questionSearchList and redraws questionAdapter.
 */
package com.valmerix.fragment;

import androidx.lifecycle.Observer;

import com.valmerix.datamodels.Course;
import com.valmerix.viewmodels.DiscussTabViewModel;

import java.util.ArrayList;

/** Fills SearchResultFragment's list of the user's courses once the view model has them. */
public final class EnrolledCoursesObserver implements Observer<ArrayList<Course>> {
    public final SearchResultFragment fragment;
    public final DiscussTabViewModel viewModel;

    public EnrolledCoursesObserver(SearchResultFragment fragment, DiscussTabViewModel viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(ArrayList<Course> courses) {
        if (courses != null && courses.size() != 0) {
            fragment.questionSearchList.clear();
            fragment.questionSearchList.addAll(courses);
            fragment.questionAdapter.notifyDataSetChanged();
            // The observer unregisters itself after the first non-empty list, so later changes no
            // longer replace the rows. A null or empty value keeps it waiting.
            viewModel.enrolledCourses.removeObserver(this);
        }
    }
}
