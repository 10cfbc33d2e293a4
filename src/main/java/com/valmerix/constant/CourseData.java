package com.valmerix.constant;

/** The course last opened in the app: its name and cover image (empty until one is opened). */
public final class CourseData {
    public static String courseName = "";
    public static String courseImageUrl = "";

    private CourseData() {
    }
}
