/*
 * Sorts Course objects by ascending rank; as a raw Comparator it throws ClassCastException for any
 * argument that is not a Course.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.Course;

import java.util.Comparator;

public final class CourseRankComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Course course = (Course) obj;
        Course course2 = (Course) obj2;
        return Integer.compare(course.getRank(), course2.getRank());
    }
}
