/*
 * Posted with a delay by CategoryListResolver when no token is cached. It closes the progress
 * dialog, then opens the join-course screen for the picked category id and exam name through the
 * resolver's fragment.
 */
package com.valmerix.fragment;

import com.valmerix.customViews.ProgressDialogHelper;

public final class ShowCoursesRunnable implements Runnable {
    public final CategoryListResolver owner;
    public final String categoryId;
    public final String examName;

    public ShowCoursesRunnable(CategoryListResolver categoryListResolver, String pickedCategoryId, String pickedExamName) {
        owner = categoryListResolver;
        categoryId = pickedCategoryId;
        examName = pickedExamName;
    }

    @Override
    public final void run() {
        ProgressDialogHelper.dismissProgress();
        ExploreCourseFragment.launchJoinCourseActivity(owner.fragment, categoryId, examName);
    }
}
