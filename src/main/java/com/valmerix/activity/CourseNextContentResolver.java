/*
 * Handles the GetCourseNextContent response for the test result screen; errors are ignored. On a
 * non-empty list it hides the progress view and wires the view-course button to open the course.
 * It then replaces the activity's contentList with the result and points the view pager's first
 * page at that list and at the activity's current index. An empty list leaves the screen
 * unchanged.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.adapter.FragmentAdapter;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.fragment.QuizScoreFragment;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.NavigationUtil;

import java.util.ArrayList;

public final class CourseNextContentResolver extends ResponseResolver<ArrayList<ContentPageList>> {
    public final TestResultActivity activity;

    public CourseNextContentResolver(TestResultActivity testResultActivity, Activity activity, String requestText) {
        super(activity, false, false, "GetCourseNextContent", requestText);
        this.activity = testResultActivity;
    }

    @Override
    public final void onError(APIError aPIError) {
    }

    @Override
    public void success(ArrayList<ContentPageList> contentPages) {
        contentPages.size();
        // An empty result skips every update, so the progress view stays visible and the button
        // keeps any earlier listener.
        if (contentPages.size() > 0) {
            TestResultActivity resultActivity = this.activity;
            // 8 is View.GONE.
            resultActivity.binding.nextContentProgress.setVisibility(8);
            resultActivity.binding.viewCourseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // courseId is read when the button is clicked, not when the listener is set,
                    // so a later change to it is used.
                    activity.analytics.logEvent("TestResultScr_view_course_btn_click", null);
                    NavigationUtil.openCourse(activity, activity.courseId);
                }
            });
            // Clearing and refilling keeps the same list object, which matters because the
            // fragment below holds a reference to it.
            resultActivity.contentList.clear();
            resultActivity.contentList.addAll(contentPages);

            FragmentAdapter adapter = (FragmentAdapter) ((ViewPager) resultActivity.binding.viewPager).getAdapter();
            if (adapter != null) {
                // Page 0 is assumed to be a QuizScoreFragment; any other fragment type there would
                // throw ClassCastException.
                QuizScoreFragment fragment = (QuizScoreFragment) adapter.getItem(0);
                // This shares the activity's list, not a copy, so later changes to contentList
                // show up in the fragment too.
                fragment.docsVideos = resultActivity.contentList;
                fragment.position = resultActivity.currentIndex;
            }
        }
    }
}
