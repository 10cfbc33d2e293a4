/*
 * Caches course details for a list of course ids, for ScopedListLoader. For each id it asks the
 * course content provider for a row. When none is found, it fetches the details from the server
 * and inserts them as JSON. The requests run one after another on the calling thread.
 */
package com.valmerix.asynctask

import android.content.ContentValues
import android.net.Uri
import com.google.gson.Gson
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.sqlite.CourseUriContract
import com.valmerix.util.UserCacheManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The list load of [ScopedListLoader]: fetches the details of each listed course not cached yet
 * and stores them in the course provider, so the course opens without waiting.
 */
class LoadListAction(
    private val list: ArrayList<*>,
    private val loader: ScopedListLoader,
    completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Returns Unit at once when the activity behind the loader's weak reference is gone. Nothing
     * is fetched then.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val activity = loader.activityRef.get() ?: return Unit
        val resolver = activity.contentResolver
        for (id in list) {
            // The course's provider address is the content URI with the id appended. For example,
            // id 42 gives ".../42".
            val courseUri = Uri.withAppendedPath(CourseUriContract.CourseEntry.CONTENT_URI, id.toString())
            val cursor = resolver.query(courseUri, arrayOf("_id", "course_id"), null, null, null)
            // A course that already has a row is skipped, so a repeated id or an id cached earlier
            // costs no request.
            if (cursor != null && cursor.count > 0) {
                cursor.close()
                continue
            }
            // The cursor is also closed when it is empty, before the request starts.
            cursor?.close()
            val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                .add(UserCacheManager(activity).token, "token").add(id, "courseId")
                .add(loader.label, "UserId").build()
            // execute() blocks until the response arrives. A null body skips just this id. A
            // thrown network error ends the loop for every id after it.
            val details = RestClient.getApiService().getAllCourseDetails(params.map).execute().body() ?: continue
            val values = ContentValues()
            values.put("course_id", id.toString())
            values.put("course_string", Gson().toJson(details))
            values.put("course_date", details.courseDate)
            // A newly cached course starts with course_visit_count false.
            values.put("course_visit_count", false)
            resolver.insert(CourseUriContract.CourseEntry.CONTENT_URI, values)
        }
        return Unit
    }
}
