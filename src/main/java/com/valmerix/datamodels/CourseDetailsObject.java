package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A course's details as the course screen loads them. */
public class CourseDetailsObject {
    @SerializedName("course")
    private Course course;

    public Course getCourse() {
        return course;
    }
}
