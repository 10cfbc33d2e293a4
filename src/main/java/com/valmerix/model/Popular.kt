package com.valmerix.model

/** One of a teacher's most popular courses. */
data class Popular(
    val couId: Int? = null,
    val title: String? = null,
    val image: String? = null,
    val enrolled: Int? = null
)
