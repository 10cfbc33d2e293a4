/*
 * Applies a category page response to JoinNewCourseActivity. onNext hides the loading views, then
 * either refills the activity's course list and refreshes its adapter, or clears the list and
 * shows the empty placeholder. The activity's courses list is handed to its CourseListAdapter6 by
 * reference, so both read the same data after each update. onComplete, onError and onSubscribe do
 * nothing, so only emitted responses change the screen.
 */
package com.valmerix.activity;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valmerix.adapter.CourseListAdapter6;
import com.valmerix.datamodels.CategoryPageResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class CourseListObserver implements Observer {
    public final JoinNewCourseActivity activity;

    public CourseListObserver(JoinNewCourseActivity joinNewCourseActivity) {
        this.activity = joinNewCourseActivity;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        th.getMessage();
    }

    @Override
    public final void onNext(Object obj) {
        // The cast assumes every emission is a CategoryPageResponse; any other type throws
        // ClassCastException.
        CategoryPageResponse categoryPageResponse = (CategoryPageResponse) obj;
        categoryPageResponse.getCourses().size();
        // Visibility 8 is View.GONE. The progress layout, loader and placeholder root are hidden
        // before either branch runs.
        JoinNewCourseActivity joinNewCourseActivity = this.activity;
        ((LinearLayout) joinNewCourseActivity.binding.progressLayout.layout).setVisibility(8);
        joinNewCourseActivity.binding.loader.setVisibility(8);
        ((RelativeLayout) joinNewCourseActivity.binding.placeholder.rootLayout).setVisibility(8);
        if (categoryPageResponse.getCourses().size() != 0) {
            joinNewCourseActivity.courses.size();
            // Clearing before addAll replaces the contents in place rather than appending, so a
            // response of 3 courses after one of 5 leaves 3 courses, not 8.
            joinNewCourseActivity.courses.clear();
            joinNewCourseActivity.courses.addAll(categoryPageResponse.getCourses());
            joinNewCourseActivity.courses.size();
            CourseListAdapter6 courseListAdapter6 = joinNewCourseActivity.courseAdapter;
            // The adapter gets the same list instance as the activity, and notifyDataSetChanged
            // then redraws every row.
            courseListAdapter6.courses = joinNewCourseActivity.courses;
            courseListAdapter6.notifyDataSetChanged();
            return;
        }
        joinNewCourseActivity.courses.clear();
        CourseListAdapter6 courseListAdapter62 = joinNewCourseActivity.courseAdapter;
        courseListAdapter62.courses = joinNewCourseActivity.courses;
        courseListAdapter62.notifyDataSetChanged();
        // The cast requires the icon's parent to give it margin layout params. The top margin
        // comes from the _210sdp dimension, cut to whole pixels by the int cast.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) joinNewCourseActivity.binding.placeholder.iconView.getLayoutParams();
        marginLayoutParams.topMargin = (int) joinNewCourseActivity.getResources().getDimension(com.valmerix.R.dimen._210sdp);
        joinNewCourseActivity.binding.placeholder.iconView.setLayoutParams(marginLayoutParams);
        joinNewCourseActivity.binding.placeholder.iconView.setVisibility(0);
        joinNewCourseActivity.binding.placeholder.messageText.setText("No Courses Found");
        joinNewCourseActivity.binding.placeholder.messageText.setVisibility(0);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
