package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A course as the server lists it: id, title and cover image. */
public class Course {
    @SerializedName("courseId")
    private String courseId;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;
    @SerializedName("bundleId")
    private int bundleId;
    @SerializedName("courseType")
    private String courseType;

    public Course() {
    }

    public Course(String courseId, String title, String image) {
        this.courseId = courseId;
        this.title = title;
        this.image = image;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    // Set on the screen when the user picks this course; not sent by the server.
    private transient boolean selected;

    public void select() {
        selected = true;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getBundleId() {
        return bundleId;
    }

    public String getCourseType() {
        return courseType;
    }
}
