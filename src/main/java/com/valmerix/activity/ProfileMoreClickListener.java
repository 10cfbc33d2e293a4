/*
 * Expands the about text when read-more is tapped by animating maxLines up to 100 over 500 ms,
 * then hides the link (8 is View.GONE); text longer than 100 lines stays cut.
 */
package com.valmerix.activity;

import android.view.View;

public final class ProfileMoreClickListener implements View.OnClickListener {
    public final NewProfileActivity activity;

    public ProfileMoreClickListener(NewProfileActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public final void onClick(View view) {
        android.animation.ObjectAnimator.ofInt(this.activity.binding.tvAbout, "maxLines", 100).setDuration(500L).start();
        this.activity.binding.tvReadMore.setVisibility(8);
    }
}
