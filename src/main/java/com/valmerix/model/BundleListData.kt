package com.valmerix.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model for a bundle entry. All four fields are non-null String types bound to same-named
 * keys.
 */
data class BundleListData(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("courseOwner")
    val courseOwner: String
)
