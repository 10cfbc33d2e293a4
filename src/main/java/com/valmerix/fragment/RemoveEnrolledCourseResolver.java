package com.valmerix.fragment;

import android.app.Activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The answer to leaving the course from its contents tab: the tab then counts the course as not joined. */
public final class RemoveEnrolledCourseResolver extends ResponseResolver<FeedbackResponse> {
    public final CourseSubFragment fragment;

    public RemoveEnrolledCourseResolver(CourseSubFragment fragment, Activity activity, String params) {
        super(activity, "RemoveEnrolledCourse", params);
        this.fragment = fragment;
    }

    @Override
    public void success(FeedbackResponse response) {
        fragment.isEnrolled = false;
    }

    @Override
    public void onError(APIError error) {
    }
}
