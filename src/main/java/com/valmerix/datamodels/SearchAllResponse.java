package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The all-results search: matching contents (documents and videos), courses and tests. */
public class SearchAllResponse {
    @SerializedName("contents")
    private List<CourseItem2> contents;
    @SerializedName("courses")
    private List<Course> courses;
    @SerializedName("tests")
    private List<Test> tests;

    /** The matching contents. */
    public List<CourseItem2> getContents() {
        return contents;
    }

    /** The matching courses. */
    public List<Course> getCourses() {
        return courses;
    }

    /** The matching tests. */
    public List<Test> getTests() {
        return tests;
    }
}
