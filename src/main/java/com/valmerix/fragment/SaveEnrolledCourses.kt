package com.valmerix.fragment

import com.valmerix.datamodels.CourseDictionary
import com.valmerix.sqlite.DatabaseHelper2
import com.google.gson.Gson

fun saveEnrolledCourses(fragment: LearnFragmentNew, dictionary: CourseDictionary?) {
    // If dictionary or its courses is null, Gson writes the string "null".
    DatabaseHelper2.saveString(
        fragment.requireActivity(),
        "enrolled_courses",
        Gson().toJson(dictionary?.courses)
    )
}
