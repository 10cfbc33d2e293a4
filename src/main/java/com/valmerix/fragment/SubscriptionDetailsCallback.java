package com.valmerix.fragment;

import android.app.Activity;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.NavigationUtil;

/**
 * The plan details of a related exam tapped in the course search (getSubscriptionDetails): the
 * loading message closes and the exam's plans open for the course (none: the exam's own).
 */
public final class SubscriptionDetailsCallback extends ResponseResolver<SubscriptionPaymentData> {
    public final CourseSearchFragment fragment;
    public final String course;

    public SubscriptionDetailsCallback(CourseSearchFragment fragment, Activity activity, String params, String course) {
        super(activity, "GetSubscriptionDetails_courseSearch", params);
        this.fragment = fragment;
        this.course = course;
    }

    @Override
    public void success(SubscriptionPaymentData data) {
        ProgressDialogHelper.dismissProgress();
        if (data == null || !fragment.isAdded()) {
            return;
        }
        String bundleId = data.getBundleId();
        NavigationUtil.openCourseSubscription(fragment.requireActivity(), course != null ? course : String.valueOf(data.getCourseId()),
                String.valueOf(data.getCatId()), data.getCatName(), bundleId == null || bundleId.isEmpty() ? 0 : Integer.parseInt(bundleId), false);
    }

    @Override
    public void onError(APIError error) {
        ProgressDialogHelper.dismissProgress();
    }
}
