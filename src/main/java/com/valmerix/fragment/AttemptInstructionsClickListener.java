/*
 * Closes the sheet before navigating, then starts ContentDisplayActivity with no extras. The
 * owning SubCourseFragment starts it, with that fragment's activity as the intent context.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.activity.ContentDisplayActivity;

/** The free-attempt sheet's instructions link: closes the sheet and opens the instructions page. */
public final class AttemptInstructionsClickListener implements View.OnClickListener {
    /**
     * Reached only for its fragment, whose activity and startActivity this listener uses.
     */
    public final SubCourseAttemptClickListener listener;
    public final BottomSheetDialog dialog;

    public AttemptInstructionsClickListener(SubCourseAttemptClickListener listener, BottomSheetDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        listener.fragment.startActivity(new Intent(listener.fragment.activity, ContentDisplayActivity.class));
    }
}
