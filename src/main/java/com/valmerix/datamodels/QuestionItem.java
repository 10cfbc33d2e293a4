package com.valmerix.datamodels;

/**
 * One item of a feed (study-group doubts, a user's timeline, the discuss tab): a question with its
 * top answer, or a shared document, video, test or course; {@code type} tells which and picks its view.
 */
public class QuestionItem implements java.io.Serializable {
    private int type;
    private String question;
    private String questionId;
    private String answer;
    private String answerUserId;
    private String answerUserName;
    private String answerUserImage;
    private String userNames;
    private String upvoteCount;
    private boolean upvoted;
    private String date;
    private String mediaUrl;
    private String title;
    private String heading;
    private String thumbnail;
    private String contentType;
    private long contentId;
    private String contentImage;
    private String courseId;
    private String courseImage;
    private String testId;
    private String rating;
    private String viewCount;
    private String pageCount;
    private String videoCount;
    private String docCount;
    private String testCount;
    private String questionCount;
    private String testDuration;
    /** On a user's doubts timeline: 18 asked, 20 answered, 22 upvoted; timelineType is the tab it was sorted under. */
    private int activityType;
    private String timelineType;
    private int status;
    /** On a user's full timeline: doc, course, test, question or answer, given from its type when the filter cards are set up. */
    private String category;
    /** On the discuss tab's updates: what the item is when it has no content type (12 and 44 open content by id), and the link it opens. */
    private int typeId;
    private String link;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerUserId() {
        return answerUserId;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public String getAnswerUserImage() {
        return answerUserImage;
    }

    public String getUserNames() {
        return userNames;
    }

    public String getUpvoteCount() {
        return upvoteCount;
    }

    public void setUpvoteCount(String upvoteCount) {
        this.upvoteCount = upvoteCount;
    }

    public boolean isUpvoted() {
        return upvoted;
    }

    public void setUpvoted(boolean upvoted) {
        this.upvoted = upvoted;
    }

    public String getDate() {
        return date;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getHeading() {
        return heading;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getContentType() {
        return contentType;
    }

    public long getContentId() {
        return contentId;
    }

    public String getContentImage() {
        return contentImage;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public String getTestId() {
        return testId;
    }

    public String getRating() {
        return rating;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public String getDocCount() {
        return docCount;
    }

    public String getTestCount() {
        return testCount;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public String getTestDuration() {
        return testDuration;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getTimelineType() {
        return timelineType;
    }

    public void setTimelineType(String timelineType) {
        this.timelineType = timelineType;
    }

    public int getStatus() {
        return status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getLink() {
        return link;
    }
}
