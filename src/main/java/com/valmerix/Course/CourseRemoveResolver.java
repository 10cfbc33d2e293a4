package com.valmerix.Course;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The answer to leaving the course from its screen: once the server took it off, the cached course and the Learn tab follow. */
public final class CourseRemoveResolver extends ResponseResolver<FeedbackResponse> {
    public final CourseActivity activity;

    public CourseRemoveResolver(CourseActivity activity, String params) {
        super(activity, "RemoveEnrolledCourse", params);
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse response) {
        activity.onCourseLeft();
    }

    @Override
    public void onError(APIError error) {
    }
}
