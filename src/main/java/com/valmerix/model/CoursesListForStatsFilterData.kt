package com.valmerix.model

import com.google.gson.annotations.SerializedName

/**
 * Built with no arguments, it gives an "All Courses" entry with couId 0 and an empty icon. couId
 * is a var and can be changed later.
 */
data class CoursesListForStatsFilterData(
    @SerializedName("couIcon")
    val couIcon: String? = "",
    @SerializedName("couId")
    var couId: Int? = 0,
    @SerializedName("title")
    val title: String? = "All Courses"
)
