/*
 * Takes the package-details reply for the older plans screen: the returned courses replace the
 * screen's gift-course list, and its adapter redraws. An error changes nothing.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.CourseListData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The courses of the package on the older plans screen, shown in its gift-courses list. */
public final class SubscriptionPackageDetailsCallback extends ResponseResolver<CourseListData> {
    public final SubscriptionPaymentActivity_Depricated activity;

    public SubscriptionPackageDetailsCallback(SubscriptionPaymentActivity_Depricated activity, Activity context, String params) {
        super(context, "GetPackageDetails", params);
        this.activity = activity;
    }

    @Override
    public void success(CourseListData data) {
        // A null reply, course list or screen list leaves the shown courses as they were.
        if (data == null || data.getCourses() == null || activity.giftCourses == null) {
            return;
        }
        // Clearing first means a repeated reply replaces the list instead of adding duplicates.
        activity.giftCourses.clear();
        activity.giftCourses.addAll(data.getCourses());
        // The list is filled even when no adapter exists yet.
        if (activity.packageCoursesAdapter != null) {
            activity.packageCoursesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(APIError error) {
    }
}
