package com.valmerix.model

import com.google.gson.annotations.c

/**
 * A no-argument instance has couId 0 and title "All Courses". Only couId is mutable.
 */
data class CoursesListForStatsFilterData(
    @c("couIcon")
    val couIcon: String? = "",
    @c("couId")
    var couId: Int? = 0,
    @c("title")
    val title: String? = "All Courses"
)
