package com.valmerix.fragment

import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date

fun cacheCatCourses(fragment: LearnFragment) {
    val jsonString = Gson().toJson(fragment.courseList)
    fragment.saveListData("get_cat_course_for_user", jsonString)
    // Records when the cache was written, to the minute, in the device's default time zone.
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
    fragment.prefs.edit().putString("GET_CAT_COURSE_FOR_USER_API_CALL_DATE", format).apply()
}
