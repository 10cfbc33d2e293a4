/*
 * Runnable that, when run, gives the loader and content layouts of the JoinNewCourseActivity
 * reached through the scroll listener the same visibility value.
 */
package com.valmerix.activity;

public final class HideViewsRunnable implements Runnable {
    public final JoinNewCourseActivity.ScrollChangeListener holder;

    public HideViewsRunnable(JoinNewCourseActivity.ScrollChangeListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        JoinNewCourseActivity.ScrollChangeListener listener = this.holder;
        listener.activity.binding.loaderLayout.setVisibility(8);
        listener.activity.binding.contentLayout.setVisibility(8);
    }
}
