/*
 * Pairs a course id with its title, both read from JSON keys of the same names and returned
 * unchanged.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A top course listed under a question. */
public class TopCourse {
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
