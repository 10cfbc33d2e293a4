/*
 * Contract for injecting members into a given CourseActivity.
 */
package com.valmerix.Course;

public interface CourseActivityInjector {
    void inject(CourseActivity injectableCourseActivity);
}
