package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A course of the search results. */
public class CourseInfo {
    @SerializedName("courseId")
    private String courseId;
    @SerializedName("baseCourseId")
    private String baseCourseId;
    @SerializedName("quizId")
    private long quizId;
    @SerializedName("infinity")
    private boolean infinity;

    public String getCourseId() {
        return courseId;
    }

    public String getBaseCourseId() {
        return baseCourseId;
    }

    public long getQuizId() {
        return quizId;
    }

    public boolean isInfinity() {
        return infinity;
    }
}
