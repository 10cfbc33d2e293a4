package com.valmerix.datamodels;

/** What a user shares as a teacher: courses, tests, documents and videos, and followers. */
public class ProfileBasicCounts {
    private Integer courseCount;
    private Integer testCount;
    private Integer documentCount;
    private Integer videoCount;
    private Integer followerCount;

    public Integer getCourseCount() {
        return courseCount;
    }

    public Integer getTestCount() {
        return testCount;
    }

    public Integer getDocumentCount() {
        return documentCount;
    }

    public Integer getVideoCount() {
        return videoCount;
    }

    public Integer getFollowerCount() {
        return followerCount;
    }
}
