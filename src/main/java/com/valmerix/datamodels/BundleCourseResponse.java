package com.valmerix.datamodels;

import java.util.ArrayList;
import java.util.List;

/** The courses of the user's exam category that one plan unlocks. */
public class BundleCourseResponse {
    private List<Course> courses = new ArrayList<>();

    public List<Course> getCourses() {
        return courses;
    }
}
