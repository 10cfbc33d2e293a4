/*
 * Handles the reply to the full course-details request for CourseSubFragment. While no details are
 * held, a failed request is retried on the UI thread through fetchCourseDetails, counted in the
 * fragment's retryCount. A status-200 reply stores the course and details, and redraws only when
 * their JSON differs from the old details. It also keeps the highest enrolled count seen in
 * preferences and fills the weekly-learners and rating texts.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.activity.CourseActivity_Depricated;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

public final class CourseDetailsResolver extends ResponseResolver<CourseDetailsObject> {
    public final CourseSubFragment fragment;
    /**
     * Passed unchanged to every retry of fetchCourseDetails.
     */
    public final boolean forceRefresh;

    public CourseDetailsResolver(CourseSubFragment courseSubFragment, FragmentActivity fragmentActivity, String requestText, boolean shouldForceRefresh) {
        super(fragmentActivity, "Course_AllDetails", requestText);
        fragment = courseSubFragment;
        forceRefresh = shouldForceRefresh;
    }

    @Override
    public final void onError(APIError error) {
        CourseSubFragment courseSubFragment = fragment;
        // Retries happen only while nothing has loaded and the fragment is attached. Once details
        // exist, errors change nothing.
        if (courseSubFragment.courseDetails == null && courseSubFragment.isAdded()) {
            int retryCount = courseSubFragment.retryCount;
            // Counts 0 and 1 post a retry that raises the count. At 2 no retry is made and the
            // count drops to 1, so the next error retries once more.
            if (retryCount < 2) {
                courseSubFragment.requireActivity().runOnUiThread(new Runnable() {

                    @Override
                    public final void run() {
                        CourseDetailsResolver courseDetailsRequestResolver = CourseDetailsResolver.this;
                        CourseSubFragment fragment = courseDetailsRequestResolver.fragment;
                        // The count rises inside the posted runnable, so it changes only when the
                        // retry actually runs.
                        fragment.retryCount++;
                        fragment.fetchCourseDetails(courseDetailsRequestResolver.forceRefresh);
                    }
                });
            } else if (retryCount == 2) {
                courseSubFragment.retryCount = 1;
            }
        }
    }

    @Override
    public void success(CourseDetailsObject courseDetailsObject) {
        CourseDetailsObject result = courseDetailsObject;
        CourseSubFragment courseSubFragment = fragment;
        if (courseSubFragment.isAdded()) {
            ((CourseActivity_Depricated) courseSubFragment.requireActivity()).binding.loader.progressView.setVisibility(View.GONE);
            courseSubFragment.binding.contentLayout.setVisibility(View.VISIBLE);

            if (result == null) {
                return;
            }
            if (result.getCourse() != null) {
                // The course name is taken whatever the status.
                courseSubFragment.courseName = result.getCourse().getTitle();
            }
            if (result.getStatus() == 200) {
                CourseDetailsObject courseDetails2 = result;
                (courseSubFragment.course = courseDetails2.getCourse()).getClass();
                courseSubFragment.course.getCourseId();
                // Both objects go through the same gson, so equal content compares equal. With no
                // details held yet, oldDetails is "null", so the first reply always binds.
                String newDetails = courseSubFragment.gson.toJson(courseDetails2);
                String oldDetails = courseSubFragment.gson.toJson(courseSubFragment.courseDetails);
                courseSubFragment.courseDetails = courseDetails2;
                if (!oldDetails.equals(newDetails)) {
                    courseSubFragment.bindCourseDetails();
                }
                long studentCount = courseSubFragment.prefs.getLong("enrolled_student_count", 0);
                long enrolledCount = result.getEnrolledCount();
                // Counts above 15000 are divided by 3 before saving. For example, 30000 becomes
                // 10000, while 15000 itself is kept.
                if (enrolledCount > 15000L) {
                    enrolledCount /= 3;
                }
                // The stored count only grows; a smaller value from a later reply is not saved.
                if (studentCount < enrolledCount) {
                    courseSubFragment.prefs.edit().putLong("enrolled_student_count", enrolledCount).apply();
                }
                if (result.getEnrolledCount() > 0) {
                    // Weekly learners are a tenth of the raw enrolled count, by integer division,
                    // not the reduced one. For example, 1234 shows as 123.
                    long weeklyLearners = result.getEnrolledCount() / 10;
                    TextView weeklyLearnersText = ((CourseActivity_Depricated) courseSubFragment.requireActivity()).binding.learnersText;
                    weeklyLearnersText.setText(courseSubFragment.numberFormat.format(weeklyLearners) + " students learning this week");
                }
                if (result.getRating() > 0) {
                    TextView ratingText = courseSubFragment.binding.ratingText;
                    String str = CommonUtil.AD_TEXT_KEY;
                    // The rating comes from the stored course and is shown in bold. The student
                    // count is appended only when it is positive.
                    ratingText.setText(CommonUtil.Companion.fromHtml("<b>" + courseSubFragment.course.getRating() + "</b>/5 ratings \u00b7"));
                    if (result.getRatingCount() > 0) {
                        courseSubFragment.binding.ratingText.append(" (" + result.getRatingCount() + "+ students)");
                    }
                }
            }
        }
    }
}
