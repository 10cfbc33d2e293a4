package com.valmerix.datamodels;

/** A test as the server lists it: its id, name and category; position is its index in the list. */
public class Test {
    private String testId;
    private String testName;
    private String categoryName;
    private String chapterId;
    private String courseId;
    private int position;
    /** The test's global id, which the result screen loads it by. */
    private String guid;
    /** An attempted test's date ("yyyy-MM-dd HH:mm"), score and rank among all who took it. */
    private String attemptDate;
    private double score;
    private int rank;

    public Test() {
    }

    /** A test of a course's contents, as its result screen takes it. */
    public Test(String testId, String testName, String guid) {
        this.testId = testId;
        this.testName = testName;
        this.guid = guid;
    }

    public String getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }

    public String getGuid() {
        return guid;
    }

    public String getAttemptDate() {
        return attemptDate;
    }

    public double getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
