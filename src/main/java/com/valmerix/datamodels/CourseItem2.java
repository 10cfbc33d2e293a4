package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A course row of a course list. */
public class CourseItem2 {
    @SerializedName("courseId")
    private String courseId;
    @SerializedName("baseCourseId")
    private String baseCourseId;
    @SerializedName("title")
    private String title;

    public String getCourseId() {
        return courseId;
    }

    public String getBaseCourseId() {
        return baseCourseId;
    }

    public String getTitle() {
        return title;
    }
}
