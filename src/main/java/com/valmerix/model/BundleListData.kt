package com.valmerix.model

import com.google.gson.annotations.c

/**
 * All four properties are non-null with no defaults, so each must be supplied.
 */
data class BundleListData(
    @c("id")
    val id: String,
    @c("title")
    val title: String,
    @c("image")
    val image: String,
    @c("courseOwner")
    val courseOwner: String
)
