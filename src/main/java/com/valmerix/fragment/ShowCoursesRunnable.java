package com.valmerix.fragment;

import com.valmerix.customViews.ProgressDialogHelper;

/**
 * Posted with a delay by CategoryListResolver. It hides the progress dialog shown before the
 * delay, then opens the join-course screen.
 */
public final class ShowCoursesRunnable implements Runnable {
    public final CategoryListResolver owner;
    public final String categoryId;
    public final String examName;

    public ShowCoursesRunnable(CategoryListResolver categoryListResolver, String str, String str2) {
        owner = categoryListResolver;
        categoryId = str;
        examName = str2;
    }

    @Override
    public final void run() {
        ProgressDialogHelper.dismissProgress();
        ExploreCourseFragment.launchJoinCourseActivity(owner.fragment, categoryId, examName);
    }
}
