/*
 * Runnable that, when run, makes the activity load its sub-courses from the subCourseData it holds
 * at that moment.
 */
package com.valmerix.activity;

public final class SubCourseLoadRunnable implements Runnable {
  public final SubCourseActivity__ activity;

    public SubCourseLoadRunnable(
      SubCourseActivity__ activity) {
    this.activity = activity;
  }

  @Override // java.lang.Runnable
  public void run() {
    activity.loadSubCourses(activity.subCourseData);
  }
}
