/*
 * Submit button of the completion dialog set up by NextButtonListener. It either just closes the
 * test, or submits it and clears the test's saved progress from preferences.
 */
package com.valmerix.activity;

import android.view.View;

public final class SubmitClickListener implements View.OnClickListener {
    public final NextButtonListener parent;

    public SubmitClickListener(NextButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        NextButtonListener nextButtonListener = parent;
        // In skip or close-on-submit mode the screen closes without submitting, and the saved
        // progress keys are kept.
        if (nextButtonListener.activity.skipSubmit || nextButtonListener.activity.closeOnSubmit) {
            parent.activity.finish();
            return;
        }
        // Elapsed time is in milliseconds since startTime, and the current question index goes
        // along with the submission.
        parent.activity.submitTest(System.currentTimeMillis() - parent.activity.startTime, parent.activity.getString(com.valmerix.R.string.submitting), parent.activity.questionPager.getCurrentItem());
        // The progress keys are removed only after the submit call has been made, and each key is
        // built from testPrefKey.
        parent.activity.preferences.edit().remove(parent.activity.testPrefKey).apply();
        parent.activity.preferences.edit().remove(parent.activity.testPrefKey + "incorrect").apply();
        // The leading space in " page_position" is part of the key name, so it must match exactly.
        parent.activity.preferences.edit().remove(parent.activity.testPrefKey + " page_position").apply();
        parent.activity.preferences.edit().remove(parent.activity.testPrefKey + "isNextTrue").apply();
    }
}
