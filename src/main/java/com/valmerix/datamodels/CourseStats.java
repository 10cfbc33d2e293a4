package com.valmerix.datamodels;

/** A user's progress in a course (getCourseStats): contents learnt and tests attempted out of the course's totals. */
public class CourseStats {
    private int learntCount;
    private int attemptedCount;
    private int contentCount;
    private int testCount;
    /** How many students studied the course this week (the course header). */
    private long studentCount;

    public int getLearntCount() {
        return learntCount;
    }

    public int getAttemptedCount() {
        return attemptedCount;
    }

    public int getContentCount() {
        return contentCount;
    }

    public int getTestCount() {
        return testCount;
    }

    public long getStudentCount() {
        return studentCount;
    }
}
