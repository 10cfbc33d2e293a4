package com.valmerix.datamodels;

import java.util.ArrayList;

/** A page of courses of a category (all, plan or partner courses) and whether more pages follow. */
public class CoursesResponse {
    private ArrayList<Course> courses = new ArrayList<>();
    private boolean hasMore;

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
