/*
 * Opens a course when a course view is tapped, passing the adapter's context and the course id to
 * NavigationUtil.openCourse.
 */
package com.valmerix.adapter;

import android.view.View;

import com.valmerix.datamodels.Course;
import com.valmerix.util.NavigationUtil;

public final class CourseClickListener implements View.OnClickListener {
    public final CourseAdapter5 holder;
    /**
     * Fixed when the listener is created, so a new listener is needed to point the tap at another
     * course.
     */
    public final Course course;

    public CourseClickListener(CourseAdapter5 holder, Course course) {
        this.holder = holder;
        this.course = course;
    }

    @Override
    public void onClick(View view) {
        holder.getClass();
        holder.getClass();
        NavigationUtil.openCourse(holder.context, course.getCourseId());
    }
}
