package com.valmerix.datamodels;

import java.util.List;

/** A course in a category's course list: id, title, picture and its tags (with sub-tags). */
public class CourseItem {
    private long id;
    private String title;
    private String imageUrl;
    private List<CourseTag> tags;

    public CourseItem() {
    }

    public CourseItem(long id, String title, String imageUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<CourseTag> getTags() {
        return tags;
    }
}
