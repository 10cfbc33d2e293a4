/*
 * Sends the SubCourseScr_liveTab_scroll event a single time, guarded by this listener's own
 * scrolledOnce flag.
 */
package com.valmerix.fragment;

import android.view.ViewTreeObserver;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The live-classes tab was scrolled: logged once per view. */
public final class LiveClassScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final LiveClassFragment fragment;
    public boolean scrolledOnce;

    public LiveClassScrollListener(LiveClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        // A scroll while the fragment has no activity logs nothing and leaves the flag unset, so a
        // later scroll with an activity still logs.
        if (!scrolledOnce && fragment.getActivity() != null) {
            scrolledOnce = true;
            FirebaseAnalytics.getInstance(fragment.getActivity()).logEvent("SubCourseScr_liveTab_scroll", null);
        }
    }
}
