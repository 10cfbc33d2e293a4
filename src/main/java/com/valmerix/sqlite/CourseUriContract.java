package com.valmerix.sqlite;

import android.net.Uri;

/**
 * Cached course details, one row per course (course_id, course_date, course_string as JSON,
 * course_visit_count). CONTENT_URI with the course id appended addresses one course.
 */
public final class CourseUriContract {
    public static final String TABLE = "courses";

    public static final class CourseEntry {
        public static final Uri CONTENT_URI = Uri.parse("content://" + ValmerixProvider.AUTHORITY + "/" + TABLE);

        private CourseEntry() {
        }
    }

    private CourseUriContract() {
    }
}
