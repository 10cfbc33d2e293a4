/*
 * Applies one of two UI updates chosen by type: type 0 puts the adding-courses hint text on
 * JoinNewCourseActivity2's search binding, and any other type sets the request-status views of
 * TestCourseActivity from its pendingRequest and isRequestDone flags. The stored activity is cast
 * according to type, so it must be of the class that type expects, or run throws
 * ClassCastException.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityRunnable implements Runnable {
    public final int type;
    public final AppCompatActivity activity;
    public ActivityRunnable(AppCompatActivity activityRef, int type) {
        this.type = type;
        this.activity = activityRef;
    }

    @Override
    public void run() {
        switch (type) {
            // Type 0 only sets the hint text and changes no visibility.
            case 0:
                final JoinNewCourseActivity2 joinNewCourseActivity2 = (JoinNewCourseActivity2) activity;
                ((com.valmerix.databinding.ExamSearchBinding) joinNewCourseActivity2.binding.llComment).hintText
                        .setText(com.valmerix.R.string.adding_ur_corses);
                break;
            default:
                final TestCourseActivity testCourseActivity = (TestCourseActivity) activity;
                // The divider and the action layout are shown first. Only the final branch, where
                // both flags are false, hides them again.
                testCourseActivity.binding.divider.setVisibility(View.VISIBLE);
                ((LinearLayout) testCourseActivity.binding.actionLayout).setVisibility(View.VISIBLE);
                // Each flag shows its own label: both true shows both labels, and one true shows
                // only that one.
                if (testCourseActivity.pendingRequest && testCourseActivity.isRequestDone) {
                    ((TextView) testCourseActivity.binding.tvPendingRequest).setVisibility(View.VISIBLE);
                    ((TextView) testCourseActivity.binding.tvRequestDone).setVisibility(View.VISIBLE);
                } else if (testCourseActivity.isRequestDone) {
                    ((TextView) testCourseActivity.binding.tvPendingRequest).setVisibility(View.GONE);
                    ((TextView) testCourseActivity.binding.tvRequestDone).setVisibility(View.VISIBLE);
                } else if (testCourseActivity.pendingRequest) {
                    ((TextView) testCourseActivity.binding.tvPendingRequest).setVisibility(View.VISIBLE);
                    ((TextView) testCourseActivity.binding.tvRequestDone).setVisibility(View.GONE);
                } else {
                    testCourseActivity.binding.divider.setVisibility(View.GONE);
                    ((TextView) testCourseActivity.binding.tvPendingRequest).setVisibility(View.GONE);
                    ((TextView) testCourseActivity.binding.tvRequestDone).setVisibility(View.GONE);
                    ((LinearLayout) testCourseActivity.binding.actionLayout).setVisibility(View.GONE);
                }
                break;
        }
    }
}
