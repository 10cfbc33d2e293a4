/*
 * Describes a content entry in two ways: as Gson reads it from JSON, with each field bound to its
 * key by SerializedName, and as the content screens build it through the six-argument constructor
 * for recently viewed entries. A key missing from the JSON leaves its field at the Java default:
 * null, 0, 0.0 or false.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A document, video or flash card as search and content lists show it. */
public class Content {
    /**
     * conId and id are separate keys; getId documents id as the chapter, so the two are not
     * interchangeable.
     */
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
    /**
     * A missing page number reads as 0, so 0 cannot be told apart from an absent value.
     */
    @SerializedName("pageNo")
    private int pageNo;
    @SerializedName("iconLink")
    private String iconLink;

    @SerializedName("curikiCode")
    private String curikiCode;
    @SerializedName("id")
    private long id;
    @SerializedName("chapterName")
    private String chapterName;
    @SerializedName("countText")
    private String countText;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("contentUrl")
    private String contentUrl;
    @SerializedName("thumbnail")
    private String thumbnail;
    /** How many users opened it (the docs and videos search sorts by it). */
    @SerializedName("views")
    private long views;
    @SerializedName("uploadedBy")
    private String uploadedBy;
    @SerializedName("rating")
    private double rating;

    /**
     * Leaves every field at its default; deserialization then fills only what the JSON carries.
     */
    public Content() {
    }

    /** A recently viewed entry as the content screens save it. */
    public Content(String title, String contentType, long conId, String curikiCode, String contentUrl, String thumbnail) {
        // Only these six fields are set; views, rating, pageNo, infinity and the other URL fields
        // keep their defaults, so a saved entry reports 0 views and a 0.0 rating.
        this.title = title;
        this.contentType = contentType;
        this.conId = conId;
        this.curikiCode = curikiCode;
        this.contentUrl = contentUrl;
        this.thumbnail = thumbnail;
    }

    /** The chapter (course) a practice entry stands for. */
    public long getId() {
        return id;
    }

    public String getChapterName() {
        return chapterName;
    }

    /** Pages, cards or minutes, as the strip shows it. */
    public String getCountText() {
        return countText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCurikiCode() {
        return curikiCode;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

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

    /**
     * Returns 0 for entries built through the six-argument constructor.
     */
    public long getViews() {
        return views;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public double getRating() {
        return rating;
    }
}
