/*
 * Opens the test discussion screen for the chapter at position in the owning fragment's course
 * list. It puts that entry's id and title and the fragment's courseId into a Bundle and navigates
 * with the clicked view's NavController. It then sets the host activity's toolbar title; the host
 * must be a DiscusQuestionsActivity or the cast throws.
 */
package com.valmerix.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.valmerix.R;
import com.valmerix.ui.activities.DiscusQuestionsActivity;

public final class CourseTestClickListener implements View.OnClickListener {
    public final CourseChapterFragment owner;
    public final int position;

    public CourseTestClickListener(CourseChapterFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        NavController navController = Navigation.findNavController(view);
        Bundle bundle = new Bundle();
        bundle.putString("chapterid", owner.courses.get(position).getId());
        bundle.putString("courseId", owner.courseId);
        bundle.putString("courseName", owner.courses.get(position).getTitle());
        navController.navigate(R.id.action_chapterWiseTestsFragment_to_testDiscussionFragment, bundle);
        DiscusQuestionsActivity parentActivity = (DiscusQuestionsActivity) owner.activity;
        parentActivity.setToolbarTitle("Course wise questions", null);
    }
}
