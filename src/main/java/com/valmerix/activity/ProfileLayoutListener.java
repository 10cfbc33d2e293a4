/*
 * One-shot layout listener: after the about text is laid out, it decides whether to collapse that
 * text to three lines and show a read-more link.
 */
package com.valmerix.activity;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ProfileLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NewProfileActivity activity;

    public ProfileLayoutListener(NewProfileActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public final void onGlobalLayout() {
        // needsLineCheck is cleared first so the check runs once per request even if layout
        // happens again.
        if (this.activity.needsLineCheck) {
            this.activity.needsLineCheck = false;
            // collapse long text to 3 lines and offer "read more"
            if (this.activity.binding.tvAbout.getLineCount() > 3) {
                this.activity.binding.tvReadMore.setVisibility(View.VISIBLE);
                // Animating maxLines with a duration of 0 applies the limit at once;
                // ProfileMoreClickListener later animates it back up.
                android.animation.ObjectAnimator.ofInt(this.activity.binding.tvAbout, "maxLines", 3).setDuration(0L).start();
            } else {
                this.activity.binding.tvReadMore.setVisibility(View.GONE);
            }
        }
        // Runs on every call, whether or not the flag was set, so the listener is removed after
        // its first layout pass.
        this.activity.binding.tvAbout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
