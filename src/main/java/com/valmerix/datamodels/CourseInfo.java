/*
 * Carries one search result as Gson reads it from JSON: the ids of the course and its base course,
 * a quiz id, display fields, content counts and timing. Fields without an annotation map by their
 * own names, so they behave the same as the annotated ones. Any key the answer lacks leaves an
 * object null, a number 0 and a flag false.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A course of the search results. */
public class CourseInfo {
    @SerializedName("courseId")
    private String courseId;
    @SerializedName("baseCourseId")
    private String baseCourseId;
    /**
     * Stays 0 when the answer has no quizId key, since a missing long keeps its default.
     */
    @SerializedName("quizId")
    private long quizId;
    @SerializedName("infinity")
    private boolean infinity;
    private String title;
    private String contentType;
    private double averageRating;
    private String subText;
    private String imageUrl;
    private String videoUrl;
    private boolean locked;
    private String itemType;
    /**
     * The four counts default to 0 when missing, which a row cannot tell apart from a real zero.
     */
    private int docCount;
    private int testCount;
    private int videoCount;
    private int questionCount;
    /**
     * The two time fields are read independently and the class never reconciles them, so
     * timeInMinutes may hold any value while unlimitedTime is true.
     */
    private boolean unlimitedTime;
    private int timeInMinutes;

    public String getCourseId() {
        return courseId;
    }

    public String getBaseCourseId() {
        return baseCourseId;
    }

    public long getQuizId() {
        return quizId;
    }

    public boolean isInfinity() {
        return infinity;
    }

    public String getTitle() {
        return title;
    }

    public String getContentType() {
        return contentType;
    }

    public double getAverageRating() {
        return averageRating;
    }

    public String getSubText() {
        return subText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getItemType() {
        return itemType;
    }

    public int getDocCount() {
        return docCount;
    }

    public int getTestCount() {
        return testCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public boolean isUnlimitedTime() {
        return unlimitedTime;
    }

    public int getTimeInMinutes() {
        return timeInMinutes;
    }

    /** "test" for a test found by the search inside a course. */
    private String type;
    /** A document's or video's content id, for its viewer. */
    private long conId;

    public String getType() {
        return type;
    }

    public long getConId() {
        return conId;
    }
}
