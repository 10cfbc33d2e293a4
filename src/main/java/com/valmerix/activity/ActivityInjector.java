package com.valmerix.activity;

/**
 * Hilt injection entry point for CourseActivity_Depricated; ContextAwareInjector casts the
 * generated component to this type.
 */
public interface ActivityInjector {
    void injectCourseActivity(CourseActivity_Depricated activity);
}
