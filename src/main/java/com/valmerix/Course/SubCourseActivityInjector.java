/*
 * Contract for injecting members into a given SubCourseActivity.
 */
package com.valmerix.Course;

public interface SubCourseActivityInjector {
    void inject(SubCourseActivity injectableCourseActivity);
}
