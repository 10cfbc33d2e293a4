/*
 * Holds a course card's id and title, read by Gson from the keys courseId and title; either stays
 * null when its key is missing.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A course shown as a card. */
public class CourseData {
    @SerializedName("courseId")
    private String courseId;
    @SerializedName("title")
    private String title;

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }
}
