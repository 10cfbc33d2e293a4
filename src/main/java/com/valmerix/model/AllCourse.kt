package com.valmerix.model

import com.google.gson.annotations.c

/**
 * Every property is nullable, so callers must handle null for counts, progress and text fields
 * alike.
 */
data class AllCourse(
    @c("cost")
    val cost: Int?,
    @c("couId")
    val couId: Int?,
    @c("docCount")
    val docCount: Int?,
    @c("enrolled")
    val enrolled: Int?,
    @c("featureImage")
    val featureImage: String?,
    @c("featureVideo")
    val featureVideo: String?,
    @c("image")
    val image: String?,
    @c("leacturesCount")
    val leacturesCount: Int?,
    @c("name")
    val name: String?,
    @c("progress")
    val progress: Int?,
    @c("quizCount")
    val quizCount: Int?,
    @c("sortOrder")
    val sortOrder: Int?,
    @c("title")
    val title: String?,
    @c("vidCount")
    val vidCount: Int?
)
