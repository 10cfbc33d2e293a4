/*
 * Dismisses the sheet, then launches TestActivity in practice-test mode for the
 * SubCourseFragment's course. The course id, bundle id, subscription flag and hierarchy are passed
 * as the chapter id, bundle and chapter name. The listener's attempt count then goes up by one and
 * is saved to preferences.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.activity.TestActivity;

/** The free-attempt sheet's start button: starts the chapter's practice test and counts the attempt. */
public final class AttemptStartClickListener implements View.OnClickListener {
    public final SubCourseAttemptClickListener listener;
    public final BottomSheetDialog dialog;

    public AttemptStartClickListener(SubCourseAttemptClickListener listener, BottomSheetDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        SubCourseFragment fragment = listener.fragment;
        Intent intent = new Intent(fragment.activity, TestActivity.class);
        intent.putExtra("ChapterIdPracticeTest", fragment.courseId);
        intent.putExtra("bundleId", fragment.bundleId);
        intent.putExtra("isActiveSubscriptionOfCourseID", fragment.hasActiveSubscription);
        intent.putExtra("ChapterNamePracticeTest", fragment.hierarchy);
        intent.putExtra("isFromPracticeTest", true);
        fragment.startActivity(intent);
        // The pre-increment writes the new value back into the listener's one-element array before
        // putInt reads it, so a stored count of 2 becomes 3 and later taps continue from there.
        fragment.preferences.edit().putInt("practiceOpenCount", ++listener.attemptCounts[0]).apply();
    }
}
