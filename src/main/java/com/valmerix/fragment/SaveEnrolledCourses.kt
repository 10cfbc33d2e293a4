/*
 * Passes the courses as JSON to saveListData under enrolled_courses; a null dictionary is
 * serialised as JSON null.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.CourseDictionary
import com.google.gson.Gson

fun saveEnrolledCourses(fragment: LearnFragment, dictionary: CourseDictionary?) {
    fragment.saveListData(
        "enrolled_courses",
        Gson().toJson(dictionary?.courses)
    )
}
