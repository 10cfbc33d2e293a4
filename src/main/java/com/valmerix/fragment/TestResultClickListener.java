/*
 * Opens TestResultActivity for a quiz picked from a bottom sheet, passing its ids, title and guid.
 * If the quiz lacks an id or a title, it shows an error toast instead.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.datamodels.ContentItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// Click listener for Test Result
public final class TestResultClickListener implements View.OnClickListener {
    public final CourseSubFragment fragment;
    public final BottomSheetDialog bottomSheet;
    public final ContentItem quiz;

    public TestResultClickListener(CourseSubFragment fragment, BottomSheetDialog bottomSheet, ContentItem quiz) {
        this.fragment = fragment;
        this.bottomSheet = bottomSheet;
        this.quiz = quiz;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed first, so the sheet closes whichever way the click ends.
        bottomSheet.dismiss();

        // TextUtils.isEmpty is true for both null and "", so a missing id or title blocks
        // navigation.
        if (TextUtils.isEmpty(quiz.getQuizId()) || TextUtils.isEmpty(quiz.getTitle())) {
            Toast.makeText(fragment.getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        } else {
            Bundle b = new Bundle();
            b.putString("courseId", fragment.courseId);
            // The fragment's courseId fills both the course id and the sub-course id.
            b.putString("subCourseId", fragment.courseId);
            b.putString("quizId", quiz.getQuizId());
            b.putString("quizName", quiz.getTitle());
            b.putString("quizGuid", quiz.getGuid());

            Intent i = new Intent(fragment.getActivity(), TestResultActivity.class);
            i.putExtras(b);
            fragment.startActivity(i);
        }
    }
}
