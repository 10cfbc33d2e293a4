/*
 * Injects the activity's dependencies the first time its context becomes available; the injected
 * flag turns later calls into no-ops, and the activity must be a CourseActivity_Depricated or the
 * cast fails.
 */
package com.valmerix.activity;

import android.content.Context;

public final class ContextAwareInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final HiltGeneratedActivity activity;

    public ContextAwareInjector(HiltGeneratedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltGeneratedActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((ActivityInjector)activity.generatedComponent()).injectCourseActivity((CourseActivity_Depricated) activity);
        }
    }
}
