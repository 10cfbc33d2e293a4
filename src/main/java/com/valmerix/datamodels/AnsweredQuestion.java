package com.valmerix.datamodels;

/**
 * A doubt of a study group or forum with its latest answer: who asked and when, the answer's text
 * and upvotes; {@code type} tells the feed which card it is (1-3 questions and answers, 4 recommended
 * tests, 5 banner, 6 referral, 7 a member who joined Infinity).
 */
public class AnsweredQuestion {
    private int type;
    private String questionId;
    private String question;
    private String answerId;
    private String text;
    private String answerCount;
    private String userId;
    private String userName;
    private String userImage;
    private String date;
    private String upvoteCount;
    private boolean upvoted;

    public int getType() {
        return type;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getText() {
        return text;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getDate() {
        return date;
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

    // a forum post's details (I1): its text, saved flag, category and related quiz ("0" for none)
    private String postId;
    private String content;
    private int savedStatus;
    private String relatedQuizId;
    private String categoryId;
    private String categoryName;
    private String categoryImage;
    private int viewType;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getContent() {
        return content;
    }

    public int getSavedStatus() {
        return savedStatus;
    }

    public String getRelatedQuizId() {
        return relatedQuizId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    // where a class group's list took the question from (3: the class's answered questions)
    private int sourceType;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
