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
    /** A content row (search results): its id and type ("t"/"p" documents, "v"/"c" videos). */
    @SerializedName("id")
    private long id;
    @SerializedName("contentType")
    private String contentType;

    public long getId() {
        return id;
    }

    public String getContentType() {
        return contentType;
    }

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
