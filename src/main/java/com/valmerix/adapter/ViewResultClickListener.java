/*
 * Opens the test result screen for a quiz item picked from a bottom sheet, passing course,
 * sub-course and quiz details as extras.
 */
package com.valmerix.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.datamodels.ContentItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ViewResultClickListener implements View.OnClickListener {
    public final CourseDetailsAdapter adapter;
    public final BottomSheetDialog dialog;
    public final ContentItem item;

    public ViewResultClickListener(CourseDetailsAdapter courseDetailsAdapter, BottomSheetDialog dialog, ContentItem contentItem) {
        this.adapter = courseDetailsAdapter;
        this.dialog = dialog;
        this.item = contentItem;
    }

    @Override
    public final void onClick(View view) {
        // The sheet is dismissed first, so it closes even when no screen opens afterward.
        this.dialog.dismiss();
        CourseDetailsAdapter courseDetailsAdapter = this.adapter;
        // With no activity nothing more happens, since both the intent and the toast below need
        // it.
        if (courseDetailsAdapter.activity != null) {
            ContentItem contentItem = this.item;
            // Both the quiz id and the quiz name must be non-empty. Otherwise a toast with
            // duration 1, which is Toast.LENGTH_LONG, reports a generic error instead of opening
            // the result.
            if (!TextUtils.isEmpty(contentItem.getQuizId()) && !TextUtils.isEmpty(contentItem.getQuizName())) {
                Bundle bundle = new Bundle();
                // An empty or null course id is sent as -1, so a course id of "" becomes "-1",
                // while subCourseId and quizGuid are passed unchanged.
                bundle.putString("courseId", !TextUtils.isEmpty(courseDetailsAdapter.courseId) ? courseDetailsAdapter.courseId : "-1");
                bundle.putString("subCourseId", courseDetailsAdapter.subCourseId);
                bundle.putString("quizId", contentItem.getQuizId());
                bundle.putString("quizName", contentItem.getQuizName());
                bundle.putString("quizGuid", contentItem.getQuizGuid());
                Intent intent = new Intent(courseDetailsAdapter.activity, TestResultActivity.class);
                intent.putExtras(bundle);
                courseDetailsAdapter.activity.startActivity(intent);
                return;
            }
            Toast.makeText(courseDetailsAdapter.activity, R.string.something_went_wrong, 1).show();
        }
    }
}
