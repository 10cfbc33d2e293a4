/*
 * Saves the fragment's subCourses as JSON under the key get_cat_course_for_user, then stores the
 * current time, formatted yyyy-MM-dd HH:mm, in the fragment's preferences.
 */
package com.valmerix.fragment

import com.valmerix.sqlite.ConstraintSaver
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date

fun cacheCatCourses(fragment: LearnFragmentNew) {
    val requireActivity = fragment.requireActivity()
    val jsonString = Gson().toJson(fragment.subCourses)
    ConstraintSaver.save(requireActivity, "get_cat_course_for_user", jsonString)
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
    fragment.preferences!!.edit().putString("GET_CAT_COURSE_FOR_USER_API_CALL_DATE", format).apply()
}
