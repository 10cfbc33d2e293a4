/*
 * Handles a tap on a course card in the subscription payment screen's course list. It checks the
 * position against the list, then lets the activity's isLoading2 flag decide whether the card gets
 * a ripple and the course opens, and logs an analytics event either way.
 */
package com.valmerix.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.Course;
import com.valmerix.util.NavigationUtil;

import java.util.ArrayList;

public final class CourseItemClickCallback implements ItemClickCallback2 {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final ArrayList<Course> courses;

    public CourseItemClickCallback(SubscriptionPaymentActivity_Depricated activity, ArrayList<Course> courses) {
        this.activity = activity;
        this.courses = courses;
    }

    @Override // com.valmerix.callback.ItemClickCallback2
    public final void onItemClick(int position, View view) {
        // Out-of-range positions such as -1 or courses.size() return early, so no foreground
        // change and no analytics event happen.
        if (position <= -1 || position >= this.courses.size()) {
            return;
        }
        if (this.activity.isLoading2) {
            // View.setForeground exists only from API 23, so on older devices the course opens
            // without a ripple.
            if (Build.VERSION.SDK_INT >= 23) {
                view.setForeground(this.activity.getResources().getDrawable(R.drawable.ripple_for_cv));
            }
            NavigationUtil.openCourse(this.activity, this.courses.get(position).getCourseId());
        } else if (Build.VERSION.SDK_INT >= 23) {
            // When isLoading2 is false the foreground becomes a transparent ColorDrawable(0) and
            // no course is opened.
            view.setForeground(new ColorDrawable(0));
        }
        this.activity.analytics.logEvent("Sub_courses_for_you_click", null);
    }
}
