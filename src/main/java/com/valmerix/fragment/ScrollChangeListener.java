/*
 * Logs one analytics event on the all-contents tab's first scroll; the flag lives in this
 * listener, so a fresh listener instance logs again.
 */
package com.valmerix.fragment;

import android.view.ViewTreeObserver;

/** The all-contents tab was scrolled: logged once per view. */
public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    public final SubCourseFragment fragment;
    public boolean scrolledOnce;

    public ScrollChangeListener(SubCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        if (!scrolledOnce) {
            scrolledOnce = true;
            fragment.analytics.logEvent("SubCourseScr_allTab_scroll", null);
        }
    }
}
