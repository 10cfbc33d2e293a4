/*
 * A Runnable whose kind picks the action. Kind 0 reloads a CourseSubFragment with its own
 * contentData. Any other kind shows a "Creating Your Profile" progress dialog for an
 * ExploreCourseFragment and posts its timeoutTask 1500 ms later on its delayHandler. The fragment
 * has to match the kind, since each branch casts it.
 */
package com.valmerix.fragment;

import androidx.fragment.app.Fragment;

import com.valmerix.customViews.ProgressDialogHelper;

public final class DelayedFragmentTask implements Runnable {
    public final int kind;
    public final Fragment fragment;

    public DelayedFragmentTask(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CourseSubFragment fragment = (CourseSubFragment) this.fragment;
                fragment.refreshContent(fragment.contentData);
                return;
            default:
                final ExploreCourseFragment fragment2 = (ExploreCourseFragment) this.fragment;
                ProgressDialogHelper.showProgressWithMessage(fragment2.getActivity(), "Creating Your Profile");
                fragment2.delayHandler.postDelayed(fragment2.timeoutTask, 1500L);
        }
    }
}
