package com.valmerix.model

import com.google.gson.annotations.c

/**
 * All properties are nullable, including id and count.
 */
data class CategoriesOfInterest(
    @c("count")
    val count: Int?,
    @c("id")
    val id: Int?,
    @c("name")
    val name: String?,
    @c("iconimg")
    val iconimg: String?
)
