/*
 * Writes the new chapter progress into two places. One is the stored JSON of the parent course,
 * which is read and rewritten through the content provider. The other is the course object held in
 * the view model's live data, which is saved via saveCourseDetails. In the stored copy, only the
 * related course whose id equals subCourseId is changed. If no stored row exists, or it has no
 * related courses, only the second update happens.
 */
package com.valmerix.Course

import android.content.ContentValues
import android.net.Uri
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.sqlite.CourseUriContract
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

class ProgressSaver(
    private val activity: SubCourseActivity,
    private val percent: Int,
    private val attemptedTotal: Float,
    private val viewedDoc: Ref.IntRef,
    private val attemptedTests: Ref.IntRef
) {

    suspend fun save() {
        val modeln = activity.viewModel
        val contentResolver = activity.contentResolver
        val attemptedCount = attemptedTotal.toInt()
        val viewedDocCount = viewedDoc.element
        val attemptedTestCount = attemptedTests.element

        val courseUri = Uri.withAppendedPath(CourseUriContract.CourseEntry.CONTENT_URI, modeln.courseId)
        val query = contentResolver.query(courseUri, arrayOf("_id", "course_id", "course_date", "course_string", "course_visit_count"), null, null, null)
        if (query != null && query.count >= 1 && query.moveToFirst()) {
            val storedJson = query.getString(query.getColumnIndex("course_string"))
            val parsed = Gson().fromJson<CourseDetailsObject>(storedJson, CourseViewModelCourseDetailsType().type)
            // Index 4 is course_visit_count, the fifth name in the projection above.
            val visitCount = query.getInt(4)
            parsed.setVisited(visitCount > 0)
            query.close()
            if (parsed.getRelatedCourses() != null && parsed.getRelatedCourses().size > 0) {
                val courseList = parsed.getRelatedCourses()
                val size = courseList.size
                for (index in 0 until size) {
                    val course = courseList.get(index)
                    // The loop stops at the first match; if there is no match, the list stays
                    // unchanged but the JSON is still rewritten.
                    if (course.getCourseId() == modeln.subCourseId) {
                        course.setProgress(this.percent)
                        course.setAttemptedCount(attemptedCount)
                        // Total content is recomputed from the course's own video, doc and test
                        // counts, e.g. 4 + 3 + 2 = 9.
                        course.setTotalContentCount(course.getVideoCount() + course.getDocCount() + course.getTestCount())
                        courseList.set(index, course)
                        break
                    }
                }
                parsed.setRelatedCourses(courseList)
                if (!parsed.isVisited()) {
                    parsed.setVisited(true)
                }

                val courseString = Gson().toJson(parsed)
                val contentValues = ContentValues().apply {
                    put("course_id", modeln.courseId)
                    put("course_string", courseString)
                    put("course_date", parsed.getCourseDate())
                    // isVisited() is always true here, so a Boolean true is stored for the visit
                    // count.
                    put("course_visit_count", parsed.isVisited())
                }

                // A second query decides between updating the row at the course URI and inserting
                // a new one at the base URI.
                val existingQuery = contentResolver.query(courseUri, arrayOf("_id", "course_id"), null, null, null)
                if (existingQuery != null && existingQuery.count >= 1) {
                    contentResolver.update(courseUri, contentValues, null, null)
                    existingQuery.close()
                } else {
                    contentResolver.insert(CourseUriContract.CourseEntry.CONTENT_URI, contentValues)
                }
            }
        } else {
            query?.close()
        }

        // Second update section
        val courseDetailsObject = modeln.courseDetailsLiveData.value
        // A null live-data value skips these setters and is still passed to saveCourseDetails.
        courseDetailsObject?.getCourse()?.setProgress(this.percent)
        courseDetailsObject?.getCourse()?.viewedDOCVid = viewedDocCount
        courseDetailsObject?.getCourse()?.attemptedTests = attemptedTestCount
        modeln.saveCourseDetails(courseDetailsObject, contentResolver, modeln.subCourseId)
    }
}
