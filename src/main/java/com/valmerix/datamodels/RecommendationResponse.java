/*
 * Holds one recommendation answer as three lists filled straight from JSON; no list is
 * initialised, so any list the server leaves out stays null.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

/** Content, tests and courses recommended to the user. */
public class RecommendationResponse {
    private ArrayList<Content> contents;
    private ArrayList<Test> tests;
    private ArrayList<Course> courses;

    public ArrayList<Content> getContents() {
        return contents;
    }

    public ArrayList<Test> getTests() {
        return tests;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }
}
