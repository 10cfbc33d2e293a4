package com.valmerix.datamodels;

import java.util.ArrayList;

/** The courses a test can be built from (DynamicPopularTestActivity's list). */
public class PopularTestData {
    private ArrayList<CourseItem> courses;

    public ArrayList<CourseItem> getCourses() {
        return courses;
    }

    /** One course: its id, title and exam. */
    public static class CourseItem {
        private String courseId;
        private String courseName;
        private String categoryName;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
