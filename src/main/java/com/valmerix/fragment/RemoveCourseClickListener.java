package com.valmerix.fragment;

import android.view.View;

/**
 * A tap on "leave course" in the course's contents tab: the "removing" banner shows and fades out;
 * CourseRemoveAnimatorListener sends the removal as the fade starts and offers the rating sheet.
 */
public final class RemoveCourseClickListener implements View.OnClickListener {
    public final CourseSubFragment fragment;

    public RemoveCourseClickListener(CourseSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.binding.llRemovingCourse.setVisibility(View.VISIBLE);
        fragment.binding.llRemovingCourse.animate().alpha(0f).setDuration(1500L)
                .setListener(new CourseRemoveAnimatorListener(this)).start();
    }
}
