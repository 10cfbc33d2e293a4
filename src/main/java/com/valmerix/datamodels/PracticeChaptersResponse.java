package com.valmerix.datamodels;

import com.valmerix.model.ChapterModel;

import java.util.ArrayList;

/** Answer of getPracticeChaptersWithCourseId: the course's practice chapters and its bundle id; tests for test lists. */
public class PracticeChaptersResponse {
    private ArrayList<ChapterModel> chapters;
    private String bundleId;
    private ArrayList<Test> tests;
    private String courseId;

    public ArrayList<ChapterModel> getChapters() {
        return chapters;
    }

    public String getBundleId() {
        return bundleId;
    }

    public ArrayList<Test> getTests() {
        return tests;
    }

    public String getCourseId() {
        return courseId;
    }
}
