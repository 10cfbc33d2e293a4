package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A recently viewed content item of a course, for the course-wise recently viewed list. Two
 * previews of the same content (conId) are equal, so the newest one replaces older copies.
 */
public class ContentPreview {
    @SerializedName("contentId")
    private String contentId;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    @SerializedName("baseCourseId")
    private String baseCourseId;
    @SerializedName("conId")
    private long conId;
    @SerializedName("imageUrl")
    private String imageUrl;

    public ContentPreview(String contentId, String title, String type, String baseCourseId, long conId) {
        this.contentId = contentId;
        this.title = title;
        this.type = type;
        this.baseCourseId = baseCourseId;
        this.conId = conId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getBaseCourseId() {
        return baseCourseId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getConId() {
        return conId;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof ContentPreview && ((ContentPreview) o).conId == conId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(conId);
    }
}
