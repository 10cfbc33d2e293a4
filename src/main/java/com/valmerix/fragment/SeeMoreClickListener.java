package com.valmerix.fragment;

import android.animation.ObjectAnimator;
import android.view.View;

/** Expands the profile tab's "about" text (line limit 100) and hides "see more". */
public final class SeeMoreClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public SeeMoreClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ObjectAnimator.ofInt(fragment.aboutText, "maxLines", 100).setDuration(500L).start();
        fragment.seeMoreText.setVisibility(View.GONE);
    }
}
