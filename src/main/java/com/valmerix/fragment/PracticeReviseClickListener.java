/*
 * Item click callback for PracticeReviseFragment's course list: the clicked position indexes
 * fragment.courseList, the course's id, title and image are saved to the fragment's shared
 * preferences, and NavigationUtil opens that course.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.Course;
import com.valmerix.util.NavigationUtil;

public final class PracticeReviseClickListener implements ItemClickCallback2 {

    public final PracticeReviseFragment fragment;

    public PracticeReviseClickListener(PracticeReviseFragment practiceReviseFragment) {
        this.fragment = practiceReviseFragment;
    }

    @Override // com.valmerix.callback.ItemClickCallback2
    public final void onItemClick(int position, View view) {
        PracticeReviseFragment fragment = this.fragment;
        Course course = fragment.courseList.get(position);
        // Each put runs in its own editor and apply(), which queues an asynchronous write and
        // returns at once.
        fragment.sharedPreferences.edit().putString("practiceReviseCourseId", course.getCourseId()).apply();
        fragment.sharedPreferences.edit().putString("practiceReviseCourseName", course.getTitle()).apply();
        fragment.sharedPreferences.edit().putString("practiceReviseCourseImage", course.getImage()).apply();
        NavigationUtil.openCourse(fragment.getActivity(), course.getCourseId());
    }
}
