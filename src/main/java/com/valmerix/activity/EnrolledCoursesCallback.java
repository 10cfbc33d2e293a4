/*
 * Sends one enrolled-courses response to whichever of four hosts started the request, and the
 * host's type picks the branch in success. Each constructor passes the same request name and flags
 * to ResponseResolver and keeps its host in one untyped field, which success casts back. The two
 * course-list hosts read getCourses and replace their adapter's rows. The two category hosts read
 * getUserCategoriesOfInterest. In every branch a null dictionary or a null list counts as empty,
 * so the screen is cleared rather than left holding old rows.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.fragment.UnAttemptedTestFragment;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/**
 * The user's enrolled categories for the two "my exams" screens: LeaveCategoryActivity lists them
 * all; ChangeAddRemoveClassActivity shows the first three with "view more" for the rest. For
 * UnAttemptedTestFragment it is the enrolled courses: the paid ones of the picked exam fill its
 * course list.
 */
public final class EnrolledCoursesCallback extends ResponseResolver<CourseDictionary> {
    /**
     * Typed as Object so that one field serves all four constructors; success tells the hosts
     * apart with instanceof, and any host that fails the first three checks is cast to
     * ChangeAddRemoveClassActivity.
     */
    public final Object host;

    public EnrolledCoursesCallback(LeaveCategoryActivity host, Activity activity, String requestParams) {
        super(activity, true, true, "Course_Enrolled", requestParams);
        this.host = host;
    }

    public EnrolledCoursesCallback(ChangeAddRemoveClassActivity host, Activity activity, String requestParams) {
        super(activity, true, true, "Course_Enrolled", requestParams);
        this.host = host;
    }

    public EnrolledCoursesCallback(UnAttemptedTestFragment host, Activity activity, String requestParams, CommonParams params) {
        super(activity, true, true, "Course_Enrolled", requestParams);
        this.host = host;
    }

    public EnrolledCoursesCallback(AllDocsOfCourses host, Activity activity, String requestParams, CommonParams params) {
        super(activity, true, true, "Course_Enrolled", requestParams);
        this.host = host;
    }

    @Override
    public void success(CourseDictionary courseDictionary) {
        if (host instanceof AllDocsOfCourses) {
            // All documents of my courses: the enrolled courses of the picked exam fill the course list.
            AllDocsOfCourses fragment = (AllDocsOfCourses) host;
            fragment.setFilteredCourses(AllDocsOfCourses.filterCoursesByCategory(fragment.selectedCategoryId,
                    courseDictionary == null || courseDictionary.getCourses() == null ? new ArrayList<>() : courseDictionary.getCourses()));
            // The adapter's rows and displayCount come from the same filtered list, so every
            // filtered course is shown; notifyDataSetChanged must come after both are set.
            fragment.getCourseAdapter().courses = fragment.getFilteredCourses();
            fragment.getCourseAdapter().displayCount = fragment.getFilteredCourses().size();
            fragment.getCourseAdapter().notifyDataSetChanged();
            ((com.facebook.shimmer.ShimmerFrameLayout) fragment.binding.imR4).setVisibility(View.GONE);
            return;
        }
        if (host instanceof UnAttemptedTestFragment) {
            UnAttemptedTestFragment fragment = (UnAttemptedTestFragment) host;
            ArrayList<Course> courses = courseDictionary == null || courseDictionary.getCourses() == null
                    ? new ArrayList<>() : courseDictionary.getCourses();
            // allCourses keeps only the paid courses, and the filtered list is derived from it;
            // with no exam picked, filteredCourses is a new copy, so later edits to it leave
            // allCourses untouched.
            fragment.allCourses = fragment.filterPaidCourses(courses);
            // Kept to the exam the fragment has already picked, as its category chips do.
            fragment.filteredCourses = fragment.selectedCourseId != null
                    ? UnAttemptedTestFragment.filterCoursesByCategory(fragment.selectedCourseId, fragment.allCourses)
                    : new ArrayList<>(fragment.allCourses);
            fragment.courseAdapter.courses = fragment.filteredCourses;
            fragment.courseAdapter.displayCount = fragment.filteredCourses.size();
            fragment.courseAdapter.notifyDataSetChanged();
            return;
        }
        // Read only once both course hosts have returned, because just the two category screens
        // use this list.
        ArrayList<CourseDictionary.UserCategoriesOfInterest> categories = courseDictionary == null || courseDictionary.getUserCategoriesOfInterest() == null
                ? new ArrayList<>() : courseDictionary.getUserCategoriesOfInterest();
        if (host instanceof LeaveCategoryActivity) {
            LeaveCategoryActivity activity = (LeaveCategoryActivity) host;
            // Refills the activity's existing list in place rather than replacing the reference,
            // then tells the adapter.
            activity.categories.clear();
            activity.categories.addAll(categories);
            activity.adapter.notifyDataSetChanged();
            return;
        }
        ChangeAddRemoveClassActivity activity = (ChangeAddRemoveClassActivity) host;
        activity.categoriesOfInterest.clear();
        activity.categoriesOfInterest.addAll(categories);
        // For example, 5 categories give itemCount 3 and "View 2 more exams", and 4 give "View 1
        // more exam"; with 3 or fewer the link is hidden.
        activity.categoryAdapter.itemCount = Math.min(3, categories.size());
        if (categories.size() > 3) {
            int more = categories.size() - 3;
            activity.binding.viewMoreText.setText("View " + more + (more == 1 ? " more exam" : " more exams"));
            activity.binding.viewMoreText.setVisibility(View.VISIBLE);
        } else {
            activity.binding.viewMoreText.setVisibility(View.GONE);
        }
        activity.categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(APIError error) {
        // Only AllDocsOfCourses reacts to an error, by stopping its placeholder; the other hosts
        // keep what they already show.
        if (host instanceof AllDocsOfCourses) {
            ((AllDocsOfCourses) host).binding.imR4.setVisibility(View.GONE);
        }
    }
}
