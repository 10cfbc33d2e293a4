package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A course's details as the course screen loads them. */
public class CourseDetailsObject {
    @SerializedName("course")
    private Course course;

    @SerializedName("contentList")
    private java.util.List<ContentItem> contentList;
    @SerializedName("courseDate")
    private String courseDate;
    @SerializedName("visitCount")
    private int visitCount;

    /** The course's contents as cached offline; the content screen marks one read. */
    public java.util.List<ContentItem> getContentList() {
        return contentList;
    }

    public void setContentList(java.util.List<ContentItem> contentList) {
        this.contentList = contentList;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public Course getCourse() {
        return course;
    }
}
