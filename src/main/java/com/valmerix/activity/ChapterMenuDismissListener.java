package com.valmerix.activity;

import android.content.DialogInterface;

/** Forgets the unattempted tests' chapter menu once it is closed. */
public final class ChapterMenuDismissListener implements DialogInterface.OnDismissListener {
    public final UnAttemptedTestActivity activity;

    public ChapterMenuDismissListener(UnAttemptedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.alertDialog = null;
    }
}
