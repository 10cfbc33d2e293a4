/*
 * Callback notified when a SubCourseActivity__ instance is ready, receiving it.
 */
package com.valmerix.activity;

public interface SubCourseCallback {
    void onSubCourseReady(SubCourseActivity__ activity);
}
