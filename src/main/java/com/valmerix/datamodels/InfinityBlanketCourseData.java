package com.valmerix.datamodels;

import java.util.ArrayList;

/** The courses of a package (getCourseListWithBundleId). */
public class InfinityBlanketCourseData {
    private ArrayList<Course> courses;

    public ArrayList<Course> getCourses() {
        return courses;
    }
}
