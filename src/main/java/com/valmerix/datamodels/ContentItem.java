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
    private String quizId;
    /** A test's name and guid, as its result screen takes them. */
    private String quizName;
    private String quizGuid;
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
    /** A video's YouTube id, for its thumbnail. */
    private String videoId;
    private String imageName;
    private String questionCount;
    private String startDate;
    private String endDate;
    private boolean attempted;
    private boolean unlimitedTime;
    private boolean completed;
    /** A practice test (taken again and again) rather than a one-time test. */
    private boolean practice;
    /** The price as an integer string; above 0 the item is locked without a subscription. */
    private String price;
    private String guid;
    /** A difficulty-level test's level (Easy, Medium, Hard), set by the chapter screen. */
    private String difficulty;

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

    public String getQuizId() {
        return quizId;
    }

    public String getQuizName() {
        return quizName;
    }

    public String getQuizGuid() {
        return quizGuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setDuration(String duration) {
        this.duration = duration;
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

    public String getVideoId() {
        return videoId;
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

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }

    public boolean isUnlimitedTime() {
        return unlimitedTime;
    }

    /** Whether a test was completed (the test filter matches it as 1). */
    public boolean isCompleted() {
        return completed;
    }

    public boolean isPractice() {
        return practice;
    }

    public String getPrice() {
        return price;
    }

    public String getGuid() {
        return guid;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    /** Makes the item a dynamic (difficulty-level) test: type 3. */
    public void setTestFlag() {
        type = 3;
    }

    /** Shows the item unlocked (lock status "0"). */
    public void setVisibility() {
        lockStatus = "0";
    }

    /** Marks the item as opened, so the list shows its viewed tag (viewed status "1"). */
    public void markViewed() {
        viewedStatus = "1";
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /** The item's place in its list. */
    private int order;

    public int getOrder() {
        return order;
    }
}
