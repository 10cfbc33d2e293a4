/*
 * Saves the current course details as a content-provider row each time save() is called. It marks
 * the details visited, stamps them with the current time, serializes them with Gson, and writes
 * the row. The row at activity.courseUri is updated if a query on that URI finds any row;
 * otherwise a new row is inserted. Nothing happens when details is null.
 */
package com.valmerix.Course

import android.content.ContentValues
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.sqlite.CourseUriContract
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CourseActivitySaveCourseTask(
    private val details: CourseDetailsObject?,
    private val activity: CourseActivity
) {
    fun save() {
        if (details != null) {
            if (!details.isVisited()) {
                details.setVisited(true)
            }
            // The pattern uses a 12-hour clock with an AM/PM marker. Locale.US keeps the month
            // digits and the marker the same on every device. The same string goes into the JSON
            // and into the course_date column.
            val dateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
            val calendar = System.currentTimeMillis()
            val date = Date(calendar)
            val currentDate = dateFormat.format(date)
            details.setCourseDate(currentDate)
            val gson = Gson()
            // Serialized only after setVisited and setCourseDate, so the stored JSON carries both
            // updates.
            val courseString = gson.toJson(details)
            val values = ContentValues()
            values.put("course_id", activity.viewModel.courseId)
            values.put("course_string", courseString)
            values.put("course_date", currentDate)
            values.put("course_visit_count", details.isVisited())
            val columns = arrayOf("_id", "course_id")
            val cursor = activity.contentResolver
                .query(activity.courseUri!!, columns, null, null, null)
            // A cursor with at least one row means the course already has a row, so it is updated
            // in place. A null or empty cursor falls through to an insert into the general course
            // table URI. The cursor is closed on both paths.
            if (cursor != null && cursor.count >= 1) {
                activity.contentResolver
                    .update(activity.courseUri!!, values, null, null)
                cursor.close()
            } else {
                cursor?.close()
                activity.contentResolver.insert(CourseUriContract.CourseEntry.CONTENT_URI, values)
            }
        }
    }
}
