/*
 * Logs one analytics event on the tests tab's first scroll. The once-flag is kept on TestFragment,
 * not here, so it lasts as long as that fragment instance.
 */
package com.valmerix.fragment;

import android.view.ViewTreeObserver;

/** The tests tab's list was scrolled: logged once per view. */
public final class ScrollChangeListener2 implements ViewTreeObserver.OnScrollChangedListener {
    public final TestFragment fragment;

    public ScrollChangeListener2(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        if (!fragment.scrolledOnce) {
            fragment.scrolledOnce = true;
            fragment.analytics.logEvent("SubCourseScr_testsTab_scroll", null);
        }
    }
}
