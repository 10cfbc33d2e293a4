/*
 * Opens the course linked to this test result and logs the click. A course id stored under
 * "testResultCourseId" in the default preferences takes precedence; the activity's own courseId is
 * used only when that key is absent.
 */
package com.valmerix.activity;

import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.util.NavigationUtil;

public final class ViewCourseClickListener implements View.OnClickListener {
    public final TestResultActivity activity;

    public ViewCourseClickListener(TestResultActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        TestResultActivity act = activity;
        act.analytics.logEvent("TestResultScr_view_course_btn_click", null);
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(act);
        String courseId = pre.getString("testResultCourseId", act.courseId);
        NavigationUtil.openCourse(act, courseId);
    }
}
