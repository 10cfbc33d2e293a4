package com.valmerix.datamodels;

/**
 * One entry of a course's content list (document, video, flash card, test or live class). type:
 * 1 document/video/flash card, 2 test, 3 dynamic test, 4 live class.
 */
public class ContentItem implements java.io.Serializable {
    private long conId;
    private long contentId;
    private String contentKey;
    private int type;
    private int kind;
    private long quizId;
    private String title;
    private String contentType;
    private String thumbnail;
    private String courseName;
    private String duration;
    private String link;
    private boolean purchaseable;
    private boolean read;
    private String lockStatus;
    private String viewedStatus;
    private String timeText;
    private String imageUrl;
    private String imageName;
    private String questionCount;
    private String startDate;
    private String endDate;
    private boolean attempted;
    private boolean unlimitedTime;
    private boolean completed;

    public long getConId() {
        return conId;
    }

    public long getContentId() {
        return contentId;
    }

    public String getContentKey() {
        return contentKey;
    }

    public int getType() {
        return type;
    }

    public int getKind() {
        return kind;
    }

    public long getQuizId() {
        return quizId;
    }

    public String getTitle() {
        return title;
    }

    public String getContentType() {
        return contentType;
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

    public String getLink() {
        return link;
    }

    public boolean isPurchaseable() {
        return purchaseable;
    }

    public boolean isRead() {
        return read;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public String getViewedStatus() {
        return viewedStatus;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public boolean isUnlimitedTime() {
        return unlimitedTime;
    }

    /** Whether a test was completed (the test filter matches it as 1). */
    public boolean isCompleted() {
        return completed;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
