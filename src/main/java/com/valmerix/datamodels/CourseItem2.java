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
    /** The exam category the course belongs to (a my-courses filter). */
    @SerializedName("catName")
    private String catName;
    /** Whether the row is marked on the my-courses list. */
    private boolean selected;

    public String getCatName() {
        return catName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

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
