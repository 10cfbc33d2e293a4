package com.valmerix.activity;

/**
 * Hilt injection entry point for JoinNewCourseActivity; MultiActivityInjectListener case 1 casts the
 * generated component to this type. The screen has no injected members.
 */
public interface JoinNewCourseActivityInjector {
}
