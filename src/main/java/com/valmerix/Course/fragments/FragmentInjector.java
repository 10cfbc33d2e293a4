/*
 * Contract for injecting members into a given SubCourseFragment.
 */
package com.valmerix.Course.fragments;

public interface FragmentInjector {
    void inject(SubCourseFragment injectableSubCourseFragment);
}
