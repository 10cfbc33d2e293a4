/*
 * Handles the server reply to a course enrolment request for a CourseSubFragment. On success it
 * first sends local broadcasts. When the reply status is 200 it marks the fragment enrolled, swaps
 * the enrol and locked views for the enrolled view and flags the course as added. Any other status
 * shows the server's message in an error dialog.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.R;

public final class CourseEnrollResolver extends ResponseResolver<FeedbackResponse> {
    public final CourseSubFragment fragment;

    public CourseEnrollResolver(CourseSubFragment courseSubFragment, FragmentActivity fragmentActivity, String requestText) {
        super(fragmentActivity, true, true, "Course_Enroll", requestText);
        this.fragment = courseSubFragment;
    }

    @Override
    public final void onError(APIError aPIError) {
    }

    @Override
    public void success(FeedbackResponse feedbackResponse) {
        CourseSubFragment courseSubFragment = this.fragment;
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(courseSubFragment.requireActivity());
        // The broadcasts go out before the status is checked, so receivers hear them for every
        // successful reply, including one whose status is not 200.
        broadcastManager.sendBroadcast(new Intent("enrolled_course"));
        if (!courseSubFragment.isPartnerCourse) {
            broadcastManager.sendBroadcast(new Intent("enrolled_partner_course"));
        }
        if (feedbackResponse.getStatus() == 200) {
            courseSubFragment.isEnrolled = true;
            courseSubFragment.binding.enrolledView.setVisibility(View.VISIBLE);
            courseSubFragment.binding.enrollLayout.setVisibility(View.GONE);
            courseSubFragment.binding.lockedView.setVisibility(View.GONE);
            // If courseDetails or its course is null, the views still switch, but neither the
            // redraw nor onCourseEnrolled runs.
            if (courseSubFragment.courseDetails != null) {
                if (courseSubFragment.courseDetails.getCourse() != null) {
                    courseSubFragment.courseDetails.getCourse().setAdded(true);
                    // The no-argument Handler posts to the current thread's looper, so this redraw
                    // runs only after onCourseEnrolled below has returned.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            CourseEnrollResolver.this.fragment.showCourseDetails(CourseEnrollResolver.this.fragment.courseDetails);
                        }
                    });
                    courseSubFragment.onCourseEnrolled(courseSubFragment.courseDetails.getCourse());
                    return;
                }
            }
            return;
        }
        courseSubFragment.messageDialog.show("Error!", feedbackResponse.getMessage(), courseSubFragment.getString(R.string.okay), false, new com.valmerix.activity.CommonDialogEmptyListener());
    }
}
