/*
 * Gson model for one course entry. Each property is bound to its JSON key by @SerializedName, so
 * Kotlin names can be renamed freely but the annotation strings, including "leacturesCount", must
 * match the payload exactly. Every field is nullable, so absent keys read as null.
 */
package com.valmerix.model

import com.google.gson.annotations.SerializedName

data class AllCourse(
    @SerializedName("cost")
    val cost: Int?,
    @SerializedName("couId")
    val couId: Int?,
    @SerializedName("docCount")
    val docCount: Int?,
    @SerializedName("enrolled")
    val enrolled: Int?,
    @SerializedName("featureImage")
    val featureImage: String?,
    @SerializedName("featureVideo")
    val featureVideo: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("leacturesCount")
    val leacturesCount: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("progress")
    val progress: Int?,
    @SerializedName("quizCount")
    val quizCount: Int?,
    @SerializedName("sortOrder")
    val sortOrder: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("vidCount")
    val vidCount: Int?
)
