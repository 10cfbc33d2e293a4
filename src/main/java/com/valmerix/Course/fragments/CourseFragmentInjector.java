package com.valmerix.Course.fragments;

/**
 * Hilt injection entry point for CourseFragment, used by InjectableCourseFragment.
 */
public interface CourseFragmentInjector {
    void inject(CourseFragment injectableCourseFragment);
}
