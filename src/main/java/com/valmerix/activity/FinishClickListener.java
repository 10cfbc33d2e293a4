/*
 * Closes the test result screen whenever the view this listener is attached to is clicked.
 */
package com.valmerix.activity;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final TestResultActivity activity;

    public FinishClickListener(TestResultActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
