package com.valmerix.fragment;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

/** Collapses a long "about" text on the profile tab to 3 lines and offers "see more"; runs once a layout. */
public final class AboutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ProfileFragment fragment;

    public AboutLayoutListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.aboutText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (fragment.aboutText.getLineCount() > 3) {
            fragment.seeMoreText.setVisibility(View.VISIBLE);
            ObjectAnimator.ofInt(fragment.aboutText, "maxLines", 3).setDuration(0L).start();
        } else {
            fragment.seeMoreText.setVisibility(View.GONE);
        }
    }
}
