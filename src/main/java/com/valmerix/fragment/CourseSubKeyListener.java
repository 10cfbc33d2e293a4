/*
 * Key listener for a CourseSubFragment dialog that consumes only the back key's release, logging
 * an analytics event and finishing the host activity.
 */
package com.valmerix.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class CourseSubKeyListener implements DialogInterface.OnKeyListener {

    public final CourseSubFragment fragment;

    public CourseSubKeyListener(CourseSubFragment courseSubFragment) {
        this.fragment = courseSubFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        CourseSubFragment fragment = this.fragment;
        int action = keyEvent.getAction();
        boolean handled = true;
        // Closing the locked popup with the back key leaves the screen
        if (action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.firebaseAnalytics.logEvent("Course_halfScr_popup_locked_close", null);
            fragment.requireActivity().finish();
        } else {
            // Back key-down and every other key return false, so the dialog keeps its default
            // handling for them.
            handled = false;
        }
        return handled;
    }
}
