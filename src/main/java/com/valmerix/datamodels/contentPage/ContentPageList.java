/*
 * Holds one entry of a course's content list as plain read-only values. The no-argument
 * constructor leaves every field at its default, the ten-argument constructor fills the up-next
 * fields, and getters hand the values out. There are no setters, so no value changes through this
 * class after construction.
 */
package com.valmerix.datamodels.contentPage;

/**
 * One document or video of a course's content list. contentType: "t" or "p" a document, "v" or
 * "c" a video.
 */
public class ContentPageList {
    /**
     * conId is a number and id is text; they are separate fields, and neither is ever derived from
     * the other here.
     */
    private long conId;
    private String id;
    private String title;
    private String description;
    private String url;
    private String contentType;
    private int pageNo;
    private String quizId;
    private int itemType;
    private String thumbnail;
    private String courseName;
    private String duration;
    private String courseId;
    private String link;
    private boolean paid;
    private String guid;
    private String iconLink;
    private String imageLink;

    /**
     * Leaves all eighteen fields at Java defaults: null for the strings, 0 for conId, pageNo and
     * itemType, and false for paid.
     */
    public ContentPageList() {
    }

    /** An up-next entry made from a course's cached content list. */
    public ContentPageList(long conId, int itemType, String title, String thumbnail, String courseName, String duration,
                           String courseId, String contentType, String link, boolean paid) {
        // Eight fields are not parameters here: id, description, url, pageNo, quizId, guid,
        // iconLink and imageLink. An entry built this way returns null or 0 from their getters.
        this.conId = conId;
        this.itemType = itemType;
        this.title = title;
        this.thumbnail = thumbnail;
        this.courseName = courseName;
        this.duration = duration;
        this.courseId = courseId;
        this.contentType = contentType;
        this.link = link;
        this.paid = paid;
    }

    public int getItemType() {
        return itemType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getDuration() {
        return duration;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getLink() {
        return link;
    }

    /** Whether the entry is locked behind a purchase. */
    public boolean isPaid() {
        return paid;
    }

    public String getGuid() {
        return guid;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getImageLink() {
        return imageLink;
    }

    public long getConId() {
        return conId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getContentType() {
        return contentType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getQuizId() {
        return quizId;
    }
}
