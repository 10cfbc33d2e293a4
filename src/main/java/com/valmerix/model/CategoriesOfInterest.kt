package com.valmerix.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model for a category of interest: count, id, name and iconimg, each nullable.
 */
data class CategoriesOfInterest(
    @SerializedName("count")
    val count: Int?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("iconimg")
    val iconimg: String?
)
