package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A document, video or flash card as search and content lists show it. */
public class Content {
    @SerializedName("conId")
    private long conId;
    @SerializedName("contentType")
    private String contentType;
    @SerializedName("title")
    private String title;
    @SerializedName("infinity")
    private boolean infinity;
    @SerializedName("baseCourseId")
    private String baseCourseId;
    @SerializedName("flashcardType")
    private String flashcardType;
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("pageNo")
    private int pageNo;
    @SerializedName("iconLink")
    private String iconLink;

    public long getConId() {
        return conId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isInfinity() {
        return infinity;
    }

    public String getBaseCourseId() {
        return baseCourseId;
    }

    public String getFlashcardType() {
        return flashcardType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getIconLink() {
        return iconLink;
    }
}
