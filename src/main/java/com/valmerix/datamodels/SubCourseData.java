/*
 * Gson fills the fields from matching keys through the implicit no-argument constructor. None of
 * the lists is initialised, so each stays null when its key is absent, and callers must check
 * before iterating.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A chapter as the older chapter screen loads it (getSubCourseContents): its course, contents, nested chapters and live classes. */
public class SubCourseData {
    @SerializedName("course")
    private Course course;
    @SerializedName("title")
    private String title;
    @SerializedName("contents")
    private ArrayList<ContentItem> contents;
    /**
     * Each entry here holds just an id and a title, not its own contents.
     */
    @SerializedName("subCourses")
    private ArrayList<SubCourse> subCourses;
    @SerializedName("liveClasses")
    private ArrayList<LiveCourse> liveClasses;

    public Course getCourse() {
        return course;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ContentItem> getContents() {
        return contents;
    }

    public ArrayList<SubCourse> getSubCourses() {
        return subCourses;
    }

    public ArrayList<LiveCourse> getLiveClasses() {
        return liveClasses;
    }
}
