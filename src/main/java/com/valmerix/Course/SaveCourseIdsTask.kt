/*
 * Stores the ids of recently chosen courses into a content provider row named "courseId_list",
 * only when the activity's up-next list is non-empty. The current course id is put first,
 * duplicates are dropped keeping first occurrence, and at most three ids are written as a JSON
 * array. The row is inserted when the provider returns no match and updated otherwise.
 */
package com.valmerix.Course

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import com.valmerix.sqlite.ListProviderContract
import com.google.gson.Gson
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.stream.Collectors

class SaveCourseIdsTask(activity: SubCourseActivity) {
    private val activity: SubCourseActivity = activity

    fun save() {
        if (activity.upNextList.size > 0) {

            // Mutates the activity's own list; e.g. selected [B, A, C] with current course A
            // becomes [A, B, A, C], then the ordered set turns it into [A, B, C].
            activity.selectedIds.add(0, activity.viewModel.courseId)
            val hs: MutableSet<String> = LinkedHashSet(activity.selectedIds)
            activity!!.selectedIds.clear()
            activity!!.selectedIds.addAll(hs)
            // Both branches keep the first three ids, so [A, B, C, D] is saved as ["A","B","C"].
            val courseIds: List<String> = if (activity!!.selectedIds.size > 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    activity!!.selectedIds.stream().limit(3).collect(Collectors.toList())
                } else {
                    activity!!.selectedIds.subList(0, 3)
                }
            } else {
                ArrayList(
                    activity!!.selectedIds
                )
            }
            val convertedList: String = Gson().toJson(courseIds)

            activity.viewModel
            val resolver: ContentResolver = activity!!.contentResolver

            try {
                val values = ContentValues()
                values.put(
                    "list_name",
                    "courseId_list"
                )
                values.put("list_data", convertedList)
                val columnsToReturn =
                    arrayOf("list_name")
                val courseIdListUri = Uri.withAppendedPath(
                    ListProviderContract.CONTENT_URI,
                    "courseId_list"
                )
                // Queries the named row to decide between insert and update; a null cursor is
                // handled like no row.
                val queryCursor =
                    resolver.query(courseIdListUri, columnsToReturn, null, null, null)
                if (queryCursor == null || queryCursor.count == 0) {
                    queryCursor?.close()
                    resolver.insert(ListProviderContract.CONTENT_URI, values)
                } else {
                    queryCursor.close()
                    //update row
                    resolver.update(courseIdListUri, values, null, null)
                }

            } catch (ex: Exception) {
                // Any provider error is only printed, leaving the previously stored row unchanged.
                ex.printStackTrace()
            }
        }
    }

}
